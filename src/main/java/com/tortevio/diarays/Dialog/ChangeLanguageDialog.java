/*
 * Shows a full-screen, bottom-anchored sheet offering Chinese, English or cancel. Choosing a
 * language dismisses the sheet, passes "zh" or "en" with the activity to Utils.changeLanguage, and
 * then calls OnChangeLanguageClickInterface. Cancel only dismisses and calls nothing. Back presses
 * and outside touches are ignored, and all setup runs in the constructor, which ends by showing
 * the dialog.
 */
package com.tortevio.diarays.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.diarays.app.R;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

public class ChangeLanguageDialog {
    private Utils utils = new Utils();
    private Activity activity;
    private Dialog dialog;
    private LinearLayout loutCancel;
    private LinearLayout loutChinese;
    private LinearLayout loutEnglish;
    private AppInterface.OnChangeLanguageClickInterface onChangeLanguageClickInterface;


    public ChangeLanguageDialog(final Activity activity, AppInterface.OnChangeLanguageClickInterface onChangeLanguageClickInterface
    ) {
        this.activity = activity;
        this.onChangeLanguageClickInterface = onChangeLanguageClickInterface;

        // dialog is null on every new instance, so a new window is always built. The views are
        // looked up after this block.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_language);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        loutChinese = dialog.findViewById(R.id.loutChinese);
        loutEnglish = dialog.findViewById(R.id.loutEnglish);
        loutCancel = dialog.findViewById(R.id.loutCancel);

        loutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses without clearing dialog or calling the callback.
                dialog.dismiss();
            }
        });

        loutChinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters here: the sheet is dismissed first, then the language is changed,
                // and only then is the callback run.
                dialog.dismiss();
                dialog = null;
                utils.changeLanguage(activity, "zh");
                onChangeLanguageClickInterface.onChangeLanguageClickInterface();
            }
        });

        loutEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
                utils.changeLanguage(activity, "en");
                onChangeLanguageClickInterface.onChangeLanguageClickInterface();

            }
        });
        if (dialog != null) {
            dialog.show();
        }
    }
}
