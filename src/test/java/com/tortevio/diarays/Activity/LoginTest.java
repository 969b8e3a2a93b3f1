/*
 * Three tests of the login path. The first checks that login fields are validated in order before
 * a correct password leads to the dashboard. The second checks that remember me decides whether
 * the splash screen opens the login screen or the dashboard. The third unlocks seller mode with
 * three taps on the logo and picks a customer from a list that can be searched. The purchase count
 * each dashboard shows, 3 or 1, tells which account or customer it was opened for.
 */
package com.tortevio.diarays.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LoginTest extends LoginSteps {

    @Test
    public void aBuyerLogsInWithTheRightPasswordOnly() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        // An empty form is refused for the user name first, before the password is checked.
        logIn(login, "", "", false);
        toast("Please enter your user name.");
        logIn(login, "buyer1@diarays.test", "", false);
        toast("Please enter your password.");
        logIn(login, "buyer1@diarays.test", "wrong", false);
        toast("Invalid user name or password.");
        // None of the three refused attempts may open a screen.
        noScreenOpened();

        logIn(login, "buyer1@diarays.test", "buyer123", false);
        screen.pause(); // the user switches away before the answer comes
        dashboard("3");
    }

    @Test
    public void rememberMeDecidesWhereTheNextStartGoes() {
        // Without remember me, the next splash screen must lead to the login screen.
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "buyer2@diarays.test", "buyer234", false);
        dashboard("1");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        until(() -> !((AppApplication) RuntimeEnvironment.getApplication()).commonDataLink.isEmpty());
        idleFor(3000);
        LoginActivity login = next(LoginActivity.class);

        logIn(login, "buyer2@diarays.test", "buyer234", true);
        dashboard("1");
        // With remember me, the splash screen goes straight to the dashboard, with no login screen
        // in between.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        dashboard("1");
    }

    @Test
    public void sellerModeSignsInAndTheDashboardRunsForThePickedCustomer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View logo = login.findViewById(R.id.loutLogo);
        // Three taps on the logo open the seller password dialog.
        logo.performClick();
        logo.performClick();
        logo.performClick();
        Dialog password = dialogWith(R.id.edtSellerPassword);
        ((EditText) password.findViewById(R.id.edtSellerPassword)).setText("seller123");
        password.findViewById(R.id.btnDone).performClick();
        toast("Invalid seller mode password.");
        // A wrong seller password keeps the dialog open. Back closes it, so three more taps are
        // needed to get a new one.
        assertTrue(password.isShowing());
        password.onBackPressed();
        logo.performClick();
        logo.performClick();
        logo.performClick();
        Dialog again = dialogWith(R.id.edtSellerPassword);
        ((EditText) again.findViewById(R.id.edtSellerPassword)).setText("seller@123");
        again.findViewById(R.id.btnDone).performClick();
        until(() -> !again.isShowing());
        // Seller mode relabels the button, shows the back-to-login link and hides the
        // forgot-password link.
        assertEquals("Sign In", text(login, R.id.btnLogin));
        assertEquals(View.VISIBLE, login.findViewById(R.id.txtBackToLogin).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.txtForgotPassword).getVisibility());

        type(login, R.id.edtUsername, "seller@diarays.test");
        type(login, R.id.edtPassword, "seller123");
        login.findViewById(R.id.btnLogin).performClick();
        Dialog customers = dialogWith(R.id.rcvCustomerList);
        RecyclerView list = customers.findViewById(R.id.rcvCustomerList);
        assertEquals("Mehta Jewels, Peeters Diamonds BVBA, Cohen & Sons", rowTexts(list));
        customers.findViewById(R.id.btnDone).performClick();
        // Done with no customer picked is refused, and the dialog stays open.
        toast("Please select a customer.");
        // the picked customer's tick does not pass to another row when the search narrows the list
        tapRow(list, "Mehta Jewels");
        EditText search = customers.findViewById(R.id.edtSelectCustomer);
        search.setText("C");
        // The search text C leaves one of the three customers.
        until(() -> rows(list).size() == 1);
        // The remaining row is not the picked one, so its tick must stay hidden.
        assertEquals(View.INVISIBLE, rows(list).get(0).findViewById(R.id.ivDone).getVisibility());
        search.setText("");
        until(() -> rows(list).size() == 3);
        tapRow(list, "Peeters Diamonds BVBA");
        customers.findViewById(R.id.btnDone).performClick();
        assertFalse(customers.isShowing());
        // The dashboard runs for the customer picked last, whose purchase count is 1.
        dashboard("1");
        // The application remembers that the session is a seller's.
        assertTrue(((AppApplication) login.getApplication()).isSeller);
    }
}
