/*
 * Parses BuildConfig.params again on every getPlatformParam call and copies nine string values, in
 * the constructor's order, into a new CorePlatformParam. A missing key makes getString throw
 * JSONException.
 */
package com.jy.core

import org.json.JSONObject

/**
 * Reads the platform parameters that the build puts into BuildConfig.params (JSON).
 */
class CoreData private constructor() {

    companion object {
        private val instance = CoreData()

        fun getInstance() = instance
    }

    fun getPlatformParam(): CorePlatformParam {
        val json = JSONObject(BuildConfig.params)
        return CorePlatformParam(json.getString("appkey"), json.getString("appsecret"), json.getString("appid"),
            json.getString("splash"), json.getString("banner"), json.getString("video"), json.getString("native"),
            json.getString("insert"), json.getString("mediaid"))
    }
}
