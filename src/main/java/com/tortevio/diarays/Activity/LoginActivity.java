/*
 * Runs the login screen, which has two modes sharing one form: a regular user login and a seller
 * login, unlocked by tapping the logo three times and passing a seller password check. The Login
 * button sends the form to the endpoint chosen by isFromSeller. A successful call writes session
 * values into AppApplication and then either navigates on or, for sellers, opens a customer
 * selection dialog. When a stored "switchFlag" preference is on, a fingerprint scan with an
 * Android Keystore AES cipher starts, and on success onFingerprint logs in with stored
 * credentials.
 */
package com.tortevio.diarays.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import com.diarays.app.R;
import com.tortevio.diarays.Async.AppServiceAsync;
import com.tortevio.diarays.Async.AppServiceIntAsync;
import com.tortevio.diarays.Async.AppServiceObjectAsync;
import com.tortevio.diarays.Dialog.ChangeLanguageDialog;
import com.tortevio.diarays.Dialog.CustomerSelectionDialog;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseIntModel;
import com.tortevio.diarays.Model.ResponseModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Custom.FingerprintHandler;
import com.tortevio.diarays.Utility.Custom.ViewCorner;
import com.tortevio.diarays.Utility.Utils;

import java.security.KeyStore;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class LoginActivity extends AppCompatActivity implements AppInterface.OnFingerprint {

    /**
     * Same object as this; it serves as the Context for intents, dialogs, toasts and the API
     * callbacks, including those built inside sellerModeDialog.
     */
    private Activity activity = LoginActivity.this;
    private AppApplication appApplication;
    private RequestModel requestModel;
    private Utils utils = new Utils();

    private AppCompatEditText edtLanguage, edtUsername, edtPassword;
    private AppCompatTextView txtForgotPassword, txtSignUp, btnLogin, btnCalc, txtTouch, txtBackToLogin;
    private LinearLayout loutTouch, lyCreate, loutBottom;
    private RelativeLayout loutLogo, lyRemember_me;
    private SwitchCompat swRememberMe;
    private KeyStore keyStore;
    private Cipher cipher;
    private FingerprintHandler helper;
    /**
     * Alias under which generateKey creates the fingerprint key and from which cipherInit reads it
     * back, so both must use the same value.
     */
    private String keyName = "EX_KEY";
    /**
     * Starts empty in onCreate, is filled by callGetCustomerListAPI and is passed to
     * CustomerSelectionDialog after a seller login.
     */
    private ArrayList<DataModel> arrCustomerList;
    /**
     * Counts logo taps toward opening the seller dialog; it is reset by the third tap, by
     * cancelling the dialog, by entering seller mode and by returning to normal login.
     */
    private int count = 0;
    /**
     * Selects the login endpoint: true only after callSellerPasswordAPI succeeds, false at start,
     * after a seller password error and after txtBackToLogin.
     */
    private boolean isFromSeller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        arrCustomerList = new ArrayList<>();
        isFromSeller = false;

        // initView must run first because listener calls methods on the views and on
        // appApplication that it assigns.
        initView();

        listener();

    }

    private void initView() {


        // The application object holds the session store, the languageCode read in listener, and
        // the isFromCalc and isSeller flags used after login.
        appApplication = (AppApplication) getApplication();
        edtLanguage = findViewById(R.id.edtLanguage);
        edtUsername = findViewById(R.id.edtUsername);
        edtPassword = findViewById(R.id.edtPassword);
        txtForgotPassword = findViewById(R.id.txtForgotPassword);
        txtBackToLogin = findViewById(R.id.txtBackToLogin);
        lyCreate = findViewById(R.id.lyCreate);
        btnLogin = findViewById(R.id.btnLogin);
        loutTouch = findViewById(R.id.loutTouch);
        loutLogo = findViewById(R.id.loutLogo);
        loutBottom = findViewById(R.id.loutBottom);
        txtSignUp = findViewById(R.id.txtSignUp);
        txtTouch = findViewById(R.id.txtTouch);
        lyRemember_me = findViewById(R.id.lyRemember_me);
        btnCalc = findViewById(R.id.btnCalc);
        swRememberMe = findViewById(R.id.swRememberMe);
    }

    private void listener() {

        // Both rows start visible for normal mode, matching what txtBackToLogin restores.
        lyRemember_me.setVisibility(View.VISIBLE);
        lyCreate.setVisibility(View.VISIBLE);

        btnCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The LOGIN open type tells CalculatorActivity it was opened from this screen.
                startActivity(new Intent(activity, CalculatorActivity.class).putExtra("calcOpenType", AppEnum.CalcOpenType.LOGIN));
            }
        });

        txtSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, SignUpActivity.class));
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both endpoints get the same trimmed-or-raw values from utils.getEdtVal, and no
                // request is sent unless both fields pass checkValidation.
                if (checkValidation()) {
                    if (isFromSeller)
                        callSellerLoginAPI(utils.getEdtVal(edtUsername), utils.getEdtVal(edtPassword));
                    else
                        callLoginAPI(utils.getEdtVal(edtUsername), utils.getEdtVal(edtPassword));
                }


            }
        });

        txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, ForgotPasswordActivity.class));
            }
        });

        edtLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ChangeLanguageDialog(activity, new AppInterface.OnChangeLanguageClickInterface() {
                    @Override
                    public void onChangeLanguageClickInterface() {

                        // Finishing and relaunching with the same intent rebuilds the screen so
                        // its strings are read again after the language change.
                        Intent i = getIntent();
                        finish();
                        startActivity(i);
                    }
                });
            }
        });

        loutLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps accumulate across the screen's life: taps one and two only raise count, and
                // tap three resets it to 0 and opens the seller password dialog.
                count++;
                if (count == 3) {
                    count = 0;
                    new sellerModeDialog(activity);
                }
            }
        });

        txtBackToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seller Mode Hide
                loutBottom.setVisibility(View.VISIBLE);
                txtForgotPassword.setVisibility(View.VISIBLE);
                lyRemember_me.setVisibility(View.VISIBLE);
                lyCreate.setVisibility(View.VISIBLE);
                txtBackToLogin.setVisibility(View.GONE);
                // Puts back the colorPrimary corner, replacing the red one set when seller mode
                // was entered.
                new ViewCorner().setCorner(btnLogin, getResources().getColor(R.color.colorPrimary),
                        getResources().getDimension(R.dimen.DP_40dp), ViewCorner.CornerTypeEnum.C_ALL);

                // With the flag cleared the next Login tap goes to callLoginAPI, and the reset
                // count means three new logo taps are needed to reach seller mode again.
                isFromSeller = false;
                count = 0;
            }
        });

        // Only the code "zh", in any letter case, shows the Chinese label; any other code shows
        // English.
        if (appApplication.languageCode.equalsIgnoreCase("zh")) {
            edtLanguage.setText(getResources().getString(R.string.chineseSimplified));
        } else {
            edtLanguage.setText(getResources().getString(R.string.english));
        }


        // Runs once as setup ends; onResume repeats it only after a handler has been created.
        fingerPrint();

    }

    /**
     * Building an instance creates and shows the dialog; no reference is kept, and the button
     * listeners hold the Dialog itself.
     */
    private class sellerModeDialog {

        private Activity activity;
        private RelativeLayout loutHeader;
        private AppCompatButton btnDone, btnCancel;
        private AppCompatImageView ivClose;
        private AppCompatEditText edtSellerPassword;


        private sellerModeDialog(final Activity activity) {

            this.activity = activity;
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_seller_password);
            // A transparent window background lets the shape drawn by the dialog layout show
            // without the default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);


            edtSellerPassword = dialog.findViewById(R.id.edtSellerPassword);
            loutHeader = dialog.findViewById(R.id.loutHeader);
            btnDone = dialog.findViewById(R.id.btnDone);
            ivClose = dialog.findViewById(R.id.ivClose);
            btnCancel = dialog.findViewById(R.id.btnCancel);


            new ViewCorner().setCorner(btnDone, activity.getResources().getColor(R.color.c_FFFFFF),
                    activity.getResources().getDimension(R.dimen.DP_40dp), ViewCorner.CornerTypeEnum.C_ALL);

            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is trimmed, so a password of only spaces counts as empty and gets
                    // the toast instead of a request.
                    if (!edtSellerPassword.getText().toString().trim().equals("")) {
                        // The dialog is handed on so it is dismissed only when the password check
                        // succeeds; after an error it stays open for another try.
                        callSellerPasswordAPI(edtSellerPassword.getText().toString().trim(), dialog);
                    } else
                        utils.toastView(activity, activity.getResources().getString(R.string.msgSellerModePassword));
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    count = 0;
                    dialog.dismiss();
                }
            });

            // The window is stretched to fill the screen on both axes after the content is set,
            // and show is skipped if it is already visible.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
            if (!dialog.isShowing())
                dialog.show();
        }
    }

    private boolean checkValidation() {
        // Fields are checked in order and only the first failure is toasted; for example, with
        // both empty only the username message appears.
        boolean isValid = true;

        if (utils.isEmptyEdt(edtUsername, true)) {
            isValid = false;
            utils.toastView(activity, getResources().getString(R.string.msgTxtUserName));
        } else if (utils.isEmptyEdt(edtPassword, true)) {
            isValid = false;
            utils.toastView(activity, getResources().getString(R.string.msgTxtPassword));
        }

        return isValid;
    }

    /**
     * Regular login sends an empty domain name plus the device type and the FCM token kept by
     * AppApplication, alongside the typed credentials.
     */
    private void callLoginAPI(String userName, String password) {


        requestModel = new RequestModel();
        requestModel.setDomainName("");
        requestModel.setUserName(userName);
        requestModel.setPassword(password);
        requestModel.setDeviceType(utils.deviceType);
        requestModel.setDeviceId_Token(appApplication.fcmToken);


        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.LOGIN_IN, true,
                new AppInterface.OnApiResponseObjectData() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {

                        // The old session is cleared first so no value from an earlier login, such
                        // as a seller ID, survives beside the new one.
                        appApplication.clearLoginSession(activity, true);
                        appApplication.setLoginSession(activity, appApplication.userID, String.valueOf(responseObjectModel.getResult().getUserID()));
                        appApplication.setLoginSession(activity, appApplication.webStoreId, String.valueOf(responseObjectModel.getResult().getWebStore_ID()));
                        appApplication.setLoginSession(activity, appApplication.token, responseObjectModel.getResult().getToken());
                        appApplication.setLoginSession(activity, appApplication.userName, responseObjectModel.getResult().getFull_Name());
                        appApplication.setLoginSession(activity, appApplication.email, responseObjectModel.getResult().getLogin_Name());
                        appApplication.setLoginSession(activity, appApplication.companyName, responseObjectModel.getResult().getCompany_Name());
                        // The password stored here is the one typed or supplied by onFingerprint,
                        // not a value from the response.
                        appApplication.setLoginSession(activity, appApplication.password, password);
                        appApplication.setLoginSession(activity, appApplication.contactNo, responseObjectModel.getResult().getContact_No());
                        // Seller ID 0, isAdmin "false" and isSeller false together mark this
                        // session as a regular user rather than a seller.
                        appApplication.setLoginSession(activity, appApplication.sellerID, String.valueOf(0));
                        appApplication.setLoginSession(activity, appApplication.isAdmin, "false");
                        appApplication.setLoginSession(activity, appApplication.isShowBanner, String.valueOf(responseObjectModel.getResult().isShowBanner()));
                        appApplication.isSeller = false;

                        // The remember-me switch only decides the stored isLoginIn value; the
                        // session fields above are written either way.
                        if (swRememberMe.isChecked()) {
                            appApplication.setLoginSession(activity, appApplication.isLoginIn, "true");
                        } else {
                            appApplication.setLoginSession(activity, appApplication.isLoginIn, "false");
                        }
                        // isFromCalc picks where login leads: to the search result screen when
                        // set, otherwise to the dashboard.
                        if (appApplication.isFromCalc) {
                            utils.navSlider(activity, AppEnum.NavigationType.SEARCH_RESULT);
                        } else {
                            utils.navSlider(activity, AppEnum.NavigationType.DASHBOARD);
                        }

                    }
                });
    }

    private void callSellerLoginAPI(String userName, String password) {
        // The progress dialog is shown here and closed on error, before showing the cached
        // customer dialog, or inside callGetCustomerListAPI's callback.
        utils.showProgressDialog(activity);

        requestModel = new RequestModel();
        requestModel.setUserName(userName);
        requestModel.setPassword(password);


        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.SELLER_LOGIN_IN, false,
                new AppInterface.OnApiResponseObjectData() {
                    @Override
                    public void onError(String message) {
                        utils.dismissProgressDialog(activity);
                    }

                    @Override
                    public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {

                        // Seller sessions store the response user ID as sellerID and the login
                        // name as userName, and always store isLoginIn as "true".
                        appApplication.clearLoginSession(activity, true);
                        appApplication.setLoginSession(activity, appApplication.sellerID, String.valueOf(responseObjectModel.getResult().getUserID()));
                        appApplication.setLoginSession(activity, appApplication.userName, responseObjectModel.getResult().getLogin_Name());
                        appApplication.setLoginSession(activity, appApplication.isAdmin, String.valueOf(responseObjectModel.getResult().isIs_Admin()));
                        appApplication.setLoginSession(activity, appApplication.isShowBanner, String.valueOf(responseObjectModel.getResult().isShowBanner()));
                        appApplication.setLoginSession(activity, appApplication.isLoginIn, "true");

                        // When the check returns true for the cached list it is reused without a
                        // new request; otherwise the list is fetched first.
                        if (!utils.checkArrayEmptyAndNull(arrCustomerList))
                            callGetCustomerListAPI();
                        else {
                            utils.dismissProgressDialog(activity);
                            CustomerSelectionDialog customerSelectionDialog = new CustomerSelectionDialog(activity, arrCustomerList, null, appApplication);
                        }
                    }
                });
    }


    /**
     * Only success or error matters here; the integer in the response is not read, and success
     * switches the screen into seller mode.
     */
    private void callSellerPasswordAPI(String password, final Dialog dialog) {

        requestModel = new RequestModel();
        requestModel.setPassWord(password);

        new AppServiceIntAsync(activity, requestModel, AppEnum.ServiceCallType.GET_SELLER_PASSWORD, true,
                new AppInterface.OnApiResponseIntData() {
                    @Override
                    public void onApiResponseIntData(ResponseIntModel responseIntModel) {
                        // Seller Mode show
                        loutTouch.setVisibility(View.GONE);
                        txtForgotPassword.setVisibility(View.GONE);
                        lyRemember_me.setVisibility(View.GONE);
                        lyCreate.setVisibility(View.GONE);
                        loutBottom.setVisibility(View.VISIBLE);
                        // The button is relabelled and recoloured so seller mode is visible: green
                        // tint where API 21 or higher allows it, and a red rounded corner.
                        btnLogin.setText("Sign In");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            btnLogin.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green)));
                        }
                        txtBackToLogin.setVisibility(View.VISIBLE);
                        new ViewCorner().setCorner(btnLogin, getResources().getColor(R.color.c_FF0000),
                                getResources().getDimension(R.dimen.DP_40dp), ViewCorner.CornerTypeEnum.C_ALL);

                        // Setting the flag makes the next Login tap call callSellerLoginAPI; the
                        // dialog closes only now, after the layout has changed.
                        isFromSeller = true;
                        count = 0;
                        dialog.dismiss();


                    }

                    @Override
                    public void onError(String message) {
                        // A failed check leaves normal login in place and shows the server
                        // message.
                        isFromSeller = false;
                        utils.toastView(activity, message);
                    }
                });
    }


    private void fingerPrint() {

        // The flag defaults to false, so without a stored opt-in no key is made and no scan
        // starts.
        boolean isFlagPreference = getSharedPreferences("switchFlag", Context.MODE_PRIVATE).getBoolean("switchFlag", false);

        if (utils.isFinger(activity) && isFlagPreference) {

            try {
                // Below API 23 the framework fingerprint APIs are unavailable, so the method does
                // nothing there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //Get an instance of KeyguardManager and FingerprintManager//
                    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                    FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);

                    //Check whether the device has a fingerprint sensor or not//
                    if (!fingerprintManager.isHardwareDetected()) {


                        String msgErrorFingerPrint = getResources().getString(R.string.msgErrorFingerPrint);

                        return;

                    }
                    //Check whether the user has granted your app the USE_FINGERPRINT permission//

                    if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {

                        String msgErrorFingerPrintAuth = getResources().getString(R.string.msgErrorFingerPrintAuth);

                        return;

                    }
                    //Check that the user has registered at least one fingerprint//
                    if (!fingerprintManager.hasEnrolledFingerprints()) {

                        String msgErrorRegisterSetting = getResources().getString(R.string.msgErrorRegisterSetting);
                        return;

                    }

                    //Check that the lockscreen is secured//
                    if (!keyguardManager.isKeyguardSecure()) {

                        String msgErrorLockScreenSetting = getResources().getString(R.string.msgErrorLockScreenSetting);
                        return;
                    } else {
                        // The key is generated just before cipherInit, which loads it by keyName;
                        // if cipherInit returns false the scan is not started.
                        generateKey();

                        if (cipherInit()) {
                            // Wrapping the cipher ties the scan to the keystore key, and passing
                            // this as the listener lets a successful scan reach onFingerprint.
                            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                            helper = new FingerprintHandler(activity, this);
                            helper.startAuth(fingerprintManager, cryptoObject);

                        }
                    }
                }

            } catch (Exception ex) {
                // Any exception drops fingerprint login quietly; the username and password form
                // still works.
                ex.printStackTrace();
            }
        }
    }

    protected void generateKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }

        KeyGenerator keyGenerator;
        try {
            // The AndroidKeyStore provider keeps the key inside the platform keystore instead of
            // returning its bytes to the app.
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // An AndroidKeyStore KeyStore must be loaded with null before use.
            keyStore.load(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The spec asks for an AES key for encryption and decryption with CBC and PKCS7
                // padding, usable only after user authentication, which is why the cipher is
                // handed to the scan.
                keyGenerator.init(new
                        KeyGenParameterSpec.Builder(keyName,
                        KeyProperties.PURPOSE_ENCRYPT |
                                KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(
                                KeyProperties.ENCRYPTION_PADDING_PKCS7)

                        .build());
            }
            keyGenerator.generateKey();
        } catch (Exception exc) {

        }


    }

    //create a Cipher by calling the Cipher.getInstance() method, and then call the Cipher.init() method to configure it//
    public boolean cipherInit() {
        try {
            // The transformation string must match the key parameters; these constants combine to
            // "AES/CBC/PKCS7Padding".
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);

            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyName,
                    null);

            // Encrypt mode needs no IV from the caller; any failure, such as a missing key, makes
            // the method return false instead of throwing.
            cipher.init(Cipher.ENCRYPT_MODE, key);

            return true;
        } catch (Exception e) {

            return false;
        }
    }

    @Override
    public void onFingerprint() {
        // Called after a successful scan; it logs in through the regular path with the email and
        // password that utils returns for this context.
        callLoginAPI(utils.getEmailID(activity), utils.getPassword(activity));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These fields are nulled here, and onResume rebuilds them whenever it finds them null.
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (utils == null)
            utils = new Utils();
        if (appApplication == null)
            appApplication = (AppApplication) getApplication();

        // A non-null helper means a scan was started before; onPause cancels it, so it is started
        // again here when the screen returns.
        if (helper != null)
            fingerPrint();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scan is cancelled while the screen is not in front, and only on API 23 and higher,
        // where it can exist.
        if (helper != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            helper.CancelFinger();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void callGetCustomerListAPI() {

        requestModel = new RequestModel();
        // The request carries only the device type; it runs after a seller login, so it depends on
        // the session that login just stored.
        requestModel.setDeviceType(utils.deviceType);

        new AppServiceAsync(activity, requestModel, AppEnum.ServiceCallType.GET_CUSTOMER_LIST, false,
                new AppInterface.OnApiResponseData() {
                    @Override
                    public void onApiResponseData(ResponseModel responseModel) {
                        // The progress dialog from callSellerLoginAPI is closed here whatever the
                        // result holds.
                        utils.dismissProgressDialog(activity);
                        // Only when the check on the result returns true is the cached list
                        // replaced with a new copy and the selection dialog shown; otherwise
                        // nothing more appears.
                        if (utils.checkArrayEmptyAndNull(responseModel.getResult())) {
                            arrCustomerList = new ArrayList<>();
                            arrCustomerList.addAll(responseModel.getResult());

                            CustomerSelectionDialog customerSelectionDialog = new CustomerSelectionDialog(activity, arrCustomerList, null, appApplication);
                        }
                    }
                });
    }

}
