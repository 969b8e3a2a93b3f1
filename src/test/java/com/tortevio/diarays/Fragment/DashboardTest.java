/*
 * Checks the dashboard of the logged-in buyer against the stub server, asking the server directly
 * through the app's own API client and comparing its answers with the counters, sliders and lists
 * on screen. Each test starts from a fresh login through `dashboard`, taps a view and reads the
 * next started intent, so each check sees only the intent its own tap started. Some tests change
 * the server's state before or during the test, either through the API (adding to the cart) or by
 * writing into the server's seed JSON through reflection before logging in.
 */
package com.tortevio.diarays.Fragment;

import static com.tortevio.diarays.Activity.NavigationTest.asking;
import static com.tortevio.diarays.Activity.NavigationTest.login;
import static com.tortevio.diarays.Activity.NavigationTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.google.gson.JsonObject;
import com.tortevio.diarays.Activity.CalculatorActivity;
import com.tortevio.diarays.Activity.DiamondDetailActivity;
import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.Adapter.DiscoverDiamondSliderAdapter;
import com.tortevio.diarays.Adapter.NewsEventsSliderAdapter;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.SearchResultModel;
import com.tortevio.diarays.Utility.ApiClient;
import com.tortevio.diarays.Utility.ApiInterface;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.Custom.LoopingViewPager;
import com.tortevio.diarays.stub.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/** The dashboard: counters, the exclusive slider, the tiles, smart search, the contact card and the touch-ID prompt. */
public class DashboardTest extends AppTest {

    /**
     * Logs in through the navigation tests' login and waits until the main dashboard view is
     * visible, so callers start only after the dashboard has loaded.
     */
    private static ActivityController<NavigationActivity> dashboard(String user, String password) {
        ActivityController<NavigationActivity> controller = login(user, password);
        until(() -> controller.get().findViewById(R.id.mainView).getVisibility() == View.VISIBLE);
        return controller;
    }

    /**
     * Both the user ID and the customer ID get the same number, because the requests sent here are
     * read with either field.
     */
    private static RequestModel buyer(int id) {
        RequestModel request = new RequestModel();
        request.setUserID(id);
        request.setCustomerId(id);
        return request;
    }

    /**
     * Builds a fresh service from the app's `ApiClient`, so the test reads the same data the
     * dashboard was given.
     */
    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * Looks the view up inside the custom action bar view; an activity with no custom view set
     * would throw here.
     */
    private static View actionBar(NavigationActivity nav, int id) {
        return nav.getSupportActionBar().getCustomView().findViewById(id);
    }

    /**
     * Waits briefly first so that a start posted after the tap is still seen; the check then fails
     * if any activity was started since the last one taken.
     */
    private static void noneStarted() {
        idleFor(100);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theCountersComeFromTheServerAndTheCartCounterGrows() throws IOException {
        ActivityController<NavigationActivity> controller = dashboard("buyer1@diarays.test", "buyer123");
        NavigationActivity nav = controller.get();
        // Counters are read from the server for buyer 1 and compared field by field with the
        // dashboard's text views.
        DataModel counts = api().getDashBoardCount(buyer(1)).execute().body().getResult();
        assertEquals(counts.getTotalSearchStock(), text(nav, R.id.txtSearchCounter));
        assertEquals(counts.getStockNewArrivalCount(), text(nav, R.id.txtNewArrivalCounter));
        assertEquals(counts.getPriceRevicedCount(), text(nav, R.id.txtPriceRevisedStoneCounter));
        assertEquals(counts.getTotalOrderCount(), text(nav, R.id.txtPurchaseCounter));
        assertEquals(counts.getTotalExclusiveStoneCount(), text(nav, R.id.txtExclusiveStoneCounter));
        assertEquals(counts.getStockWatchlistCount(), text(nav, R.id.txtWatchListCounter));
        assertEquals(counts.getSaveSeachCount(), text(nav, R.id.txtSavedSearch));
        // The cart counter is checked against a literal, so buyer 1's cart is expected to start
        // empty.
        assertEquals("0", text(nav, R.id.txtCartCounter));
        // buyer1 sees banners: the server's banners fill the slider.
        LoopingViewPager slider = nav.findViewById(R.id.vpNewsNEvents);
        assertTrue(slider.getAdapter() instanceof NewsEventsSliderAdapter);
        assertEquals(counts.getBannerDetail().size(), slider.getAdapter().getCount());

        // Adds a stone to the cart on the server, not through the UI, so only a refresh can make
        // the counter change.
        RequestModel add = buyer(1);
        add.setStockIDs("D1002");
        assertTrue(api().addCart(add).execute().body().getSuccess());
        // Pausing and resuming makes the dashboard read the counts again; the counter then goes
        // from "0" to "1".
        controller.pause().resume();
        until(() -> "1".equals(text(nav, R.id.txtCartCounter)));
    }

    @Test
    public void withBannersOffTheExclusiveStonesFillTheSliderAndTheDiscoverList() throws IOException {
        NavigationActivity nav = dashboard("buyer2@diarays.test", "buyer234").get();
        RequestModel request = buyer(2);
        // A page size of 1000 puts every exclusive stone on one page, so the list size can be
        // compared with both adapters' counts.
        request.setPagesize(1000);
        List<SearchResultModel> exclusive = api().getExclusiveList(request).execute().body().getResult().getRows();
        assertFalse(exclusive.isEmpty());
        LoopingViewPager slider = nav.findViewById(R.id.vpNewsNEvents);
        RecyclerView discover = nav.findViewById(R.id.rvDiscoverDiamond);
        // Both adapters are set only after the server has answered, so the test waits for both
        // before counting.
        until(() -> slider.getAdapter() instanceof DiscoverDiamondSliderAdapter && discover.getAdapter() != null);
        assertEquals(View.VISIBLE, nav.findViewById(R.id.loutNewsNEvents).getVisibility());
        assertEquals(exclusive.size(), slider.getAdapter().getCount());
        assertEquals(exclusive.size(), discover.getAdapter().getItemCount());
        // Lets the list lay out its rows; before that the holder at position 0 can be null.
        idleFor(100);
        SearchResultModel first = exclusive.get(0);
        TextView firstRow = discover.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.exclusive_txt1);
        // The row's text joins stone number, shape and weight with spaces and adds " crt", for
        // example "D1001 ROUND 1.01 crt".
        assertEquals(first.getStone_No() + " " + first.getShape() + " " + first.getWeight() + " crt", firstRow.getText().toString());

        // The slider's page opens the stone's detail.
        slider.getChildAt(0).findViewById(R.id.loutDiamond).performClick();
        Intent detail = started();
        assertEquals(DiamondDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(AppEnum.NavigationType.EXCLUSIVE_SEARCH, detail.getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals(first.getStone_No(), detail.getStringExtra("stoneID"));
    }

    @Test
    public void eachTileOpensItsScreen() {
        NavigationActivity nav = dashboard("buyer1@diarays.test", "buyer123").get();
        // Each entry pairs a clickable view's ID with the navigation type its tap must send; the
        // exclusive tile and "view all" both lead to the exclusive search.
        Object[][] tiles = {
                {R.id.loutSearch, AppEnum.NavigationType.STOCK_SEARCH},
                {R.id.loutNewArrival, AppEnum.NavigationType.NEW_ARRIVAL_STOCK},
                {R.id.loutPriceRevised, AppEnum.NavigationType.PRICE_REVISED_STOCK},
                {R.id.loutExclusiveStone, AppEnum.NavigationType.EXCLUSIVE_SEARCH},
                {R.id.txtViewAll, AppEnum.NavigationType.EXCLUSIVE_SEARCH},
                {R.id.loutCart, AppEnum.NavigationType.MY_CART},
                {R.id.loutWatchList, AppEnum.NavigationType.WATCH_LIST},
                {R.id.loutSavedSearch, AppEnum.NavigationType.SAVED_SEARCH},
                {R.id.loutRecentSearch, AppEnum.NavigationType.RECENT_SEARCH},
                {R.id.loutPurchase, AppEnum.NavigationType.MY_PURCHASE},
        };
        // Each tap must start a new `NavigationActivity` with a back button; taking each intent
        // with `started()` keeps one tap's intent from being read by the next check.
        for (Object[] tile : tiles) {
            nav.findViewById((Integer) tile[0]).performClick();
            Intent intent = started();
            assertEquals(NavigationActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(tile[1], intent.getSerializableExtra("NAVIGATIONTYPE"));
            assertEquals(AppEnum.NavigationBtnType.NAV_BACK, intent.getSerializableExtra("NAVIGATIONBTNTYPE"));
        }
        // The notification icon sits in the custom action bar, not in the dashboard layout.
        actionBar(nav, R.id.ivNotification).performClick();
        assertEquals(AppEnum.NavigationType.NOTIFICATION, started().getSerializableExtra("NAVIGATIONTYPE"));

        nav.findViewById(R.id.loutRapCalculator).performClick();
        Intent calculator = started();
        assertEquals(CalculatorActivity.class.getName(), calculator.getComponent().getClassName());
        // The calculator is told it was opened from the dashboard, and the dashboard itself stays
        // open.
        assertEquals(AppEnum.CalcOpenType.DASHBOARD, calculator.getSerializableExtra("calcOpenType"));
        assertFalse(nav.isFinishing());
    }

    @Test
    public void smartSearchOpensTheResultListWithTheTypedStonesAndAnEmptyBoxStartsNothing() {
        NavigationActivity nav = dashboard("buyer1@diarays.test", "buyer123").get();
        EditText box = nav.findViewById(R.id.edtSmartSearch);
        // With the box empty, neither the search icon nor the Done key may start anything; one
        // check after both taps covers both.
        nav.findViewById(R.id.ivSmartSearch).performClick();
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        noneStarted();

        // Stone numbers are typed comma-separated; Done and the search icon each start the result
        // screen.
        box.setText("D1001,D1003");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(AppEnum.NavigationType.SEARCH_RESULT, started().getSerializableExtra("NAVIGATIONTYPE"));
        nav.findViewById(R.id.ivSmartSearch).performClick();
        Intent intent = started();
        assertEquals(AppEnum.NavigationType.SEARCH_RESULT, intent.getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals(AppEnum.NavigationBtnType.NAV_BACK, intent.getSerializableExtra("NAVIGATIONBTNTYPE"));

        // The intent started by the icon is built into a real activity, so the search it carries
        // is run against the server.
        NavigationActivity result = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        // The subtitle is the "stone" string followed by the row count, so two typed stones give
        // "(2)".
        String found = result.getString(R.string.stone) + " (2)";
        until(() -> found.equals(((TextView) actionBar(result, R.id.txtActionBarSubTitle)).getText().toString()));
        idleFor(100);
        RecyclerView list = result.findViewById(R.id.rcvResultList);
        assertEquals(2, list.getAdapter().getItemCount());
        String[] stones = new String[2];
        // Rows are read in adapter order, so the assertion also checks that the stones keep the
        // order they were typed in.
        for (int i = 0; i < 2; i++) {
            stones[i] = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtStoneNo)).getText().toString();
        }
        assertArrayEquals(new String[]{"D1001", "D1003"}, stones);
    }

    @Test
    public void theCallIconShowsTheServersContactCardAndItsRowsStartTheirApps() throws Exception {
        // The second phone is missing on the server, so its row shows "-".
        Field seed = BackendServer.class.getDeclaredField("seed");
        seed.setAccessible(true);
        ((JsonObject) seed.get(BackendServer.start())).getAsJsonObject("contact").addProperty("Phone2", "");
        NavigationActivity nav = dashboard("buyer1@diarays.test", "buyer123").get();

        actionBar(nav, R.id.ivCall).performClick();
        // The card counts as shown only once the latest dialog holds the QQ field, so that no
        // other dialog is taken for it.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtQQ) != null);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("+91 261 240 0000", ((TextView) card.findViewById(R.id.txtContactsNumber)).getText().toString());
        assertEquals("-", ((TextView) card.findViewById(R.id.txtContactsNumber1)).getText().toString());
        assertEquals("sales@diarays.test", ((TextView) card.findViewById(R.id.txtEmail)).getText().toString());
        assertEquals("diarays.sales", ((TextView) card.findViewById(R.id.txtSkype)).getText().toString());
        assertEquals("diarays_sales", ((TextView) card.findViewById(R.id.txtWeChat)).getText().toString());
        assertEquals("800123456", ((TextView) card.findViewById(R.id.txtQQ)).getText().toString());
        String address = ((TextView) card.findViewById(R.id.txtAddress)).getText().toString();
        assertTrue(address, address.startsWith("Diarays House, Varachha Road") && address.endsWith("Surat 395006, Gujarat, India"));

        // The first number opens a WhatsApp link whose phone is the shown number with the plus
        // sign and spaces removed.
        card.findViewById(R.id.loutNumber).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=912612400000", started().getDataString());
        // The second number shows "-", and tapping it must start nothing.
        card.findViewById(R.id.loutNumber1).performClick();
        noneStarted();
        card.findViewById(R.id.loutMail).performClick();
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"sales@diarays.test"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        card.findViewById(R.id.loutSkype).performClick();
        assertEquals("skype:diarays.sales?chat", started().getDataString());
        // WeChat opens its own URL scheme and also copies the WeChat ID to the clipboard, since
        // the link carries no ID.
        card.findViewById(R.id.loutWeChat).performClick();
        assertEquals("weixin://", started().getDataString());
        ClipboardManager clipboard = (ClipboardManager) nav.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("diarays_sales", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        card.findViewById(R.id.loutQQ).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800123456", started().getDataString());

        // The close icon dismisses the card.
        card.findViewById(R.id.ivClose).performClick();
        assertFalse(card.isShowing());
    }

    @Test
    public void theTouchIdPromptShowsOnceOnADeviceWithAFingerprintSensor() {
        NavigationActivity nav = dashboard("buyer1@diarays.test", "buyer123").get();
        // The emulated device has no fingerprint feature at first, so the dashboard must not ask.
        String question = nav.getString(R.string.msgInfoEnableTouchID);
        assertNull(asking(question));

        // Once the feature is declared, a new activity built from the same login intent shows the
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        NavigationActivity withSensor = Robolectric.buildActivity(NavigationActivity.class, nav.getIntent()).setup().get();
        Dialog prompt = asking(question);
        assertNotNull(prompt);
        // Yes stores true under "switchFlag" in the "switchFlag" preferences and turns the
        // drawer's touch-ID switch on.
        prompt.findViewById(R.id.btnYes).performClick();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("switchFlag", Context.MODE_PRIVATE).getBoolean("switchFlag", false));
        SwitchCompat toggle = row(withSensor, R.string.nav_enable_touch_id).findViewById(R.id.swFingerEnable);
        assertTrue(toggle.isChecked());

        // Turned off again in the drawer, the dashboard does not ask a second time.
        toggle.performClick();
        Robolectric.buildActivity(NavigationActivity.class, nav.getIntent()).setup();
        assertNull(asking(question));
    }
}
