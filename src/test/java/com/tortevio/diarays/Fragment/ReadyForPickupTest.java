/*
 * Drives the ready-for-confirm and ready-for-pickup tabs of NavigationActivity for a buyer,
 * checking their rows, the totals bar, the more-menu dialog, clipboard copies and CSV export
 * through the download manager. Each test opens the screen, waits until the fetched stones have
 * given the list an adapter, and then reads or clicks rows through the helpers of
 * PurchaseTestSupport. Some tests edit the DataModel objects the adapter holds, so later binds and
 * totals see the change without another server call. The private helpers at the end read the
 * clipboard, parse a shown amount and pick a more-menu item.
 */
package com.tortevio.diarays.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class ReadyForPickupTest extends PurchaseTestSupport {

    @Before
    public void buyer() {
        buyerSession();
    }

    @Test
    public void readyForConfirmShowsThePendingStoneAndItsTotals() {
        NavigationActivity activity = openFromDrawer(AppEnum.NavigationType.READY_FOR_CONFIRM);
        RecyclerView list = activity.findViewById(R.id.rcvConfirmList);
        // The rows exist only once the list has an adapter, so reading them earlier would find no
        // stones.
        until(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("D1043"), column(list, R.id.txtStoneNo));
        assertEquals(Arrays.asList("888759065"), column(list, R.id.txtLabReportNo));
        assertEquals("Stone (1)", text(activity, R.id.txtActionBarSubTitle));
        assertEquals("1", text(activity, R.id.txtTotalPcs));
        assertEquals("1.05", text(activity, R.id.txtTotalCts));
        // The total is checked against the row's own amount, parsed by amount() and formatted with
        // the same Utils.df the screen uses, so rounding and format must agree.
        assertEquals(Utils.df.format(amount(column(list, R.id.txtAmt).get(0))), text(activity, R.id.txtTotalAmount));

        // the left panel copies the stone and the menu the selected ones, every field apart
        DataModel d1043 = stone(list, 0);
        row(list, R.id.txtStoneNo, "D1043").findViewById(R.id.loutLeftView).performClick();
        String copied = clipboard(activity);
        // Each value is looked for with a single space on either side, so the copy must keep
        // neighbouring fields apart rather than run them together.
        assertTrue(copied, copied.contains(" " + d1043.getSymm() + " " + d1043.getFlrIntens() + " ")
                && copied.contains(" " + d1043.getCost_Discount() + " " + d1043.getCost_Rate() + " "));
        // Clicking the row itself selects the stone, and the menu's copy then works on that
        // selection.
        row(list, R.id.txtStoneNo, "D1043").performClick();
        menu(activity, "Copy Details");
        copied = clipboard(activity);
        assertTrue(copied, copied.contains(" " + d1043.getCut() + " " + d1043.getPolish() + " "));
    }

    @Test
    public void readyForPickupTotalsFollowTheSelectionAndTheMenuSelectsCopiesAndClears() {
        NavigationActivity activity = openFromDrawer(AppEnum.NavigationType.READY_FOR_PICKUP);
        RecyclerView list = activity.findViewById(R.id.rcvReadyForPickUpList);
        until(() -> list.getAdapter() != null);
        // The stones come in the server's order, not sorted by stone number.
        assertEquals(Arrays.asList("D1042", "D1040", "D1041"), column(list, R.id.txtStoneNo));
        assertEquals("Stone (3)", text(activity, R.id.txtActionBarSubTitlePickUp));
        assertEquals("3", text(activity, R.id.txtTotalPcs));
        // The three carat weights are 0.30, 1.70 and 2.30, the ones the copy at the end shows,
        // which sum to 4.3.
        assertEquals("4.3", text(activity, R.id.txtTotalCts));
        double all = 0;
        for (String amt : column(list, R.id.txtAmt)) {
            all += amount(amt);
        }
        assertEquals(Utils.df.format(all), text(activity, R.id.txtTotalAmount));

        // one stone picked: the totals are that stone's
        row(list, R.id.txtStoneNo, "D1040").performClick();
        // With only D1040 selected, the totals count one piece of 1.70 ct.
        assertEquals("1", text(activity, R.id.txtTotalPcs));
        assertEquals("1.7", text(activity, R.id.txtTotalCts));

        menu(activity, "Clear Selection");
        assertEquals("3", text(activity, R.id.txtTotalPcs));
        menu(activity, "Copy Details");
        toast("Please select at least one stone.");

        // Select All gives the same totals as no selection, so only the copy that follows tells
        // the two states apart.
        menu(activity, "Select All");
        assertEquals("3", text(activity, R.id.txtTotalPcs));
        menu(activity, "Copy Details");
        toast("Copied to clipboard");
        String copied = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        // Each selected stone gives a line starting with its number, shape, a further code and its
        // weight to two decimals.
        assertTrue(copied, copied.contains("D1042 ROUND BEL 0.30") && copied.contains("D1040 ROUND IND 1.70")
                && copied.contains("D1041 ROUND USA 2.30"));
    }

    @Test
    public void exportFromEitherTabWritesTheSelectedStonesAndDownloadsThem() throws Exception {
        grantStorage();
        NavigationActivity activity = openFromDrawer(AppEnum.NavigationType.READY_FOR_PICKUP);
        RecyclerView pickup = activity.findViewById(R.id.rcvReadyForPickUpList);
        until(() -> pickup.getAdapter() != null);

        // With nothing selected, the bottom export button only shows a toast and queues no
        // download.
        activity.findViewById(R.id.loutBottom).performClick();
        toast("Please select at least one stone.");

        row(pickup, R.id.txtStoneNo, "D1040").performClick();
        activity.findViewById(R.id.loutBottom).performClick();
        yes();
        until(() -> downloads(activity) == 1);
        String csv = download(activity);
        // The newline before D1040 makes this a data row after the header; the stone's status
        // appears as SOLD.
        assertTrue(csv, csv.contains("\nD1040,SOLD,ROUND,1.70"));
        assertFalse(csv, csv.contains("D1041") || csv.contains("D1042"));

        // the confirm tab exports its pending stones
        activity.findViewById(R.id.loutConfirm).performClick();
        RecyclerView confirm = activity.findViewById(R.id.rcvConfirmList);
        until(() -> confirm.getAdapter() != null);
        row(confirm, R.id.txtStoneNo, "D1043").performClick();
        activity.findViewById(R.id.loutBottom).performClick();
        yes();
        // A count of 2 shows the confirm tab queued a second download, and download() reads back
        // the latest one.
        until(() -> downloads(activity) == 2);
        csv = download(activity);
        assertTrue(csv, csv.contains("\nD1043,SOLD,ROUND,1.05"));
    }

    @Test
    public void aStoneWithoutCutOrWeightLeavesThemOutOfItsRowAndItsCaratsOutOfTheTotalsOnEitherTab() {
        NavigationActivity activity = openFromDrawer(AppEnum.NavigationType.READY_FOR_PICKUP);
        RecyclerView pickup = activity.findViewById(R.id.rcvReadyForPickUpList);
        until(() -> pickup.getAdapter() != null);
        // Position 1 holds D1040, the second stone in the server's order, and blanking its fields
        // on that object changes what the adapter shows and totals.
        DataModel d1040 = stone(pickup, 1);
        d1040.setCut("");
        d1040.setWeight("");
        // picked alone it counts no carats; dropped again, the totals are the other two stones'
        row(pickup, R.id.txtStoneNo, "D1040").performClick();
        assertEquals("0", text(activity, R.id.txtTotalCts));
        row(pickup, R.id.txtStoneNo, "D1040").performClick();
        // Without D1040's 1.70 ct, the whole-list total is 0.30 + 2.30 = 2.6.
        assertEquals("2.6", text(activity, R.id.txtTotalCts));
        // its row, reused for D1041 as scrolling does, shows D1041's cut and carats
        RecyclerView.ViewHolder reused = holder(pickup);
        assertEquals(View.GONE, bind(pickup, reused, 1).findViewById(R.id.txtCut).getVisibility());
        View row = bind(pickup, reused, 2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtCut).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtCarat).getVisibility());

        activity.findViewById(R.id.loutConfirm).performClick();
        RecyclerView confirm = activity.findViewById(R.id.rcvConfirmList);
        until(() -> confirm.getAdapter() != null);
        // D1043 is the confirm tab's only stone, so with no selection the whole-list total is its
        // carats too.
        DataModel d1043 = stone(confirm, 0);
        d1043.setCut("");
        d1043.setWeight("");
        // picked, and dropped again so that the whole list is totalled, it counts no carats
        row(confirm, R.id.txtStoneNo, "D1043").performClick();
        assertEquals("0", text(activity, R.id.txtTotalCts));
        row(confirm, R.id.txtStoneNo, "D1043").performClick();
        // Dropped again, the list totals only D1043, whose weight is now blank, so the carats stay
        // 0.
        assertEquals("0", text(activity, R.id.txtTotalCts));
        // its row, reused once the stone has them again, shows its cut and carats
        reused = holder(confirm);
        assertEquals(View.GONE, bind(confirm, reused, 0).findViewById(R.id.txtCut).getVisibility());
        // Restoring the fields on the same object and rebinding the same holder must bring cut and
        // carats back.
        d1043.setCut("VG");
        d1043.setWeight("1.05");
        row = bind(confirm, reused, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtCut).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtCarat).getVisibility());
    }

    /**
     * Waits for the copied toast before reading, then takes the text of the first item of the
     * primary clip.
     */
    private static String clipboard(NavigationActivity activity) {
        toast("Copied to clipboard");
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void thePickupTabsListThatArrivesWhilePausedShowsAndItsRowsWork() {
        // The controller is kept so the test can pause and resume the activity itself.
        ActivityController<NavigationActivity> c = openController(AppEnum.NavigationType.READY_FOR_CONFIRM);
        NavigationActivity activity = c.get();
        RecyclerView confirm = activity.findViewById(R.id.rcvConfirmList);
        until(() -> confirm.getAdapter() != null);
        assertEquals(Arrays.asList("D1043"), column(confirm, R.id.txtStoneNo));

        // The other tab loads its own list; the user leaves before it arrives.
        activity.findViewById(R.id.loutReadyForPickup).performClick();
        // Pausing right after the tab click makes the pickup list arrive while the activity is
        // paused.
        c.pause();
        RecyclerView pickup = activity.findViewById(R.id.rcvReadyForPickUpList);
        until(() -> pickup.getAdapter() != null);
        assertEquals(Arrays.asList("D1042", "D1040", "D1041"), column(pickup, R.id.txtStoneNo));
        // After resuming, the rows built while paused must still respond to clicks.
        c.resume();
        // A row's left side copies that stone.
        row(pickup, R.id.txtStoneNo, "D1040").findViewById(R.id.loutLeftView).performClick();
        toast(activity.getString(R.string.copied));
    }

    /**
     * Parses everything after the first character, so exactly one prefix character before the
     * number is skipped; any longer prefix or a grouping separator makes parseDouble throw
     * NumberFormatException.
     */
    private static double amount(String shown) {
        return Double.parseDouble(shown.substring(1));
    }

    /**
     * Opens the more menu from the floating button and clicks the menu row whose text matches;
     * row() throws AssertionError when no item has that text.
     */
    private static void menu(NavigationActivity activity, String item) {
        activity.findViewById(R.id.fabMore).performClick();
        row(dialog().findViewById(R.id.listMoreMenu), R.id.txtMoreMenuRaw, item).performClick();
    }
}
