/*
 * Checks where the splash screen goes, depending on the session that remember() leaves in the
 * default preferences. With no session, it loads the domain data and opens login after about three
 * seconds. A remembered buyer is signed in again and lands on the dashboard, or on login if the
 * server refuses. A remembered seller goes to the dashboard with no login at all.
 */
package com.tortevio.diarays.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends LoginSteps {

    @Test
    public void withNoSessionTheSplashLoadsTheDomainDataAndOpensLoginAfterThreeSeconds() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppApplication app = (AppApplication) splash.getApplication();
        // commonDataLink fills in only when the server answers.
        until(() -> !app.commonDataLink.isEmpty());
        // The pattern accepts any port, since the stub backend's port can be set by a system
        // property.
        assertTrue(app.commonDataLink, app.commonDataLink.matches("http://127\\.0\\.0\\.1:\\d+/files/"));
        assertEquals("shape/", app.shape);
        assertEquals("flag/", app.location);
        // After 2900 ms nothing has opened yet; after another 200 ms (3100 ms in all) login has,
        // so the delay falls between those two times.
        idleFor(2900);
        noScreenOpened();
        idleFor(200);
        next(LoginActivity.class);
    }

    @Test
    public void aRememberedBuyerIsLoggedInAgainAndOpensTheDashboardOrLoginIfTheServerRefuses() {
        remember("buyer1@diarays.test", "buyer123", "1", false);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        dashboard("3");
        // a push's tap that names its stones but no screen
        Robolectric.buildActivity(SplashScreenActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)
                .putExtra("Values", "D1041")).setup();
        dashboard("3");

        // The stored password no longer matches the server's, so the splash's login is refused.
        remember("buyer1@diarays.test", "changed-elsewhere", "1", false);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        toast("Invalid user name or password.");
        next(LoginActivity.class);
    }

    @Test
    public void aRememberedSellerGoesToTheDashboardOfTheCustomerWithoutLoggingIn() {
        // a seller session keeps no password, so a login here would be refused
        remember("", "", "2", true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        dashboard("1");
        assertTrue(((AppApplication) splash.getApplication()).isSeller);
    }

    /** The session keys LoginActivity (buyer) or CustomerSelectionDialog (seller) leave behind with "remember me". */
    private static void remember(String email, String password, String userID, boolean seller) {
        // isSellerString is stored as the text "true" or "false" from String.valueOf.
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        prefs.putString("isLoginIn", "true").putString("email", email).putString("password", password)
                .putString("userID", userID).putString("webStoreId", "1").putString("isSellerString", String.valueOf(seller));
        // commit() writes synchronously, so the keys are in place before the splash reads them.
        prefs.commit();
    }
}
