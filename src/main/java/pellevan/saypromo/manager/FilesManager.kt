package pellevan.saypromo.manager

import java.io.File

/**
 * The SDK keeps its ad files in one folder of the app's storage.
 */
internal class FilesManager(private val directory: File) {
    fun clearAll() {
        directory.listFiles()?.forEach { it.deleteRecursively() }
    }
}
