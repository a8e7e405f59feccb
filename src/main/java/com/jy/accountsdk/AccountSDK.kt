/*
 * Binds the account layer to the TapTap login and anti-addiction kits. init sets up TapBootstrap,
 * the session and preferences, and registers the anti-addiction callback. It also caches the name
 * and openid of any profile already signed in, so it must run before regLogin or login. regLogin
 * or a successful login then starts the anti-addiction check for that openid. When the check
 * answers with code 500, the init callback reports success through loginCb with the cached uuid
 * and account, which are the state shared by the login callback, the anti-addiction callback and
 * logout.
 */
package com.jy.accountsdk

import android.content.Context
import com.jy.accountsdk.base.AccountBase
import com.tapsdk.antiaddiction.Config
import com.tapsdk.antiaddictionui.AntiAddictionUIKit
import com.tapsdk.bootstrap.TapBootstrap
import com.taptap.sdk.AccessToken
import com.taptap.sdk.AccountGlobalError
import com.taptap.sdk.TapLoginHelper
import com.tds.common.entities.TapConfig
import com.tds.common.entities.TapDBConfig
import com.tds.common.tracker.session.SessionIdManager
import com.tds.common.utils.SP

class AccountSDK(context: Context) : AccountBase(context){
    var uuid = ""
    var account = ""
    override fun init() {
        super.init()
        val tapDBConfig = TapDBConfig()
        tapDBConfig.enable = true
        tapDBConfig.channel = "gameChannel" //  渠道名
        tapDBConfig.gameVersion = "gameVersion"  //  游戏版本名
        showLog("param:"+getPlatformData().appid+" \t "+getPlatformData().appkey)
        TapBootstrap.init(getActivity(), TapConfig.Builder()
            .withAppContext(getActivity())
            .withClientId(getPlatformData().appid)
            .withClientToken(getPlatformData().appkey)
            .withRegionType(0)
            .withTapDBConfig(tapDBConfig)
            .build());
        SessionIdManager.getInstance().registerSession(1);
        SP.initialize(getActivity());
        val config = Config.Builder()
            .enableTapLogin(true)
            .withClientId(getPlatformData().appid)
            .build();
        // For code 500 this resumes play timing and passes the cached values to loginCb, which
        // throws if regLogin was never called because that field is lateinit. Codes other than 500
        // and 9002 are ignored.
        AntiAddictionUIKit.init(getActivity(), config) { code, extra ->
            when (code) {
                500 -> {
                    AntiAddictionUIKit.enterGame();
                    loginCb(true,uuid,account);
                }
                9002 -> {
                    showToast("请登录进行防沉迷认证");
                }
            }
        };
        // Restores a prior session so that a code 500 after regLogin reports real values instead
        // of empty strings.
        if(TapLoginHelper.getCurrentProfile()!=null) {
            account = TapLoginHelper.getCurrentProfile().name
            uuid  = TapLoginHelper.getCurrentProfile().openid;
        }


    }

    override fun regLogin(cb: (Boolean, String, String) -> Unit) {
        super.regLogin(cb)
        if(TapLoginHelper.getCurrentProfile()!=null) {
            AntiAddictionUIKit.startup(getActivity(), true, TapLoginHelper.getCurrentProfile().openid)
        }
    }

    override fun login() {
        TapLoginHelper.registerLoginCallback(object : TapLoginHelper.TapLoginResultCallback {
            override fun onLoginSuccess(accessToken: AccessToken?) {
                account = TapLoginHelper.getCurrentProfile().name
                uuid = TapLoginHelper.getCurrentProfile().openid;
                doCheckCanIn {
                    AntiAddictionUIKit.startup(getActivity(),true,TapLoginHelper.getCurrentProfile().openid)
                }
            }

            override fun onLoginError(error: AccountGlobalError?) {
                showLog(error?.error.toString())
            }

            override fun onLoginCancel() {

            }

        })
        // The result callback is registered above before the login screen opens, so no result is
        // missed; a cancel reports nothing to the caller.
        TapLoginHelper.startTapLogin(getActivity(),"public_profile");
    }

    override fun logout() {
        logoutCb()
        AntiAddictionUIKit.exit()
        uuid=""
        account = ""
        TapLoginHelper.logout()
    }

    override fun getPlatform(): String {
        return "taptap"
    }

    override fun onResume() {
        super.onResume()
        AntiAddictionUIKit.enterGame()
    }

    override fun onPause() {
        super.onPause()
        AntiAddictionUIKit.leaveGame()
    }

    override fun pay(price: Int) {
        super.pay(price)
        // The price is ignored, and the caller always gets a failure with an empty message.
        payCb(false,"")
        showToast("未开放充值")
    }

    private fun doCheckCanIn(success :()-> Unit){
        success()
    }
}
