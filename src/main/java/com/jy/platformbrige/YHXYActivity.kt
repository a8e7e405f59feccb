/*
 * Holds app launch until an agreement flag is stored. If the flag is already saved on first open,
 * it goes straight to goGame. Otherwise it shows DialogPrivate, passing goGame and onDecline as
 * callbacks. goGame starts an activity only while the static firstOpen is true, then clears it,
 * saves the flag and finishes. Since firstOpen stays false for the rest of the process, later
 * launches without the "view" extra finish at once.
 */
package com.jy.platformbrige

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import kotlin.system.exitProcess

class YHXYActivity : Activity() {

    companion object{
        var firstOpen = true
    }

    var dialog  :DialogPrivate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // By default, declining ends the whole process with exit code 0.
        var   onDecline: Runnable? = Runnable {  exitProcess(0) }
        // Any "view" extra opens the dialog with a callback that only closes it and the activity.
        val viewOnly = intent.getStringExtra("view") != null
        if (viewOnly){
            dialog =  DialogPrivate(this, Runnable {
                dialog?.cancel()
                finish()
            },null)
            return
        }else{
            if (!firstOpen &&!viewOnly){
                finish()
                return
            }
        }

        // Any non-empty stored value counts as agreed, and goGame stores "1".
        val agreed = getSP("argee","") != ""
        if (agreed &&firstOpen){
            goGame()
        }else{
            if (agreed){
                onDecline=null
            }
            dialog =  DialogPrivate(this, Runnable {
                goGame()
            },onDecline)
        }
    }

    fun goGame(){
        Handler(Looper.getMainLooper()).post {
            if (firstOpen){
                // If starting the splash class throws, the main activity is tried instead.
                try {
                    val intent = Intent()
                    intent.setClassName(this, "com.jy.ad.SplashActivity");
                    startActivity(intent);
                } catch (e: java.lang.Exception) {
                    val intent = Intent()
                    intent.setClassName(this, "com.jy.androidmain.MainActivity");
                    startActivity(intent);
                }
            }
            firstOpen = false
            saveSP("argee","1")
            finish()
        }
    }
    

    fun getSP (key:String,value:String):String?{
        val sharedPreferences = getSharedPreferences("yhxy", Context.MODE_PRIVATE)
        return   sharedPreferences.getString(key,value)
    }

    fun saveSP (key:String,value:String){
        val sharedPreferences = getSharedPreferences("yhxy", Context.MODE_PRIVATE)
        // commit writes to disk synchronously before returning.
        sharedPreferences?.edit()?.putString(key, value)?.commit()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog's window from outliving the activity.
        dialog?.dismiss()
    }
}
