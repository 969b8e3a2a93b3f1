/*
 * Tests the demand list as a buyer. Each row shows a demand's name, match count, duration and
 * note. Delete removes a demand on the server. The search and result icons open either a filled
 * stock search form or the matching stones. The count and shape checks come from SavedSearchTest,
 * whose static state is reset after each test.
 */
package com.tortevio.diarays.Fragment;

import static com.tortevio.diarays.Fragment.SavedSearchTest.counter;
import static com.tortevio.diarays.Fragment.SavedSearchTest.selectedShapes;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.Utility.AppEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * My demand (MyDemandFragment, DemandListAdapter). Buyer 1's seeded demands: "Round 1ct white"
 * (RD, 1 to 1.5 ct, D-G, VVS2-VS2: D1002, D1006 and D1018) and the expired "Fancy yellow" (D1012).
 */
public class MyDemandTest extends AppTest {

    @Before
    public void buyer() {
        buyerSession();
    }

    /**
     * Resets SavedSearchTest's statics after each test, because one test here calls its
     * oneCallAtATime.
     */
    @After
    public void clearStatics() {
        SavedSearchTest.resetStatics();
    }

    @Test
    public void theDemandsAreListedAndDeleteRemovesThemOnTheServer() {
        NavigationActivity a = open(AppEnum.NavigationType.MY_DEMAND);
        assertEquals(a.getString(R.string.myDemand), title(a));
        RecyclerView list = a.findViewById(R.id.rcvDemandList);
        // Asks for two bound rows: the active demand comes first, then the expired one.
        List<View> rows = rows(list, 2);
        assertEquals(2, rows.size());
        assertEquals("Demand Name: Round 1ct white", text(rows.get(0), R.id.txtDemandName));
        // Total Found 3 is the three seeded stones that match the round demand.
        assertEquals("Total Found: 3", text(rows.get(0), R.id.txtTotalFound));
        assertEquals("Duration: Active", text(rows.get(0), R.id.txtDemandDuration));
        assertEquals("Note: For a bridal set", text(rows.get(0), R.id.txtDemandNote));
        assertEquals("Demand Name: Fancy yellow", text(rows.get(1), R.id.txtDemandName));
        assertEquals("Duration: Expired", text(rows.get(1), R.id.txtDemandDuration));

        // Delete asks for confirmation with the remove-demand message; yes removes the demand, and
        // the adapter shrinks to one row.
        rows.get(0).findViewById(R.id.ivDelete).performClick();
        assertEquals(a.getString(R.string.msgRemoveDemand), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtMessage));
        yes();
        toast("Demand removed.");
        until(() -> list.getAdapter().getItemCount() == 1);

        // The row that moved up deletes itself, not the position it was first bound at.
        rows = rows(list, 1);
        assertEquals("Demand Name: Fancy yellow", text(rows.get(0), R.id.txtDemandName));
        rows.get(0).findViewById(R.id.ivDelete).performClick();
        yes();
        // With the last demand gone the empty view shows; reopening the screen still shows it, so
        // both deletions were kept on the server.
        until(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.noDataFound).getVisibility());

        NavigationActivity again = open(AppEnum.NavigationType.MY_DEMAND);
        until(() -> again.findViewById(R.id.noDataFound).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theDemandsThatArriveWhilePausedShow() {
        ActivityController<NavigationActivity> left = openAndLeave(AppEnum.NavigationType.MY_DEMAND);
        List<View> rows = rows(left.get().findViewById(R.id.rcvDemandList), 2);
        assertEquals("Demand Name: Round 1ct white", text(rows.get(0), R.id.txtDemandName));
    }

    @Test
    public void searchOpensTheFormFilledAndResultOpensTheMatchingStones() {
        SavedSearchTest.oneCallAtATime();
        NavigationActivity a = open(AppEnum.NavigationType.MY_DEMAND);
        List<View> rows = rows(a.findViewById(R.id.rcvDemandList), 2);

        // The search icon opens a stock search form filled from the demand: round only, size 1 to
        // 1.5, counting its 3 matches.
        rows.get(0).findViewById(R.id.ivSearch).performClick();
        NavigationActivity form = next(NavigationActivity.class);
        assertEquals(AppEnum.NavigationType.STOCK_SEARCH, form.getIntent().getSerializableExtra("NAVIGATIONTYPE"));
        counter(form, "Search (3)");
        assertEquals(List.of("RD"), selectedShapes(form));
        assertEquals("1", text(form, R.id.edtSizeFrom));
        assertEquals("1.5", text(form, R.id.edtSizeTo));

        // A fancy demand opens the fancy colour boxes, and the count keeps the fancy colour.
        rows.get(1).findViewById(R.id.ivSearch).performClick();
        NavigationActivity fancy = next(NavigationActivity.class);
        until(() -> fancy.findViewById(R.id.relMainView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fancy.findViewById(R.id.loutFancy).getVisibility());
        assertEquals("YELLOW", text(fancy, R.id.edtFancyColor));
        counter(fancy, "Search (1)");

        // The result icon skips the form and opens the results, expected as D1002, D1006 and D1018
        // in that order.
        rows.get(0).findViewById(R.id.ivResult).performClick();
        NavigationActivity results = next(NavigationActivity.class);
        assertEquals(AppEnum.NavigationType.SEARCH_RESULT, results.getIntent().getSerializableExtra("NAVIGATIONTYPE"));
        until(() -> "Stone (3)".equals(subtitle(results)));
        List<String> nos = new ArrayList<>();
        for (View stone : rows(results.findViewById(R.id.rcvResultList), 3)) {
            nos.add(text(stone, R.id.txtStoneNo));
        }
        assertEquals(List.of("D1002", "D1006", "D1018"), nos);
    }
}
