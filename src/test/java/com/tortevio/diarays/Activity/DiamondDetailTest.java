/*
 * Checks what the stone detail screen shows: its fields for a buyer and an admin seller, its
 * image, video and certificate pages, the full-screen zoom of each, and the share intent. Expected
 * values are either fixed or read from the stub server through the app's own API, so a field that
 * disagrees with the server fails. The static helpers open a detail from a given list type, fetch
 * a stone, pick a menu item by its title, confirm a dialog by its message and find a pager page.
 * DiamondDetailActionsTest reuses them.
 */
package com.tortevio.diarays.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.diarays.app.R;
import com.google.android.material.tabs.TabLayout;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Utility.ApiClient;
import com.tortevio.diarays.Utility.ApiInterface;
import com.tortevio.diarays.Utility.AppEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The stone detail screen: what it shows, its zoom and its share. Helpers here serve the other detail tests too. */
public class DiamondDetailTest extends AppTest {

    // ------------------------------------------------------------------ helpers

    /** The admin seller acting for buyer1: LoginActivity's seller keys, then CustomerSelectionDialog's customer keys. */
    static void adminSeller() {
        // commit() writes synchronously, so these keys are in place before any screen built
        // afterwards reads them.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("sellerID", "10").putString("userName", "seller@diarays.test").putString("isAdmin", "true")
                .putString("isLoginIn", "true").putString("userID", "1").putString("webStoreId", "1")
                .putString("email", "buyer1@diarays.test").putString("companyName", "Mehta Jewels")
                .putString("contactNo", "9825012345").putString("isSellerString", "true").commit();
        app().isSeller = true;
    }

    /** Opens the detail with the extras the list adapters put, and waits for the stone's fields. */
    static DiamondDetailActivity detail(AppEnum.NavigationType from, String stoneNo) {
        // NAVIGATIONTYPE chooses which list the screen acts as coming from, and stoneID names the
        // stone.
        Intent intent = new Intent(app(), DiamondDetailActivity.class)
                .putExtra("NAVIGATIONTYPE", from).putExtra("stoneID", stoneNo);
        DiamondDetailActivity detail = Robolectric.buildActivity(DiamondDetailActivity.class, intent).setup().get();
        // detailView turns visible once the stone's answer has been shown.
        until(() -> detail.findViewById(R.id.detailView).getVisibility() == View.VISIBLE);
        return detail;
    }

    static ApiInterface api() {
        // This is built from the app's own Retrofit client, so it reaches the same stub server as
        // the screens do.
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** The stone as the server has it now, asked through the app's own API. */
    static DataModel stone(String stoneNo) throws IOException {
        RequestModel request = new RequestModel();
        request.setUserID(1);
        request.setStoneNumber(stoneNo);
        // The stone is fetched as user 1.
        return api().getStockDetail(request).execute().body().getResult();
    }

    /** Opens the detail's menu and taps the item with this title. */
    static void menu(Activity detail, int title) {
        detail.findViewById(R.id.fabMore).performClick();
        // The menu is the latest dialog, and its rows are a RecyclerView bound after it shows,
        // hence the polling below.
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.listMoreMenu);
        String text = detail.getString(title);
        // A one-element array lets the polling lambda hand back the row it found.
        View[] item = new View[1];
        until(() -> {
            for (int i = 0; i < items.getChildCount(); i++) {
                TextView label = items.getChildAt(i).findViewById(R.id.txtMoreMenuRaw);
                if (text.contentEquals(label.getText())) {
                    item[0] = items.getChildAt(i).findViewById(R.id.loutMoreMenuRaw);
                    return true;
                }
            }
            return false;
        });
        // The click goes to the row's layout, not to its label.
        item[0].performClick();
    }

    /** Answers Yes on the confirmation showing this message, once it shows. */
    static void yesTo(Activity activity, int message) {
        // Polling until a dialog with a Yes button shows skips any progress dialog that is the
        // latest for a moment.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnYes) != null);
        // The message is checked before answering, so a Yes never confirms the wrong question.
        assertEquals(activity.getString(message), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtMessage));
        yes();
    }

    /** The page of the detail's pager that shows this layout (loutImage, loutVideo or loutCert). */
    static View page(Activity detail, int layout) {
        ViewPager pager = detail.findViewById(R.id.vpDetails);
        View[] page = new View[1];
        // The pager's children are not in tab order, so the page is found by which layout is
        // visible in it.
        until(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View lout = pager.getChildAt(i).findViewById(layout);
                if (lout != null && lout.getVisibility() == View.VISIBLE) {
                    page[0] = pager.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return page[0];
    }

    static String loaded(View root, int webView) {
        // This returns the last URL loaded into that WebView, as recorded by the shadow.
        return shadowOf((WebView) root.findViewById(webView)).getLastLoadedUrl();
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void aResultRowsDetailIconShowsTheStoneWithItsImageVideoAndCertificateTabs() throws IOException {
        // The results screen is opened with the request that a smart search for D1002 would build.
        buyerSession();
        // the request the dashboard's smart search hands over for a stone number
        RequestModel search = new RequestModel();
        search.setCustomerId(1);
        search.setShape("");
        search.setCaratsizeIds("0-50");
        search.setPageSize(1000);
        search.setPageNum(0);
        search.setStoneNos("D1002");
        // Both flags are set off, and the request is placed before open() so the results screen
        // starts with it.
        app().isFromCalc = false;
        app().checkDemand = false;
        app().requestModel = search;
        NavigationActivity results = open(AppEnum.NavigationType.SEARCH_RESULT);
        RecyclerView rows = results.findViewById(R.id.rcvResultList);
        // The search is for one stone number, so exactly one row is waited for.
        until(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.ivDetails).performClick();

        DiamondDetailActivity detail = next(DiamondDetailActivity.class);
        until(() -> detail.findViewById(R.id.detailView).getVisibility() == View.VISIBLE);
        DataModel server = stone("D1002");
        assertEquals("D1002", text(detail, R.id.txtStoneNo));
        assertEquals("ROUND", text(detail, R.id.txtShape));
        assertEquals("1.20", text(detail, R.id.txtCarat));
        assertEquals("D", text(detail, R.id.txtColor));
        assertEquals("VS1", text(detail, R.id.txtClarity));
        assertEquals("IGI", text(detail, R.id.txtLab));
        // The discount is shown with two decimals and a percent sign.
        assertEquals("-24.58%", text(detail, R.id.txtDisc));
        // The amount is the server's cost amount, prefixed with a dollar sign.
        assertEquals("$" + server.getCost_Amt(), text(detail, R.id.txtAmt));
        assertEquals("488246102", text(detail, R.id.txtDtCertificateNo));
        assertEquals("AVAILABLE", text(detail, R.id.txtDtAvailability));
        assertEquals("A", text(detail, R.id.status));
        // a buyer sees no cost
        assertEquals(View.GONE, detail.findViewById(R.id.txtCostDisc).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.txtCostPrice).getVisibility());

        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        // There are three tabs, in the order Image, Video, Certificate.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Image", tabs.getTabAt(0).getText().toString());
        assertEquals("Video", tabs.getTabAt(1).getText().toString());
        assertEquals("Certificate", tabs.getTabAt(2).getText().toString());

        View image = page(detail, R.id.loutImage);
        // D1002 has no image, so the placeholder shows and the image WebView stays hidden.
        until(() -> image.findViewById(R.id.ivNoImg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, image.findViewById(R.id.wvImage).getVisibility());
        View video = page(detail, R.id.loutVideo);
        until(() -> server.getVideo_url().equals(loaded(video, R.id.wvVideo)));
        // A ViewPager by default keeps only pages next to the current one, so the certificate page
        // is selected before it is looked for.
        tabs.getTabAt(2).select();
        View certificate = page(detail, R.id.loutCert);
        until(() -> server.getCertificate_file_url().equals(loaded(certificate, R.id.wvCert)));
        assertEquals(View.VISIBLE, certificate.findViewById(R.id.wvCert).getVisibility());
        assertEquals(View.GONE, certificate.findViewById(R.id.ivNoCert).getVisibility());
    }

    @Test
    public void anAdminSellerAlsoSeesTheCostDiscount() throws IOException {
        adminSeller();
        DiamondDetailActivity detail = detail(AppEnum.NavigationType.SEARCH_RESULT, "D1002");

        // The admin sees the server's original cost discount with a percent sign, but the cost
        // price stays hidden.
        assertEquals(stone("D1002").getOri_Cost_Discount() + "%", text(detail, R.id.txtCostDisc));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txtCostDisc).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.txtCostPrice).getVisibility());
    }

    @Test
    public void zoomShowsTheTabsMediaFullScreenAndShareSendsItsLink() throws IOException {
        buyerSession();
        DiamondDetailActivity detail = detail(AppEnum.NavigationType.SEARCH_RESULT, "D1001");
        DataModel server = stone("D1001");
        TabLayout tabs = detail.findViewById(R.id.tabLayout);

        // Zoom opens a dialog for the current tab, which starts on the image.
        detail.findViewById(R.id.ivZoomDetail).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        assertEquals(View.VISIBLE, zoom.findViewById(R.id.loutImage).getVisibility());
        assertEquals(View.VISIBLE, zoom.findViewById(R.id.ivImg).getVisibility());
        assertEquals(View.GONE, zoom.findViewById(R.id.pbCert).getVisibility()); // no spinner left over the .jpg
        zoom.findViewById(R.id.ivClose).performClick();
        assertTrue(!zoom.isShowing());

        // D1001 has no video
        tabs.getTabAt(1).select();
        // Zooming on the video tab of a stone with no video shows a toast instead of a dialog.
        detail.findViewById(R.id.ivZoomDetail).performClick();
        toast(detail.getString(R.string.msgNoVideo));

        tabs.getTabAt(2).select();
        detail.findViewById(R.id.ivZoomDetail).performClick();
        Dialog certificate = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, certificate.findViewById(R.id.loutCerti).getVisibility());
        // The certificate zoom loads the server's certificate URL in its own WebView.
        assertEquals(server.getCertificate_file_url(), loaded(certificate.getWindow().getDecorView(), R.id.wvCerti));
        certificate.findViewById(R.id.ivClose).performClick();

        detail.findViewById(R.id.ivShareDetail).performClick();
        // Share starts a plain-text send whose text is the certificate link.
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(server.getCertificate_file_url(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
