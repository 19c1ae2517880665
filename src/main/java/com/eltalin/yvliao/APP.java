package com.eltalin.yvliao;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.eltalin.yvliao.base.BaseActivity;
import com.eltalin.yvliao.rsponse.UserLogin;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application: the app context, the logged-in user with its token (kept across starts), the
 * splash image URL, the WeChat app id and the stack of open activities.
 */
public class APP extends Application {

    /**
     * All values live in the private "app" preferences file; KEY_USER holds the logged-in user as
     * Gson JSON.
     */
    private static final String PREFS = "app";
    private static final String KEY_USER = "userinfo";
    private static final String KEY_SPLASH = "splashImgURL";
    private static final String KEY_WX_APP_ID = "wxAppId";

    private static APP app;
    private static com.lidroid.xutils.HttpUtils httpUtils;
    private static UserLogin userinfo;

    private final List<BaseActivity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: prefs() and every static getter go through app, so none of them may run
        // before this line.
        app = this;
        String json = prefs().getString(KEY_USER, null);
        // No stored JSON means nobody is logged in, and userinfo stays null.
        userinfo = json == null ? null : new Gson().fromJson(json, UserLogin.class);
    }

    public static APP getApp() {
        return app;
    }

    public static Context getContext() {
        return app.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The token of the logged-in user, "" when nobody is logged in.
     */
    public static String getToken() {
        // Never returns null, so callers can put the result straight into a header or a URL.
        if (userinfo == null || userinfo.getToken() == null) {
            return "";
        }
        return userinfo.getToken();
    }

    public static UserLogin getUserinfo() {
        return userinfo;
    }

    public static void setUserinfo(UserLogin userLogin) {
        // The field is set before saving, so getters see the new user at once; apply() writes the
        // file in the background.
        userinfo = userLogin;
        prefs().edit().putString(KEY_USER, new Gson().toJson(userLogin)).apply();
    }

    /**
     * A user is VIP while the VIP level is above 0 and its effective date has not passed.
     */
    public static boolean UserIsVip() {
        if (userinfo == null || userinfo.getUser() == null) {
            return false;
        }
        UserLogin.UserBean user = userinfo.getUser();
        // vipEffectDate is compared with currentTimeMillis, so it is in milliseconds since the
        // epoch; a date of 0 is never VIP.
        return user.getLevelVip() > 0 && user.getVipEffectDate() > System.currentTimeMillis();
    }

    /**
     * Logs the user out: the stored user and token are dropped.
     */
    public static void userOut() {
        userinfo = null;
        prefs().edit().remove(KEY_USER).apply();
    }

    public static String getSplashImgURL() {
        return prefs().getString(KEY_SPLASH, "");
    }

    public static void setSplashImgURL(String url) {
        prefs().edit().putString(KEY_SPLASH, url).apply();
    }

    public static String getWxAppId() {
        return prefs().getString(KEY_WX_APP_ID, "");
    }

    public static void setWxAppId(String appId) {
        prefs().edit().putString(KEY_WX_APP_ID, appId).apply();
    }

    /**
     * One shared client, made on first use; synchronized so two threads cannot each build one.
     */
    public static synchronized com.lidroid.xutils.HttpUtils getHttpUtilsInstance() {
        if (httpUtils == null) {
            httpUtils = new com.lidroid.xutils.HttpUtils();
        }
        return httpUtils;
    }

    public void addActivity(BaseActivity activity) {
        // Duplicates are not checked: an activity added twice stays listed after one removal.
        activities.add(activity);
    }

    /**
     * Called when an activity is destroyed: it leaves the stack.
     */
    public void resumeActivity(BaseActivity activity) {
        activities.remove(activity);
    }
}
