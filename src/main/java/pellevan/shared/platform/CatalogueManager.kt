/*
 * Opens a catalogue page in whatever app views it.
 */
package pellevan.shared.platform

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the studio's catalogue of apps for the given params.
 */
public object CatalogueManager {
    public fun show(context: Context, source: String, params: String) {
        // params goes raw into the query and source is appended after it, so params "a=1" with
        // source "saypromo" gives the query a=1&source=saypromo.
        val uri = Uri.parse("https://studio.example/catalogue?$params").buildUpon()
            .appendQueryParameter("source", source)
            .build()
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
