package com.tortevio.diarays.Fragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the purchase, order and ready-for-pickup tests share: a buyer session, the screens, rows and downloads. */
public final class PurchaseTestSupport {

    private PurchaseTestSupport() {
    }

    /** The session LoginActivity leaves for buyer1@diarays.test (user 1). */
    public static void buyerSession() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("userID", "1").putString("webStoreId", "1").putString("token", "t")
                .putString("userName", "Buyer One").putString("email", "buyer1@diarays.test")
                .putString("password", "buyer123").putString("sellerID", "0").putString("isAdmin", "false")
                .putString("isShowBanner", "false").putString("isLoginIn", "true").commit();
        Utils.isNotificationFlag = false;
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The screen as the drawer opens it (Utils.navSlider's extras). */
    public static NavigationActivity open(AppEnum.NavigationType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class);
        intent.putExtra("NAVIGATIONTYPE", type);
        intent.putExtra("NAVIGATIONBTNTYPE", AppEnum.NavigationBtnType.NAV_SLIDER);
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
    }

    /** The list's rows as laid out on a phone screen. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The text of the view with this id in each row. */
    public static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The row whose view with this id shows the text. */
    public static View row(RecyclerView list, int id, String text) {
        for (View row : rows(list)) {
            if (((TextView) row.findViewById(id)).getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** The file of the last download the app queued, read back from the server that wrote it. */
    public static String download(Activity activity) throws Exception {
        ShadowDownloadManager shadow = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request = null;
        for (long id = 0; id < 20; id++) {
            if (shadow.getRequest(id) != null) {
                request = shadow.getRequest(id);
            }
        }
        assertNotNull(request);
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    public static int downloads(Activity activity) {
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }
}
