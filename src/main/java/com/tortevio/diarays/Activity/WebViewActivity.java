/*
 * Shows the page named by the "certificateurl" intent extra in a TouchyWebView, loading it once in
 * onCreate.
 */
package com.tortevio.diarays.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.diarays.app.R;
import com.tortevio.diarays.Utility.Custom.TouchyWebView;

public class WebViewActivity extends AppCompatActivity {

    TouchyWebView wvWeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        wvWeView = findViewById(R.id.wvWeView);

        String certificate_LINK = getIntent().getStringExtra("certificateurl");

        // JavaScript must be turned on before loadUrl so the page's scripts run on first load.
        wvWeView.getSettings().setJavaScriptEnabled(true);
        wvWeView.loadUrl(certificate_LINK);
    }
}
