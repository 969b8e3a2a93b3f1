package com.tortevio.diarays.Fragment;

import static com.tortevio.diarays.Fragment.SavedSearchTest.counter;
import static com.tortevio.diarays.Fragment.SavedSearchTest.selectedShapes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.Utility.AppEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Recent searches (RecentSearchFragment, RecentSearchListAdapter): a search made in the stock
 * search form is listed, and reopened from there. The seed has two princess stones, D1009 and D1026.
 */
public class RecentSearchTest extends AppTest {

    @Before
    public void buyer() {
        buyerSession();
    }

    @After
    public void clearStatics() {
        SavedSearchTest.resetStatics();
    }

    @Test
    public void aSearchMadeIsListedAndOpensAgainAsResultsOrAsTheFilledForm() {
        SavedSearchTest.oneCallAtATime();
        // A search through the form.
        NavigationActivity form = form();
        tapShape(form, "PR");
        counter(form, "Search (2)");
        form.findViewById(R.id.loutBtnSearch).performClick();
        NavigationActivity searched = next(NavigationActivity.class);
        until(() -> "Stone (2)".equals(subtitle(searched)));

        NavigationActivity recent = open(AppEnum.NavigationType.RECENT_SEARCH);
        assertEquals(recent.getString(R.string.recentSearch), title(recent));
        List<View> rows = rows(recent.findViewById(R.id.rcvRecentSearchList), 1);
        assertEquals(1, rows.size());
        View row = rows.get(0);
        assertTrue(text(row, R.id.txtRecentName), text(row, R.id.txtRecentName).contains("Shape: PR"));
        assertEquals("Total Found: 2", text(row, R.id.txtTotalFound));

        // "Result" runs it again by its id.
        row.findViewById(R.id.ivResult).performClick();
        NavigationActivity again = next(NavigationActivity.class);
        assertEquals(AppEnum.NavigationType.SEARCH_RESULT, again.getIntent().getSerializableExtra("NAVIGATIONTYPE"));
        until(() -> "Stone (2)".equals(subtitle(again)));

        // "Search" opens the form filled; the label shows the row's stored count, once.
        row.findViewById(R.id.ivSearch).performClick();
        ActivityController<NavigationActivity> edit = nextController(NavigationActivity.class);
        NavigationActivity filled = edit.get();
        assertEquals(AppEnum.NavigationType.STOCK_SEARCH, filled.getIntent().getSerializableExtra("NAVIGATIONTYPE"));
        counter(filled, "Search (2)");
        // The search was made without a price or a discount: their boxes stay empty.
        for (int box : new int[]{R.id.edtRateFrom, R.id.edtRateTo, R.id.edtDiscFrom, R.id.edtDiscTo}) {
            assertEquals("", text(filled, box));
        }
        assertFalse(NavigationActivity.globalSavesearchIdBoolean);
        assertEquals(List.of("PR"), selectedShapes(filled));
        tapShape(filled, "RD");
        counter(filled, "Search (21)");

        // Leaving that form ends the edit: a new form no longer carries the recent search's id.
        filled.finish();
        edit.pause().stop().destroy();
        counter(form(), "Search (36)");
    }

    @Test
    public void theRecentSearchesThatArriveWhilePausedShow() {
        // A search for princess stones, run as the results screen runs it.
        DiamondResultTest.api("get-search-stock", "{\"CustomerId\":1,\"Shape\":\"PR\",\"CaratsizeIds\":\"0-50\"}");
        ActivityController<NavigationActivity> left = openAndLeave(AppEnum.NavigationType.RECENT_SEARCH);
        List<View> rows = rows(left.get().findViewById(R.id.rcvRecentSearchList), 1);
        assertTrue(text(rows.get(0), R.id.txtRecentName), text(rows.get(0), R.id.txtRecentName).contains("Shape: PR"));
    }

    private static NavigationActivity form() {
        NavigationActivity a = open(AppEnum.NavigationType.STOCK_SEARCH);
        until(() -> a.findViewById(R.id.relMainView).getVisibility() == View.VISIBLE);
        return a;
    }

    private static void tapShape(Activity form, String code) {
        for (View shape : rows(form.findViewById(R.id.listShape), 1)) {
            if (code.equals(text(shape, R.id.txtShapeRaw))) {
                shape.findViewById(R.id.loutShapeRaw).performClick();
                return;
            }
        }
        fail("no shape " + code);
    }
}
