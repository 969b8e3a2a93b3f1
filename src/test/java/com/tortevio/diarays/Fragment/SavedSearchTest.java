package com.tortevio.diarays.Fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.Utility.ApiClient;
import com.tortevio.diarays.Utility.AppEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Saved searches (SavedSearchFragment, SavedSearchListAdapter). The seed gives buyer 1 one saved
 * search, "Pear and oval under 1ct" (PS,OV from 0.3 to 0.99 ct), which two stones match.
 */
public class SavedSearchTest extends AppTest {

    @Before
    public void buyer() {
        buyerSession();
    }

    @After
    public void clearStatics() {
        resetStatics();
    }

    @Test
    public void theSavedSearchIsListedAndDeleteAsksThenRemovesItOnTheServer() {
        NavigationActivity a = open(AppEnum.NavigationType.SAVED_SEARCH);
        assertEquals(a.getString(R.string.savedSearch), title(a));
        RecyclerView list = a.findViewById(R.id.rcvSavedSearchList);
        List<View> rows = rows(list, 1);
        assertEquals(1, rows.size());
        assertEquals("Search : Pear and oval under 1ct", text(rows.get(0), R.id.txtSavedName));
        assertEquals("Total Found: 2", text(rows.get(0), R.id.txtTotalFound));

        rows.get(0).findViewById(R.id.ivDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.msgRemoveSavedSearch), text(dialog.getWindow().getDecorView(), R.id.txtMessage));
        yes();
        until(() -> list.getAdapter().getItemCount() == 0);

        // Opened again, the screen finds nothing on the server.
        NavigationActivity again = open(AppEnum.NavigationType.SAVED_SEARCH);
        until(() -> again.findViewById(R.id.loutNoData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchOpensTheFormFilledAndResultOpensTheStonesOfTheSavedSearch() {
        oneCallAtATime();
        NavigationActivity a = open(AppEnum.NavigationType.SAVED_SEARCH);
        View row = rows(a.findViewById(R.id.rcvSavedSearchList), 1).get(0);

        row.findViewById(R.id.ivSearch).performClick();
        NavigationActivity form = next(NavigationActivity.class);
        assertEquals(AppEnum.NavigationType.STOCK_SEARCH, form.getIntent().getSerializableExtra("NAVIGATIONTYPE"));
        counter(form, "Search (2)");
        assertEquals(List.of("OV", "PS"), selectedShapes(form));
        assertEquals("0.3", text(form, R.id.edtSizeFrom));
        assertEquals("0.99", text(form, R.id.edtSizeTo));

        row.findViewById(R.id.ivResult).performClick();
        NavigationActivity results = next(NavigationActivity.class);
        assertEquals(AppEnum.NavigationType.SEARCH_RESULT, results.getIntent().getSerializableExtra("NAVIGATIONTYPE"));
        until(() -> "Stone (2)".equals(subtitle(results)));
        List<String> nos = new ArrayList<>();
        for (View stone : rows(results.findViewById(R.id.rcvResultList), 2)) {
            nos.add(text(stone, R.id.txtStoneNo));
        }
        assertEquals(List.of("D1010", "D1011"), nos);
    }

    @Test
    public void theSavedSearchesThatArriveWhilePausedShow() {
        ActivityController<NavigationActivity> left = openAndLeave(AppEnum.NavigationType.SAVED_SEARCH);
        List<View> rows = rows(left.get().findViewById(R.id.rcvSavedSearchList), 1);
        assertEquals("Search : Pear and oval under 1ct", text(rows.get(0), R.id.txtSavedName));
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers shared by the saved, recent and demand tests.

    /**
     * The statics RecentSearchListAdapter sets live on in the JVM; no test may leave them behind.
     * The shared HTTP client goes back to OkHttp's default of 5 calls at a time.
     */
    static void resetStatics() {
        NavigationActivity.globalSavesearchId = 0;
        NavigationActivity.globalSavesearchTotalStone = 0;
        NavigationActivity.globalSavesearchIdBoolean = false;
        calls(5);
    }

    /**
     * A filled form sends a count for every box it fills, and the label shows whichever answer
     * comes last; one call at a time makes that the answer to the last request, as the form means.
     */
    static void oneCallAtATime() {
        calls(1);
    }

    private static void calls(int perHost) {
        ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher().setMaxRequestsPerHost(perHost);
    }

    /** The shape codes shown selected in the stock search form. */
    static List<String> selectedShapes(Activity form) {
        List<String> codes = new ArrayList<>();
        for (View shape : rows(form.findViewById(R.id.listShape), 1)) {
            if (shape.findViewById(R.id.loutShapeRaw).isSelected()) {
                codes.add(text(shape, R.id.txtShapeRaw));
            }
        }
        return codes;
    }

    /** Waits for the stock search form's count label to read this. */
    static void counter(Activity form, String label) {
        try {
            until(() -> label.equals(text(form, R.id.txtSearchCounter)));
        } catch (AssertionError e) {
            throw new AssertionError("the label reads " + text(form, R.id.txtSearchCounter) + ", shapes " + selectedShapes(form)
                    + ", carats " + text(form, R.id.edtSizeFrom) + "-" + text(form, R.id.edtSizeTo), e);
        }
    }
}
