/*
 * Tests the profile screen of a logged-in buyer. It waits for the fields the server fills, checks
 * that an empty company name is refused without leaving the screen, then picks a new country,
 * state and city and saves. The save must lead to the navigation screen on MY_ACCOUNT, and a
 * reopened screen must show the saved values. A last save with only a new country must leave state
 * and city empty. pick retries the picker until the server's list holds the wanted row, and row
 * finds that row by its title.
 */
package com.tortevio.diarays.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.diarays.app.R;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.Utility.AppEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LoginInfoTest extends AppTest {

    @Test
    public void showsTheProfileAndSavesANewCountryStateAndCity() {
        logIn("buyer1@diarays.test", "buyer123");
        ActivityController<LoginInfoActivity> screen = Robolectric.buildActivity(LoginInfoActivity.class).setup();
        LoginInfoActivity info = screen.get();
        // The country is filled from the server, so the test waits for it before reading the other
        // fields.
        until(() -> text(info, R.id.edtCountry).equals("India"));
        assertEquals("Gujarat", text(info, R.id.edtState));
        assertEquals("Surat", text(info, R.id.edtCity));
        assertEquals("Arjun Mehta", text(info, R.id.edtUserName));
        assertEquals("buyer1@diarays.test", text(info, R.id.edtEmailId));

        EditText company = info.findViewById(R.id.edtCompanyName);
        company.setText("");
        info.findViewById(R.id.loutUpdate).performClick();
        toast("Please enter your company name.");
        // A refused update must not start any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        company.setText("Mehta Gems");

        pick(info, R.id.edtCountry, "Belgium");
        // A new country clears the state and city picked for the old one.
        assertEquals("", text(info, R.id.edtState));
        assertEquals("", text(info, R.id.edtCity));
        pick(info, R.id.edtState, "Antwerp");
        pick(info, R.id.edtCity, "Mechelen");
        info.findViewById(R.id.loutUpdate).performClick();
        screen.pause(); // the user switches away before the answer comes
        toast("Profile updated.");
        NavigationActivity account = next(NavigationActivity.class);
        // The screen reached after saving is the navigation screen on its MY_ACCOUNT section.
        assertEquals(AppEnum.NavigationType.MY_ACCOUNT, account.getIntent().getSerializableExtra("NAVIGATIONTYPE"));

        LoginInfoActivity again = Robolectric.buildActivity(LoginInfoActivity.class).setup().get();
        until(() -> text(again, R.id.edtCountry).equals("Belgium"));
        assertEquals("Antwerp", text(again, R.id.edtState));
        assertEquals("Mechelen", text(again, R.id.edtCity));
        assertEquals("Mehta Gems", text(again, R.id.edtCompanyName));

        // a new country saved without a state or city keeps neither of the old ones
        pick(again, R.id.edtCountry, "India");
        again.findViewById(R.id.loutUpdate).performClick();
        started();
        // A fresh screen reloads from the server, so it shows what was stored rather than what was
        // typed.
        LoginInfoActivity third = Robolectric.buildActivity(LoginInfoActivity.class).setup().get();
        until(() -> text(third, R.id.edtCountry).equals("India"));
        assertEquals("", text(third, R.id.edtState));
        assertEquals("", text(third, R.id.edtCity));
    }

    /** Opens the field's picker until its list holds the choice (the list arrives from the server), picks it, Done. */
    private static void pick(LoginInfoActivity info, int field, String choice) {
        until(() -> {
            info.findViewById(field).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            // No showing dialog means the list has not arrived yet, so the attempt counts as
            // failed and is retried.
            if (picker == null || !picker.isShowing()) {
                return false; // the list has not come yet: the app says so in a toast
            }
            // Idles the main looper so the picker's list lays out its rows before they are
            // searched.
            shadowOf(getMainLooper()).idle();
            View row = row(picker.findViewById(R.id.rcvSelectionList), choice);
            if (row == null) {
                // Cancel closes this picker so the next attempt opens a new one with a newer list.
                picker.findViewById(R.id.btnCancel).performClick();
                return false;
            }
            row.performClick();
            picker.findViewById(R.id.btnDone).performClick();
            return true;
        });
        // After Done, the field must show exactly the chosen text.
        assertEquals(choice, text(info, field));
    }

    /**
     * Only rows already laid out are searched; a miss returns null, and pick then cancels and
     * retries. The match returns the row's loutSingleMultiDialogRaw child, the view that takes the
     * click.
     */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txtTitle)).getText().toString().equals(text)) {
                return row.findViewById(R.id.loutSingleMultiDialogRaw);
            }
        }
        return null;
    }
}
