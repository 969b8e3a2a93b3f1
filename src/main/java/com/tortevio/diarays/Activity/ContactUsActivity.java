/*
 * Runs the Contact Us screen. It loads the seller's contact details from the backend into text
 * views and lets the user tap a detail to open the matching external app through Utils. It also
 * sends a message form to the backend. onCreate calls initView, then listener, then starts the
 * detail request; that order matters because the listeners and the request use the views and utils
 * that initView assigns. The send button runs checkValidation first and calls callContactUsAPI
 * only when every field passes; callContactUsAPI posts the form and closes the screen once a
 * response arrives.
 */
package com.tortevio.diarays.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.diarays.app.R;
import com.tortevio.diarays.Async.AppServiceObjectAsync;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

public class ContactUsActivity extends AppCompatActivity {

    private AppApplication appApplication;
    private Utils utils;
    private Activity activity = this;
    private ImageView ivBack;
    private AppCompatTextView txtActionBarTitle;
    private AppCompatTextView txtAddress;
    private AppCompatTextView txtContactsNumber;
    private AppCompatTextView txtContactsNumber1;
    private AppCompatTextView txtEmail;
    private AppCompatTextView txtSkype;
    private AppCompatTextView txtQQ;
    private AppCompatTextView txtWeChat;
    private AppCompatEditText edtFullName;
    private AppCompatEditText edtEmailAddress;
    private AppCompatEditText edtContactNo;
    private AppCompatEditText edtMessage;
    private AppCompatTextView txtSendMessage;
    /**
     * Request built by callContactUsAPI; it is separate from the local model that onCreate uses to
     * fetch the contact details.
     */
    private RequestModel requestModel;

    private LinearLayout loutAddress;
    private LinearLayout loutNumber;
    private LinearLayout loutNumber1;
    private LinearLayout loutMail;
    private LinearLayout loutSkype;
    private LinearLayout loutWeChat;
    private LinearLayout loutQQ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // initView must come before listener(), which dereferences ivBack, txtSendMessage and the
        // lout views, and before the request below, which uses utils.
        initView();
        listener();
        RequestModel model = new RequestModel();
        // The customer and seller ids come from values stored through utils for the signed-in
        // user.
        model.setCustomerID(utils.getUserID(activity));
        model.setSellerId(utils.getSellerID(activity));
        model.setBackEndClientId(Utils.backEndClientID);
        new AppServiceObjectAsync(activity, model, AppEnum.ServiceCallType.GET_CONTACT_US_DETAIL, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                // When the result is null, every contact view keeps the text from its layout.
                if (responseModel.getResult() != null) {
                    // Each field shows "-" when utils.isEmpty reports the server value as empty,
                    // so a row is never blank.
                    txtSkype.setText(!utils.isEmpty(responseModel.getResult().getSkype()) ? responseModel.getResult().getSkype() : "-");
                    txtWeChat.setText(!utils.isEmpty(responseModel.getResult().getWechat()) ? responseModel.getResult().getWechat() : "-");
                    txtContactsNumber.setText(!utils.isEmpty(responseModel.getResult().getPhone1()) ? responseModel.getResult().getPhone1() : "-");
                    txtContactsNumber1.setText(!utils.isEmpty(responseModel.getResult().getPhone2()) ? responseModel.getResult().getPhone2() : "-");
                    txtQQ.setText(!utils.isEmpty(responseModel.getResult().getQQ()) ? responseModel.getResult().getQQ() : "-");
                    txtEmail.setText(!utils.isEmpty(responseModel.getResult().getEmail()) ? responseModel.getResult().getEmail() : "-");
                    // Both address lines are joined with no separator, and an empty part becomes
                    // "" rather than "-". For example, "Street 1" and "City" show as "Street
                    // 1City", and two empty parts leave the view empty.
                    txtAddress.setText(((!utils.isEmpty(responseModel.getResult().getAddress1()) ? responseModel.getResult().getAddress1() : "") + (!utils.isEmpty(responseModel.getResult().getAddress2()) ? responseModel.getResult().getAddress2() : "")));
                }
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    private void initView() {
        utils = new Utils();
        appApplication = (AppApplication) getApplication();
        setActionBar();
        txtAddress = findViewById(R.id.txtAddress);
        txtContactsNumber = findViewById(R.id.txtContactsNumber);
        txtContactsNumber1 = findViewById(R.id.txtContactsNumber1);
        txtEmail = findViewById(R.id.txtEmail);
        txtSkype = findViewById(R.id.txtSkype);
        txtQQ = findViewById(R.id.txtQQ);
        txtWeChat = findViewById(R.id.txtWeChat);
        edtFullName = findViewById(R.id.edtFullName);
        edtEmailAddress = findViewById(R.id.edtEmailAddress);
        edtContactNo = findViewById(R.id.edtContactNo);
        edtMessage = findViewById(R.id.edtMessage);
        txtSendMessage = findViewById(R.id.txtSendMessage);
        loutAddress = findViewById(R.id.loutAddress);
        loutNumber = findViewById(R.id.loutNumber);
        loutNumber1 = findViewById(R.id.loutNumber1);
        loutMail = findViewById(R.id.loutMail);
        loutSkype = findViewById(R.id.loutSkype);
        loutWeChat = findViewById(R.id.loutWeChat);
        loutQQ = findViewById(R.id.loutQQ);
        // The form is prefilled from the stored profile through utils, and the user can edit it
        // before sending.
        edtFullName.setText(utils.getFullName(this));
        edtEmailAddress.setText(utils.getEmailID(this));
        edtContactNo.setText(utils.getContactNo(this));
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtActionBarTitle = findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getResources().getString(R.string.contactUS));
        ivBack = findViewById(R.id.ivBack);
    }

    private void listener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, which here calls super and then finish().
                onBackPressed();
            }
        });

        txtSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation()) {
                    callContactUsAPI();
                }
            }
        });

        loutAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        loutNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the view at click time, so it reflects whatever the
                // detail fetch last wrote there.
                if (!utils.isEmptyInfo(txtContactsNumber.getText().toString())) {
                    // Both phone rows hand the displayed number to utils to start a WhatsApp
                    // message.
                    utils.sendMessageToWhatsAppContact(activity, txtContactsNumber.getText().toString());
                }
            }
        });
        loutNumber1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!utils.isEmptyInfo(txtContactsNumber1.getText().toString())) {
                    utils.sendMessageToWhatsAppContact(activity, txtContactsNumber1.getText().toString());
                }
            }
        });
        loutMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!utils.isEmptyInfo(txtEmail.getText().toString())) {
                    // The displayed address is the only recipient, and the subject and body are
                    // passed as empty strings.
                    utils.sendToMail(activity, new String[]{txtEmail.getText().toString()}, "", "");
                }
            }
        });
        loutSkype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!utils.isEmptyInfo(txtSkype.getText().toString())) {
                    // Builds a Skype chat URI from the displayed name; "abc" becomes
                    // "skype:abc?chat".
                    utils.initiateSkypeUri(activity, "skype:" + txtSkype.getText().toString() + "?chat");
                }
            }
        });
        loutWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!utils.isEmptyInfo(txtWeChat.getText().toString())) {
                    // WeChat and QQ rows pass the displayed id unchanged to their utils helpers.
                    utils.sendMessageToWeChatContact(activity, txtWeChat.getText().toString());
                }
            }
        });
        loutQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!utils.isEmptyInfo(txtQQ.getText().toString())) {
                    utils.sendMessageToQQContact(activity, txtQQ.getText().toString());
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one toast
     * appears. It returns true only when every check passes, and the email format is checked only
     * after the email field is known to be filled.
     */
    private boolean checkValidation() {
        if (utils.isEmptyEdt(edtFullName, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtFullUserName));
            return false;
        } else if (utils.isEmptyEdt(edtEmailAddress, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtUserEmailID));
            return false;
        } else if (!utils.isValidEmail(edtEmailAddress.getText().toString())) {
            // Focus moves to the email field so the user can correct the format straight away.
            edtEmailAddress.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtValidEmailAddress));
            return false;
        } else if (utils.isEmptyEdt(edtContactNo, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtContactNumber));
            return false;
        } else if (edtContactNo.getText().toString().length() < 10) {
            edtContactNo.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtValidContactNumber));
            return false;
        } else if (utils.isEmptyEdt(edtMessage, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtMessage));
            return false;
        }
        return true;
    }

    private void callContactUsAPI() {
        // A fresh model is built for each send, so no field from an earlier attempt carries over.
        requestModel = new RequestModel();
        // Fields not on the form are sent as fixed values: ID 0, and empty last name, subject and
        // created-on.
        requestModel.setID(0);
        requestModel.setFname(edtFullName.getText().toString());
        requestModel.setEmail(edtEmailAddress.getText().toString());
        requestModel.setPhoneNo(edtContactNo.getText().toString());
        requestModel.setContact_Msg(edtMessage.getText().toString());
        requestModel.setLname("");
        requestModel.setSubJect("");
        requestModel.setCreatedOn("");

        new AppServiceObjectAsync(this, requestModel, AppEnum.ServiceCallType.CONTACT_US, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                // Any response shows the server's message and then closes the screen.
                utils.toastView(ContactUsActivity.this, responseModel.getMessage());
                finish();
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /********************** Override Method of Activity Start *********************/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helpers are released here; onResume recreates them if the activity comes back.
        utils = null;
        appApplication = null;
    }

    /**
     * Rebuilds utils and appApplication if they are missing.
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
