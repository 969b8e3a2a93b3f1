/*
 * Screen with one e-mail field. The submit button validates the address and, when it passes, sends
 * it to the password reset service; the back icon just closes the screen. initView must run before
 * the listeners are attached, since those listeners use the views it looks up. On success the
 * server's message is toasted and the screen finishes.
 */
package com.tortevio.diarays.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.diarays.app.R;
import com.tortevio.diarays.Async.AppServiceAsync;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

/**
 * Sends a password reset request for an e-mail address, then closes back to sign-in.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    private Activity activity;
    private Utils utils;
    private AppCompatImageView ivBack;
    private AppCompatEditText edtEmailAddress;
    private AppCompatTextView btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Used as the Context for toasts and the service call, including from the anonymous
        // listeners.
        activity = ForgotPasswordActivity.this;
        utils = new Utils();
        initView();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation()) {
                    callForgotPasswordAPI();
                }
            }
        });
    }

    /**
     * Checks emptiness first, then format; each failure toasts its own message and returns false,
     * and only the format failure moves focus back to the field.
     */
    private boolean checkValidation() {
        if (utils.isEmptyEdt(edtEmailAddress, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtUserEmailID));
            return false;
        } else if (!utils.isValidEmail(edtEmailAddress.getText().toString().trim())) {
            edtEmailAddress.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtValidEmailAddress));
            return false;
        }
        return true;
    }

    private void callForgotPasswordAPI() {
        RequestModel requestModel = new RequestModel();
        requestModel.setDomainName("");
        // Validation used the trimmed field text; what is sent is whatever Utils.getEdtVal returns
        // for the field.
        requestModel.setEmailID(utils.getEdtVal(edtEmailAddress));
        // Only AppServiceAsync handles FORGET_PASSWORD. A failure is toasted by it, and the
        // callback runs on success only.
        new AppServiceAsync(activity, requestModel, AppEnum.ServiceCallType.FORGET_PASSWORD, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                // The toast shows the message text the server returned, then finish closes this
                // screen.
                utils.toastView(activity, responseModel.getMessage());
                finish();
            }
        });
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        edtEmailAddress = findViewById(R.id.edtEmailAddress);
        btnSubmit = findViewById(R.id.btnSubmit);
    }
}
