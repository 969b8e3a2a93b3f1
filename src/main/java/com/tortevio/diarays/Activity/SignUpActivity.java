/*
 * Collects a new account's details and registers it with the server. The country list is fetched
 * when the screen opens. Picking a country clears state and city and fetches that country's
 * states; picking a state clears the city and fetches its cities, so the pickers have to be used
 * in that order. After each pick, the field's text is matched against the selected items to keep
 * the option's value as the country, state or city ID. Sign-up runs checkValidation first, and
 * only if every check passes does it send the form; the server's message is then toasted and the
 * screen closes.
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
import com.tortevio.diarays.Dialog.SingleMultiSelectionDialog;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseModel;
import com.tortevio.diarays.Model.SearchDiaModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class SignUpActivity extends AppCompatActivity {

    private Activity activity;
    private Utils utils;
    private AppApplication appApplication;
    private AppCompatImageView ivBack;
    private AppCompatEditText edtFullName, edtCompanyName, edtEmailAddress, edtPassword, edtConfirmPassword, edtContactNo, edtCountry,
            edtState, edtCity;
    private AppCompatTextView btnSignUp, txtSignIn;
    private RequestModel requestModel;
    /**
     * Option lists for the three pickers. Each is replaced with a new list when its fetch returns
     * a result the helper accepts.
     */
    private ArrayList<DataModel> arrCountryList = new ArrayList<>();
    private ArrayList<DataModel> arrStateList = new ArrayList<>();
    private ArrayList<DataModel> arrCityList = new ArrayList<>();
    /**
     * IDs of the picked options, kept as strings. An empty string means nothing has been picked
     * yet, or a parent picker reset the choice.
     */
    private String countryID = "", stateID = "", cityID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        activity = SignUpActivity.this;
        // Set before the country fetch, whose callback uses it.
        utils = new Utils();
        initView();
        callCountryListAPI();
        txtSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is sent only when every check passes.
                if (checkValidation()) {
                    callRegistrationAPI();
                }
            }
        });

        edtCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when the helper accepts the loaded list. Otherwise the
                // no-country message is toasted.
                if (utils.checkArrayEmptyAndNull(arrCountryList)) {
                    new SingleMultiSelectionDialog(activity, arrCountryList, edtCountry, AppEnum.SelectionType.COUNTRY, true, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> selectedItems) {
                            // Matches the field's text against the selected items, ignoring case.
                            // If two items match, the last one's value wins. If none match,
                            // countryID keeps its old value.
                            for (int i = 0; i < selectedItems.size(); i++) {
                                if (edtCountry.getText().toString().equalsIgnoreCase(selectedItems.get(i).getText())) {
                                    countryID = selectedItems.get(i).getValue();
                                }
                            }
                            // A new country invalidates the state and city shown, so both fields,
                            // their IDs and their lists are cleared before the state list is
                            // reloaded.
                            edtState.getText().clear();
                            edtCity.getText().clear();
                            stateID = "";
                            cityID = "";
                            arrStateList.clear();
                            arrCityList.clear();
                            // countryID must hold a number by now, because callStateListAPI parses
                            // it with Integer.parseInt.
                            callStateListAPI();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> selectedItems) {

                        }
                    });
                } else {
                    utils.toastView(activity, getResources().getString(R.string.msgInfoNoCountry));
                }
            }
        });
        edtState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkArrayEmptyAndNull(arrStateList)) {
                    new SingleMultiSelectionDialog(activity, arrStateList, edtState, AppEnum.SelectionType.STATE, true, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> selectedItems) {
                            // Same text-to-ID lookup as for country, this time setting stateID.
                            for (int i = 0; i < selectedItems.size(); i++) {
                                if (edtState.getText().toString().equalsIgnoreCase(selectedItems.get(i).getText())) {
                                    stateID = selectedItems.get(i).getValue();
                                }
                            }
                            // Changing the state clears the city, its ID and list, and reloads
                            // cities for the new country and state pair.
                            edtCity.getText().clear();
                            cityID = "";
                            arrCityList.clear();
                            // Both countryID and stateID must be numeric, since the city request
                            // parses both.
                            callCityListAPI();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> selectedItems) {

                        }
                    });
                } else {
                    utils.toastView(activity, getResources().getString(R.string.msgInfoNoState));
                }
            }
        });

        edtCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils.checkArrayEmptyAndNull(arrCityList)) {
                    new SingleMultiSelectionDialog(activity, arrCityList, edtCity, AppEnum.SelectionType.CITY, true, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> selectedItems) {
                            // City is the last level, so choosing one only records cityID and
                            // fetches nothing.
                            for (int i = 0; i < selectedItems.size(); i++) {
                                if (edtCity.getText().toString().equalsIgnoreCase(selectedItems.get(i).getText())) {
                                    cityID = selectedItems.get(i).getValue();
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> selectedItems) {
                        }
                    });
                } else {
                    utils.toastView(activity, getResources().getString(R.string.msgInfoNoCity));
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, toasting its message.
     * State and city are not required, and country is checked only as text in its field, not by
     * its ID.
     */
    private boolean checkValidation() {
        if (utils.isEmptyEdt(edtFullName, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtFullUserName));
            return false;
        } else if (utils.isEmptyEdt(edtCompanyName, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtCompanyName));
            return false;
        } else if (utils.isEmptyEdt(edtEmailAddress, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtUserEmailID));
            return false;
        } else if (!utils.isValidEmail(edtEmailAddress.getText().toString().trim())) {
            edtEmailAddress.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtValidEmailAddress));
            return false;
        } else if (utils.isEmptyEdt(edtPassword, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtPassword));
            return false;
        } else if (utils.isEmptyEdt(edtConfirmPassword, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtPasswordConfirm));
            return false;
        } else if (!edtPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
            edtConfirmPassword.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtPasswordNotMatch));
            return false;
        } else if (utils.isEmptyEdt(edtContactNo, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtContactNumber));
            return false;
        } else if (edtContactNo.getText().toString().length() < 10) {
            edtContactNo.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtValidContactNumber));
            return false;
        } else if (utils.isEmptyEdt(edtCountry, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtCountry));
            return false;
        }
        return true;
    }

    private void callCountryListAPI() {
        requestModel = new RequestModel();
        new AppServiceAsync(activity, requestModel, AppEnum.ServiceCallType.GET_COUNTRY_LIST, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                // If the helper rejects the result, arrCountryList is left as it was.
                if (utils.checkArrayEmptyAndNull(responseModel.getResult())) {
                    arrCountryList = new ArrayList<>();
                    arrCountryList.addAll(responseModel.getResult());
                }
            }
        });
    }

    private void callStateListAPI() {
        requestModel = new RequestModel();
        // countryID is parsed as an int, so it must hold the numeric ID set by the country picker.
        requestModel.setCountry_ID(Integer.parseInt(countryID));
        new AppServiceAsync(activity, requestModel, AppEnum.ServiceCallType.GET_STATE_LIST, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                if (utils.checkArrayEmptyAndNull(responseModel.getResult())) {
                    // A fresh list replaces the field. The list was cleared just before this call,
                    // so a rejected result leaves the state picker with no options.
                    arrStateList = new ArrayList<>();
                    arrStateList.addAll(responseModel.getResult());
                }
            }
        });
    }

    private void callCityListAPI() {
        requestModel = new RequestModel();
        requestModel.setCountry_ID(Integer.parseInt(countryID));
        // Both parent IDs go into the request, so cities are scoped to the chosen country and
        // state pair.
        requestModel.setState_ID(Integer.parseInt(stateID));
        new AppServiceAsync(activity, requestModel, AppEnum.ServiceCallType.GET_CITY_LIST, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                if (utils.checkArrayEmptyAndNull(responseModel.getResult())) {
                    // As with states, the city list was cleared before the call and stays empty
                    // unless the result is accepted.
                    arrCityList = new ArrayList<>();
                    arrCityList.addAll(responseModel.getResult());
                }
            }
        });
    }

    private void callRegistrationAPI() {
        requestModel = new RequestModel();
        requestModel.setDomainName("");
        requestModel.setFull_Name(utils.getEdtVal(edtFullName));
        requestModel.setCompany_Name(utils.getEdtVal(edtCompanyName));
        // The email address is sent as the login name.
        requestModel.setLogin_Name(utils.getEdtVal(edtEmailAddress));
        requestModel.setLogin_Pass(utils.getEdtVal(edtPassword));
        requestModel.setContact_No(utils.getEdtVal(edtContactNo));
        // An unpicked country, state or city is sent as 0 instead of being parsed. For example, an
        // empty cityID becomes City_ID 0.
        if (!countryID.isEmpty()) {
            requestModel.setCountry_ID(Integer.parseInt(countryID));
        } else {
            requestModel.setCountry_ID(0);
        }
        if (!stateID.isEmpty()) {
            requestModel.setState_ID(Integer.parseInt(stateID));
        } else {
            requestModel.setState_ID(0);
        }
        if (!cityID.isEmpty()) {
            requestModel.setCity_ID(Integer.parseInt(cityID));
        } else {
            requestModel.setCity_ID(0);
        }

        new AppServiceAsync(activity, requestModel, AppEnum.ServiceCallType.REGISTRATION, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                // Toasts whatever message the server returned and then closes the screen.
                utils.toastView(activity, responseModel.getMessage());
                finish();
            }
        });
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        // The full-name field is bound to the edtUsername view ID.
        edtFullName = findViewById(R.id.edtUsername);
        edtCompanyName = findViewById(R.id.edtCompanyName);
        edtEmailAddress = findViewById(R.id.edtEmailAddress);
        edtPassword = findViewById(R.id.edtPassword);
        edtConfirmPassword = findViewById(R.id.edtConfirmPassword);
        edtContactNo = findViewById(R.id.edtContactNo);
        edtCountry = findViewById(R.id.edtCountry);
        edtState = findViewById(R.id.edtState);
        edtCity = findViewById(R.id.edtCity);
        btnSignUp = findViewById(R.id.btnSignUp);
        txtSignIn = findViewById(R.id.txtSignIn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (utils == null) {
            utils = new Utils();
        }
        if (appApplication == null) {
            // onCreate never sets appApplication, so it is first assigned here. onResume runs
            // after every onCreate.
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
        // Closes the activity after the default back handling.
        finish();
    }
}
