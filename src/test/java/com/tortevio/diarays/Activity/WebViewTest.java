/*
 * Checks that the lab link on a stone's detail screen opens WebViewActivity. After a second of app
 * time the page must still be open, and its WebView must have loaded that stone's certificate URL.
 */
package com.tortevio.diarays.Activity;

import static com.tortevio.diarays.Activity.DiamondDetailTest.detail;
import static com.tortevio.diarays.Activity.DiamondDetailTest.stone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.diarays.app.R;
import com.tortevio.diarays.AppTest;
import com.tortevio.diarays.Utility.AppEnum;

import org.junit.Test;

import java.io.IOException;

public class WebViewTest extends AppTest {

    @Test
    public void theDetailsLabLinkOpensTheCertificateAndKeepsItOpen() throws IOException {
        buyerSession();
        DiamondDetailActivity detail = detail(AppEnum.NavigationType.SEARCH_RESULT, "D1001");

        detail.findViewById(R.id.txtLab).performClick();
        WebViewActivity page = next(WebViewActivity.class);
        // A second of app time passes so that any early close of the page would already have
        // happened.
        idleFor(1000);

        assertFalse(page.isFinishing());
        // The shadow WebView records the last URL loaded, which must equal the stone model's
        // certificate URL.
        assertEquals(stone("D1001").getCertificate_file_url(),
                shadowOf((WebView) page.findViewById(R.id.wvWeView)).getLastLoadedUrl());
    }
}
