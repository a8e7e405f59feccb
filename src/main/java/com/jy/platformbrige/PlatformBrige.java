/*
 * Static bridge between the Unity game and the native account, ad and dialog code: Unity calls the
 * public static methods, and results go back through UnitySendMessage to the NativeCallBack
 * object. setMainActivity must run first, because it creates the main-thread handler and the
 * account and ad objects that the other methods use. Init, login, logout, pay, the callback
 * registrations, toasts and dialogs are posted to the main thread. Lifecycle forwarding, showAd
 * and Analytics run on the caller's thread. Optional modules are found by class name, and their
 * absence is skipped.
 */
package com.jy.platformbrige;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jy.accountsdk.AccountSDK;
import com.jy.accountsdk.base.AccountBase;
import com.jy.ad.AdSDK;
import com.jy.ad.base.AdBase;
import com.jy.common.DialogCommon;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PlatformBrige {
    /**
     * Unity GameObject that receives every message sent through callUnity from this class.
     */
    static final String CallBackGameObject="NativeCallBack";
    static Activity mainActivity;
    private static AdBase ad;
    private static AccountBase accountBase;
    //用于发送消息至主线程
    public static Handler handler;

    public static void setMainActivity(Activity activity){
        mainActivity=activity;
        // Bound to the main looper, so posted lambdas run on the UI thread whichever thread Unity
        // calls from.
        handler = new Handler(Looper.getMainLooper());
        accountBase=new AccountSDK(mainActivity);
        ad=new AdSDK(mainActivity);
    }
    /**
     * The account object is initialised before the ad object. Both optional classes are built with
     * the activity and the platform string. Any exception, including a missing class, is
     * swallowed, so absent modules do not stop startup.
     */
    public static void Init(){
        handler.post(() -> {
            //init account sdk and ad sdk
            accountBase.init();
            ad.init();
            //init third-part sdk
            try {
                Class<?> baidu=Class.forName("com.jy.baidu.Baidu");
                baidu.getConstructor(Context.class, String.class)
                        .newInstance(mainActivity,accountBase.getPlatform());
            } catch (Exception ignored) { }
            try{
                Class<?> umengClass=Class.forName("com.jy.umeng.Umeng");
                // Kept so that Analytics can invoke methods on this instance; it stays null if
                // construction fails.
                umeng = umengClass.getConstructor(Context.class, String.class)
                           .newInstance(mainActivity,accountBase.getPlatform());
            }catch (Exception ignored){ }
        });
    }
    static public void Login(){
        handler.post(()->accountBase.login());
    }
    static public void Logout(){
        handler.post(()->accountBase.logout());
    }
    static public void Pay(int productID){
        handler.post(() -> accountBase.pay(productID));
    }
    static public void RegiserLogIn(){
        // userID and token are joined with the separator literal and sent to LoginCallBack.
        // isLogin is not checked, so Unity gets the message whatever the result.
        handler.post(()->accountBase.regLogin((isLogin,userID,token)->{
            callUnity(CallBackGameObject,"LoginCallBack",userID+"{分隔}"+token);
            return null;
        }));
    }
    static public void RegiserLogOut(){
        handler.post(()->accountBase.regLogout(()->{
            callUnity(CallBackGameObject,"LogoutCallBack");
            return null;
        }));
    }
    static public void RegiserPay(){
        // Only msg is forwarded; status is not sent to Unity.
        handler.post(()->accountBase.regPay((status,msg)->{
            callUnity(CallBackGameObject,"PayCallBack",msg);
            return null;
        }));
    }
    static  public String GetPlatformType(){
        return accountBase.getPlatform();
    }
    public static void onPause(){
        ad.onPause();
        accountBase.onPause();
    }
    public static void onResume(){
        ad.onResume();
        accountBase.onResume();
    }
    static boolean callUnity(String gameObject, String methodName, String message) {
        try {
            // The Unity player class is looked up at run time and UnitySendMessage is invoked
            // statically. The method returns false on any of the caught reflection failures and
            // true otherwise.
            Class<?> c = Class.forName("com.unity3d.player.UnityPlayer");
            Method unitySendMessage = c.getMethod("UnitySendMessage", String.class, String.class, String.class);
            unitySendMessage.invoke(c, gameObject, methodName, message);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
            return false;
        }
        return true;
    }
    static boolean callUnity(String gameObject, String methodName) {
        return callUnity(gameObject,methodName,"");
    }
    static public void showAd(String message,String callBackFunName){
        // The first comma-separated field is the ordinal of AdBase.ADType, so "2,x" selects
        // values()[2]. The later fields are not read.
        int adTypeIndex=Integer.parseInt(message.split(",")[0]);
        AdBase.ADType type=AdBase.ADType.values()[adTypeIndex];
        ad.showAD(type,(isSuccess,msg,extra)->{
            if(isSuccess){
                // An empty callBackFunName suppresses the callback. Native ads pass back msg, and
                // other types pass "success".
                if(!callBackFunName.equals("")){
                    if(type== AdBase.ADType.ADNative)
                    {
                        nativeCallBack(callBackFunName,msg);
                    }else {
                        nativeCallBack(callBackFunName, "success");
                    }
                }
            }
            else{
                if(!callBackFunName.equals(""))
                {
                    nativeCallBack(callBackFunName,"fail");
                }
            }
            return null;
        });
    }
    public static void showToast(String msg){
        handler.post(() -> Toast.makeText(mainActivity,msg, Toast.LENGTH_SHORT).show());
    }
    public static void nativeCallBack(String funName,String callbackMessage){
        // The payload is funName, then the separator literal, then the message, so onCallBack
        // receives both in one string.
        callUnity(CallBackGameObject,"onCallBack",funName+"{分割}"+callbackMessage);
    }

    //User action
    static public void onBackPress(){
        accountBase.onExit((isExit)->{
            // The process ends with System.exit(0) only when the account SDK reports true;
            // otherwise the back press is dropped.
            if(isExit){
                System.exit(0);
            }
            return null;
        });
    }
    static public void onStart(){
        ad.onStart();
        accountBase.onStart();
    }
    static public void onStop(){
       ad.onStop();
       accountBase.onStop();
    }
    static public void onDestroy(){
        // Guards against a call made before setMainActivity has created the ad object.
        if(ad!=null){
            ad.onDestroy();
        }

    }
    static public void showPrivacy(){
        Intent intent=new Intent();
        // The activity is started by class-name string, and the "view" extra is passed as it is.
        intent.setClassName(mainActivity, "com.jy.platformbrige.YHXYActivity");
        intent.putExtra("view","11111");
        mainActivity.startActivity(intent);
    }
    static public void showTips(String title,String content)
    {
        // The dialog is built on the main thread through the handler.
        handler.post(() -> new DialogCommon(mainActivity).init(title,content));
    }
    static public void showMoreGame(){ accountBase.moreGame(); }
    static public String  getPlatformInfo(){
        String packageName=mainActivity.getPackageName();
        // gameID is the second dot-separated segment of the package name. With application id
        // "com.jyyx.zclz", version "1.0.0" and platform P, the result is "jyyx_P_100". A failed
        // package lookup returns "".
        String gameID=packageName.split("\\.")[1];
        String platform=accountBase.getPlatform();
        try {
            String versionName =  mainActivity.getPackageManager().getPackageInfo(packageName, 0).versionName;
            versionName=versionName.replace(".","");
            return gameID+"_"+platform+"_"+versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    /* -----------------------------------------------------以上是对外接口------------------------------------------------------*/

    static Object umeng;
    static public void Analytics(String data){
        // Hyphens are removed from the event name only; the value keeps its "-$-" pair separators.
        // A value of two characters or fewer becomes "". For example, "lv|ab" gives value "".
        String eventName=data.split("\\|")[0].replace("-","");
        // For example, "lv-1|score-$-5" gives event name "lv1" and value "score-$-5".
        String eventValue=(data.split("\\|").length>1&&data.split("\\|")[1]!=null&&data.split("\\|")[1].length()>2)?data.split("\\|")[1]:"";
        try {
            // The method is looked up on each call and invoked on the instance stored by Init. Any
            // exception is printed and the event is dropped.
            Method method=Class.forName("com.jy.umeng.Umeng")
                    .getMethod("Analytics",Context.class,String.class,String.class);
            method.invoke(umeng,mainActivity,eventName,eventValue);
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }
}
