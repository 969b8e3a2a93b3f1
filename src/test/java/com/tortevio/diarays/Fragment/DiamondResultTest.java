/*
 * Drives the stone results screen for buyer 1 against the stub server: selecting rows, the summary
 * bar, the floating-button menu actions and the lists those actions fill (watch list, cart, holds,
 * compare). `results` sets the search on the app object and opens the result screen, `row` and
 * `select` find and tap rows by stone number, and `menu` opens the floating-button sheet and taps
 * an item by its title. Expected values come from the server itself through `api`, which posts
 * JSON straight to its HTTP endpoints. Some tests first change the server's stones through
 * reflection, so a later read of the same stones sees the changed fields.
 */
package com.tortevio.diarays.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortevio.diarays.Activity.DiamondDetailActivity;
import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.Utils;
import com.tortevio.diarays.stub.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The results screen (DiamondResultFragment) and the actions on the stones it lists, for buyer1. */
public class DiamondResultTest extends AppTest {

    @Before
    public void buyer() {
        // Every test runs as the logged-in buyer.
        buyerSession();
    }

    @Test
    public void resultsListTheRowsWithTheirSummaryAndOpenAStonesDetail() {
        NavigationActivity a = results("D1001,D1002,D1003");
        // The subtitle counts all three requested rows.
        assertEquals("Stone (3)", subtitle(a));
        RecyclerView list = a.findViewById(R.id.rcvResultList);
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> shown = new ArrayList<>();
        for (View row : rows(list)) {
            shown.add(text(row, R.id.txtStoneNo));
        }
        assertEquals(List.of("D1001", "D1002", "D1003"), shown);
        // The grid holds the same rows; its toggle (ivListGrid) is hidden by the fragment in every mode.
        shown.clear();
        for (View cell : rows(a.findViewById(R.id.rcvResultGrid))) {
            shown.add(text(cell, R.id.txtStoneNo));
        }
        assertEquals(List.of("D1001", "D1002", "D1003"), shown);

        // Nothing selected: the summary is over every row, computed from the server's rows.
        JsonArray stones = stones("D1001,D1002,D1003");
        assertSummary(a, stones);

        // A tap selects the row and the summary follows the selection.
        row(a, "D1002").findViewById(R.id.loutMain).performClick();
        JsonArray one = new JsonArray();
        one.add(stones.get(1));
        assertSummary(a, one);

        // The detail icon opens that row's stone and passes the result screen's navigation type.
        row(a, "D1003").findViewById(R.id.ivDetails).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DiamondDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("D1003", detail.getStringExtra("stoneID"));
        assertEquals(AppEnum.NavigationType.SEARCH_RESULT, detail.getSerializableExtra("NAVIGATIONTYPE"));
    }

    @Test
    public void watchlistAddsTheSelectedStonesShowsThemAndRemovesThem() {
        NavigationActivity a = results("D1001,D1002,D1003");
        // Two stones are added through the menu and confirmed; afterwards the selection is
        // cleared, so the piece count goes back to 3.
        select(a, "D1001", "D1003");
        menu(a, R.string.addToWatchList);
        yes();
        // Done: the selection is cleared, so the summary is over all three rows again.
        until(() -> "3".equals(text(a, R.id.txtTotalPcs)));

        // The watch list screen lists exactly the two stones just added.
        NavigationActivity watch = open(AppEnum.NavigationType.WATCH_LIST);
        until(() -> "Stone (2)".equals(subtitle(watch)));
        assertEquals(List.of("D1001", "D1003"), stoneNos(watch));

        select(watch, "D1001");
        // On the watch list, the cart button removes the selected stone; confirming leaves one
        // row.
        watch.findViewById(R.id.loutCart).performClick();
        yes();
        until(() -> "Stone (1)".equals(subtitle(watch)));
        assertEquals(List.of("D1003"), stoneNos(watch));
    }

    @Test
    public void cartAddsShowsRemovesAndBuyNowPlacesTheOrder() {
        NavigationActivity a = results("D1001,D1002,D1003");
        select(a, "D1001", "D1002");
        a.findViewById(R.id.loutCart).performClick();
        yes();
        // The toast reports how many stones were added, here the 2 selected.
        toast("2 stone(s) added to the cart.");

        NavigationActivity cart = open(AppEnum.NavigationType.MY_CART);
        until(() -> "Stone (2)".equals(subtitle(cart)));
        assertEquals(List.of("D1001", "D1002"), stoneNos(cart));

        select(cart, "D1001");
        cart.findViewById(R.id.loutCart).performClick();
        yes();
        until(() -> "Stone (1)".equals(subtitle(cart)));
        assertEquals(List.of("D1002"), stoneNos(cart));

        // Orders are counted before the purchase, so one new order can be told apart from older
        // ones.
        int before = orders().size();
        select(cart, "D1002");
        // Buy now places an order for the selected cart stone and empties the cart.
        cart.findViewById(R.id.loutBuyBow).performClick();
        yes();
        // The order is placed, the stone leaves the cart and My Purchase's order list holds it.
        until(() -> "Stone (0)".equals(subtitle(cart)));
        JsonArray after = orders();
        assertEquals(before + 1, after.size());
        // Any order with one piece and a PENDING status counts; together with the count growing by
        // one, this shows the order was placed.
        boolean placed = false;
        for (JsonElement o : after) {
            placed |= o.getAsJsonObject().get("Total_Pcs").getAsInt() == 1
                    && o.getAsJsonObject().get("WebOrder_Status").getAsString().equals("PENDING");
        }
        assertTrue(placed);
    }

    @Test
    public void holdRequestShowsInHoldRequestsAndUnholds() {
        NavigationActivity a = results("D1001,D1002,D1003");
        select(a, "D1002");
        menu(a, R.string.holdRequest);
        yes();
        toast("1 stone(s) put on hold.");

        NavigationActivity hold = open(AppEnum.NavigationType.HOLD_REQUEST);
        until(() -> "Stone (1)".equals(subtitle(hold)));
        assertEquals(List.of("D1002"), stoneNos(hold));

        // On the hold screen, the same cart button releases the hold; an empty list then shows the
        // no-data view.
        select(hold, "D1002");
        hold.findViewById(R.id.loutCart).performClick();
        yes();
        until(() -> "Stone (0)".equals(subtitle(hold)));
        assertEquals(View.VISIBLE, hold.findViewById(R.id.noDataFound).getVisibility());
    }

    @Test
    public void compareShowsTheSelectedStonesSideBySideAndRemovesOne() {
        NavigationActivity a = results("D1001,D1002,D1003");
        select(a, "D1001", "D1003");
        menu(a, R.string.compareStones);
        yes();
        // Comparing after confirmation opens a new navigation activity with the compare list.
        NavigationActivity compare = next(NavigationActivity.class);
        RecyclerView cards = compare.findViewById(R.id.rcvCompareStoneList);
        until(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        List<String> shown = new ArrayList<>();
        for (View card : rows(cards)) {
            shown.add(text(card, R.id.txtStoneNo));
        }
        assertEquals(List.of("D1001", "D1003"), shown);

        // Closing the first card asks for confirmation; after Yes only the second stone stays.
        rows(cards).get(0).findViewById(R.id.ivClose).performClick();
        yes();
        until(() -> cards.getAdapter().getItemCount() == 1);
        assertEquals("D1003", text(rows(cards).get(0), R.id.txtStoneNo));
    }

    @Test
    public void exportExcelAndPdfDownloadTheFileTheServerWrote() {
        // Storage permission is granted first, because both exports hand their file to the
        // download manager.
        grantStorage();
        NavigationActivity a = results("D1001,D1002,D1003");
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(dm);

        select(a, "D1001", "D1002");
        menu(a, R.string.exportExcel);
        yes();
        // Each export adds one download request; its URL must point at the local server's export
        // folder with a numbered `.xlsx` file.
        until(() -> downloads.getRequestCount() == 1);
        String excel = shadowOf(downloads.getRequest(0)).getUri().toString();
        assertTrue(excel, excel.matches("http://127\\.0\\.0\\.1:\\d+/files/export/stock-\\d+\\.xlsx"));
        // The exported file is read as text: a header line and one line per selected stone, so two
        // stones give three lines.
        String[] lines = exported(excel).trim().split("\n");
        assertEquals(3, lines.length);
        assertTrue(lines[1].startsWith("D1001,") && lines[2].startsWith("D1002,"));
        assertTrue(shadowOf(downloads.getRequest(0)).getDestination().getPath().endsWith(".xlsx"));

        // Only D1003 is selected here; the check that the PDF holds neither D1001 nor D1002 relies
        // on the Excel export having cleared the earlier selection.
        select(a, "D1003");
        menu(a, R.string.exportPDF);
        yes();
        until(() -> downloads.getRequestCount() == 2);
        String pdf = shadowOf(downloads.getRequest(1)).getUri().toString();
        assertTrue(pdf, pdf.endsWith(".pdf"));
        String text = exported(pdf);
        assertTrue(text, text.contains("D1003") && !text.contains("D1001") && !text.contains("D1002"));
        assertTrue(shadowOf(downloads.getRequest(1)).getDestination().getPath().endsWith(".pdf"));
    }

    @Test
    public void emailStonesRefusesAnEmptyOrInvalidAddressAndSendsToAValidOne() {
        NavigationActivity a = results("D1001,D1002,D1003");
        select(a, "D1002");
        menu(a, R.string.emailsStones);
        yes();
        // The e-mail form is opened with the buyer's own address already filled in.
        Dialog form = ShadowDialog.getLatestDialog();
        EditText email = form.findViewById(R.id.edtEmail);
        assertEquals("buyer1@diarays.test", email.getText().toString());

        // An empty address and an invalid one each give their own toast; the form stays open and
        // the server's outbox stays empty.
        email.setText("");
        form.findViewById(R.id.btnSubmit).performClick();
        toast("Enter an e-mail address.");
        email.setText("not-an-address");
        form.findViewById(R.id.btnSubmit).performClick();
        toast("Enter a valid e-mail address.");
        assertTrue(form.isShowing());
        // the spinner Submit opened is gone, so the address can be mended
        settled();
        assertTrue(BackendServer.start().outbox.isEmpty());

        // With a valid address, Submit sends one mail, closes the form, and the mail's attachment
        // holds a line for the selected stone.
        email.setText("partner@example.com");
        ((EditText) form.findViewById(R.id.edtSubject)).setText("Stones");
        form.findViewById(R.id.btnSubmit).performClick();
        toast("Mail sent to partner@example.com.");
        assertTrue(!form.isShowing());
        assertEquals(1, BackendServer.start().outbox.size());
        JsonObject mail = BackendServer.start().outbox.get(0);
        assertEquals("partner@example.com", mail.get("To").getAsString());
        assertTrue(exported(mail.get("Attachment").getAsString()).contains("\nD1002,"));
    }

    @Test
    public void copyDetailsAndShareMediaUseTheSelectedStones() {
        NavigationActivity a = results("D1001,D1002,D1003");
        select(a, "D1001", "D1003");
        // Copying places the details of only the selected stones on the clipboard, each starting
        // with number and shape.
        menu(a, R.string.copy_Detail);
        toast(a.getString(R.string.copied));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("D1001 ROUND") && copied.contains("D1003 ROUND") && !copied.contains("D1002"));

        // The selection stays after copying, so sharing starts one chooser per selected stone,
        // here two, each sending an image.
        menu(a, R.string.shareMedia);
        Intent chooser = null;
        for (int i = 0; i < 2; i++) {
            Intent started = started();
            assertEquals(Intent.ACTION_CHOOSER, started.getAction());
            chooser = started.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, chooser.getAction());
            assertEquals("image/*", chooser.getType());
        }
    }

    @Test
    public void everyActionWithoutASelectionAsksForOne() {
        grantStorage();
        NavigationActivity a = results("D1001,D1002,D1003");
        String select = a.getString(R.string.msgSelection);
        int[] items = {R.string.holdRequest, R.string.addToCart, R.string.addToWatchList, R.string.emailsStones,
                R.string.compareStones, R.string.exportPDF, R.string.exportExcel, R.string.copy_Detail};
        // Each of these menu items must answer a missing selection with the same toast; the item's
        // own title is the failure message.
        for (int item : items) {
            ShadowToast.reset();
            menu(a, item);
            assertEquals(a.getString(item), select, ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // Sharing media with nothing selected shows a different message from the other items.
        menu(a, R.string.shareMedia);
        assertEquals("Image Not Show", ShadowToast.getTextOfLatestToast());
        // The cart and buy-now buttons also ask for a selection, and no action here starts an
        // activity.
        for (int button : new int[]{R.id.loutCart, R.id.loutBuyBow}) {
            ShadowToast.reset();
            a.findViewById(button).performClick();
            assertEquals(select, ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void resultsListAndTotalAStoneWithoutShapeLabPictureOrAmount() throws Exception {
        // D1001's shape, lab, picture URL and amount are emptied on the server before the list
        // loads.
        blank("D1001", "Shape", "Lab", "Stone_Img_url", "Cost_Amt");
        rowsAndTotalsOfAStoneWithEmptyFields(results("D1001,D1002"));
    }

    @Test
    public void theCartListsAndTotalsAStoneWithoutShapeLabPictureOrAmount() throws Exception {
        blank("D1001", "Shape", "Lab", "Stone_Img_url", "Cost_Amt");
        // Puts two stones straight into buyer 1's cart on the server, so the cart screen loads
        // them without going through the result screen.
        api("add-to-cart", "{\"UserID\":1,\"StockIDs\":\"5001,5002\"}");
        NavigationActivity cart = open(AppEnum.NavigationType.MY_CART);
        until(() -> "Stone (2)".equals(subtitle(cart)));
        rowsAndTotalsOfAStoneWithEmptyFields(cart);
    }

    /**
     * D1001 (no shape, lab, picture or amount) and D1002 listed: the empty amount counts as 0 in the totals, and a
     * row reused from one stone for the other shows the fields and picture of the stone it now holds.
     */
    private static void rowsAndTotalsOfAStoneWithEmptyFields(Activity a) {
        // With nothing selected, the total equals D1002's amount alone, because D1001's empty
        // amount counts as 0.
        double amount = stones("D1002").get(0).getAsJsonObject().get("Cost_Amt").getAsDouble();
        assertEquals(Utils.df.format(amount), text(a, R.id.txtTotalAmount));
        // Selecting only D1001 makes the total "0".
        select(a, "D1001");
        assertEquals("0", text(a, R.id.txtTotalAmount));

        // In both the list and the grid, one holder bound to the first row and then the second
        // must show shape and lab again for the second stone.
        for (int id : new int[]{R.id.rcvResultList, R.id.rcvResultGrid}) {
            View row = reused(a.findViewById(id), 0, 1).itemView;
            assertEquals(View.VISIBLE, row.findViewById(R.id.txtShape).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.txtLab).getVisibility());
        }
        RecyclerView grid = a.findViewById(R.id.rcvResultGrid);
        // A grid cell bound to the second row waits until its picture is no longer the
        // placeholder. Binding the same cell back to the first row must then bring the placeholder
        // back, not keep the other stone's picture.
        RecyclerView.ViewHolder cell = reused(grid, 1);
        ImageView picture = cell.itemView.findViewById(R.id.ivNoImg);
        until(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.ic_no_img_found);
        reused(grid, cell, 0);
        assertEquals(R.drawable.ic_no_img_found, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theResultsTheSharedImagesAndTheCompareListThatArriveWhilePausedShow() {
        app().requestModel = search("D1001,D1002,D1003");
        // The result screen is opened with `openAndLeave` and its results are read before `resume`
        // is called on the controller.
        ActivityController<NavigationActivity> left = openAndLeave(AppEnum.NavigationType.SEARCH_RESULT);
        NavigationActivity a = left.get();
        until(() -> "Stone (3)".equals(subtitle(a)));
        assertEquals(List.of("D1001", "D1002", "D1003"), stoneNos(a));
        left.resume();

        // Each stone's image is made on a thread of its own; the user leaves while they are made.
        select(a, "D1001", "D1003");
        menu(a, R.string.shareMedia);
        left.pause();
        for (int i = 0; i < 2; i++) {
            assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        }
        left.resume();

        menu(a, R.string.compareStones);
        yes();
        // Takes the compare intent started from the menu, so the check that follows sees only the
        // compare screen opened through `openAndLeave`.
        started();
        ActivityController<NavigationActivity> compare = openAndLeave(AppEnum.NavigationType.COMPARE_STONES);
        RecyclerView cards = compare.get().findViewById(R.id.rcvCompareStoneList);
        until(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
    }

    @Test
    public void resultsRebuiltAfterARotationSearchAgainWithTheirRequest() {
        // After `recreate`, the new activity must run the same search again and show the same
        // three rows.
        app().requestModel = search("D1001,D1002,D1003");
        ActivityController<NavigationActivity> c = openController(AppEnum.NavigationType.SEARCH_RESULT);
        until(() -> "Stone (3)".equals(subtitle(c.get())));
        c.recreate();
        until(() -> "Stone (3)".equals(subtitle(c.get())));
        assertEquals(List.of("D1001", "D1002", "D1003"), stoneNos(c.get()));
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers, also used by DiamondSearchTest

    /** The results of a search for these stone numbers, handed over as the dashboard's smart search does. */
    static NavigationActivity results(String stoneNos) {
        // The search is handed over through the app object before the screen opens, and the wait
        // ends once any "Stone (" subtitle shows that an answer arrived.
        app().requestModel = search(stoneNos);
        NavigationActivity a = open(AppEnum.NavigationType.SEARCH_RESULT);
        until(() -> subtitle(a).startsWith("Stone ("));
        return a;
    }

    /** The search for these stone numbers that the results screen is handed. */
    private static RequestModel search(String stoneNos) {
        // A carat range of 0-50, page size 1000 and page 0 keep every requested stone on the first
        // page.
        RequestModel request = new RequestModel();
        request.setCustomerId(1);
        request.setCaratsizeIds("0-50");
        request.setPageSize(1000);
        request.setPageNum(0);
        request.setStoneNos(stoneNos);
        return request;
    }

    /**
     * Stone numbers are collected in the order the list shows its rows.
     */
    static List<String> stoneNos(Activity a) {
        List<String> nos = new ArrayList<>();
        for (View row : rows(a.findViewById(R.id.rcvResultList))) {
            nos.add(text(row, R.id.txtStoneNo));
        }
        return nos;
    }

    /**
     * Throws an AssertionError if no shown row carries this stone number.
     */
    static View row(Activity a, String stoneNo) {
        for (View row : rows(a.findViewById(R.id.rcvResultList))) {
            if (stoneNo.equals(text(row, R.id.txtStoneNo))) {
                return row;
            }
        }
        throw new AssertionError("no row " + stoneNo);
    }

    /**
     * Taps each named row in turn, in the order given.
     */
    static void select(Activity a, String... stoneNos) {
        for (String no : stoneNos) {
            row(a, no).findViewById(R.id.loutMain).performClick();
        }
    }

    /** A row of the list's adapter, laid out and bound to these positions in turn, as a row the list reuses. */
    private static RecyclerView.ViewHolder reused(RecyclerView list, int... positions) {
        // Builds a holder of view type 0 and gives it an exact 1080-pixel width and free height,
        // so it is sized like a row the list has laid out.
        RecyclerView.ViewHolder row = list.getAdapter().onCreateViewHolder(list, 0);
        row.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.itemView.layout(0, 0, 1080, row.itemView.getMeasuredHeight());
        return reused(list, row, positions);
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder reused(RecyclerView list, RecyclerView.ViewHolder row, int... positions) {
        // Binding several positions to one holder in turn acts like the list reusing a row for
        // another stone.
        for (int position : positions) {
            list.getAdapter().onBindViewHolder(row, position);
        }
        return row;
    }

    /** Opens the FAB's menu and taps the item with this title. */
    static void menu(Activity a, int title) {
        // Opens the sheet from the floating button and taps the first item whose text equals the
        // title's string; if no item matches, the test fails.
        a.findViewById(R.id.fabMore).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (View item : rows(sheet.findViewById(R.id.listMoreMenu))) {
            if (a.getString(title).equals(text(item, R.id.txtMoreMenuRaw))) {
                item.findViewById(R.id.loutMoreMenuRaw).performClick();
                return;
            }
        }
        fail("no menu item " + a.getString(title));
    }

    /** Pieces, carats, average discount, price per carat and amount of these stones, as the bar shows them. */
    private static void assertSummary(Activity a, JsonArray stones) {
        // Sums amount, carats and list value (weight times live rap rate) as doubles. For one
        // stone of weight 2, rap 1000 and cost 1500: list 2000, discount 1500/2000*100-100 = -25,
        // price per carat 750, amount 1500.
        double amt = 0, cts = 0, list = 0;
        for (JsonElement e : stones) {
            JsonObject s = e.getAsJsonObject();
            amt += Double.parseDouble(s.get("Cost_Amt").getAsString());
            cts += Double.parseDouble(s.get("Weight").getAsString());
            list += Double.parseDouble(s.get("Weight").getAsString()) * Double.parseDouble(s.get("Live_Rap_Rate").getAsString());
        }
        assertEquals(String.valueOf(stones.size()), text(a, R.id.txtTotalPcs));
        assertEquals(Utils.df.format(cts), text(a, R.id.txtTotalCts));
        // Discount and price per carat are cast to float before formatting, so the expected text
        // is formatted the same way.
        assertEquals(Utils.df.format((float) (amt / list * 100) - 100), text(a, R.id.txtTotalDiscount));
        assertEquals(Utils.df.format((float) (amt / cts)), text(a, R.id.txtTotalPricePerCts));
        assertEquals(Utils.df.format(amt), text(a, R.id.txtTotalAmount));
    }

    // The server, asked directly

    static JsonElement api(String path, String body) {
        // Posts the body as UTF-8 JSON and parses the reply; a reply without `IsSuccess` true
        // fails with the whole answer as the message.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base() + "/api/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                assertTrue(answer.toString(), answer.get("IsSuccess").getAsBoolean());
                return answer.get("Result");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String base() {
        // The port comes from the `diarays.server.port` system property and falls back to the
        // server's default port.
        return "http://127.0.0.1:" + Integer.getInteger("diarays.server.port", BackendServer.DEFAULT_PORT);
    }

    /** Empties these fields of a stone on the server, which then sends it without them. */
    @SuppressWarnings("unchecked")
    private static void blank(String stoneNo, String... fields) throws ReflectiveOperationException {
        // Reaches the server's stone map through reflection and sets each named field of every
        // matching stone to an empty string, so the field is still sent, empty.
        Field stones = BackendServer.class.getDeclaredField("stones");
        stones.setAccessible(true);
        for (JsonObject stone : ((Map<String, JsonObject>) stones.get(BackendServer.start())).values()) {
            if (stoneNo.equals(stone.get("Stone_No").getAsString())) {
                for (String field : fields) {
                    stone.addProperty(field, "");
                }
            }
        }
    }

    private static JsonArray stones(String stoneNos) {
        // Uses the same customer and carat range as the result screen's search, so the server
        // returns the same rows the screen shows.
        return api("get-search-stock", "{\"CustomerId\":1,\"CaratsizeIds\":\"0-50\",\"StoneNos\":\"" + stoneNos + "\"}")
                .getAsJsonObject().getAsJsonArray("rows");
    }

    private static JsonArray orders() {
        // Returns buyer 1's order rows as the server lists them.
        return api("get-order-list", "{\"UserID\":1}").getAsJsonObject().getAsJsonArray("rows");
    }
}
