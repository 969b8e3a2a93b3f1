/*
 * Shows a full-screen confirmation dialog with a message and two buttons, and it cannot be closed
 * by back or outside touches. When the message contains "version" or "update", the buttons read
 * update and exit, and the negative button finishes the activity. Otherwise they read yes and no,
 * and the negative button only closes the dialog. The positive button closes the dialog and then
 * calls the callback in both cases.
 */
package com.tortevio.diarays.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.diarays.app.R;
import com.tortevio.diarays.Utility.AppInterface;

public class YesNoDialog {
    private Activity activity;
    private Dialog dialog;
    private AppCompatTextView txtTitle, txtMessage;
    private LinearLayout loutMain;
    private AppCompatButton btnYes, btnNo;
    private String strMessage = "";
    private AppInterface.OnYesNoClickInterface onYesNoClickInterface;

    public YesNoDialog(Activity activity, String strMessage, AppInterface.OnYesNoClickInterface onYesNoClickInterface) {
        this.activity = activity;
        this.strMessage = strMessage;
        this.onYesNoClickInterface = onYesNoClickInterface;

        // dialog is always null in a new object, so the window is built on every construction: no
        // title, transparent background, MATCH_PARENT in both directions.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_yes_no);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
        }

        txtTitle = dialog.findViewById(R.id.txtTitle);
        txtMessage = dialog.findViewById(R.id.txtMessage);
        loutMain = dialog.findViewById(R.id.loutMain);
        btnYes = dialog.findViewById(R.id.btnYes);
        btnNo = dialog.findViewById(R.id.btnNo);

        txtMessage.setText(strMessage);
        // Update prompts get "update" / "exit" buttons instead of "yes" / "no"
        if (strMessage.contains("version") || strMessage.contains("update")) {
            btnYes.setText(activity.getResources().getString(R.string.update));
            btnNo.setText(activity.getResources().getString(R.string.exit));
        } else {
            btnYes.setText(activity.getResources().getString(R.string.yes));
            btnNo.setText(activity.getResources().getString(R.string.no));
        }

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                dialog = null;
                // Only update prompts end the activity; for a plain yes/no message, "no" just
                // closes the dialog and does not call the callback.
                if (strMessage.contains("version") || strMessage.contains("update")) {

                    // finishAffinity exists from API 16 and also finishes the activities below
                    // this one with the same affinity; older versions finish only this activity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        activity.finishAffinity();
                    } else {
                        activity.finish();
                    }

                }

            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is closed and dropped before the callback runs.
                dialog.dismiss();
                dialog = null;
                onYesNoClickInterface.onYesNoClickInterface();

            }
        });

        if (dialog != null)
            dialog.show();

    }


}
