/*
 * Finds the support screen's web view, progress view and error view by id; a missing id throws
 * when the binding is built.
 */
package pellevan.saykit.feature.support_page

import android.view.View
import android.webkit.WebView
import pellevan.saykit.R

internal class SupportPageBinding(root: View) {
    val content: WebView = root.findViewById(R.id.sk_support_content)
    val progress: View = root.findViewById(R.id.sk_support_progress)
    val errorView: View = root.findViewById(R.id.sk_support_error)
}
