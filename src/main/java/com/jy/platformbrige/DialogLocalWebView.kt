/*
 * The back button dismisses the dialog, and the title sits above a WebView that loads the url.
 */
package com.jy.platformbrige

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.webkit.WebView

/**
 * Loads url in a full-screen dialog, which shows itself when it is constructed.
 */
class DialogLocalWebView(val title:String,val url:String,context:Context): Dialog(context, R.style.AlertDialogNOBG) {
    init {
        setContentView(R.layout.layout_local_html)
        findViewById<View>(R.id.btn_back).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_title).text = title
        // The load starts before show, so the page may already be loading when the dialog appears.
        findViewById<WebView>(R.id.wv_content).loadUrl(url)
        show()
    }

    override fun show() {
        // Window attributes are set after super.show on every show, so the full-screen size
        // overrides the size from the dialog style.
        super.show()
        val win = window!!
        val params = win.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.CENTER
        win.attributes = params
    }


}
