/*
 * Web player view; AdActivity inflates it from a layout, while StoreActivity builds it in code.
 */
package pellevan.saypromo.widget

import android.content.Context
import android.util.AttributeSet

import pellevan.saypromo.widget.base.WebPlayerView

internal class AdWebView : WebPlayerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
