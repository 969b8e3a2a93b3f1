/*
 * Checks the order detail screen that opens from a row's detail icon in the My purchase list.
 * Before each test, buyer 1's session is written straight into preferences, so no login is needed.
 * One test checks the header totals against the stone rows and that a reused row does not keep a
 * hidden cut. The other checks the certificate link and the image and video zoom dialog.
 */
package com.tortevio.diarays.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Fragment.PurchaseTestSupport;
import com.tortevio.diarays.Model.SearchResultModel;
import com.tortevio.diarays.Utility.AppEnum;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class OrderDetailsTest extends PurchaseTestSupport {

    @Before
    public void buyer() {
        // This writes the session keys that LoginActivity would write and resets the app's
        // statics, so each test starts as a fresh, signed-in buyer.
        buyerSession();
    }

    @Test
    public void aRowsDetailIconOpensTheOrderWithItsHeaderAndStones() {
        OrderDetailsActivity order = openOrder("ORDER : 1002");
        RecyclerView stones = order.findViewById(R.id.rcvOrderList);
        // The adapter is set only after the server answers, so the test waits for it before
        // reading rows.
        until(() -> stones.getAdapter() != null);
        assertEquals("ORD1002", text(order, R.id.txtStoneNo));
        // The leading spaces are part of what the screen shows, and the comparisons are exact.
        assertEquals(" 2", text(order, R.id.txtTotalPcs));
        assertEquals(" 4.0", text(order, R.id.txtCarat));
        assertEquals("APPROVED", text(order, R.id.txtStatus));
        assertEquals("10-02-2024 16:05", text(order, R.id.txtDate));
        // The header amount is the order total, and the average amount must equal it exactly.
        double amount = Double.parseDouble(text(order, R.id.txtAmount));
        assertEquals(amount, Double.parseDouble(text(order, R.id.txtAvgAmt)), 0);
        // Price per carat is the total divided by the 4.0 carats in the header; for example, a
        // total of 20000 gives 5000. The 0.01 tolerance allows for rounding in the shown text.
        assertEquals(amount / 4.0, Double.parseDouble(text(order, R.id.txtTotalPricePerCts)), 0.01);
        assertEquals(text(order, R.id.txtTotalPricePerCts), text(order, R.id.txtAvgRate));
        assertEquals(Arrays.asList("D1040", "D1041"), column(stones, R.id.txtStoneNo));
        // The amounts of the stone rows are summed and must add up to the header total.
        double lines = 0;
        for (String amt : column(stones, R.id.txtAmt)) {
            lines += Double.parseDouble(amt);
        }
        assertEquals(amount, lines, 0.01);

        // the row of a stone without a cut, reused for the next stone as scrolling does, shows its cut
        SearchResultModel d1040 = stone(stones, 0);
        // The stone's model is changed in place, so the next bind of position 0 sees an empty cut.
        d1040.setCut("");
        RecyclerView.ViewHolder reused = holder(stones);
        // Binding one holder to position 0 and then to position 1 is what recycling does. The cut
        // view hidden for the empty cut must be shown again for the next stone.
        assertEquals(View.GONE, bind(stones, reused, 0).findViewById(R.id.txtCut).getVisibility());
        assertEquals(View.VISIBLE, bind(stones, reused, 1).findViewById(R.id.txtCut).getVisibility());
    }

    @Test
    public void aStonesCertificateOpensTheCertificatePageAndItsImageOrVideoTheZoom() {
        OrderDetailsActivity order = openOrder("ORDER : 1001");
        RecyclerView stones = order.findViewById(R.id.rcvOrderList);
        until(() -> stones.getAdapter() != null);
        View stone = row(stones, R.id.txtStoneNo, "D1042");

        stone.findViewById(R.id.txtLab).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The certificate URL is served by the stub backend, whose port comes from the
        // diarays.server.port system property, or 18089 when that is not set.
        assertEquals("http://127.0.0.1:" + System.getProperty("diarays.server.port", "18089")
                + "/files/media/certificate-9654298303.html", page.getStringExtra("certificateurl"));

        stone.findViewById(R.id.ivImages).performClick();
        Dialog zoom = dialog();
        // The image icon opens the zoom dialog showing its image part and hiding the video part.
        assertEquals(View.VISIBLE, zoom.findViewById(R.id.loutImage).getVisibility());
        assertEquals(View.GONE, zoom.findViewById(R.id.loutVideo).getVisibility());
        zoom.findViewById(R.id.ivClose).performClick();

        stone.findViewById(R.id.ivVideo).performClick();
        zoom = dialog();
        // The video icon opens the dialog the other way round.
        assertEquals(View.VISIBLE, zoom.findViewById(R.id.loutVideo).getVisibility());
        assertEquals(View.GONE, zoom.findViewById(R.id.loutImage).getVisibility());
    }

    /** Opens My purchase and taps the detail icon of the order's row. */
    private static OrderDetailsActivity openOrder(String order) {
        NavigationActivity purchases = openFromDrawer(AppEnum.NavigationType.MY_PURCHASE);
        RecyclerView list = purchases.findViewById(R.id.rcvPurchaseList);
        until(() -> list.getAdapter() != null);
        // Tapping a row's detail icon starts the detail screen for that order.
        row(list, R.id.txtStoneNo, order).findViewById(R.id.ivDetails).performClick();
        // next() waits for the started intent, checks that it is for OrderDetailsActivity, and
        // sets that activity up.
        return next(OrderDetailsActivity.class);
    }
}
