/*
 * Shows a one-button message dialog as soon as it is constructed and reports the button press
 * through a callback. The constructor builds a full-screen, title-less dialog with a transparent
 * background from the yes/no layout. It turns that layout into a single-button alert by hiding the
 * second button and relabelling the first, then shows it. After the OK press clears its dialog
 * reference, the instance has no further role.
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
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.diarays.app.R;
import com.tortevio.diarays.Utility.AppInterface;

public class OKDialog {
    private Activity activity;
    private String strMessage = "";
    private AppCompatTextView txtTitle;
    private AppCompatTextView txtMessage;
    private LinearLayout loutMain;
    private AppCompatButton btnYes;
    private AppCompatButton btnNo;
    private Dialog dialog;
    private AppInterface.OnYesNoClickInterface onYesNoClickInterface;

    public OKDialog(Activity activity, String strMessage, AppInterface.OnYesNoClickInterface onYesNoClickInterface) {
        this.activity = activity;
        this.strMessage = strMessage;
        this.onYesNoClickInterface = onYesNoClickInterface;
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_yes_no);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses and outside touches are ignored, so pressing OK is how the user closes
            // the dialog and reaches the callback.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
            lay.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lay.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lay);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
        }
        txtTitle = dialog.findViewById(R.id.txtTitle);
        txtMessage = dialog.findViewById(R.id.txtMessage);
        loutMain = dialog.findViewById(R.id.loutMain);
        btnYes = dialog.findViewById(R.id.btnYes);
        btnNo = dialog.findViewById(R.id.btnNo);
        txtMessage.setText(strMessage);
        // The shared layout has two buttons, so hiding No and relabelling Yes with the ok string
        // leaves a single OK action.
        btnNo.setVisibility(View.GONE);
        btnYes.setText(activity.getResources().getString(R.string.ok));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the caller's code runs with
                // the dialog already off screen.
                dialog.dismiss();
                dialog = null;
                onYesNoClickInterface.onYesNoClickInterface();
            }
        });
        if (dialog != null) {
            dialog.show();
        }
    }
}
