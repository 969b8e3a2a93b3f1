/*
 * Walks a password reset from the login screen's link to the forgot-password screen. It tries an
 * empty, a malformed and an unknown address in that order, checking the toast for each. Then a
 * known address closes the screen and leaves exactly one reset request, holding that address, on
 * the backend server.
 */
package com.tortevio.diarays.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.diarays.app.R;
import com.tortevio.diarays.stub.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgotPasswordTest extends LoginSteps {

    @Test
    public void onlyAKnownEmailGetsAResetAndReturnsToLogin() {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.txtForgotPassword).performClick();
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        forgot.findViewById(R.id.btnSubmit).performClick();
        toast("Please enter your email address.");
        // The value has an @ but no domain, so it gets past the empty check and fails the format
        // check instead.
        type(forgot, R.id.edtEmailAddress, "buyer2@");
        forgot.findViewById(R.id.btnSubmit).performClick();
        toast("Please enter a valid email address.");
        type(forgot, R.id.edtEmailAddress, "nobody@diarays.test");
        forgot.findViewById(R.id.btnSubmit).performClick();
        toast("No account uses this e-mail address.");
        // An unknown address keeps the screen open so the user can correct it.
        assertFalse(forgot.isFinishing());

        type(forgot, R.id.edtEmailAddress, "buyer2@diarays.test");
        forgot.findViewById(R.id.btnSubmit).performClick();
        toast("Password reset instructions were sent to buyer2@diarays.test.");
        assertTrue(forgot.isFinishing());
        // Only one reset is recorded, so none of the three rejected attempts left a request
        // behind.
        assertEquals(1, BackendServer.start().passwordResets.size());
        assertEquals("buyer2@diarays.test", BackendServer.start().passwordResets.get(0).get("Login_Name").getAsString());
    }
}
