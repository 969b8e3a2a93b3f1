/*
 * Tests the purchase screens as a buyer, using PurchaseTestSupport's helpers for dialogs, rows,
 * binding and downloads. The summary tab lists orders newest first, and the details tab lists each
 * ordered stone. A filter dialog narrows either list by status and date and sorts it. Exports
 * write a CSV of only the selected rows after a confirmation, and each export is checked through
 * the downloaded file. Some tests open and leave the screen so the answers arrive while it is
 * paused.
 */
package com.tortevio.diarays.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.Model.SearchResultModel;
import com.tortevio.diarays.Utility.AppEnum;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class PurchaseListTest extends PurchaseTestSupport {

    @Before
    public void buyer() {
        buyerSession();
    }

    @Test
    public void summaryListsTheBuyersOrdersAndTheFilterNarrowsAndSortsThem() {
        // Orders 1003, 1002 and 1001 come newest first, with statuses pending, approved and
        // delivered.
        NavigationActivity activity = openFromDrawer(AppEnum.NavigationType.MY_PURCHASE);
        RecyclerView list = activity.findViewById(R.id.rcvPurchaseList);
        until(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("ORDER : 1003", "ORDER : 1002", "ORDER : 1001"), column(list, R.id.txtStoneNo));
        assertEquals(Arrays.asList("PENDING", "APPROVED", "DELIVERED"), column(list, R.id.txtStatus));

        // Pending and Delivered, oldest first
        activity.findViewById(R.id.ivFilter).performClick();
        // Ticking Pending and Delivered and choosing ascending leaves orders 1001 and 1003, oldest
        // first.
        Dialog filter = dialog();
        RecyclerView statuses = filter.findViewById(R.id.rcvSelectionList);
        row(statuses, R.id.txtTitle, "Pending").performClick();
        row(statuses, R.id.txtTitle, "Delivered").performClick();
        filter.findViewById(R.id.rbAscending).performClick();
        filter.findViewById(R.id.btnDone).performClick();
        until(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("ORDER : 1001", "ORDER : 1003"), column(list, R.id.txtStoneNo));

        // reopened and closed with Done: still oldest first, as the dialog shows
        activity.findViewById(R.id.ivFilter).performClick();
        // The shown adapter is kept so the wait can tell when Done has put in a new one before the
        // order is read.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        dialog().findViewById(R.id.btnDone).performClick();
        until(() -> list.getAdapter() != shown);
        assertEquals(Arrays.asList("ORDER : 1001", "ORDER : 1003"), column(list, R.id.txtStoneNo));

        // then from 1 February on: the January order drops out
        activity.findViewById(R.id.ivFilter).performClick();
        filter = dialog();
        // The from box opens a date picker; months count from zero, so updateDate(2024, 1, 1) sets
        // 1 February and the box reads 2024-02-01.
        filter.findViewById(R.id.edtFrom).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(2024, 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditText from = filter.findViewById(R.id.edtFrom);
        until(() -> from.getText().toString().equals("2024-02-01"));
        filter.findViewById(R.id.btnDone).performClick();
        until(() -> rows(list).size() == 1);
        assertEquals(Arrays.asList("ORDER : 1003"), column(list, R.id.txtStoneNo));
    }

    @Test
    public void detailsTabListsEveryOrderedStoneAndTheStoneBoxAndFilterNarrowIt() {
        NavigationActivity activity = openFromDrawer(AppEnum.NavigationType.TRACK_YOUR_STONE);
        RecyclerView list = activity.findViewById(R.id.rcvPurchaseDetailList);
        until(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("D1043", "D1040", "D1041", "D1042"), column(list, R.id.txtStoneNo));
        // the row of a stone without a cut, reused for the next stone as scrolling does, shows its cut
        SearchResultModel d1043 = stone(list, 0);
        d1043.setCut("");
        RecyclerView.ViewHolder reused = holder(list);
        assertEquals(View.GONE, bind(list, reused, 0).findViewById(R.id.txtCut).getVisibility());
        assertEquals(View.VISIBLE, bind(list, reused, 1).findViewById(R.id.txtCut).getVisibility());

        // stone numbers typed with a space between them
        ((EditText) activity.findViewById(R.id.edtStoneID)).setText("D1040 D1042");
        // Both space-separated numbers are matched, leaving D1040 and D1042.
        activity.findViewById(R.id.ivStoneID).performClick();
        until(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("D1040", "D1042"), column(list, R.id.txtStoneNo));

        activity.findViewById(R.id.ivFilter).performClick();
        Dialog filter = dialog();
        // Ticking Delivered narrows the two stones to D1042.
        row(filter.findViewById(R.id.rcvSelectionList), R.id.txtTitle, "Delivered").performClick();
        filter.findViewById(R.id.btnDone).performClick();
        until(() -> rows(list).size() == 1);
        assertEquals(Arrays.asList("D1042"), column(list, R.id.txtStoneNo));
        assertEquals(Arrays.asList("DELIVERED"), column(list, R.id.txtStatus));

        // every status, oldest first; reopened and closed with Done, the order stays
        activity.findViewById(R.id.ivFilter).performClick();
        filter = dialog();
        // Tapping Delivered again unticks it, so no status is chosen and all four stones come
        // back.
        row(filter.findViewById(R.id.rcvSelectionList), R.id.txtTitle, "Delivered").performClick();
        filter.findViewById(R.id.rbAscending).performClick();
        filter.findViewById(R.id.btnDone).performClick();
        until(() -> rows(list).size() == 4);
        activity.findViewById(R.id.ivFilter).performClick();
        RecyclerView.Adapter<?> shown = list.getAdapter();
        dialog().findViewById(R.id.btnDone).performClick();
        until(() -> list.getAdapter() != shown);
        assertEquals(Arrays.asList("D1042", "D1040", "D1041", "D1043"), column(list, R.id.txtStoneNo));
    }

    @Test
    public void summaryExportWritesTheSelectedOrdersAndDownloadsThem() throws Exception {
        // Storage access is granted first because the export writes a file.
        grantStorage();
        NavigationActivity activity = openFromDrawer(AppEnum.NavigationType.MY_PURCHASE);
        RecyclerView list = activity.findViewById(R.id.rcvPurchaseList);
        until(() -> list.getAdapter() != null);

        // With nothing selected, the export is refused with a toast.
        activity.findViewById(R.id.loutBottom).performClick();
        toast("Please select at least one order.");

        row(list, R.id.txtStoneNo, "ORDER : 1002").performClick();
        // shown again after scrolling away, its row keeps the colour the tap gave it
        View shownAgain = bind(list, holder(list), 1).findViewById(R.id.loutRaw);
        // c_D7F8FF is the colour the tap gave the selected row.
        assertEquals(activity.getResources().getColor(R.color.c_D7F8FF), ((ColorDrawable) shownAgain.getBackground()).getColor());
        activity.findViewById(R.id.loutBottom).performClick();
        yes();
        // After yes confirms, exactly one download appears; it holds order 1002 as WO-1002 dated
        // 10-02-2024 and no other order.
        until(() -> downloads(activity) == 1);
        String csv = download(activity);
        assertTrue(csv, csv.contains("WO-1002,10-02-2024"));
        assertFalse(csv, csv.contains("WO-1001") || csv.contains("WO-1003"));
    }

    @Test
    public void theOrdersAndTheExportThatArriveWhilePausedShow() {
        grantStorage();
        ActivityController<NavigationActivity> left = openAndLeave(AppEnum.NavigationType.MY_PURCHASE);
        NavigationActivity activity = left.get();
        RecyclerView list = activity.findViewById(R.id.rcvPurchaseList);
        until(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("ORDER : 1003", "ORDER : 1002", "ORDER : 1001"), column(list, R.id.txtStoneNo));
        left.resume();

        row(list, R.id.txtStoneNo, "ORDER : 1002").performClick();
        activity.findViewById(R.id.loutBottom).performClick();
        yes();
        // Pausing right after confirming makes the export finish while paused, and the download
        // must still appear.
        left.pause();
        until(() -> downloads(activity) == 1);
    }

    @Test
    public void detailsTabExportWritesTheSelectedStonesAndDownloadsThem() throws Exception {
        grantStorage();
        NavigationActivity activity = openFromDrawer(AppEnum.NavigationType.MY_PURCHASE);
        until(() -> ((RecyclerView) activity.findViewById(R.id.rcvPurchaseList)).getAdapter() != null);
        // The details tab is chosen only after the summary list has loaded, and its own list is
        // then awaited.
        activity.findViewById(R.id.sbDetails).performClick();
        RecyclerView list = activity.findViewById(R.id.rcvPurchaseDetailList);
        until(() -> list.getAdapter() != null);

        row(list, R.id.txtStoneNo, "D1041").performClick();
        activity.findViewById(R.id.loutBottom).performClick();
        yes();
        until(() -> downloads(activity) == 1);
        String csv = download(activity);
        // The CSV line for D1041 begins with its number, status, shape and carat, and the stones
        // that were not selected are left out.
        assertTrue(csv, csv.contains("\nD1041,SOLD,ROUND,2.30"));
        assertFalse(csv, csv.contains("D1040") || csv.contains("D1043"));
    }
}
