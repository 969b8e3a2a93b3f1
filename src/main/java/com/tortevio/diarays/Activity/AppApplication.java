/*
 * Holds process-wide state that the app's activities share by casting getApplication(). That state
 * covers SharedPreferences key names, search and filter strings, flags, a shared list of selected
 * results and a request model. attachBaseContext installs MultiDex before anything else runs. The
 * session helpers read, write and remove single string entries in the default shared preferences,
 * and clearLoginSession removes the stored login keys in one pass.
 */
package com.tortevio.diarays.Activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;

import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.SearchResultModel;

import java.util.ArrayList;

public class AppApplication extends Application {
    /**
     * Each string from here through isSellerString is a preference key whose value equals its own
     * name; setLoginSession, getLoginSession and clearLoginPref use it as the key, not as data.
     */
    public String userID = "userID";
    public String userName = "userName";
    public String email = "email";
    public String fullName = "fullName";
    public String token = "token";
    public String password = "password";
    public String isLoginIn = "isLoginIn";
    public String companyName = "companyName";
    public String webStoreId = "webStoreId";
    public String contactNo = "contactNo";
    public String sellerID = "sellerID";
    public String isAdmin = "isAdmin";

    public String isShowBanner = "isShowBanner";

    public String isSellerString = "isSellerString";

    /**
     * These flags are strings that start as "0" and live only in memory, so they reset whenever
     * the process is recreated.
     */
    public String isFancy = "0";
    public String isRecentSearch = "0";

    public String isSavedSearch = "0";
    public String savedSearchName = "";


    public String commonDataLink = "";
    public String shape = "";
    public String location = "";
    /**
     * One mutable list that every activity using this application instance reads and changes.
     */
    public ArrayList<SearchResultModel> arrSelectedList = new ArrayList<>();

    public RequestModel requestModel;

    public int fabMenuImgVdoPos = 0;
    public int Cart_ID = 0;

    public boolean checkDemand = false;
    public boolean isSeller = false;
    public boolean isFromCalc = false;

    public String languageCode = "en";

    public String stoneNos = "";

    public String fcmToken = "";

    public String shapeList = "";
    public String caratSizeIds = "";
    public String colorList = "";
    public String clarityList = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext, before onCreate runs and before classes
        // from secondary dex files are loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void setLoginSession(Activity mContext, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString(key, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getLoginSession call right after this sees the new value.
        editor.apply();
    }

    public String getLoginSession(Activity mContext, String session, String defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Returns defaultValue when the key is absent, for example "" after clearLoginSession
        // removed userID, if "" is the default passed in.
        return preferences.getString(session, defaultValue);
    }

    public void clearLoginPref(Activity mContext, String pref) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.remove(pref);
        editor.apply();
    }

    public void clearLoginSession(Activity mContext, boolean isFromLogin) {
        // Email and password are removed only when isFromLogin is true; otherwise they stay stored
        // while the other session keys are cleared.
        if (isFromLogin) {
            clearLoginPref(mContext, email);
            clearLoginPref(mContext, password);
        }

        // Each call commits its own editor with apply(); isShowBanner and isSellerString are not
        // removed here.
        clearLoginPref(mContext, userID);
        clearLoginPref(mContext, webStoreId);
        clearLoginPref(mContext, fullName);
        clearLoginPref(mContext, userName);
        clearLoginPref(mContext, token);
        clearLoginPref(mContext, contactNo);
        clearLoginPref(mContext, isLoginIn);
        clearLoginPref(mContext, sellerID);
        clearLoginPref(mContext, isAdmin);

    }
}
