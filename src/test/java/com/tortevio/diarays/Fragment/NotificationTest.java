/*
 * Tests the notification list and the action bar bell for a signed-in buyer. The bell shows the
 * unread count, and each row shows a title, a text and a read or unread background. A tap marks
 * the row read and opens the screen its code names. The private helpers badge and background read
 * the bell's count and a row's colour. The user ID preference is switched to 2 to reach the second
 * buyer's list.
 */
package com.tortevio.diarays.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.Utility.AppEnum;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Notifications (NotificationFragment, NotificationListAdapter). Buyer 1 has four, newest first:
 * "Exclusive stones" (code 3), "Ready for pickup" (7, already read), "Order approved" (4) and
 * "New arrivals" (2); buyer 2 has "Order approved" (4) and "Stock update" (1).
 */
public class NotificationTest extends AppTest {

    @Before
    public void buyer() {
        buyerSession();
    }

    @Test
    public void theBellShowsTheUnreadCountAndATapMarksOneReadAndOpensItsScreen() {
        // 3 is the four notifications less the one already read.
        NavigationActivity search = open(AppEnum.NavigationType.STOCK_SEARCH);
        until(() -> "3".equals(badge(search)));
        search.getSupportActionBar().getCustomView().findViewById(R.id.ivNotification).performClick();
        NavigationActivity a = next(NavigationActivity.class);
        assertEquals(a.getString(R.string.notification), title(a));

        List<View> rows = rows(a.findViewById(R.id.rcvNotificationList), 4);
        assertEquals(4, rows.size());
        assertEquals("Exclusive stones", text(rows.get(0), R.id.txtName));
        assertEquals("See this week's exclusive stones.", text(rows.get(0), R.id.txtNoti));
        assertEquals("Ready for pickup", text(rows.get(1), R.id.txtName));
        assertEquals("Order approved", text(rows.get(2), R.id.txtName));
        assertEquals("New arrivals", text(rows.get(3), R.id.txtName));
        // A read one stands out from the unread ones.
        assertNotEquals(background(rows.get(0)), background(rows.get(1)));
        assertEquals(background(rows.get(0)), background(rows.get(2)));

        // Tapping the unread exclusive notification opens the exclusive search screen.
        rows.get(0).performClick();
        NavigationActivity exclusive = next(NavigationActivity.class);
        assertEquals(AppEnum.NavigationType.EXCLUSIVE_SEARCH, exclusive.getIntent().getSerializableExtra("NAVIGATIONTYPE"));
        assertEquals(exclusive.getString(R.string.exclusiveStone), title(exclusive));
        // The server has it read: the results screen's badge counts one fewer.
        until(() -> "2".equals(badge(exclusive)));
    }

    @Test
    public void eachFormCodeOpensItsOwnScreen() {
        NavigationActivity a = open(AppEnum.NavigationType.NOTIFICATION);
        List<View> rows = rows(a.findViewById(R.id.rcvNotificationList), 4);
        // Codes 3, 7, 4 and 2, in row order, lead to these screens; each opens with a back button
        // and leaves the list open.
        AppEnum.NavigationType[] screens = {AppEnum.NavigationType.EXCLUSIVE_SEARCH, AppEnum.NavigationType.READY_FOR_PICKUP,
                AppEnum.NavigationType.MY_PURCHASE, AppEnum.NavigationType.NEW_ARRIVAL_STOCK};
        for (int i = 0; i < screens.length; i++) {
            rows.get(i).performClick();
            Intent started = started();
            assertEquals(screens[i], started.getSerializableExtra("NAVIGATIONTYPE"));
            assertEquals(AppEnum.NavigationBtnType.NAV_BACK, started.getSerializableExtra("NAVIGATIONBTNTYPE"));
            assertFalse(a.isFinishing());
        }

        // Code 1, the stock search, is the one route that closes the list.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("userID", "2").commit();
        // Opened again after the switch, the list loads buyer 2's two rows, and the second is the
        // stock update.
        NavigationActivity b = open(AppEnum.NavigationType.NOTIFICATION);
        List<View> buyer2 = rows(b.findViewById(R.id.rcvNotificationList), 2);
        assertEquals("Stock update", text(buyer2.get(1), R.id.txtName));
        buyer2.get(1).performClick();
        assertEquals(AppEnum.NavigationType.STOCK_SEARCH, started().getSerializableExtra("NAVIGATIONTYPE"));
        assertTrue(b.isFinishing());
    }

    @Test
    public void aStoneNotificationOpensItsScreenListingOnlyItsStones() {
        NavigationActivity a = open(AppEnum.NavigationType.NOTIFICATION);
        List<View> rows = rows(a.findViewById(R.id.rcvNotificationList), 4);
        // The pickup notification names stone D1041, and the screen it opens lists only that
        // stone.
        assertEquals("Stone D1041 is ready for pickup.", text(rows.get(1), R.id.txtNoti));
        rows.get(1).performClick();
        NavigationActivity pickup = next(NavigationActivity.class);
        RecyclerView list = pickup.findViewById(R.id.rcvReadyForPickUpList);
        List<View> stones = rows(list, 1);
        assertEquals(1, stones.size());
        assertEquals("D1041", text(stones.get(0), R.id.txtStoneNo));
    }

    /** The notification badge in the action bar, or "" while it is hidden. */
    private static String badge(AppCompatActivity a) {
        TextView count = a.getSupportActionBar().getCustomView().findViewById(R.id.txtCount);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /**
     * Casts the background to ColorDrawable, so a row drawn with any other drawable throws
     * ClassCastException and fails the test.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.loutMain).getBackground()).getColor();
    }
}
