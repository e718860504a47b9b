/*
 * Uses Android's provider startup so that SayKit starts without the app calling anything. The
 * provider itself serves no data.
 */
package pellevan.saykit.core

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri

/**
 * Android creates it as the app starts, before Application.onCreate; it starts SayKit.
 */
internal class SayKitInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // The provider's context is set by the time onCreate runs, and start takes the application
        // context from it.
        ServiceLocator.start(checkNotNull(context))
        return true
    }

    /**
     * Each data operation answers null or zero rows, so no query or change through this provider
     * does anything.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
