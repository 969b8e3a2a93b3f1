/*
 * Drives the stock search form as a buyer with Robolectric. Each test opens a navigation screen of
 * a given type and waits for its main view. It then changes pickers and boxes and checks the
 * search button's label, which carries the count the server returns. Pressing search either starts
 * a results screen, whose subtitle and rows are checked, or shows a refusal toast. The private
 * helpers form, counter and shape are shared across the tests, and form is called first so the
 * form is shown before any view is read.
 */
package com.tortevio.diarays.Fragment;

import static com.tortevio.diarays.Fragment.DiamondResultTest.api;
import static com.tortevio.diarays.Fragment.DiamondResultTest.stoneNos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.google.gson.JsonElement;
import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.Utility.AppEnum;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The stock search form (DiamondSearchFragment) against the seed: 39 stones for sale, 36 of them
 * white; 19 white rounds, 8 of them from 1 to 2 ct; 7 white new arrivals and 6 price-revised stones.
 */
public class DiamondSearchTest extends AppTest {

    /**
     * Runs before each test, so each one starts with a buyer signed in.
     */
    @Before
    public void buyer() {
        buyerSession();
    }

    @Test
    public void eachChangeCountsOnTheServerAndSearchOpensTheFilteredResults() {
        NavigationActivity a = form(AppEnum.NavigationType.STOCK_SEARCH);
        assertEquals(a.getString(R.string.searchStock), title(a));
        // The pickers hold the server's masters.
        assertEquals(10, ((RecyclerView) a.findViewById(R.id.listShape)).getAdapter().getItemCount());
        assertEquals(11, ((RecyclerView) a.findViewById(R.id.listColor)).getAdapter().getItemCount());
        assertEquals(12, ((RecyclerView) a.findViewById(R.id.listClarity)).getAdapter().getItemCount());
        // With no filter chosen the label already reads 36, the white stones, not all 39, so the
        // form starts with a white-only default.
        counter(a, "Search (36)");

        // Picking round narrows 36 to 19, and the 1 to 2 size range then narrows it to 8; each
        // label is awaited because the server counts every change.
        shape(a, "RD");
        counter(a, "Search (19)");
        ((EditText) a.findViewById(R.id.edtSizeFrom)).setText("1");
        ((EditText) a.findViewById(R.id.edtSizeTo)).setText("2");
        counter(a, "Search (8)");

        // The search starts a new NavigationActivity, which next returns; its subtitle is awaited
        // because the results load after the screen opens.
        a.findViewById(R.id.loutBtnSearch).performClick();
        NavigationActivity results = next(NavigationActivity.class);
        until(() -> "Stone (8)".equals(subtitle(results)));
        // Every listed row must be round, with a carat inside the inclusive range typed above, so
        // 1.00 and 2.00 both pass.
        for (View row : rows(results.findViewById(R.id.rcvResultList))) {
            assertEquals("ROUND", text(row, R.id.txtShape));
            double carat = Double.parseDouble(text(row, R.id.txtCarat));
            assertTrue(carat >= 1 && carat <= 2);
        }
    }

    @Test
    public void noStonesOrTooManyAreRefusedAndResetClearsTheForm() {
        NavigationActivity a = form(AppEnum.NavigationType.STOCK_SEARCH);
        counter(a, "Search (36)");
        shape(a, "RD");
        counter(a, "Search (19)");
        ((EditText) a.findViewById(R.id.edtStoneID)).setText("NO-SUCH-STONE");
        // A stone ID that matches nothing drops the count to 0, and a search at 0 is refused with
        // the no-data toast instead of opening results.
        counter(a, "Search (0)");
        a.findViewById(R.id.loutBtnSearch).performClick();
        toast(a.getString(R.string.msgNodata));

        a.findViewById(R.id.loutBtnReset).performClick();
        assertEquals("", ((EditText) a.findViewById(R.id.edtStoneID)).getText().toString());
        // Until the server's new count arrives the label reads "Search (1000+)", which is refused too.
        a.findViewById(R.id.loutBtnSearch).performClick();
        toast(a.getString(R.string.msgSelectOnlyThousandDiamond));
        counter(a, "Search (36)");
        // Neither refused search started an activity, so no screen was queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRangeBoxKeepsToTwoDecimalsAfterOneIsDeleted() {
        NavigationActivity a = form(AppEnum.NavigationType.STOCK_SEARCH);
        // Each string is set in turn, as if typed; the final 61.523 has a third decimal and is
        // held at 61.52, so the two-place limit still applies after 61.55 was cut back to 61.5.
        EditText depth = a.findViewById(R.id.edtDepthPerFrom);
        for (String typed : new String[]{"6", "61", "61.", "61.5", "61.55", "61.5", "61.52", "61.523"}) {
            depth.setText(typed);
        }
        assertEquals("61.52", depth.getText().toString());
    }

    @Test
    public void newArrivalAndPriceRevisedOpenTheSameFormFlagged() {
        // Opened as new arrivals, the same form starts flagged, so with no user filter it counts
        // 7, and its results are stones D1001 to D1031 in steps of five.
        NavigationActivity arrivals = form(AppEnum.NavigationType.NEW_ARRIVAL_STOCK);
        assertEquals(arrivals.getString(R.string.newArrivalStock), title(arrivals));
        counter(arrivals, "Search (7)");
        arrivals.findViewById(R.id.loutBtnSearch).performClick();
        NavigationActivity results = next(NavigationActivity.class);
        until(() -> "Stone (7)".equals(subtitle(results)));
        assertEquals(java.util.List.of("D1001", "D1006", "D1011", "D1016", "D1021", "D1026", "D1031"), stoneNos(results));

        // Price revised reuses the form with its own title and flag, counting 6.
        NavigationActivity revised = form(AppEnum.NavigationType.PRICE_REVISED_STOCK);
        assertEquals(revised.getString(R.string.priceRevisedStock), title(revised));
        counter(revised, "Search (6)");
    }

    @Test
    public void saveSearchAsksForANameSavesTheSearchAndOpensItsResults() {
        NavigationActivity a = form(AppEnum.NavigationType.STOCK_SEARCH);
        counter(a, "Search (36)");
        shape(a, "RD");
        counter(a, "Search (19)");

        // The save button opens a name dialog; a name of only spaces is refused with a toast, and
        // the dialog stays open so the name can be fixed.
        a.findViewById(R.id.loutBtnSavedUpdateSearch).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edtSearchName);
        name.setText("   ");
        dialog.findViewById(R.id.btnDone).performClick();
        toast(a.getString(R.string.msgSaveSearchName));
        assertTrue(dialog.isShowing());

        // A real name saves the search, closes the dialog and opens the results of the saved
        // filter.
        name.setText("Rounds");
        dialog.findViewById(R.id.btnDone).performClick();
        NavigationActivity results = next(NavigationActivity.class);
        until(() -> "Stone (19)".equals(subtitle(results)));
        assertTrue(!dialog.isShowing());

        // Reads user 1's saved templates from the server and looks for one named Rounds whose
        // TotalCount is the 19 the form counted, so the save stored both the name and the filter.
        boolean saved = false;
        for (JsonElement s : api("get-saved-search-template-list", "{\"UserID\":1}").getAsJsonArray()) {
            saved |= s.getAsJsonObject().getAsJsonObject("SearchStock_Model").get("SearchName").getAsString().equals("Rounds")
                    && s.getAsJsonObject().get("TotalCount").getAsInt() == 19;
        }
        assertTrue(saved);
    }

    @Test
    public void aFormLeftWhileItLoadsIsFilledAndCountedWhenTheAnswersCome() {
        // The screen is opened and left before the server answers; the pickers and the count must
        // still fill when the answers arrive.
        ActivityController<NavigationActivity> left = openAndLeave(AppEnum.NavigationType.STOCK_SEARCH);
        NavigationActivity a = left.get();
        until(() -> a.findViewById(R.id.relMainView).getVisibility() == View.VISIBLE);
        assertEquals(10, ((RecyclerView) a.findViewById(R.id.listShape)).getAdapter().getItemCount());
        counter(a, "Search (36)");
    }

    @Test
    public void closingTheCaratListCountsEverySizeAgain() {
        NavigationActivity a = form(AppEnum.NavigationType.STOCK_SEARCH);
        counter(a, "Search (36)");
        // The plus button opens a carat list; ticking 1-1.49 and pressing Done writes it into the
        // size box and narrows 36 to 10.
        a.findViewById(R.id.loutSizePlusBtn).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        for (View size : rows(sizes.findViewById(R.id.rcvSelectionList))) {
            if ("1-1.49".equals(text(size, R.id.txtTitle))) {
                size.findViewById(R.id.loutSingleMultiDialogRaw).performClick();
            }
        }
        sizes.findViewById(R.id.btnDone).performClick();
        assertEquals("1-1.49", text(a, R.id.edtSizeMulti));
        counter(a, "Search (10)");

        // The close button clears the chosen sizes, so the count goes back to 36.
        a.findViewById(R.id.loutSizeCloseBtn).performClick();
        counter(a, "Search (36)");
    }

    /**
     * Opens a screen of the given type and returns it only once its main view is visible.
     */
    private static NavigationActivity form(AppEnum.NavigationType type) {
        NavigationActivity a = open(type);
        until(() -> a.findViewById(R.id.relMainView).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Waits until the counter reads exactly the given label, so a stale count never satisfies the
     * wait.
     */
    private static void counter(NavigationActivity a, String label) {
        until(() -> label.equals(((TextView) a.findViewById(R.id.txtSearchCounter)).getText().toString()));
    }

    /**
     * Clicks the first shape row whose short name matches and stops there; if no row matches, the
     * test fails instead of going on with no shape selected.
     */
    private static void shape(NavigationActivity a, String name) {
        for (View item : rows(a.findViewById(R.id.listShape))) {
            if (name.equals(text(item, R.id.txtShapeRaw))) {
                item.findViewById(R.id.loutShapeRaw).performClick();
                return;
            }
        }
        fail("no shape " + name);
    }
}
