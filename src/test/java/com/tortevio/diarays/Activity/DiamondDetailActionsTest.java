/*
 * Opens the stone detail screen from different list types and uses its menu and bottom buttons to
 * add to the cart, hold, watch, remove, export, e-mail and buy. After each action the test asks
 * the stub server, through the app's own API interface, for the cart, watchlist or stock state.
 * buyer1() builds the request those checks send, and put() seeds the cart or watchlist before a
 * screen opens. The static helpers for opening the detail, picking menu items and confirming
 * dialogs come from DiamondDetailTest.
 */
package com.tortevio.diarays.Activity;

import static com.tortevio.diarays.Activity.DiamondDetailTest.api;
import static com.tortevio.diarays.Activity.DiamondDetailTest.detail;
import static com.tortevio.diarays.Activity.DiamondDetailTest.menu;
import static com.tortevio.diarays.Activity.DiamondDetailTest.stone;
import static com.tortevio.diarays.Activity.DiamondDetailTest.yesTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.diarays.app.R;
import com.google.gson.JsonObject;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.SearchResultModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.stub.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The detail screen's menu and bottom buttons, each checked on the server. */
public class DiamondDetailActionsTest extends AppTest {

    /**
     * User and customer ID 1 are the buyer that buyerSession logs in.
     */
    private static RequestModel buyer1() {
        RequestModel request = new RequestModel();
        request.setUserID(1);
        request.setCustomerId(1);
        return request;
    }

    private static List<String> cart() throws IOException {
        List<String> stones = new ArrayList<>();
        // execute() runs the call on the test thread and returns the server's current cart.
        for (DataModel row : api().getCartList(buyer1()).execute().body().getResult()) {
            stones.add(row.getStone_No());
        }
        return stones;
    }

    private static List<String> watchlist() throws IOException {
        List<String> stones = new ArrayList<>();
        // The watchlist answer wraps its stones in a rows list, unlike the cart's flat result.
        for (SearchResultModel row : api().getWatchListList(buyer1()).execute().body().getResult().getRows()) {
            stones.add(row.getStone_No());
        }
        return stones;
    }

    /**
     * This adds one stone through the API: to the cart if inCart is true, otherwise to the
     * watchlist.
     */
    private static void put(String stoneNo, boolean inCart) throws IOException {
        RequestModel request = buyer1();
        request.setStockIDs(stoneNo);
        if (inCart) {
            api().addCart(request).execute();
        } else {
            api().addWatchList(request).execute();
        }
    }

    /**
     * Opened as a search result, the bottom button reads Add to Cart and the menu offers hold and
     * watch.
     */
    @Test
    public void fromASearchResultTheStoneIsAddedToTheCartHeldAndWatched() throws IOException {
        buyerSession();
        DiamondDetailActivity detail = detail(AppEnum.NavigationType.SEARCH_RESULT, "D1002");

        assertEquals(detail.getString(R.string.addToCart), text(detail, R.id.txtCart));
        detail.findViewById(R.id.loutCart).performClick();
        yesTo(detail, R.string.msgaddtocart);
        toast("1 stone(s) added to the cart.");
        assertEquals(List.of("D1002"), cart());

        menu(detail, R.string.holdRequest);
        yesTo(detail, R.string.msgHold);
        toast("1 stone(s) put on hold.");
        assertEquals("ONHOLD", stone("D1002").getStockStatus());
        // a second hold is refused and the server's reason shows
        menu(detail, R.string.holdRequest);
        yesTo(detail, R.string.msgHold);
        toast("The selected stones are not available for hold.");

        menu(detail, R.string.addToWatchList);
        yesTo(detail, R.string.msgWatchList);
        toast("1 stone(s) added to the watchlist.");
        assertEquals(List.of("D1002"), watchlist());
    }

    @Test
    public void fromTheCartAndTheWatchlistTheStoneIsRemoved() throws IOException {
        buyerSession();
        put("D1002", true);
        put("D1003", false);
        // the cart list's row sets the cart line it opens
        app().Cart_ID = api().getCartList(buyer1()).execute().body().getResult().get(0).getCart_ID();
        // D1002 is the only cart row, so the first row's Cart_ID is the line this screen removes.
        DiamondDetailActivity fromCart = detail(AppEnum.NavigationType.MY_CART, "D1002");
        assertEquals(fromCart.getString(R.string.removeFromCart), text(fromCart, R.id.txtCart));
        menu(fromCart, R.string.removeFromCart);
        yesTo(fromCart, R.string.msgRemoveCart);
        toast("1 stone(s) removed from the cart.");
        assertTrue(cart().isEmpty());

        // Opened from the watchlist, the same bottom button removes the stone instead.
        DiamondDetailActivity fromWatchlist = detail(AppEnum.NavigationType.WATCH_LIST, "D1003");
        assertEquals(fromWatchlist.getString(R.string.removeFromWatchList), text(fromWatchlist, R.id.txtCart));
        fromWatchlist.findViewById(R.id.loutCart).performClick();
        yesTo(fromWatchlist, R.string.msgRemoveWatchList);
        toast("1 stone(s) removed.");
        assertTrue(watchlist().isEmpty());
    }

    @Test
    public void exportDownloadsTheStonesFileAndEmailSendsItWithTheTypedMessage() {
        buyerSession();
        // Storage access is granted first because export saves the file through the download
        // manager.
        grantStorage();
        DiamondDetailActivity detail = detail(AppEnum.NavigationType.SEARCH_RESULT, "D1002");

        menu(detail, R.string.exportExcel);
        yesTo(detail, R.string.msgExcelList);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one download must be queued for the export.
        until(() -> downloads.getRequestCount() == 1);
        // This takes whichever of the first two request keys holds the one queued request.
        DownloadManager.Request request = downloads.getRequest(0) != null ? downloads.getRequest(0) : downloads.getRequest(1);
        String file = shadowOf(request).getUri().toString();
        assertTrue(file, file.matches("http://127\\.0\\.0\\.1:\\d+/files/export/stock-\\d+\\.xlsx"));
        // The exported file has two lines, and the second is D1002's.
        String[] rows = exported(file).trim().split("\n");
        assertEquals(2, rows.length);
        assertTrue(rows[1], rows[1].startsWith("D1002,"));

        menu(detail, R.string.emailsStones);
        yesTo(detail, R.string.msgEmailList);
        Dialog form = ShadowDialog.getLatestDialog();
        EditText email = form.findViewById(R.id.edtEmail);
        // The form starts with the logged-in buyer's address.
        assertEquals("buyer1@diarays.test", email.getText().toString());
        email.setText("friend@example");
        ((EditText) form.findViewById(R.id.edtSubject)).setText("A stone for you");
        ((EditText) form.findViewById(R.id.edtMessage)).setText("Have a look");
        // This address has no top-level domain, so it is refused.
        form.findViewById(R.id.btnSubmit).performClick();
        // a refused address leaves the form open and no spinner over it
        toast("Enter a valid e-mail address.");
        assertTrue(form.isShowing());
        // Each dialog shown so far is checked, so a progress dialog left showing behind the form
        // would fail.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(!(shown instanceof ProgressDialog && shown.isShowing()));
        }
        email.setText("friend@example.test");
        form.findViewById(R.id.btnSubmit).performClick();
        toast("Mail sent to friend@example.test.");
        assertTrue(!form.isShowing());
        // The stub server keeps each sent mail in its outbox. The first one must carry the typed
        // fields and name the exported stock file.
        JsonObject mail = BackendServer.start().outbox.get(0);
        assertEquals("friend@example.test", mail.get("To").getAsString());
        assertEquals("A stone for you", mail.get("Subject").getAsString());
        assertEquals("Have a look", mail.get("Body").getAsString());
        assertTrue(mail.get("Attachment").getAsString().contains("stock-"));
    }

    @Test
    public void buyNowOrdersTheStone() throws IOException {
        buyerSession();
        Intent intent = new Intent(app(), DiamondDetailActivity.class)
                .putExtra("NAVIGATIONTYPE", AppEnum.NavigationType.SEARCH_RESULT).putExtra("stoneID", "D1002");
        // The controller is kept because it is needed to pause the screen below.
        ActivityController<DiamondDetailActivity> screen = Robolectric.buildActivity(DiamondDetailActivity.class, intent).setup();
        DiamondDetailActivity detail = screen.get();
        until(() -> detail.findViewById(R.id.detailView).getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.loutBuyBow).performClick();
        yesTo(detail, R.string.msgBuy);
        // the order's answer comes while the screen is paused
        screen.pause();
        // The order number varies, so the toast is matched against a pattern, and the server then
        // reports the stone as SOLD.
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("Order WO-\\d+ placed for 1 stone\\(s\\)\\."));
        assertEquals("SOLD", stone("D1002").getStockStatus());
    }
}
