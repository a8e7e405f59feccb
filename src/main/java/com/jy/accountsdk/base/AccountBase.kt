/*
 * Base for account platforms: it stores the login, logout and pay callbacks given through the reg
 * methods and leaves every action as a no-op, with getPlatform answering "empty". The callback
 * fields are lateinit, so a subclass that invokes one before its reg method was called throws.
 */
package com.jy.accountsdk.base

import android.content.Context
import com.jy.common.DialogCommon
import com.jy.core.Core
import kotlin.system.exitProcess

open class AccountBase(context:Context) :Core(context) {
    /**
     * (isSuccess,uuid,account)
     */
    lateinit var loginCb :(Boolean,String,String)->Unit

    open   fun regLogout(cb:()->Unit ): Unit {
        logoutCb=cb;
    }
    lateinit var logoutCb :()->Unit
    open fun regPay(cb :(Boolean,String)->Unit){
        payCb = cb
    }
    lateinit var payCb:(Boolean, String) -> Unit

    open fun getPlatform():String{
        return "empty"
    }

    open fun init(){

    }
    open fun pay(price:Int){

    }
    open fun regLogin(cb :(Boolean,String,String)->Unit){
        loginCb=cb;
    }
    open fun login(){

    }
    open fun logout(){

    }
    open fun moreGame() {

    }
    /**
     * The default never calls cb.
     */
    open   fun onExit(cb:(Boolean)->Unit ): Unit {

    }
    fun reLogin(cb :()->Unit){
        // The confirm button runs cb; the exit button ends the process.
        DialogCommon(getContext()).init("提示","根据相关法律法规，请您先登录并实名认证后再进行游戏！","去实名", { cb() },"退出游戏", { exitProcess(0) })
    }

}
