package com.tortevio.diarays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Activity.LoginActivity;
import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.Fragment.DiamondResultFragment;
import com.tortevio.diarays.Fragment.ReadyForPickupFragment;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.Utils;
import com.tortevio.diarays.stub.BackendServer;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.dhatim.fastexcel.reader.ReadableWorkbook;
import org.dhatim.fastexcel.reader.Row;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What every job test needs: the stubs/ backend from its seed, and a main looper run until the app gets there. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void backend() {
        // reset() runs before every test, so each starts from the seed and sees no writes an
        // earlier test made.
        BackendServer.start();
        BackendServer.reset();
    }

    /** Runs the paused main looper until the condition holds; Retrofit answers arrive from OkHttp's threads. */
    protected static void until(BooleanSupplier condition) {
        // 500 rounds of a 20 ms sleep give the app about ten seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            // idle() runs only what is already posted; the sleep gives OkHttp's threads time to
            // post the next answer.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("the app did not get there");
    }

    /** Lets the app's own time pass, e.g. the splash's delay. */
    protected static void idleFor(int millis) {
        // Moves the looper's clock forward and runs the delayed tasks that fall due, with no real
        // waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the next activity the app starts and brings it up. */
    protected static <T extends Activity> T next(Class<T> type) {
        return nextController(type).get();
    }

    /** The same, for a test that also takes the activity down. */
    protected static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        Intent started = started();
        // getNextStartedActivity() removes the intent it returns, so each started screen is
        // matched once.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup();
    }

    /** Waits for the next activity the app starts and returns its intent, without bringing it up. */
    protected static Intent started() {
        // A lambda can't assign a local, so the intent is kept in a one-element array.
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    protected static void toast(String text) {
        // Only the latest toast counts; it is null until one is shown, and then the check is
        // simply false.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        // Fails with a ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /** The text of the view with this id inside a row, dialog or action bar. */
    protected static String text(View root, int id) {
        TextView view = root.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }

    protected static AppApplication app() {
        return (AppApplication) RuntimeEnvironment.getApplication();
    }

    /** buyer1@diarays.test's session (user 1) under the keys LoginActivity writes, and the app's statics as a fresh start leaves them. */
    protected static void buyerSession() {
        // Written with commit() so the keys are stored before the first screen reads them.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("userID", "1").putString("webStoreId", "1").putString("token", "t")
                .putString("userName", "Arjun Mehta").putString("email", "buyer1@diarays.test")
                .putString("companyName", "Mehta Jewels").putString("password", "buyer123")
                .putString("contactNo", "9825012345").putString("sellerID", "0").putString("isAdmin", "false")
                .putString("isShowBanner", "false").putString("isLoginIn", "true").commit();
        app().isSeller = false;
        Utils.isNotificationFlag = false;
        DiamondResultFragment.calc = false;
        ReadyForPickupFragment.calc = false;
        NavigationActivity.globalSavesearchId = 0;
        NavigationActivity.globalSavesearchTotalStone = 0;
        NavigationActivity.globalSavesearchIdBoolean = false;
    }

    /** Signs in on the login screen as a user does and returns the main screen's intent it starts (not brought up). */
    protected static Intent logIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        // The click sends the login request; started() waits for the main screen that a successful
        // answer opens.
        login.findViewById(R.id.btnLogin).performClick();
        Intent intent = started();
        assertEquals(NavigationActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A screen of the main activity as Utils.navBack opens it (from another screen). */
    protected static NavigationActivity open(AppEnum.NavigationType type) {
        return open(type, AppEnum.NavigationBtnType.NAV_BACK);
    }

    /** A screen of the main activity as Utils.navSlider opens it (from the drawer). */
    protected static NavigationActivity openFromDrawer(AppEnum.NavigationType type) {
        return open(type, AppEnum.NavigationBtnType.NAV_SLIDER);
    }

    private static NavigationActivity open(AppEnum.NavigationType type, AppEnum.NavigationBtnType button) {
        return build(type, button).setup().get();
    }

    /** A screen as open() opens it, with its controller, for a test that pauses or rebuilds it. */
    protected static ActivityController<NavigationActivity> openController(AppEnum.NavigationType type) {
        return build(type, AppEnum.NavigationBtnType.NAV_BACK).setup();
    }

    /**
     * A screen as open() opens it, that the user leaves (it pauses) before the answers to what it
     * asked for on opening arrive: they wait on the paused main looper until until() runs it.
     */
    protected static ActivityController<NavigationActivity> openAndLeave(AppEnum.NavigationType type) {
        // The steps setup() would run, without visible(), then pause(), so the screen is left
        // paused.
        return build(type, AppEnum.NavigationBtnType.NAV_BACK).create().start().postCreate(null).resume().pause();
    }

    private static ActivityController<NavigationActivity> build(AppEnum.NavigationType type, AppEnum.NavigationBtnType button) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("NAVIGATIONTYPE", type)
                .putExtra("NAVIGATIONBTNTYPE", button);
        return Robolectric.buildActivity(NavigationActivity.class, intent);
    }

    /** Lays the list out tall enough to hold every row and returns the rows. */
    protected static List<View> rows(RecyclerView list) {
        // 40000 px tall so every row is laid out as a child; rows below that height would not be
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The same, once the list holds at least this many rows. */
    protected static List<View> rows(RecyclerView list, int atLeast) {
        // The adapter stays null until the list's first answer arrives.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= atLeast);
        return rows(list);
    }

    /** The action bar's title. */
    protected static String title(AppCompatActivity a) {
        return text(a.getSupportActionBar().getCustomView(), R.id.txtActionBarTitle);
    }

    /** The action bar's subtitle, or "" while it is hidden. */
    protected static String subtitle(AppCompatActivity a) {
        TextView sub = a.getSupportActionBar().getCustomView().findViewById(R.id.txtActionBarSubTitle);
        // A hidden subtitle may still hold old text, so its text is read only while visible.
        return sub.getVisibility() == View.VISIBLE ? sub.getText().toString() : "";
    }

    /** Lets the app write to storage, as exports and downloads need. */
    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** An export the server wrote, read back as what it is: a PDF's text, or a workbook's rows with their cells joined by commas. */
    protected static String exported(String url) {
        // The file is fetched from the given URL in full before it is parsed.
        try (InputStream in = new URL(url).openStream()) {
            byte[] file = in.readAllBytes();
            if (url.endsWith(".pdf")) {
                try (PDDocument pdf = Loader.loadPDF(file)) {
                    return new PDFTextStripper().getText(pdf);
                }
            }
            // Anything not ending in .pdf must be .xlsx, and the URL is the failure message.
            assertTrue(url, url.endsWith(".xlsx"));
            StringBuilder rows = new StringBuilder();
            try (ReadableWorkbook workbook = new ReadableWorkbook(new ByteArrayInputStream(file))) {
                for (Row row : workbook.getFirstSheet().read()) {
                    for (int c = 0; c < row.getCellCount(); c++) {
                        // Cells are joined without quoting, e.g. D1040, 1.5, VS1 gives
                        // "D1040,1.5,VS1", so a comma inside a cell looks like two cells.
                        rows.append(c == 0 ? "" : ",").append(row.getCellText(c));
                    }
                    rows.append('\n');
                }
            }
            return rows.toString();
        } catch (IOException e) {
            // An I/O failure fails the test as an assertion instead of being declared by every
            // caller.
            throw new AssertionError(e);
        }
    }

    /** Waits until no spinner (the app's progress dialog) is showing, i.e. the server has answered. */
    protected static void settled() {
        // Only ProgressDialog counts; other dialogs left showing do not hold this up.
        until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Answers yes in the YesNoDialog just shown. */
    protected static void yes() {
        // Takes the latest dialog, and fails if it is not showing or has no btnYes.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View yes = dialog.findViewById(R.id.btnYes);
        assertNotNull("not a YesNoDialog", yes);
        yes.performClick();
    }
}
