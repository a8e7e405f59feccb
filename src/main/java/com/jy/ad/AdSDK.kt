/*
 * Video requests report success at once, native requests report failure, and other ad types never
 * invoke the callback.
 */
package com.jy.ad

import android.app.Activity
import com.jy.ad.base.AdBase

class AdSDK(activity: Activity) : AdBase(activity){
    override fun showAD(type: ADType, callback: (Boolean, String, Any?) -> Unit) {
        if(type == ADType.ADVideo){
            callback(true,"",null)
        }else if(type==ADType.ADNative){
            callback(false,"",null)
        }
    }

}
