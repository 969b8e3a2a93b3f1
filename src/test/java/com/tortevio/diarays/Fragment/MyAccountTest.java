/*
 * Tests the account screen reached from the drawer after a real login. The profile it shows comes
 * from the server. Its rows start other screens. The change-password and delete-account dialogs
 * act on the server, which is shown by logging in again through a fresh LoginActivity. Preferences
 * are given stale values before opening, so a screen that used them would show the wrong name.
 */
package com.tortevio.diarays.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.AboutUsActivity;
import com.tortevio.diarays.Activity.ContactUsActivity;
import com.tortevio.diarays.Activity.LoginActivity;
import com.tortevio.diarays.Activity.LoginInfoActivity;
import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MyAccountTest extends AppTest {

    @Test
    public void showsTheServersNameAndEmailAndItsRowsOpenTheirScreens() {
        logIn("buyer1@diarays.test", "buyer123");
        // A stale session name: only the server's profile can put the right one on the screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("userName", "Old Name").putString("email", "old@diarays.test").commit();
        NavigationActivity account = openFromDrawer(AppEnum.NavigationType.MY_ACCOUNT);
        until(() -> text(account, R.id.txtName).equals("Arjun Mehta"));
        assertEquals("buyer1@diarays.test", text(account, R.id.txtEmail));
        // The full name saved for the session matches too, so the server's profile reached it and
        // not only the view.
        assertEquals("Arjun Mehta", new Utils().getFullName(account));

        // Each row is checked by the intent it starts; the cart opens as a navigation screen of
        // type MY_CART with a back button.
        account.findViewById(R.id.loutMyCart).performClick();
        Intent cart = started();
        assertEquals(NavigationActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(AppEnum.NavigationType.MY_CART, cart.getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals(AppEnum.NavigationBtnType.NAV_BACK, cart.getSerializableExtra("NAVIGATIONBTNTYPE"));
        account.findViewById(R.id.loutLoginInfo).performClick();
        assertEquals(LoginInfoActivity.class.getName(), started().getComponent().getClassName());
        account.findViewById(R.id.loutContactUs).performClick();
        assertEquals(ContactUsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aboutUsOpensWithItsTitleAndBackArrow() {
        logIn("buyer1@diarays.test", "buyer123");
        openFromDrawer(AppEnum.NavigationType.MY_ACCOUNT).findViewById(R.id.loutAboutUs).performClick();
        AboutUsActivity about = next(AboutUsActivity.class);
        assertEquals("About Us", text(about, R.id.txtActionBarTitle));
        // The back arrow finishes the screen instead of starting another.
        about.findViewById(R.id.ivBack).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void changePasswordRefusesBadInputThenChangesItOnTheServer() {
        logIn("buyer1@diarays.test", "buyer123");
        NavigationActivity account = openFromDrawer(AppEnum.NavigationType.MY_ACCOUNT);
        account.findViewById(R.id.loutChangePassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText oldPass = dialog.findViewById(R.id.edtOldPassword);
        EditText newPass = dialog.findViewById(R.id.edtNewPassword);
        EditText confirm = dialog.findViewById(R.id.edtConfirmPassword);

        // Done is pressed after each change, and the toasts show the order of the checks: old
        // password given, old password correct, new given, confirm given, then match.
        dialog.findViewById(R.id.btnDone).performClick();
        toast("Please enter your old password.");
        oldPass.setText("buyer999");
        dialog.findViewById(R.id.btnDone).performClick();
        toast("Old password is incorrect.");
        oldPass.setText("buyer123");
        dialog.findViewById(R.id.btnDone).performClick();
        toast("Please enter a new password.");
        newPass.setText("fresh456");
        dialog.findViewById(R.id.btnDone).performClick();
        toast("Please confirm your password.");
        confirm.setText("fresh457");
        dialog.findViewById(R.id.btnDone).performClick();
        toast("Passwords do not match.");
        // After each refusal the dialog stays open, keeping the typed values.
        assertTrue(dialog.isShowing());

        confirm.setText("fresh456");
        dialog.findViewById(R.id.btnDone).performClick();
        toast("Password changed.");
        assertFalse(dialog.isShowing());
        // Fingerprint login signs in with the saved password.
        assertEquals("fresh456", new Utils().getPassword(account));

        // A fresh login screen shows the change reached the server: the old password is refused
        // and the new one starts the main navigation screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, "buyer1@diarays.test", "buyer123");
        toast("Invalid user name or password.");
        submit(login, "buyer1@diarays.test", "fresh456");
        assertEquals(NavigationActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void deleteAccountRemovesTheCustomerAndReturnsToLogin() {
        logIn("buyer1@diarays.test", "buyer123");
        NavigationActivity account = openFromDrawer(AppEnum.NavigationType.MY_ACCOUNT);
        // Deletion asks for confirmation first, and this yes answers that question.
        account.findViewById(R.id.deleteaccount).performClick();
        yes();
        until(() -> {
            // the spinner may still be the latest dialog, and it has no message
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage);
            return message != null && message.getText().toString().equals("Your account has been deleted.");
        });
        // The second yes dismisses the success message, which leads to the login screen.
        yes();

        // Logging in again as the deleted buyer is refused.
        LoginActivity login = next(LoginActivity.class);
        submit(login, "buyer1@diarays.test", "buyer123");
        toast("Invalid user name or password.");
    }

    @Test
    public void theProfileAndTheDeletionThatArriveWhilePausedShow() {
        logIn("buyer1@diarays.test", "buyer123");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("userName", "Old Name").commit();
        // The screen is opened and left before the profile arrives; the server's name must still
        // appear, and then the controller resumes it.
        ActivityController<NavigationActivity> left = openAndLeave(AppEnum.NavigationType.MY_ACCOUNT);
        NavigationActivity account = left.get();
        until(() -> text(account, R.id.txtName).equals("Arjun Mehta"));
        left.resume();

        account.findViewById(R.id.deleteaccount).performClick();
        yes();
        // Pausing right after confirming makes the deletion answer arrive while paused; the
        // message must still show, and after resume the last yes leads to login.
        left.pause();
        until(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage);
            return message != null && message.getText().toString().equals("Your account has been deleted.");
        });
        left.resume();
        yes();
        next(LoginActivity.class);
    }

    /**
     * Types the user name and password into the login form and presses login; callers then check
     * the toast or the started intent.
     */
    private static void submit(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.edtUsername)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

}
