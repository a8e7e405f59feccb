/*
 * Gives subclasses a base tied to an Activity, with a main-thread Handler, log and toast helpers,
 * and empty lifecycle hooks to override. Platform parameters are read from the shared CoreData
 * instance.
 */
package com.jy.core

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

open class Core (private val context:Context){

    val handler = Handler(Looper.getMainLooper())
    /**
     * The cast runs at construction and throws ClassCastException when the context is not an
     * Activity.
     */
    private val activity:Activity = context as Activity

    fun getActivity() = activity

    fun getContext() = context

    fun showLog(msg:String){
        Log.d("Core","========================================")
        Log.d("Core",msg)
        Log.d("Core","========================================")
    }

    fun showToast(msg:String){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    open fun onStart() {

    }

    open fun onStop() {

    }

    open fun onResume() {

    }

    open fun onPause() {

    }

    fun getPlatformData():CorePlatformParam{
        return CoreData.getInstance().getPlatformParam()
    }
}
