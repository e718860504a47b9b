/*
 * Finds the purchase screen's views by id once, from the inflated root. An id missing from the
 * layout throws when the binding is built, because each field is non-null.
 */
package pellevan.saykit.core

import android.view.View
import android.webkit.WebView
import pellevan.saykit.R

internal class SayPayPurchaseBinding(val root: View) {
    val customTopInset: View = root.findViewById(R.id.sk_custom_top_inset)
    val applyLayout: View = root.findViewById(R.id.sk_apply_layout)
    val webView: WebView = root.findViewById(R.id.sk_web_view)
    val progressView: View = root.findViewById(R.id.sk_progress_view)
    val errorLayout: View = root.findViewById(R.id.sk_error_layout)
    val reloadButton: View = root.findViewById(R.id.sk_reload_button)
    val backButton: View = root.findViewById(R.id.sk_back_button)
}
