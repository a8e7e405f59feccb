/*
 * Base for ad providers that also sets up a banner container. Every new instance replaces the
 * shared adBase reference, so it points at the most recently created one. init must run before
 * bannerLayout is read, because that field is lateinit. It adds a FrameLayout as wide as the real
 * display, anchored bottom-center, to the activity's decor view.
 */
package com.jy.ad.base

import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.widget.FrameLayout
import android.view.ViewGroup
import com.jy.core.Core
import org.json.JSONException
import org.json.JSONObject

open class AdBase(context: Context) :Core(context) {
    init {
        adBase=this;
        showLog("create Base");
    }

    lateinit var bannerLayout:ViewGroup

    open fun showAD(type: ADType,callback: (Boolean, String, Any?) -> Unit) {

    }
    open fun init(){
        bannerLayout = FrameLayout(getContext());
        val displayMetrics = DisplayMetrics()
        getActivity().windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        val params = FrameLayout.LayoutParams(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        (getActivity().window.decorView as FrameLayout).addView(bannerLayout,params)
    }
    open fun dp2px( dpValue:Float):Int {
        val scale: Float = getContext().getResources().getDisplayMetrics().density
        // Rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (dpValue * scale + 0.5f).toInt()
    }
    class NativeDataJson() {
        @Throws(JSONException::class)
        fun putStr(key:String,value:String?){
            // Null becomes an empty string, so the key is always present in the JSON.
            if(value==null){
                jsonData.put(key,"")
            }else{
                jsonData.put(key,value);
            }
        }
        var jsonData = JSONObject();
        fun toJson() :String{
            // Any exception yields an empty string instead of propagating.
            return try {
                jsonData.toString()
            }catch ( e:Exception){
                ""
            }
        }
        companion object {
            val KEYTITLE="title";
            val KEYDESC="desc";
            val KEYIMAGE="image";
            val KEYLOGO="logo";
        }
    }

    open fun onDestroy() {

    }
    enum class ADType{
        ADBanner,
        ADVideo,
        ADNative,
        ADInsert,
        ADNativeClick,
        ADCleanBanner,

    }
    companion object{
        var adBase: AdBase? = null
    }

}
