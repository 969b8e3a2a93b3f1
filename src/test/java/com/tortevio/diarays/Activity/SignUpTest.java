/*
 * Walks a new customer from the login screen's sign-up link through SignUpActivity: choosing
 * country, state and city from selection sheets, getting each validation toast, and registering.
 * It then checks that changing the country clears the city, and that the success toast still comes
 * after the screen is paused. Finally it logs in with the new account and reads the saved location
 * back from LoginInfoActivity.
 */
package com.tortevio.diarays.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SignUpTest extends LoginSteps {

    @Test
    public void aNewCustomerPicksCountryStateAndCityRegistersAndCanLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txtSignUp).performClick();
        // The controller is kept so the screen can be paused later, before the server answers.
        ActivityController<SignUpActivity> screen = nextController(SignUpActivity.class);
        SignUpActivity signUp = screen.get();
        // The screen loads its country list from the server, so the test waits until the progress
        // dialog is gone.
        settled();
        assertEquals("India, Belgium, United States", pick(signUp, R.id.edtCountry, "United States")); // the rows in view
        assertEquals("New York, California", pick(signUp, R.id.edtState, "California"));
        assertEquals("Los Angeles", pick(signUp, R.id.edtCity, "Los Angeles"));
        assertEquals("United States", text(signUp, R.id.edtCountry));
        assertEquals("California", text(signUp, R.id.edtState));
        assertEquals("Los Angeles", text(signUp, R.id.edtCity));
        // another country: the old state and city are gone, with their lists
        pick(signUp, R.id.edtCountry, "Belgium");
        // Picking another country clears the city.
        assertEquals("", text(signUp, R.id.edtCity));
        signUp.findViewById(R.id.edtCity).performClick();
        // With no state chosen, the city field opens no list and shows this toast instead.
        toast("Please select a state first.");

        type(signUp, R.id.edtUsername, "Maya Stone");
        type(signUp, R.id.edtCompanyName, "Stone & Co");
        // An address with no domain ending is refused. The email is checked before the contact
        // number, so each tap finds the next error in turn.
        type(signUp, R.id.edtEmailAddress, "maya@stoneco");
        type(signUp, R.id.edtPassword, "maya2024");
        type(signUp, R.id.edtConfirmPassword, "maya2024");
        type(signUp, R.id.edtContactNo, "213555");
        signUp.findViewById(R.id.btnSignUp).performClick();
        toast("Please enter a valid email address.");
        type(signUp, R.id.edtEmailAddress, "maya@stoneco.com");
        signUp.findViewById(R.id.btnSignUp).performClick();
        // Six digits are refused as a contact number; the ten-digit number below is accepted.
        toast("Please enter a valid contact number.");
        type(signUp, R.id.edtContactNo, "2135550100");
        signUp.findViewById(R.id.btnSignUp).performClick();
        screen.pause(); // the user switches away before the answer comes
        toast("Registration successful. You can sign in now.");
        // After a successful registration the sign-up screen finishes.
        assertTrue(signUp.isFinishing());

        logIn(login, "maya@stoneco.com", "maya2024", false);
        dashboard("0");
        LoginInfoActivity info = Robolectric.buildActivity(LoginInfoActivity.class).setup().get();
        // The profile keeps Belgium with a blank state and city, as the country change left them.
        until(() -> text(info, R.id.edtCountry).equals("Belgium"));
        assertEquals("", text(info, R.id.edtState));
        assertEquals("", text(info, R.id.edtCity));
    }

    /** Taps the field, picks the row in the list it opens and taps Done; returns the rows the list offered. */
    private static String pick(SignUpActivity signUp, int field, String choice) {
        // Each tap opens a bottom sheet holding a selection list. The rows are read before the
        // choice is tapped and Done closes the sheet.
        signUp.findViewById(field).performClick();
        Dialog sheet = dialogWith(R.id.rcvSelectionList);
        RecyclerView list = sheet.findViewById(R.id.rcvSelectionList);
        String offered = rowTexts(list);
        tapRow(list, choice);
        sheet.findViewById(R.id.btnDone).performClick();
        // The next field's list is loaded from the server after Done, so the test waits for the
        // progress dialog before the next pick.
        settled();
        return offered;
    }
}
