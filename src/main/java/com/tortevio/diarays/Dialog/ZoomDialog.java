/*
 * Shows a full-screen, untitled dialog with a transparent background that previews one media URL
 * in the panel that matches the given details type. All of the work happens in the constructor. It
 * builds the dialog from dialog_zoom and looks up every panel, web view and progress bar. It then
 * shows just the panel for the type, loads the URL into it, wires the close button and shows the
 * dialog. Image URLs ending in .jpg are drawn by Glide into a zoomable image view, while other
 * image URLs and the video, diagram and certificate types load into web views, the last three
 * through Utils.setWebViewData.
 */
package com.tortevio.diarays.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.diarays.app.R;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.Custom.TouchImageView;
import com.tortevio.diarays.Utility.Utils;

public class ZoomDialog {

    private Activity                    activity;
    private Utils                       utils;
    private AppEnum.DetailsType         detailsType;
    private String                      strUrlPath;

    /**
     * Created and shown by the constructor; the close button dismisses it and sets this field to
     * null.
     */
    private Dialog                      dialogZoom;

    private RelativeLayout              loutImage,loutVideo,loutCerti,loutDiagram;
    private ImageView                   ivClose;
    private WebView                     wvCerti, wvVideo,wvDiagram,wvImage;
        private ProgressBar pbImage,pbCerti,pbVideo,pbDiagram;
private TouchImageView ivImg;


//    ------------------------------------------ Constructor -------------------------------------------------------------------------

    public ZoomDialog(Activity activity, AppEnum.DetailsType detailsType, final String strUrlPath) {
        this.activity = activity;
        this.detailsType = detailsType;
        this.strUrlPath = strUrlPath;

        utils = new Utils();

        if (dialogZoom == null) {
            dialogZoom = new Dialog(activity);
            dialogZoom.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogZoom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogZoom.setContentView(R.layout.dialog_zoom);

            // Setting match-parent width and height on the window attributes makes the dialog
            // cover the screen instead of wrapping its content.
            WindowManager.LayoutParams layoutParams = dialogZoom.getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogZoom.getWindow().setAttributes(layoutParams);
        }
        // Neither a back press nor a touch outside closes the dialog, so ivClose is the only way
        // out in this code.
        dialogZoom.setCancelable(false);
        dialogZoom.setCanceledOnTouchOutside(false);

        loutImage = dialogZoom.findViewById(R.id.loutImage);
        loutCerti = dialogZoom.findViewById(R.id.loutCerti);
        loutVideo = dialogZoom.findViewById(R.id.loutVideo);
        loutDiagram= dialogZoom.findViewById(R.id.loutDiagram);
        ivClose = dialogZoom.findViewById(R.id.ivClose);

        wvCerti = dialogZoom.findViewById(R.id.wvCerti);
        wvImage = dialogZoom.findViewById(R.id.wvImage);
        wvVideo = dialogZoom.findViewById(R.id.wvVideo);
        wvDiagram=dialogZoom.findViewById(R.id.wvDiagram);

         pbImage=dialogZoom.findViewById(R.id.pbCert);
         pbCerti=dialogZoom.findViewById(R.id.progressBar);
          pbVideo=dialogZoom.findViewById(R.id.pbVideo);
          pbDiagram=dialogZoom.findViewById(R.id.pbDiagram);
ivImg=dialogZoom.findViewById(R.id.ivImg);
        // Wide viewport together with overview mode scales a page wider than the screen down to
        // fit its width.
        wvImage.getSettings().setJavaScriptEnabled(true);
        wvImage.getSettings().setUseWideViewPort(true);
        wvImage.getSettings().setLoadWithOverviewMode(true);

        // Only IMAGES, VIDEO, DIAGRAM and CERTIFICATE are handled; any other type loads nothing
        // and leaves the panels as the layout inflates them.
        switch (detailsType) {
            case IMAGES:
                setCurrentVisibleLout(loutImage);

                // JPG images go to the zoomable image view, anything else is shown in the web view
                if(strUrlPath.endsWith(".jpg")){
                    // endsWith is case-sensitive, so a URL ending in .JPG, or one with a query
                    // string after .jpg, takes the web view branch instead.
                    ivImg.setVisibility(View.VISIBLE);
                    wvImage.setVisibility(View.GONE);
                    // The placeholder shows while the image loads and also stays in place if Glide
                    // fails to load it.
                    Glide.with(activity).load(strUrlPath).placeholder(R.drawable.ic_detail_placeholder).error(R.drawable.ic_detail_placeholder).into(ivImg);
                }else{
                    wvImage.loadUrl(strUrlPath);
                    wvImage.setVisibility(View.VISIBLE);
                    ivImg.setVisibility(View.GONE);
                }
                // The spinner is hidden only by onPageFinished, so it shows only while the web
                // view loads; on the JPG branch Glide's placeholder stands in for it.
                pbImage.setVisibility(strUrlPath.endsWith(".jpg") ? View.GONE : View.VISIBLE);
                wvImage.setWebViewClient(new WebViewClient()
                {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        pbImage.setVisibility(View.GONE);

                    }
                });
                break;
            case VIDEO:
                setCurrentVisibleLout(loutVideo);
                utils.setWebViewData(wvVideo,pbVideo,strUrlPath);
                break;
            case DIAGRAM:
                setCurrentVisibleLout(loutDiagram);
                utils.setWebViewData(wvDiagram,pbDiagram,strUrlPath);
                break;
            case CERTIFICATE:
                setCurrentVisibleLout(loutCerti);
                utils.setWebViewData(wvCerti,pbCerti,strUrlPath);
                break;
        }



        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogZoom.dismiss();
                // After this the instance holds no dialog, so it cannot be shown again.
                dialogZoom = null;
            }
        });

        // A dialog built in this constructor has not been shown yet, so show() is always reached.
        if (!dialogZoom.isShowing()) {
            dialogZoom.show();
        }

    }

    /**
     * Hides the image, certificate and video panels and then shows the one passed in; callers pass
     * one of those three or the diagram panel.
     */
    private void setCurrentVisibleLout(RelativeLayout currentVisibleLout) {
        loutImage.setVisibility(View.GONE);
        loutCerti.setVisibility(View.GONE);
        loutVideo.setVisibility(View.GONE);

        currentVisibleLout.setVisibility(View.VISIBLE);
    }
}
