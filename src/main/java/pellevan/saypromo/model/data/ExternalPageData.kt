/*
 * Wraps the file of an ad's external page.
 */
package pellevan.saypromo.model.data

import java.io.File

internal class ExternalPageData(val file: File)
