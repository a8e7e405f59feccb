/*
 * Holds the platform keys and ids that Core.getPlatformData returns, all as immutable strings.
 */
package com.jy.core

data class CorePlatformParam(val appkey:String,val appsecret:String,val appid:String,
                             val splash:String,val banner:String,val video:String,val native:String,val insert:String,
                             val mediaid:String) {
}
