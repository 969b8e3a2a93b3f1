/*
 * Decides the first screen shown after launch. onCreate stores the optional "screenNo" and
 * "stoneNo" extras, starts an FCM token fetch and calls getDomainImage. That call's response fills
 * shared lookup data on AppApplication and compares the installed version code with the server's
 * Android version. An outdated install only gets a store-update dialog. Otherwise the saved
 * language is applied and the stored login session picks one of three routes: the login screen
 * after a delay, the dashboard for a seller, or a fresh login call whose result routes by
 * notification extras.
 */
package com.tortevio.diarays.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;

import com.diarays.app.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tortevio.diarays.Async.AppServiceObjectAsync;
import com.tortevio.diarays.Dialog.YesNoDialog;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Kept as a field so the anonymous callbacks below can reach the activity, since `this` inside
     * them is the callback object.
     */
    private Activity activity = this;
    private Utils utils = new Utils();
    private AppApplication appApplication;
    /**
     * An empty string means no target screen; it comes from the "screenNo" extra and can be
     * replaced later by a "FormCode" extra.
     */
    private String screenNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.fullScreenActivity(activity);
        setContentView(R.layout.activity_splash_screen);
        appApplication = (AppApplication) getApplication();
        // Lets Firebase Messaging initialise itself and generate a registration token without a
        // further explicit call.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        try {
            if (!utils.isEmpty(getIntent().getStringExtra("screenNo"))) {
                screenNo = getIntent().getStringExtra("screenNo");
            }

            // AppApplication lives longer than this activity, so stoneNos is reset to "" when the
            // extra is absent; otherwise a value from an earlier launch would carry over.
            if (!utils.isEmpty(getIntent().getStringExtra("stoneNo"))) {
                appApplication.stoneNos = getIntent().getStringExtra("stoneNo");
            } else {
                appApplication.stoneNos = "";
            }
            // getToken completes asynchronously, so fcmToken is set whenever the task finishes,
            // not before getDomainImage runs.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    // On failure fcmToken keeps whatever value it already held.
                    if (!task.isSuccessful()) {
                        return;
                    }

                    // Get new FCM registration token
                    appApplication.fcmToken = task.getResult();
                }
            });

            // Runs at once, without waiting for the token callback above.
            getDomainImage();
        } catch (Exception e) {
            // An exception here is only logged; if it was thrown before getDomainImage, no request
            // is made and the splash layout stays on screen.
            e.printStackTrace();
        }
    }

    /**
     * Fetches shared domain data with an empty request; its success callback holds all of the
     * version check and routing logic, and onError does nothing.
     */
    private void getDomainImage() {
        RequestModel requestModel = new RequestModel();
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.GET_DOMAIN_IMAGE_LIST, false, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                try {
                    // Stored on the shared application object before the version check, so they
                    // are set even when the update dialog is shown.
                    appApplication.commonDataLink = responseObjectModel.getResult().getCommonDataLink();
                    appApplication.shape = responseObjectModel.getResult().getShape();
                    appApplication.location = responseObjectModel.getResult().getLocation();

                    PackageInfo pInfo = null;
                    try {
                        pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // getLongVersionCode returns a long and is narrowed to int. For example,
                    // installed 12 against server 13 takes the update branch and nothing else
                    // runs; 13 against 13 continues to the login routing.
                    int versionCode = (int) PackageInfoCompat.getLongVersionCode(pInfo);
                    if (versionCode < responseObjectModel.getResult().getAndroidVersion()) {
                        new YesNoDialog(activity, getResources().getString(R.string.msgTxtUpdate), new AppInterface.OnYesNoClickInterface() {
                            @Override
                            public void onYesNoClickInterface() {
                                // The market: scheme is handled by an installed store app; if no
                                // activity can handle it, ActivityNotFoundException falls back to
                                // the web store URL with the same package id.
                                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                // NO_HISTORY keeps the store screen out of the back stack, and
                                // MULTIPLE_TASK together with NEW_DOCUMENT opens it as its own
                                // task.
                                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                try {
                                    startActivity(myAppLinkToMarket);

                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));

                                }

                            }
                        });
                    } else {
                        // Session values are stored as strings; parseBoolean gives true only for
                        // "true", ignoring case, so a missing value ("") counts as logged out.
                        boolean isLoginIn = Boolean.parseBoolean(appApplication.getLoginSession(activity, appApplication.isLoginIn, ""));
                        SharedPreferences sharedPreferences = getSharedPreferences("changeLanguagePref", Context.MODE_PRIVATE);
                        // Falls back to "" when no language has been saved.
                        appApplication.languageCode = sharedPreferences.getString("changeLanguage", "");
                        boolean isSeller = Boolean.parseBoolean(appApplication.getLoginSession(activity, appApplication.isSellerString, ""));
                        utils.changeLanguage(activity, appApplication.languageCode);
                        // Logged-in non-sellers log in again with stored credentials, logged-in
                        // sellers go straight to the dashboard, and anyone else goes to the login
                        // screen after a delay.
                        if (isLoginIn) {
                            if (!isSeller) {
                                // A new local request that shadows the outer requestModel, used
                                // only for the login call.
                                RequestModel requestModel = new RequestModel();
                                requestModel.setDomainName("");
                                requestModel.setUserName(utils.getEmailID(activity));
                                requestModel.setPassword(utils.getPassword(activity));
                                requestModel.setDeviceType(utils.deviceType);
                                // Carries whatever token the getToken callback has stored by this
                                // point, which can still be null if that task has not completed.
                                requestModel.setDeviceId_Token(appApplication.fcmToken);
                                new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.LOGIN_IN, false, new AppInterface.OnApiResponseObjectData() {
                                    @Override
                                    public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                                        // Notification launches carry "FormCode" and "Values"
                                        // extras; a plain launch with no extras always reaches the
                                        // dashboard.
                                        if (getIntent().getExtras() != null) {

                                            // Either notification key or an earlier screenNo
                                            // enables target routing. For example, FormCode=4 sets
                                            // screenNo to "4", while Values alone only updates
                                            // stoneNos.
                                            if (getIntent().getExtras().get("FormCode") != null || getIntent().getExtras().get("Values") != null || !utils.isEmpty(screenNo)) {
                                                if (getIntent().getExtras().get("FormCode") != null) {
                                                    screenNo = getIntent().getExtras().get("FormCode").toString();

                                                }
                                                if (getIntent().getExtras().get("Values") != null) {
                                                    appApplication.stoneNos = getIntent().getExtras().get("Values").toString();
                                                }
                                                // If screenNo is empty here (Values alone), the
                                                // dashboard opens.
                                                if (!utils.isEmpty(screenNo)) {
                                                    // Maps screen numbers "1" to "7" to their screens;
                                                    // only "1" uses navBack, and any other value, such
                                                    // as "9", opens the dashboard.
                                                    switch (screenNo) {
                                                        case "1":
                                                            utils.navBack(activity, AppEnum.NavigationType.STOCK_SEARCH, true);
                                                            break;

                                                        case "2":
                                                            utils.navSlider(activity, AppEnum.NavigationType.NEW_ARRIVAL_STOCK);

                                                            break;

                                                        case "3":
                                                            utils.navSlider(activity, AppEnum.NavigationType.EXCLUSIVE_SEARCH);

                                                            break;

                                                        case "4":
                                                            utils.navSlider(activity, AppEnum.NavigationType.MY_PURCHASE);

                                                            break;

                                                        case "5":
                                                            utils.navSlider(activity, AppEnum.NavigationType.TRACK_YOUR_STONE);
                                                            break;

                                                        case "6":
                                                            utils.navSlider(activity, AppEnum.NavigationType.READY_FOR_CONFIRM);
                                                            break;

                                                        case "7":
                                                            utils.navSlider(activity, AppEnum.NavigationType.READY_FOR_PICKUP);
                                                            break;

                                                        default:

                                                            utils.navSlider(activity, AppEnum.NavigationType.DASHBOARD);
                                                            break;
                                                    }
                                                } else {
                                                    utils.navSlider(activity, AppEnum.NavigationType.DASHBOARD);
                                                }
                                            } else {
                                                utils.navSlider(activity, AppEnum.NavigationType.DASHBOARD);
                                            }
                                        } else {
                                            utils.navSlider(activity, AppEnum.NavigationType.DASHBOARD);
                                        }
                                    }

                                    @Override
                                    public void onError(String message) {
                                        // A failed login sends the user to LoginActivity;
                                        // finishAffinity closes this task's activities, so Back
                                        // does not return to the splash.
                                        startActivity(new Intent(activity, LoginActivity.class));
                                        finishAffinity();
                                    }
                                });

                            } else {
                                appApplication.isSeller = true;
                                utils.navSlider(activity, AppEnum.NavigationType.DASHBOARD);
                            }

                        } else {
                            // Keeps the splash visible for 3000 ms before opening the login screen
                            // and closing this task's activities.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(activity, LoginActivity.class));
                                    finishAffinity();
                                }
                            }, 3000);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the response is only logged, and no navigation
                    // happens.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }
}
