/*
 * Points to a playable file: either a bundled asset path or a file in storage.
 */
package pellevan.saypromo.screen.ad.data

import java.io.File

sealed interface FileSourceData {
    class Asset(val path: String) : FileSourceData
    class Storage(val file: File) : FileSourceData
}
