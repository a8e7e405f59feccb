/*
 * Builds a non-cancelable message dialog with a title, scrollable content and up to two buttons,
 * and shows it from each init call. The init overloads build on one another. The two-argument form
 * sets the texts, makes yes only dismiss, hides no and calls show. Richer forms call it and then
 * relabel or rewire yes, or reveal and rewire no. Those later changes therefore land on a dialog
 * that is already visible.
 */
package com.jy.common

import android.app.Dialog
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView

class DialogCommon(context: Context) : Dialog(context, R.style.AlertDialogNOBG) {
    init {
        setContentView(R.layout.layout_dialog_common)
        // Without a scrolling movement method, long content in this TextView would be clipped
        // instead of scrolling.
        findViewById<TextView>(R.id.dialog_yhxy_btn_content).movementMethod = ScrollingMovementMethod.getInstance()
    }
    fun init(title:String, content:String){
        setCancelable(false)
        findViewById<TextView>(R.id.dialog_yhxy_title).text = title
        findViewById<TextView>(R.id.dialog_yhxy_btn_content).text = content
        findViewById<View>(R.id.dialog_yhxy_btn_yes).setOnClickListener { this.dismiss() }
        findViewById<View>(R.id.dialog_yhxy_btn_no).visibility = View.GONE
        this.show()
    }
    fun init(title:String, content:String, yesBtn:String, yesCb:()->Unit){
        init(title,content)
        findViewById<TextView>(R.id.dialog_yhxy_btn_yes).also {
            // An empty label keeps the button text from the layout.
            if(yesBtn!=""){
                it.text = yesBtn
            }
            it.setOnClickListener {
                this.dismiss()
                yesCb()
            }
        }
        findViewById<View>(R.id.dialog_yhxy_btn_no).setOnClickListener {
            this.dismiss()
        }
    }

    fun init(title:String, content:String, yesBtn:String, tipsOnly:Boolean, yesCb:()->Unit){
        // Passes an empty no label so the layout text stays, and a no callback that only dismisses
        // the dialog.
        init(title,content,yesBtn,yesCb,""){
            this.dismiss()
        }
    }

    fun init(title:String, content:String, yesBtn:String, yesCb:()->Unit, noBtn:String, noCb:()->Unit){
        this.init(title,content,yesBtn,yesCb)
        findViewById<TextView>(R.id.dialog_yhxy_btn_no).also {
            it.visibility = View.VISIBLE
            if(noBtn!=""){
                it.text = noBtn
            }
            it.setOnClickListener {
                // Unlike yes, the dialog is not dismissed here, so noCb decides whether it closes.
                noCb()
            }
        }
    }
}
