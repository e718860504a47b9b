/*
 * Returns the app's files directory, and throws before SayKit has started.
 */
package pellevan.saykit.core

import java.io.File

internal class FileSystem(private val preconditions: Preconditions) {
    val storageDirectory: File
        get() = preconditions.check().filesDir
}
