/*
 * Shows the user's profile and lets them edit it: name, email, company, address and phone numbers.
 * onCreate binds the views, then starts the profile request and the country-list request. The
 * profile callback fills the fields, stores the country, state and city IDs as strings, and then
 * requests the state and city lists for those IDs. Tapping a location field opens a selection
 * dialog over the fetched list; each pick clears the levels below it and fetches the next list.
 * The update button validates the form, sends every field with the stored IDs, and on success
 * moves to the account screen.
 */
package com.tortevio.diarays.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.diarays.app.R;
import com.tortevio.diarays.Async.AppServiceAsync;
import com.tortevio.diarays.Async.AppServiceObjectAsync;
import com.tortevio.diarays.Dialog.SingleMultiSelectionDialog;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Model.SearchDiaModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class LoginInfoActivity extends AppCompatActivity {
    /**
     * The activity is held as a field so the anonymous listeners and callbacks can pass it as the
     * context for dialogs, toasts and requests.
     */
    private Activity activity = LoginInfoActivity.this;
    private Utils utils;
    private AppApplication appApplication;
    /**
     * The country list is replaced as a whole when a country request returns items. The state and
     * city lists are emptied when their parent changes, then replaced by the next response.
     */
    private ArrayList<DataModel> arrCountryList = new ArrayList<>();
    private ArrayList<DataModel> arrStateList = new ArrayList<>();
    private ArrayList<DataModel> arrCityList = new ArrayList<>();
    /**
     * Each ID is parsed with Integer.parseInt whenever a request is built, so it must hold a
     * number by then. The profile callback or a dialog pick sets it, and "0" stands for no state
     * or city chosen.
     */
    private String countryID = "", stateID = "", cityID = "";

    private ImageView ivBack;
    private LinearLayout loutUpdate;
    private RelativeLayout loutNoData;
    private AppCompatEditText edtFirstName, edtLastName, edtUserName, edtEmailId, edtCompanyName, edtBuildingNo, edtStreet, edtArea, edtCity, edtState, edtCountry, edtZipCode, edtPhoneNo, edtMobileNo;
    private AppCompatTextView txtActionBarTitle, txtNoDataFound;

    /**
     * This one field is shared by the profile, state and city requests; each of them overwrites it
     * with a fresh object before sending.
     */
    private RequestModel requestModel;


    /////////////////////////////////////////////////////////////////////////
    // E X T E R N A L   M E T H O D S
    /////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_info);

        setActionBar();
        // initView has to run before the requests because it creates utils, which they and their
        // callbacks use, and binds the fields that the profile callback fills.
        initView();
        // The profile and country requests run independently; the country list is only needed once
        // the country field is tapped.
        callLoginInfoAPI();
        callCountryListAPI();
        // Listeners are attached last, once every view they reference has been bound.
        listener();
    }


    /////////////////////////////////////////////////////////////////////////
    // I N T E R N A L   M E T H O D S
    /////////////////////////////////////////////////////////////////////////
    private void initView() {
        utils = new Utils();
        appApplication = (AppApplication) getApplication();
        edtFirstName = findViewById(R.id.edtFirstName);
        edtLastName = findViewById(R.id.edtLastName);
        edtUserName = findViewById(R.id.edtUserName);
        edtEmailId = findViewById(R.id.edtEmailId);
        edtCompanyName = findViewById(R.id.edtCompanyName);
        edtBuildingNo = findViewById(R.id.edtBuildingNo);
        edtStreet = findViewById(R.id.edtStreet);
        edtArea = findViewById(R.id.edtArea);
        edtCity = findViewById(R.id.edtCity);
        edtState = findViewById(R.id.edtState);
        edtCountry = findViewById(R.id.edtCountry);
        edtZipCode = findViewById(R.id.edtZipCode);
        edtPhoneNo = findViewById(R.id.edtPhoneNo);
        edtMobileNo = findViewById(R.id.edtMobileNo);

        txtNoDataFound = findViewById(R.id.txtNoDataFound);

        loutNoData = findViewById(R.id.loutNoData);
        loutUpdate = findViewById(R.id.loutUpdate);
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        txtActionBarTitle = findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getResources().getString(R.string.loginInfo));

        ivBack = findViewById(R.id.ivBack);
        // The back arrow uses the same path as the system back key, so both end the screen the
        // same way.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void listener() {
        loutUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless validation passes. The progress dialog shown here is
                // dismissed by both the success and the error callback of the edit request.
                if (checkValidation()) {
                    utils.showProgressDialog(activity);
                    callEditProfileAPI();
                }
            }
        });

        edtCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens over the fetched countries only when the list check passes;
                // otherwise the msgInfoNoCountry text is toasted instead.
                if (utils.checkArrayEmptyAndNull(arrCountryList)) {
                    new SingleMultiSelectionDialog(activity, arrCountryList, edtCountry, AppEnum.SelectionType.COUNTRY, true, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> selectedItems) {
                            // The ID is found by matching the field's text, ignoring case, against
                            // each selected item's text. If several match, the last one wins; if
                            // none match, countryID keeps its previous value.
                            for (int i = 0; i < selectedItems.size(); i++) {
                                if (edtCountry.getText().toString().equalsIgnoreCase(selectedItems.get(i).getText())) {
                                    countryID = selectedItems.get(i).getValue();
                                }
                            }

                            // State and city are cleared because they belong to the old country:
                            // their IDs go back to 0 (none) and their lists are emptied until new
                            // ones are picked.
                            edtState.getText().clear();
                            edtCity.getText().clear();
                            stateID = "0";
                            cityID = "0";
                            arrStateList.clear();
                            arrCityList.clear();
                            // The state request is built from the countryID just set, so it
                            // fetches states for the new country.
                            callStateListAPI();

                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrDiaListModel) {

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
                // The same gate as for countries, here over the states fetched for the current
                // country.
                if (utils.checkArrayEmptyAndNull(arrStateList)) {
                    new SingleMultiSelectionDialog(activity, arrStateList, edtState, AppEnum.SelectionType.STATE, true, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> selectedItems) {
                            // Uses the same text-matching rule as the country pick, applied to
                            // stateID.
                            for (int i = 0; i < selectedItems.size(); i++) {
                                if (edtState.getText().toString().equalsIgnoreCase(selectedItems.get(i).getText())) {
                                    stateID = selectedItems.get(i).getValue();
                                }
                            }

                            // The city is cleared because it belongs to the old state, with its ID
                            // and list.
                            edtCity.getText().clear();
                            cityID = "0";
                            arrCityList.clear();
                            // Sends the new stateID together with the current countryID; cityID is
                            // already back to "0".
                            callCityListAPI();

                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrDiaListModel) {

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
                // Opens only when the city list check passes; a country or state change has
                // emptied this list until the next response arrives.
                if (utils.checkArrayEmptyAndNull(arrCityList)) {
                    new SingleMultiSelectionDialog(activity, arrCityList, edtCity, AppEnum.SelectionType.CITY, true, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> selectedItems) {
                            // Same text match; a city pick has no dependent level, so nothing else
                            // is cleared.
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
                        public void onDoneSearch(List<SearchDiaModel> arrDiaListModel) {

                        }
                    });
                } else {
                    utils.toastView(activity, getResources().getString(R.string.msgInfoNoCity));
                }
            }
        });
    }

    private void callEditProfileAPI() {
        RequestModel requestModel1 = new RequestModel();
        // The customer and web store IDs come from utils, not from the form.
        requestModel1.setCust_ID(utils.getUserID(activity));
        requestModel1.setWebStoreID(utils.getWebStoreId(activity));
        requestModel1.setFName(utils.getEdtVal(edtFirstName));
        requestModel1.setLName(utils.getEdtVal(edtLastName));
        // Both Full_Name and UserName take the value of the same user-name field.
        requestModel1.setFull_Name(utils.getEdtVal(edtUserName));
        requestModel1.setUserName(utils.getEdtVal(edtUserName));
        // Login_Name is filled from the email field.
        requestModel1.setLogin_Name(utils.getEdtVal(edtEmailId));
        requestModel1.setCompany_Name(utils.getEdtVal(edtCompanyName));
        requestModel1.setBuildingUnitNo(utils.getEdtVal(edtBuildingNo));
        requestModel1.setAddress_1(utils.getEdtVal(edtStreet));
        requestModel1.setAddress_2(utils.getEdtVal(edtArea));
        // The stored strings become ints here. For example, "101" sends 101, and after a country
        // change with no state picked, stateID "0" sends 0.
        requestModel1.setCountry_Id(Integer.parseInt(countryID));
        requestModel1.setState_Id(Integer.parseInt(stateID));
        requestModel1.setCity_Id(Integer.parseInt(cityID));
        requestModel1.setZip_Code(utils.getEdtVal(edtZipCode));
        requestModel1.setContact_No(utils.getEdtVal(edtPhoneNo));
        requestModel1.setContact_Person_Contact(utils.getEdtVal(edtMobileNo));
        requestModel1.setBackEndClientId(Utils.backEndClientID);

        // On success the server's message is toasted, the progress dialog is closed and the app
        // navigates to MY_ACCOUNT. On error only the message is shown, so the user stays on the
        // form and can retry.
        new AppServiceObjectAsync(activity, requestModel1, AppEnum.ServiceCallType.EDIT_PROFILE_INFO, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                utils.toastView(activity, responseObjectModel.getMessage());
                utils.dismissProgressDialog(LoginInfoActivity.this);
                utils.navSlider(activity, AppEnum.NavigationType.MY_ACCOUNT);
            }

            @Override
            public void onError(String errorMessage) {
                utils.toastView(activity, errorMessage);
                utils.dismissProgressDialog(LoginInfoActivity.this);
            }
        });
    }

    //param : userID
    private void callLoginInfoAPI() {
        requestModel = new RequestModel();
        // The profile request carries only the user ID.
        requestModel.setUserID(utils.getUserID(this));

        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.LOGIN_INFO, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                // Each field gets the server's value, or an empty string when utils.isEmpty
                // reports it empty, so a missing value never leaves stale text behind.
                edtFirstName.setText(!utils.isEmpty(responseObjectModel.getResult().getFName()) ? responseObjectModel.getResult().getFName() : "");
                edtLastName.setText(!utils.isEmpty(responseObjectModel.getResult().getLName()) ? responseObjectModel.getResult().getLName() : "");
                edtUserName.setText(!utils.isEmpty(responseObjectModel.getResult().getFull_Name()) ? responseObjectModel.getResult().getFull_Name() : "");
                edtEmailId.setText(!utils.isEmpty(responseObjectModel.getResult().getLogin_Name()) ? responseObjectModel.getResult().getLogin_Name() : "");
                edtCompanyName.setText(!utils.isEmpty(responseObjectModel.getResult().getCompany_Name()) ? responseObjectModel.getResult().getCompany_Name() : "");
                edtBuildingNo.setText(!utils.isEmpty(responseObjectModel.getResult().getBuildingUnitNo()) ? responseObjectModel.getResult().getBuildingUnitNo() : "");
                edtStreet.setText(!utils.isEmpty(responseObjectModel.getResult().getAddress_1()) ? responseObjectModel.getResult().getAddress_1() : "");
                edtArea.setText(!utils.isEmpty(responseObjectModel.getResult().getAddress_2()) ? responseObjectModel.getResult().getAddress_2() : "");
                edtCity.setText(!utils.isEmpty(responseObjectModel.getResult().getCity_Name()) ? responseObjectModel.getResult().getCity_Name() : "");
                edtState.setText(!utils.isEmpty(responseObjectModel.getResult().getState_Name()) ? responseObjectModel.getResult().getState_Name() : "");
                // Country, state and city fields show names, while their IDs are kept separately
                // in countryID, stateID and cityID for the requests.
                edtCountry.setText(!utils.isEmpty(responseObjectModel.getResult().getCountry_Name()) ? responseObjectModel.getResult().getCountry_Name() : "");

                edtZipCode.setText(!utils.isEmpty(responseObjectModel.getResult().getZip_Code()) ? responseObjectModel.getResult().getZip_Code() : "");
                edtPhoneNo.setText(!utils.isEmpty(responseObjectModel.getResult().getContact_No()) ? responseObjectModel.getResult().getContact_No() : "");
                edtMobileNo.setText(!utils.isEmpty(responseObjectModel.getResult().getContact_Person_Contact()) ? responseObjectModel.getResult().getContact_Person_Contact() : "");

                // String.valueOf turns the numeric IDs into the strings that the later requests
                // parse back; a server 0 becomes "0".
                countryID = String.valueOf(responseObjectModel.getResult().getCountry_Id());
                stateID = String.valueOf(responseObjectModel.getResult().getState_Id());
                cityID = String.valueOf(responseObjectModel.getResult().getCity_Id());

                // The state and city lists are only requested once the IDs are known, so they
                // belong to the user's saved location. The two requests run concurrently.
                callStateListAPI();
                callCityListAPI();

            }

            @Override
            public void onError(String errorMessage) {
                // On failure the no-data panel shows the error text, and the fields stay empty.
                loutNoData.setVisibility(View.VISIBLE);
                txtNoDataFound.setText(errorMessage);
            }
        });
    }


    private void callCountryListAPI() {
        // Only a successful response is handled here. An empty or null result leaves
        // arrCountryList as it was.
        new AppServiceAsync(activity, new RequestModel(), AppEnum.ServiceCallType.GET_COUNTRY_LIST, false, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                if (utils.checkArrayEmptyAndNull(responseModel.getResult())) {
                    // A new list replaces the old one rather than adding to it, so repeated
                    // responses never duplicate countries.
                    arrCountryList = new ArrayList<>();
                    arrCountryList.addAll(responseModel.getResult());
                }
            }
        });
    }

    private void callStateListAPI() {
        requestModel = new RequestModel();
        // This needs countryID to be numeric at call time; it runs only from the profile callback
        // or after a country pick.
        requestModel.setCountry_ID(Integer.parseInt(countryID));

        new AppServiceAsync(activity, requestModel, AppEnum.ServiceCallType.GET_STATE_LIST, false, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                // An empty or null result keeps arrStateList as it is; a country change has
                // already emptied it.
                if (utils.checkArrayEmptyAndNull(responseModel.getResult())) {
                    arrStateList = new ArrayList<>();
                    arrStateList.addAll(responseModel.getResult());
                }
            }
        });
    }


    private void callCityListAPI() {
        requestModel = new RequestModel();
        requestModel.setCountry_ID(Integer.parseInt(countryID));
        // Both the country and the state ID are sent; the response is filtered by the server, not
        // here.
        requestModel.setState_ID(Integer.parseInt(stateID));

        new AppServiceAsync(activity, requestModel, AppEnum.ServiceCallType.GET_CITY_LIST, false, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                // An empty or null result keeps arrCityList as it is; a country or state change
                // has already emptied it.
                if (utils.checkArrayEmptyAndNull(responseModel.getResult())) {
                    arrCityList = new ArrayList<>();
                    arrCityList.addAll(responseModel.getResult());
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast. For example, an empty user
     * name reports only that, even if the email is also empty. Last name, address parts, zip code,
     * phone numbers, state and city are not checked.
     */
    private boolean checkValidation() {
        if (utils.isEmptyEdt(edtUserName, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtUserName));
            return false;
        } else if (utils.isEmptyEdt(edtEmailId, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtUserEmailID));
            return false;
        } else if (!utils.isValidEmail(edtEmailId.getText().toString().trim())) {
            // Only the email check moves focus to its field before showing the message.
            edtEmailId.requestFocus();
            utils.toastView(activity, getResources().getString(R.string.msgTxtValidEmailAddress));
            return false;
        } else if (utils.isEmptyEdt(edtCompanyName, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtCompanyName));
            return false;
        } else if (utils.isEmptyEdt(edtCountry, true)) {
            utils.toastView(activity, getResources().getString(R.string.msgTxtCountry));
            return false;
        }


        return true;
    }

    /////////////////////////////////////////////////////////////////////////
    // L I F E   C Y C L E S
    /////////////////////////////////////////////////////////////////////////
    @Override
    public void onDestroy() {
        super.onDestroy();
        // utils and appApplication are released on destroy; they stay set while paused, for the
        // callbacks of requests still running.
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // These are recreated if they are missing, so the handlers have a Utils once the screen is
        // visible.
        if (utils == null) {
            utils = new Utils();
        }
        if (appApplication == null) {
            appApplication = (AppApplication) getApplication();
        }
    }

    @Override
    public void onPause() {
        // Nothing beyond the default pause handling; the helpers stay set until onDestroy.
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs after the default back handling. Both the toolbar arrow and the system
        // back key reach this.
        finish();
    }
}
