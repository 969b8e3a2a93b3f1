/*
 * Shows the About Us screen. onCreate inflates the layout, then initView creates a Utils helper,
 * caches the AppApplication and builds the toolbar, whose back icon closes the screen. It also
 * looks up the web view and progress bar in the layout. onDestroy drops the helper references, and
 * onResume creates them again when they are null.
 */
package com.tortevio.diarays.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.diarays.app.R;
import com.tortevio.diarays.Utility.Utils;

public class AboutUsActivity extends AppCompatActivity {

    private AppApplication appApplication;
    private Utils utils;
    private ImageView ivBack;
    private AppCompatTextView txtActionBarTitle;
    private WebView wvAboutUs;
    private ProgressBar pbAboutUs;
    private Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById call there searches
        // this layout and would return null without it.
        setContentView(R.layout.activity_about_us);
        initView();
    }

    private void initView() {
        utils = new Utils();
        appApplication = (AppApplication) getApplication();
        setActionBar();
        wvAboutUs = findViewById(R.id.wvAboutUs);
        pbAboutUs = findViewById(R.id.pbAboutUs);
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar, but the title is written straight into the
        // layout's own text view rather than through the action bar title.
        setSupportActionBar(toolbar);
        txtActionBarTitle = findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getResources().getString(R.string.aboutUS));
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon calls finish() directly instead of going through onBackPressed.
                finish();
            }
        });
    }

    /********************** Override Method of Activity Start *********************/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // After these are cleared, onResume is the only place that restores them.
        utils = null;
        appApplication = null;
    }

    /**
     * utils and appApplication are rebuilt here if they are missing before the activity is
     * visible again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (utils == null) {
            utils = new Utils();
        }
        if (appApplication == null) {
            appApplication = (AppApplication) getApplication();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
