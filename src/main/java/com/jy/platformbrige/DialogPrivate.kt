/*
 * Shows a non-cancelable consent dialog whose text names the app and has three clickable agreement
 * titles. Clicking a title opens DialogLocalWebView with the matching page under BaseUrl. The
 * constructor wires the buttons, builds the spanned text with initText and generateText, and then
 * shows itself. When no is null, only the yes button remains.
 */
package com.jy.platformbrige

import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class DialogPrivate : Dialog {

    val BaseUrl = "https://cdn.example/privacy/"

    /**
     * A null context throws at once because of !!; a null no callback hides the decline button and
     * relabels yes.
     */
    constructor(context:Context?,yes: Runnable, no:Runnable?) : super(context!!, R.style.AlertDialogNOBG) {
        setContentView(R.layout.dialog_yhxy)
        setCancelable(false)
        if(no==null){
            findViewById<View>(R.id.dialog_yhxy_btn_no).visibility = View.GONE
            findViewById<TextView>(R.id.dialog_yhxy_btn_yes).text = "返回游戏"
        }else{
            findViewById<View>(R.id.dialog_yhxy_btn_no).setOnClickListener {
                dismiss()
                no.run()
            }
        }
        findViewById<View>(R.id.dialog_yhxy_btn_yes).setOnClickListener {
            // The dialog is dismissed before the callback runs, so the callback sees it closed.
            dismiss()
            yes.run()
        }
        val content = findViewById<TextView>(R.id.dialog_yhxy_btn_content)
        // LinkMovementMethod is needed for the ClickableSpan taps to reach onClick.
        content.movementMethod = LinkMovementMethod.getInstance()
        content.setText(initText(), TextView.BufferType.SPANNABLE)
        show()
    }

    override fun show() {
        super.show()
        val win =window!!
        val params = win.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        // The height wraps the content, unlike the full-screen web dialog, so the consent text
        // stays a centred panel.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        win.attributes = params
    }

    private fun getAssetText(htmlName: String): String { //获取asse目录下指定文件内容
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            val bf = BufferedReader(
                InputStreamReader(
                    assetManager.open(htmlName)
                )
            )
            var line: String?
            while (bf.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    fun initText(): SpannableStringBuilder {
        // app_name is looked up by name. If it is missing, getIdentifier returns 0 and getString
        // throws Resources.NotFoundException.
        val content = "欢迎来到《"+context.resources.getString(context.resources.getIdentifier("app_name", "string", context.packageName))+"》，根据相关法律法规，您必须同意我们的《用户协议》、《隐私政策》、《儿童隐私保护指引》我们才能为您提供服务。"
        val ssb = SpannableStringBuilder(content)
        generateText(content, ssb, "《用户协议》"){
            viewWeb("用户协议","yh.html")
        }
        generateText(content, ssb, "《隐私政策》"){
            viewWeb("隐私政策","ys.html")
        }
        generateText(content, ssb, "《儿童隐私保护指引》"){
            viewWeb("儿童隐私保护指引","et.html")
        }

        return ssb
    }

    fun viewWeb(title:String,fileName:String){
        // For example, "ys.html" gives BaseUrl followed by ys.html. No reference is kept, because
        // the web dialog shows itself when constructed.
        val targetUrl = BaseUrl+fileName
        DialogLocalWebView(title,targetUrl,context)
    }

    fun generateText(fromStr: String, ssb: SpannableStringBuilder, target:String, cb:()->Unit) {
        // Only the first occurrence is marked. For a six-character target found at index 40, the
        // span covers indices 40 up to 46.
        val startIndex = fromStr.indexOf(target)
        // A title not found in the text gets no span and is silently skipped.
        if (startIndex < 0) return
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                cb()
            }
        }
        // With the exclusive flags, text inserted at either edge of the span is not added to the
        // clickable range.
        ssb.setSpan(span, startIndex, startIndex + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
