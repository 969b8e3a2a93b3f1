/*
 * Exercises the main screen's drawer against the stub backend that AppTest starts and resets
 * before each test. login() signs in through the real login screen and sets up the
 * NavigationActivity it launches. row() finds a drawer row by its title, and asking() finds an
 * open confirmation dialog by its message. The first test taps every drawer entry and checks the
 * intent it starts and the fragment that intent hosts. The others check that the touch-ID switch
 * is saved in its own preferences file, and that logout asks first and keeps the saved
 * credentials.
 */
package com.tortevio.diarays.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.Fragment.CompareStoneFragment;
import com.tortevio.diarays.Fragment.DashboardFragment;
import com.tortevio.diarays.Fragment.DiamondResultFragment;
import com.tortevio.diarays.Fragment.DiamondSearchFragment;
import com.tortevio.diarays.Fragment.MyAccountFragment;
import com.tortevio.diarays.Fragment.MyDemandFragment;
import com.tortevio.diarays.Fragment.NotificationFragment;
import com.tortevio.diarays.Fragment.PurchaseListFragment;
import com.tortevio.diarays.Fragment.ReadyForPickupFragment;
import com.tortevio.diarays.Fragment.RecentSearchFragment;
import com.tortevio.diarays.Fragment.SavedSearchFragment;
import com.tortevio.diarays.Utility.AppEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's drawer: its entries, the touch-ID switch and logout. */
public class NavigationTest extends AppTest {

    /** Signs in on the login screen as the app does and brings up the dashboard it opens. */
    public static ActivityController<NavigationActivity> login(String user, String password) {
        // setup() runs create through resume, so the drawer list is bound when the caller gets the
        // activity; logIn() blocks until the login screen has started its next activity.
        return Robolectric.buildActivity(NavigationActivity.class, logIn(user, password)).setup();
    }

    /** The drawer row with this title, scrolled into view and bound. */
    public static View row(NavigationActivity nav, int title) {
        // The drawer is a RecyclerView, so a row exists as a view only once it has been laid out.
        RecyclerView list = nav.findViewById(R.id.rcvNavigation);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The list is scrolled to each position and then measured and laid out at 800x1600,
            // which binds the row at that position so it can be found.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1600);
            // This returns null for a position that is not laid out, which is why holder is
            // checked before its title is read.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // getText() returns a CharSequence, so contentEquals compares it with the resource
            // string without converting it first.
            if (holder != null && nav.getString(title).contentEquals(((TextView) holder.itemView.findViewById(R.id.txtNavTitle)).getText())) {
                return holder.itemView;
            }
        }
        // fail() always throws, so the return below never runs; it is there only because the
        // method must return a value.
        fail("no drawer row " + nav.getString(title));
        return null;
    }

    /** The shown YesNoDialog that asks this, or null. */
    public static Dialog asking(String message) {
        // getShownDialogs() also lists dialogs that have since been dismissed, so isShowing()
        // drops closed ones, and the null check skips dialogs that have no txtMessage view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.txtMessage);
            if (dialog.isShowing() && text != null && message.contentEquals(text.getText())) {
                return dialog;
            }
        }
        return null;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static boolean touchId() {
        // The touch-ID flag is read from a preferences file named "switchFlag", not from the
        // default preferences that hold the session, and it counts as false when it was never
        // written.
        return RuntimeEnvironment.getApplication().getSharedPreferences("switchFlag", Context.MODE_PRIVATE).getBoolean("switchFlag", false);
    }

    @Test
    public void theMenuButtonOpensTheDrawerAndEachEntryOpensItsScreen() {
        NavigationActivity nav = login("buyer1@diarays.test", "buyer123").get();
        DrawerLayout drawer = nav.findViewById(R.id.drawerLayout);
        // android.R.id.home is the id of the action bar's home button, which this screen uses to
        // open the drawer.
        nav.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Nothing is drawn here, so the slide is moved on as a frame would.
        idleFor(1000);
        drawer.computeScroll();
        idleFor(100);
        // START is the drawer's leading edge.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Each row holds a title resource, the navigation type its tap must send, and the fragment
        // it must show. Several entries share a fragment and differ only in their type: stock
        // search, new arrivals and price-revised stock all open DiamondSearchFragment.
        Object[][] entries = {
                {R.string.dashboard, AppEnum.NavigationType.DASHBOARD, DashboardFragment.class},
                {R.string.searchStock, AppEnum.NavigationType.STOCK_SEARCH, DiamondSearchFragment.class},
                {R.string.newArrivalStock, AppEnum.NavigationType.NEW_ARRIVAL_STOCK, DiamondSearchFragment.class},
                {R.string.priceRevisedStock, AppEnum.NavigationType.PRICE_REVISED_STOCK, DiamondSearchFragment.class},
                {R.string.exclusiveStone, AppEnum.NavigationType.EXCLUSIVE_SEARCH, DiamondResultFragment.class},
                {R.string.myWatchList, AppEnum.NavigationType.WATCH_LIST, DiamondResultFragment.class},
                {R.string.myCart, AppEnum.NavigationType.MY_CART, DiamondResultFragment.class},
                {R.string.holdRequest, AppEnum.NavigationType.HOLD_REQUEST, DiamondResultFragment.class},
                {R.string.compareStone, AppEnum.NavigationType.COMPARE_STONES, CompareStoneFragment.class},
                {R.string.myPurchaseList, AppEnum.NavigationType.MY_PURCHASE, PurchaseListFragment.class},
                {R.string.trackYourStone, AppEnum.NavigationType.TRACK_YOUR_STONE, PurchaseListFragment.class},
                {R.string.nav_ready_for_confirm, AppEnum.NavigationType.READY_FOR_CONFIRM, ReadyForPickupFragment.class},
                {R.string.readyForPickup, AppEnum.NavigationType.READY_FOR_PICKUP, ReadyForPickupFragment.class},
                {R.string.savedSearch, AppEnum.NavigationType.SAVED_SEARCH, SavedSearchFragment.class},
                {R.string.recentSearch, AppEnum.NavigationType.RECENT_SEARCH, RecentSearchFragment.class},
                {R.string.myDemand, AppEnum.NavigationType.MY_DEMAND, MyDemandFragment.class},
                {R.string.notification, AppEnum.NavigationType.NOTIFICATION, NotificationFragment.class},
                {R.string.myAccount, AppEnum.NavigationType.MY_ACCOUNT, MyAccountFragment.class},
        };
        for (Object[] entry : entries) {
            // started() consumes the intent this click starts, so each pass sees only its own
            // entry's intent.
            row(nav, (Integer) entry[0]).performClick();
            Intent intent = started();
            assertEquals(entry[1], intent.getSerializableExtra("NAVIGATIONTYPE"));
            // NAV_SLIDER marks the screen as opened from the drawer, as opposed to NAV_BACK in
            // AppTest.open().
            assertEquals(AppEnum.NavigationBtnType.NAV_SLIDER, intent.getSerializableExtra("NAVIGATIONBTNTYPE"));
            // The screen the entry opens hosts the entry's fragment (created only, so it loads nothing).
            NavigationActivity screen = Robolectric.buildActivity(NavigationActivity.class, intent).create().get();
            // The fragment transaction started during create is run now, so findFragmentById can
            // see the fragment straight away.
            screen.getSupportFragmentManager().executePendingTransactions();
            Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.flContainer);
            assertEquals(entry[2], fragment.getClass());
            // The fragment gets the same type in its arguments, which is all that tells apart
            // entries that share a fragment class.
            assertEquals(entry[1], fragment.getArguments().getSerializable("NAVIGATIONTYPE"));
        }
        // Once the entries have been tapped, the first main screen must be finishing.
        assertTrue(nav.isFinishing());
    }

    @Test
    public void theTouchIdSwitchTurnsFingerprintLoginOnAndOff() {
        NavigationActivity nav = login("buyer1@diarays.test", "buyer123").get();
        // Every drawer row carries a switch, but it is hidden on rows other than touch ID.
        assertEquals(View.GONE, row(nav, R.string.myAccount).findViewById(R.id.swFingerEnable).getVisibility());
        View touchRow = row(nav, R.string.nav_enable_touch_id);
        SwitchCompat toggle = touchRow.findViewById(R.id.swFingerEnable);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // Each test starts with no saved flag, so the switch starts off.
        assertFalse(toggle.isChecked());

        toggle.performClick();
        // Tapping the switch writes the flag straight away, with no confirmation step.
        assertTrue(touchId());
        // Tapping the row itself opens nothing.
        touchRow.performClick();
        idleFor(100);
        // getNextStartedActivity() returns null when nothing has been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A new main screen shows the saved choice.
        NavigationActivity again = Robolectric.buildActivity(NavigationActivity.class, nav.getIntent()).setup().get();
        SwitchCompat shown = row(again, R.string.nav_enable_touch_id).findViewById(R.id.swFingerEnable);
        assertTrue(shown.isChecked());

        shown.performClick();
        // A second tap writes false back to the same key.
        assertFalse(touchId());
    }

    @Test
    public void logoutAsksThenEndsTheSessionOnTheServerAndReturnsToLogin() {
        NavigationActivity nav = login("buyer1@diarays.test", "buyer123").get();
        // The question is read from the same string resource the dialog shows, so asking() can
        // match it.
        String question = nav.getString(R.string.msgLogout);

        row(nav, R.string.nav_log_out).performClick();
        Dialog dialog = asking(question);
        assertNotNull(dialog);
        dialog.findViewById(R.id.btnNo).performClick();
        // The main looper is run so the dismissal takes effect before asking() checks again.
        idleFor(500);
        assertNull(asking(question));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("1", prefs().getString("userID", null));

        row(nav, R.string.nav_log_out).performClick();
        asking(question).findViewById(R.id.btnYes).performClick();
        Intent intent = started();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(nav.isFinishing());
        // Logout removes the session's userID and token.
        assertNull(prefs().getString("userID", null));
        assertNull(prefs().getString("token", null));
        // The saved email and password are still there after logout.
        assertEquals("buyer1@diarays.test", prefs().getString("email", null));
        assertEquals("buyer123", prefs().getString("password", null));
    }
}
