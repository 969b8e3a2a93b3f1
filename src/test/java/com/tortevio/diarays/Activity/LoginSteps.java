package com.tortevio.diarays.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.Fragment.DashboardFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests of the start and login path do as the user: type, wait for the spinner, pick a row, see the dashboard. */
abstract class LoginSteps extends AppTest {

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills the login form and taps Login. */
    static void logIn(LoginActivity login, String user, String password, boolean rememberMe) {
        type(login, R.id.edtUsername, user);
        type(login, R.id.edtPassword, password);
        ((android.widget.CompoundButton) login.findViewById(R.id.swRememberMe)).setChecked(rememberMe);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** The dashboard the app opened, once it shows the signed-in customer's purchase count. */
    static NavigationActivity dashboard(String purchases) {
        NavigationActivity nav = next(NavigationActivity.class);
        until(() -> {
            TextView counter = nav.findViewById(R.id.txtPurchaseCounter);
            // The counter is null until the fragment has inflated.
            return nav.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof DashboardFragment
                    && counter != null && purchases.contentEquals(counter.getText());
        });
        return nav;
    }

    /** The newest dialog on screen that holds the view id. */
    static Dialog dialogWith(int id) {
        // A one-element array lets the lambda hand back the dialog it found.
        Dialog[] found = new Dialog[1];
        until(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Walks from the newest dialog down, so a reopened dialog wins over a dismissed one
            // with the same id.
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                    found[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The texts of the rows a list shows, once it has laid them out. */
    static String rowTexts(RecyclerView list) {
        // An empty list fails here with "the list showed no such row".
        frames(() -> list.getChildCount() > 0);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are joined with ", ". For example, rows showing "A B" and "C" give "A B, C".
            b.append(i == 0 ? "" : ", ").append(texts(list.getChildAt(i)));
        }
        return b.toString();
    }

    /** Taps the row of the list that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        View[] row = new View[1];
        frames(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).equals(text)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        row[0].performClick();
        // Runs the work the click posted before the caller checks the result.
        shadowOf(getMainLooper()).idle();
    }

    static void noScreenOpened() {
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** Like until, but lets frames pass so that lists in dialogs lay out their rows. */
    private static void frames(BooleanSupplier condition) {
        // Up to 300 passes of 17 ms (about one 60 Hz frame) of looper time, about 5.1 s in all.
        // Each pass also sleeps 10 ms of real time so server answers on other threads can arrive.
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(17));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("the list showed no such row");
    }

    /**
     * Joins, depth first and with single spaces, the non-empty texts of every TextView under the
     * view. EditTexts count because they are TextViews.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = texts(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) b.append(b.length() == 0 ? "" : " ").append(t);
            }
        }
        return b.toString();
    }
}
