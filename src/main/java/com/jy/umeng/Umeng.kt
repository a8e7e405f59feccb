/*
 * Sets up Umeng analytics on construction, using an app key read by reflection from the
 * com.jy.umeng BuildConfig, and sends custom events decoded from a single string.
 */
package com.jy.umeng

import android.content.Context
import android.util.Log
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

/**
 * 友盟统计
 */
class Umeng(val context: Context, val platform: String) {

    /**
     * 初始化
     */
    init {
        val appKey  = getBuildConfig("com.jy.umeng","umengkey")
        UMConfigure.preInit(context, appKey, platform)
        UMConfigure.init(context, appKey, platform, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    //获取BuildConfig
    fun getBuildConfig(buildConfigPrefix:String,key:String):String{
        return try {
            // The field is static, so the argument to get is ignored, and any lookup failure gives
            // "".
            Class.forName("$buildConfigPrefix.BuildConfig").getField(key).get("") as String
        } catch (ex: Exception) {
            ""
        }
    }

    /**
     * 自定义统计
     */
    fun Analytics(context: Context,key:String,value:String){
        val data = mutableMapOf<String, Any>()
        if (value.isNotEmpty()) {
            // Pairs are "k@v" joined by "-$-", so "a@1-$-b@2" gives {a=1, b=2}.
            val pairs = value.split("-$-")
            for (pair in pairs) {
                val keyValue = pair.split("@")
                // A pair without "@" makes keyValue[1] throw, and a repeated key keeps its last
                // value.
                data[keyValue[0]] = keyValue[1]
            }
        }
        MobclickAgent.onEventObject(context, key, data)
        Log.d("umeng", "do anay $key   $value");
    }
}
