package com.tortevio.diarays.Utility;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Activity.LoginActivity;
import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.Model.SearchResultModel;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers for the screens: session values, input checks, number and date formats, the
 * progress dialog, contact intents and navigation. Made with new Utils() before any Context exists,
 * so everything that needs one takes the Activity as an argument.
 */
public class Utils {

    /**
     * Carats and totals: at most two decimals, trailing zeros dropped (0.5 and 1 print "0.5" and
     * "1"). Carat range ids are built with it, so the pattern must stay stable.
     */
    public static DecimalFormat df = new DecimalFormat("#.##");

    // Identifies this client (white-label installation) to the backend.
    public static int backEndClientID = 1;

    /**
     * Set when a notification opened the app; the first list screen that reads it clears it.
     */
    public static boolean isNotificationFlag = false;

    public String deviceType = "Android";

    /**
     * One dialog per Utils instance, so an inner call's dismiss does not close the dialog an outer
     * screen opened with its own Utils.
     */
    private AppProgressDialog progressDialog;

    // Session values

    private AppApplication getApp(Activity activity) {
        // The application class must be AppApplication, or this cast throws ClassCastException.
        return (AppApplication) activity.getApplication();
    }

    /**
     * A missing, empty or non-numeric session value reads as 0, which isEmpty(int) treats as no
     * id.
     */
    private int getSessionInt(Activity activity, String key) {
        try {
            return Integer.parseInt(getApp(activity).getLoginSession(activity, key, "0"));
        } catch (Exception e) {
            return 0;
        }
    }

    public int getUserID(Activity activity) {
        return getSessionInt(activity, getApp(activity).userID);
    }

    public int getSellerID(Activity activity) {
        return getSessionInt(activity, getApp(activity).sellerID);
    }

    public int getWebStoreId(Activity activity) {
        return getSessionInt(activity, getApp(activity).webStoreId);
    }

    public String getEmailID(Activity activity) {
        return getApp(activity).getLoginSession(activity, getApp(activity).email, "");
    }

    public String getPassword(Activity activity) {
        return getApp(activity).getLoginSession(activity, getApp(activity).password, "");
    }

    public String getContactNo(Activity activity) {
        return getApp(activity).getLoginSession(activity, getApp(activity).contactNo, "");
    }

    public String getCustomerName(Activity activity) {
        return getApp(activity).getLoginSession(activity, getApp(activity).companyName, "");
    }

    /**
     * Login stores the full name under the userName key; the fullName key is never written.
     */
    public String getFullName(Activity activity) {
        return getApp(activity).getLoginSession(activity, getApp(activity).userName, "");
    }

    public boolean getIsAdmin(Activity activity) {
        // Only "true", in any letter case, gives true. A missing key gives false.
        return Boolean.parseBoolean(getApp(activity).getLoginSession(activity, getApp(activity).isAdmin, ""));
    }

    public boolean getIsShowBanner(Activity activity) {
        return Boolean.parseBoolean(getApp(activity).getLoginSession(activity, getApp(activity).isShowBanner, ""));
    }

    // Checks

    public boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Ids are empty when not positive: a buyer session stores seller id 0.
     */
    public boolean isEmpty(int value) {
        return value <= 0;
    }

    /**
     * True for blank text; with requestFocus the empty box takes the focus.
     */
    public boolean isEmptyEdt(EditText edt, boolean requestFocus) {
        boolean empty = isEmpty(getEdtVal(edt));
        if (empty && requestFocus) {
            edt.requestFocus();
        }
        return empty;
    }

    /**
     * Same as isEmptyEdt for the signed discount boxes, where a lone sign or point is not yet a
     * number.
     */
    public boolean isEmptySearchEdt(EditText edt, boolean requestFocus) {
        String value = getEdtVal(edt);
        // A value such as "-5" or ".5" counts as entered. Only a lone "-", "." or "-." does not.
        boolean empty = isEmpty(value) || value.equals("-") || value.equals(".") || value.equals("-.");
        if (empty && requestFocus) {
            edt.requestFocus();
        }
        return empty;
    }

    /**
     * True when empty, zero or not a number.
     */
    public boolean isEmptyZero(String value) {
        try {
            // Text such as "0.00" or "-0" also counts as zero.
            return isEmpty(value) || Double.parseDouble(value) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * A stone's amount, weight or rate for the totals; an empty one counts as 0, as its row shows
     * it. Text that is not a number still throws.
     */
    public double parseOrZero(String value) {
        // Text of spaces is not treated as empty here and throws, and so does null.
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /**
     * Contact rows show "-" when the server sent nothing; that placeholder counts as empty.
     */
    public boolean isEmptyInfo(String value) {
        // The value is trimmed first, so " - " also counts as the placeholder.
        return isEmpty(value) || value.trim().equals("-");
    }

    public boolean isValidEmail(String email) {
        // Surrounding spaces are ignored, and null is invalid.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    // The three list checks are true when the list holds items.

    public boolean checkArrayEmptyAndNull(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public boolean checkShapeArrayEmptyAndNull(List<?> list) {
        return checkArrayEmptyAndNull(list);
    }

    public boolean checkSearchModelArrayEmptyAndNull(List<?> list) {
        return checkArrayEmptyAndNull(list);
    }

    public boolean checkInternetConnection(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no connectivity service or no active network both count as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Only devices with a fingerprint sensor offer fingerprint login; enrolment and permission are
     * checked by the login screen.
     */
    public boolean isFinger(Activity activity) {
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    // Formatting

    /**
     * Same text as String.format(Locale.US, "%.2f"), with a point in any locale: the calculator
     * matches wheel items by it and parses them back. Text that is not a number comes back
     * unchanged.
     */
    public String setTwoPointFormatter(String value) {
        try {
            // For example, "5" gives "5.00" and "0.3" gives "0.30". Null comes back as null.
            return String.format(Locale.US, "%.2f", Double.parseDouble(value));
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Amounts with thousands separators and two decimals, e.g. 4500 gives "4,500.00"; callers
     * strip the commas before parsing again.
     */
    public String setDecimalFormatterCalc(String value) {
        try {
            return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(value));
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Shows the date part of a server date such as "2024-03-05T10:20:30" as "05-03-2024"; anything
     * else is returned as it is.
     */
    public String dateFormatChange(String date) {
        try {
            // parse reads only the leading yyyy-MM-dd and ignores the time that follows it.
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Writes the picked date into the box as yyyy-MM-dd, the text later sent as FromDate/ToDate.
     */
    public void openDatePiker(Activity activity, final EditText edt) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // The box holds the yyyy-MM-dd text this picker wrote, so reopening the picker starts at
        // that date.
        try {
            calendar.setTime(format.parse(getEdtVal(edt)));
        } catch (Exception e) {
            // An empty or unreadable box starts at today.
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // The picker's month is zero-based like Calendar's, so it is passed on unchanged.
                picked.set(year, month, dayOfMonth);
                edt.setText(format.format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public String getEdtVal(EditText edt) {
        // The text is trimmed, so a box holding only spaces reads as empty.
        return edt.getText() == null ? "" : edt.getText().toString().trim();
    }

    /**
     * Stone numbers of the selected rows, comma-joined.
     */
    public String getSelectedStoneId(ArrayList<SearchResultModel> arrList) {
        StringBuilder ids = new StringBuilder();
        for (SearchResultModel item : arrList) {
            // Each id gets a leading comma and substring(1) drops the first one. A1 and B2 give
            // "A1,B2", and an empty list gives "".
            ids.append(",").append(item.getStone_No());
        }
        return ids.length() > 0 ? ids.substring(1) : "";
    }

    /**
     * Web order ids of the selected summary rows, comma-joined.
     */
    public String getSelectedOrderId(ArrayList<SearchResultModel> arrList) {
        // Joined the same way as getSelectedStoneId.
        StringBuilder ids = new StringBuilder();
        for (SearchResultModel item : arrList) {
            ids.append(",").append(item.getWebOrder_ID());
        }
        return ids.length() > 0 ? ids.substring(1) : "";
    }

    // UI

    /**
     * Short toast; callable from a worker thread, in which case it is posted to the UI thread.
     * Empty messages are not shown.
     */
    public void toastView(final Activity activity, final String message) {
        if (activity == null || isEmpty(message)) {
            return;
        }
        // A toast needs a thread with a Looper, so it is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens this instance's spinner unless it is already showing or the activity is finishing.
     */
    public void showProgressDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A second call while the dialog is showing keeps the first dialog, so one dismiss still
        // closes it.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new AppProgressDialog(activity);
    }

    /**
     * Closes this instance's spinner; safe to call again or when none was shown.
     */
    public void dismissProgressDialog(Activity activity) {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // The window may already be gone with its activity.
            }
            // Cleared so that a repeated dismiss does nothing and the next show makes a new
            // dialog.
            progressDialog = null;
        }
    }

    /**
     * Called before setContentView.
     */
    public void fullScreenActivity(Activity activity) {
        // AppCompat activities need the support call to drop the title. Window features must be
        // requested before content is set, or the platform throws.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * One turn of the view about its centre.
     */
    public void setRotationAnimation(Activity activity, View view) {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        view.startAnimation(rotate);
    }

    /**
     * Loads a url into a web view fitted to its width; the bar shows until the page has finished.
     */
    public void setWebViewData(WebView webView, final ProgressBar progressBar, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        progressBar.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Saves the bitmap to the shared images and returns its content URI for a share intent, or
     * null when it could not be stored.
     */
    public Uri getImageUri(Activity activity, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // The millisecond time keeps each saved file's name distinct.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "Diamond_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return uri;
    }

    // Contact intents

    /**
     * Starts the intent; when no app handles it, opens the store page of the given package
     * instead, and when that fails too, does nothing.
     */
    private void startOrOpenStore(Activity activity, Intent intent, String packageName) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                // The market: scheme opens the store app. With no store app installed, the second
                // failure is only logged.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void sendToMail(Activity activity, String[] to, String subject, String body) {
        // SENDTO with a bare mailto: offers only mail apps. With none installed, nothing opens.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a WhatsApp chat with the number; only its digits are sent.
     */
    public void sendMessageToWhatsAppContact(Activity activity, String phone) {
        // For example, "+12 345-678" is sent as "12345678".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + phone.replaceAll("[^0-9]", "")));
        startOrOpenStore(activity, intent, "com.whatsapp");
    }

    /**
     * WeChat cannot open a chat by id from an intent, so the id is copied to the clipboard and
     * the app is opened.
     */
    public void sendMessageToWeChatContact(Activity activity, String weChatId) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("WeChat", weChatId));
        }
        startOrOpenStore(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")), "com.tencent.mm");
    }

    public void sendMessageToQQContact(Activity activity, String qq) {
        // Only surrounding spaces are removed from the number.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq.trim()));
        startOrOpenStore(activity, intent, "com.tencent.mobileqq");
    }

    /**
     * Opens a "skype:<id>?chat" uri in Skype.
     */
    public void initiateSkypeUri(Activity activity, String skypeUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(skypeUri));
        // Skype opens in its own task rather than on top of this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startOrOpenStore(activity, intent, "com.skype.raider");
    }

    // Language and session

    /**
     * Applies the language and saves the code where the splash screen reads it on the next start.
     * An empty code leaves the current language.
     */
    public void changeLanguage(Activity activity, String langCode) {
        if (isEmpty(langCode)) {
            return;
        }
        Locale locale = new Locale(langCode);
        Locale.setDefault(locale);
        // Both the activity's and the application's resources are switched, so text loaded through
        // either context uses the new language.
        for (Resources resources : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            // This is a copy, so the live configuration changes only when updateConfiguration
            // applies it.
            Configuration config = new Configuration(resources.getConfiguration());
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences("changeLanguagePref", Context.MODE_PRIVATE).edit();
        editor.putString("changeLanguage", langCode);
        // apply writes to disk in the background, but readers in this process see the value at
        // once.
        editor.apply();
        // Keeps the running process in step with the saved code.
        getApp(activity).languageCode = langCode;
    }

    /**
     * Ends the session and returns to the login screen on a new task. The saved e-mail and
     * password stay, as fingerprint login signs in with them.
     */
    public void callLogoutApp(Activity activity) {
        AppApplication appApplication = getApp(activity);
        appApplication.clearLoginSession(activity, false);
        appApplication.clearLoginPref(activity, appApplication.isSellerString);
        appApplication.isSeller = false;
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every screen of the task, so back cannot
        // return into the ended session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    // Navigation. Screens hand their input over through AppApplication, not through the intent.

    /**
     * Opens the screen with the drawer button as the new root of the task.
     */
    public void navSlider(Activity activity, AppEnum.NavigationType navigationType) {
        Intent intent = new Intent(activity, NavigationActivity.class);
        // The enum values go in as Serializable extras under these keys.
        intent.putExtra("NAVIGATIONTYPE", navigationType);
        intent.putExtra("NAVIGATIONBTNTYPE", AppEnum.NavigationBtnType.NAV_SLIDER);
        // With CLEAR_TASK the new screen is the only one in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens the screen with a back button on top of the caller, so back returns to it;
     * finishCaller closes the caller instead.
     */
    public void navBack(Activity activity, AppEnum.NavigationType navigationType, boolean finishCaller) {
        Intent intent = new Intent(activity, NavigationActivity.class);
        intent.putExtra("NAVIGATIONTYPE", navigationType);
        intent.putExtra("NAVIGATIONBTNTYPE", AppEnum.NavigationBtnType.NAV_BACK);
        // No flags are set, so the caller stays below unless finishCaller closes it.
        activity.startActivity(intent);
        if (finishCaller) {
            activity.finish();
        }
    }
}
