/*
 * Drives the calculator screen as a user would: it opens the screen from the login screen or the
 * dashboard, taps fields, presses the on-screen number keys and drags the wheels, then reads the
 * three figures, the stone-count button and the row count of the local price table. The helpers at
 * the bottom fix the order the tests rely on. openFrom returns only once the wheels are filled and
 * at least one price row is stored, and settle waits until the app's HTTP client has no running or
 * queued calls before it drains the main looper, so a stone count asked after a change has already
 * been shown. Two tests hold the stub server's monitor to hold back its answers while they change
 * the device state.
 */
package com.tortevio.diarays.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.diarays.app.R;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.Utility.ApiClient;
import com.tortevio.diarays.Utility.DataBase.DatabaseHelper;
import com.tortevio.diarays.Utility.WheelPicker.WheelPicker;
import com.tortevio.diarays.stub.BackendServer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The Rap calculator: its price list, the calculation and the stones it finds. */
@Config(shadows = CalculatorTest.WindowFocus.class)
public class CalculatorTest extends AppTest {

    /**
     * On a device an activity's current focus is its window's, which the calculator's watchers read;
     * Robolectric's ShadowActivity answers from a field only tests set.
     */
    @Implements(Activity.class)
    public static class WindowFocus extends ShadowActivity {
        /**
         * Replacing the shadow's answer with the window's own focus lets the field that tap()
         * focuses be the one the calculator reads.
         */
        @Implementation
        @Override
        protected View getCurrentFocus() {
            return realActivity.getWindow().getCurrentFocus();
        }
    }

    /** Rows of the seeded Rap list: 26 shape/size rows, each for 10 colours and 11 clarities. */
    private static final long SEEDED_RAP_ROWS = 26 * 10 * 11;

    /**
     * The first open downloads the list into SD.db. Reopening it must leave the count at exactly
     * 2,860 (26 × 10 × 11), so the second answer adds no duplicate rows.
     */
    @Test
    public void firstOpenStoresThePriceListAndALaterOpenAsksOnlyForWhatIsNewer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CalculatorActivity calc = openFrom(login);
        assertEquals(SEEDED_RAP_ROWS, rapRows());

        // Leaving through the back arrow returns to the login screen, whose calculator button is
        // used again on the next line.
        calc.findViewById(R.id.ivBack).performClick();
        login.findViewById(R.id.btnCalc).performClick();
        CalculatorActivity again = next(CalculatorActivity.class);
        WheelPicker shape = again.findViewById(R.id.wpShape);
        // Without this wait, the spinner checked next might be one that has not been shown yet.
        until(() -> !shape.getData().isEmpty());
        // The price-list request went out with the wheels; once its spinner is gone it has been answered.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(SEEDED_RAP_ROWS, rapRows());
    }

    @Test
    public void aConnectionLostWhileItOpensStillPricesFromTheStoredList() {
        // A first open stores the list, so the second open has something to price from once the
        // network is gone.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        openFrom(login).findViewById(R.id.ivBack).performClick();
        CalculatorActivity calc;
        // the wheels are asked for and the connection drops before the answer (the server answers under its lock)
        synchronized (BackendServer.start()) {
            login.findViewById(R.id.btnCalc).performClick();
            calc = next(CalculatorActivity.class);
            // A null active network reads as no connection, and it is set while the test still
            // holds the server's monitor, so it comes before any answer.
            shadowOf((ConnectivityManager) calc.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        until(() -> !((WheelPicker) calc.findViewById(R.id.wpShape)).getData().isEmpty());
        tap(calc, R.id.edtCarat);
        type(calc, "1.25");
        // These are the same figures that a connected open gives for 1.25 ct, so they come from
        // the rows already stored.
        assertFigures(calc, "21,500.00", "16,125.00", "20,156.25");
    }

    @Test
    public void aCaratLooksUpTheStoredPriceAndDiscountPriceAndAmountRecomputeEachOther() {
        CalculatorActivity calc = openFrom(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // ROUND, D, FL (priced as IF): the 1.00-1.49 row is 21,500 a carat; the discount starts at -25.
        tap(calc, R.id.edtCarat);
        type(calc, "1.25");
        // 21,500 × (1 − 0.25) = 16,125 a carat, and 16,125 × 1.25 ct = 20,156.25.
        assertFigures(calc, "21,500.00", "16,125.00", "20,156.25");
        type(calc, "<");
        assertEquals("1.2", text(calc, R.id.edtCarat));
        // Deleting the 5 leaves 1.2 ct, which is still in the 1.00-1.49 row: 16,125 × 1.2 =
        // 19,350.
        assertFigures(calc, "21,500.00", "16,125.00", "19,350.00");

        // Dragging the discount wheel up one item moves the discount from -25 to -26.
        turn(calc.findViewById(R.id.wpDisc), 1);
        assertEquals("-26.00", ((WheelPicker) calc.findViewById(R.id.wpDisc)).getSelectedItem());
        // 21,500 × 0.74 = 15,910 a carat, and 15,910 × 1.2 = 19,092.
        assertFigures(calc, "21,500.00", "15,910.00", "19,092.00");

        tap(calc, R.id.edtYourPriceCts);
        // Nine deletes empty the field before the new price is typed.
        type(calc, "<<<<<<<<<10750");
        // 10,750 × 1.2 = 12,900, and 10,750 / 21,500 = 0.5, so the wheel goes to -50.
        assertEquals("12,900.00", text(calc, R.id.edtYourAmount));
        assertEquals("-50.00", ((WheelPicker) calc.findViewById(R.id.wpDisc)).getSelectedItem());

        tap(calc, R.id.edtYourAmount);
        // Typing an amount works the other way round: it derives the price a carat, then the
        // discount.
        type(calc, "<<<<<<<<<9675");
        // 9,675 / 1.2 = 8,062.50 a carat, and 8,062.50 / 21,500 = 0.375, giving -62.50.
        assertEquals("8,062.50", text(calc, R.id.edtYourPriceCts));
        assertEquals("-62.50", ((WheelPicker) calc.findViewById(R.id.wpDisc)).getSelectedItem());
    }

    @Test
    public void aCaratOutsideEveryRowFindsNoPriceAndResetRestoresTheDefaults() {
        CalculatorActivity calc = openFrom(Robolectric.buildActivity(LoginActivity.class).setup().get());
        WheelPicker clarity = calc.findViewById(R.id.wpClarity), disc = calc.findViewById(R.id.wpDisc);
        // Four items up from FL is VS1, the same move pickRoundDVs1OfOnePointTwo makes.
        turn(clarity, 4);
        tap(calc, R.id.edtCarat);
        type(calc, "0.5");
        // At 0.5 ct the VS1 row is 4,800 a carat: 4,800 × 0.75 = 3,600, and 3,600 × 0.5 = 1,800.
        assertFigures(calc, "4,800.00", "3,600.00", "1,800.00");
        type(calc, "<");
        // Deleting the 5 leaves "0.", which falls in no stored row, so all three figures drop to
        // zero.
        assertEquals("0.", text(calc, R.id.edtCarat));
        assertFigures(calc, "0.00", "0.00", "0.00");

        // Two deletes empty the field, and 1.2 is typed so a stone can be found. The discount is
        // then moved by two items before the count settles.
        type(calc, "<<1.2");
        turn(disc, 2);
        settle();
        assertEquals("1 Stone Found", text(calc, R.id.btnFoundStone));
        // Reset must clear the carat, the figures and the count, and put the clarity and discount
        // wheels back to their first values.
        calc.findViewById(R.id.btnReset).performClick();
        assertEquals("", text(calc, R.id.edtCarat));
        assertFigures(calc, "0.00", "0.00", "0.00");
        assertEquals("FL", clarity.getSelectedItem());
        assertEquals("-25.00", disc.getSelectedItem());
        assertEquals("Stone Not Found", text(calc, R.id.btnFoundStone));
    }

    /**
     * Opening from a logged-in dashboard sends the found stones straight to the results screen,
     * with no login step.
     */
    @Test
    public void fromTheDashboardTheFoundStonesOpenInTheResults() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login);
        NavigationActivity dashboard = next(NavigationActivity.class);
        // The dashboard's tiles appear only after it loads, so the click waits for the calculator
        // tile.
        until(() -> dashboard.findViewById(R.id.loutRapCalculator) != null);
        dashboard.findViewById(R.id.loutRapCalculator).performClick();
        CalculatorActivity calc = next(CalculatorActivity.class);
        until(() -> !((WheelPicker) calc.findViewById(R.id.wpShape)).getData().isEmpty());

        pickRoundDVs1OfOnePointTwo(calc);
        calc.findViewById(R.id.btnFoundStone).performClick();
        NavigationActivity results = next(NavigationActivity.class);
        // This polls because the results screen loads its rows asynchronously, and shows() treats
        // a view that is not there yet as false.
        until(() -> shows(results, R.id.txtActionBarSubTitle, "Stone (1)") && shows(results, R.id.txtStoneNo, "D1002"));
    }

    @Test
    public void fromTheLoginScreenTheChoiceIsKeptThroughLoginAndThenOpensInTheResults() {
        // Opening before login means that a tap on the found-stones button leads through the login
        // screen first.
        CalculatorActivity calc = openFrom(Robolectric.buildActivity(LoginActivity.class).setup().get());
        pickRoundDVs1OfOnePointTwo(calc);
        calc.findViewById(R.id.btnFoundStone).performClick();
        LoginActivity login = next(LoginActivity.class);
        logIn(login);
        NavigationActivity results = next(NavigationActivity.class);
        until(() -> shows(results, R.id.txtActionBarSubTitle, "Stone (1)") && shows(results, R.id.txtStoneNo, "D1002"));
    }

    @Test
    public void withNoStoneFoundTheButtonSaysSoAndOpensNothing() {
        CalculatorActivity calc = openFrom(Robolectric.buildActivity(LoginActivity.class).setup().get());
        pickRoundDVs1OfOnePointTwo(calc);
        // Each recalculation counts again: no ROUND D VS2 stone weighs 1.00-1.49.
        turn(calc.findViewById(R.id.wpClarity), 1);
        settle();
        assertEquals("Stone Not Found", text(calc, R.id.btnFoundStone));
        calc.findViewById(R.id.btnFoundStone).performClick();
        // Draining the looper gives any start the click might post a chance to happen before the
        // check that nothing was started.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void onADeviceThatWritesDecimalCommasTheDiscountWheelStillPrices() {
        CalculatorActivity calc = openFrom(Robolectric.buildActivity(LoginActivity.class).setup().get());
        tap(calc, R.id.edtCarat);
        type(calc, "1.25");
        turn(calc.findViewById(R.id.wpDisc), 1);
        assertEquals("-26.00", ((WheelPicker) calc.findViewById(R.id.wpDisc)).getSelectedItem());
        // The carat is still 1.25 here: 15,910 × 1.25 = 19,887.50.
        assertFigures(calc, "21,500.00", "15,910.00", "19,887.50");
    }

    @Test
    public void anEmptiedAmountAndAnEmptiedRateTakeTheRateBackToOne() {
        CalculatorActivity calc = openFrom(Robolectric.buildActivity(LoginActivity.class).setup().get());
        tap(calc, R.id.edtCarat);
        type(calc, "1.25");
        tap(calc, R.id.edtYourAmount);
        // Ten deletes are more than enough to empty "20,156.25".
        type(calc, "<<<<<<<<<<");
        tap(calc, R.id.edtExchangeRate);
        type(calc, "<");
        tap(calc, R.id.edtCarat);
        assertEquals("", text(calc, R.id.edtYourAmount));
        // The amount stays empty, but the rate is refilled with 1.
        assertEquals("1", text(calc, R.id.edtExchangeRate));
    }

    @Test
    public void aCountThatFailsLeavesNoStaleCountToSearchWith() {
        CalculatorActivity calc = openFrom(Robolectric.buildActivity(LoginActivity.class).setup().get());
        pickRoundDVs1OfOnePointTwo(calc);
        // With the server stopped, the count that the next turn sends fails.
        BackendServer.stop();
        turn(calc.findViewById(R.id.wpClarity), 1);
        settle();
        assertEquals("Stone Not Found", text(calc, R.id.btnFoundStone));
        // A failed count must also hide the progress bar rather than leave it spinning.
        assertEquals(View.GONE, calc.findViewById(R.id.progressCalBar).getVisibility());
    }

    @Test
    public void leavingTheScreenWhileItLoadsStillStoresThePriceList() {
        ActivityController<CalculatorActivity> screen;
        // the user leaves the screen for a moment before the answers (the server answers under its lock)
        synchronized (BackendServer.start()) {
            // The test holds the server's monitor, so the setup answers wait until the screen is
            // already paused.
            screen = Robolectric.buildActivity(CalculatorActivity.class).setup().pause();
        }
        // The stockDate preference is waited on as the sign that the first answer was handled
        // while the screen was paused.
        until(() -> screen.get().getSharedPreferences("saveDataInfo", Context.MODE_PRIVATE).contains("stockDate"));
        // and the user closes it while the list downloads
        screen.stop().destroy();
        // The list keeps arriving after destroy, and the count must reach the full 2,860 rows.
        until(() -> rapRows() == SEEDED_RAP_ROWS);
    }

    // ---------------------------------------------------------------------------------------------

    /** Opens the calculator from the login screen's button and waits for its wheels and its price list. */
    private static CalculatorActivity openFrom(LoginActivity login) {
        login.findViewById(R.id.btnCalc).performClick();
        CalculatorActivity calc = next(CalculatorActivity.class);
        until(() -> !((WheelPicker) calc.findViewById(R.id.wpShape)).getData().isEmpty());
        // This waits for any row rather than all of them, which is enough for the first lookups to
        // find prices.
        until(() -> rapRows() > 0);
        return calc;
    }

    /** ROUND, D, VS1 at 1.2 ct: one seeded stone, D1002. */
    private static void pickRoundDVs1OfOnePointTwo(CalculatorActivity calc) {
        // Four items up from FL is VS1. The button text is asserted here, so a wrong seed fails at
        // the pick.
        turn(calc.findViewById(R.id.wpClarity), 4);
        tap(calc, R.id.edtCarat);
        type(calc, "1.2");
        settle();
        assertEquals("1 Stone Found", text(calc, R.id.btnFoundStone));
    }

    /** Waits until every request the app has sent is answered and its answer handled. */
    private static void settle() {
        // Retrofit's call factory is the app's OkHttpClient, whose dispatcher tracks every call in
        // flight.
        Dispatcher requests = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        until(() -> requests.runningCallsCount() == 0 && requests.queuedCallsCount() == 0);
        // Answers are delivered on the main thread, so the looper is drained after the dispatcher
        // empties.
        shadowOf(getMainLooper()).idle();
    }

    private static void logIn(LoginActivity login) {
        ((EditText) login.findViewById(R.id.edtUsername)).setText("buyer1@diarays.test");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("buyer123");
        login.findViewById(R.id.btnLogin).performClick();
    }

    private static long rapRows() {
        // This opens the same SD.db at version 1 as a new helper, and try-with-resources closes it
        // after the count.
        try (SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "SD.db", null, 1).getReadableDatabase()) {
            return DatabaseUtils.queryNumEntries(db, DatabaseHelper.TABLE_NAME);
        }
    }

    private static boolean shows(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        // contentEquals compares the text whatever its CharSequence type, and a missing view
        // counts as not shown.
        return view != null && text.contentEquals(view.getText());
    }

    private static void assertFigures(Activity calc, String rapPerCarat, String pricePerCarat, String amount) {
        assertEquals(rapPerCarat, text(calc, R.id.edtRapPriceCts));
        assertEquals(pricePerCarat, text(calc, R.id.edtYourPriceCts));
        assertEquals(amount, text(calc, R.id.edtYourAmount));
    }

    /** A finger on the end of a field: it takes the focus and the cursor goes to the end. */
    private static void tap(Activity activity, int id) {
        View field = activity.findViewById(id);
        long now = SystemClock.uptimeMillis();
        // Touching at width − 1 puts the cursor at the end. The up event comes 50 ms after the
        // down so it reads as a tap.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, field.getWidth() - 1, field.getHeight() / 2f, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, field.getWidth() - 1, field.getHeight() / 2f, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Presses the number keyboard's keys (xml/symbols) as the keyboard view reports them; '<' is DEL. */
    private static void type(CalculatorActivity calc, String keys) {
        Keyboard keyboard = ((KeyboardView) calc.findViewById(R.id.keyboardView)).getKeyboard();
        for (char c : keys.toCharArray()) {
            String label = c == '<' ? "DEL" : String.valueOf(c);
            // get() throws NoSuchElementException if no key has this label, so a typo in the keys
            // fails loudly.
            Keyboard.Key key = keyboard.getKeys().stream().filter(k -> label.contentEquals(k.label)).findFirst().get();
            // The key is reported as press, key and release, in that order, using its first code.
            calc.onPress(key.codes[0]);
            calc.onKey(key.codes[0], key.codes);
            calc.onRelease(key.codes[0]);
            // Draining after each key lets the watchers recompute before the next key is pressed.
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Drags the wheel up by whole items, slowly, and lets it settle. */
    private static void turn(WheelPicker wheel, int items) {
        // One item is twice 18 sp. At a scale where one sp is one pixel, that is 36 px, so turning
        // by 4 drags 144 px.
        int itemHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics()) * 2);
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() - 1;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A slow drag over a second, rather than a fling, makes the wheel stop near the dragged
        // distance.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, x, y - items * itemHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, x, y - items * itemHeight, 0));
        idleFor(1000);
    }
}
