/*
 * Wraps a ProgressDialog that shows a rotating icon on a transparent background as a busy
 * indicator. Constructing it displays it at once; show and dismiss then toggle it while skipping
 * repeated or late calls.
 */
package com.tortevio.diarays.Utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.diarays.app.R;

public class AppProgressDialog {

    private ProgressDialog progressDialog;
    private Activity activity;

    /**
     * The lint warning is suppressed because the layout is inflated with a null parent; a dialog
     * content view has no parent to pass.
     */
    @SuppressLint("InflateParams")
    public AppProgressDialog(Activity activity) {

        this.activity = activity;
        // ProgressDialog.show both builds and displays the dialog, so the dialog is already
        // visible when the constructor returns.
        progressDialog = ProgressDialog.show(activity, null, null, true);

        View rowView = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null);
        ImageView icon = rowView.findViewById(R.id.ivFA);

        icon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.progress_rotate));

        progressDialog.setContentView(rowView);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    public void show() {
        // Showing a dialog for a finishing activity can fail with a bad window token. The
        // isShowing check makes a repeated call do nothing.
        if ((!activity.isFinishing()) && (!isShowing())) {
            progressDialog.show();
        }
    }

    public void dismiss() {
        if (progressDialog != null) {
            // Dismissing only while showing makes a second dismiss call harmless.
            if (isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public boolean isShowing() {
        return progressDialog.isShowing();
    }

}
