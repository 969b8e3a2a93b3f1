/*
 * Builds the dashboard screen: it shows stock counters, a banner or exclusive-stone slider, a
 * smart search box, and tiles that each open another screen through utils.navBack with a fixed
 * NavigationType. onCreateView runs initView first, then listener, and then may show a one-time
 * touch-ID prompt. initView sets up utils, appApplication, sharedPreferences and the custom action
 * bar, so listener and the prompt depend on it having run. Each onResume calls
 * callDashBoardCountAPI, which fills the counters from a DASHBOARD_COUNT request. That request
 * then either uses the banner list it returned or starts a second EXCLUSIVE_LIST request that
 * feeds both the slider and a horizontal list. The smart search stores a RequestModel on the
 * application object before it navigates to SEARCH_RESULT.
 */
package com.tortevio.diarays.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.google.gson.Gson;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Activity.CalculatorActivity;
import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.Adapter.DiscoverDiamondAdapter;
import com.tortevio.diarays.Adapter.DiscoverDiamondSliderAdapter;
import com.tortevio.diarays.Adapter.NewsEventsSliderAdapter;
import com.tortevio.diarays.Async.AppServiceObjectAsync;
import com.tortevio.diarays.Dialog.YesNoDialog;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Custom.LoopingViewPager;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

/**
 * The host activity must be an AppCompatActivity with a support action bar, because setActionBar
 * casts getActivity() and replaces that bar's custom view every time the fragment builds its view.
 */
public class DashboardFragment extends Fragment {

    private View rootView;
    /**
     * Read in onCreate from the "NAVIGATIONTYPE" argument, and left null when the fragment was
     * created without arguments.
     */
    private AppEnum.NavigationType navigationType;
    private Utils utils;
    /**
     * Holds the last request built by dataModel for the smart search. The same object is also
     * stored in appApplication.requestModel.
     */
    private RequestModel requestModel;
    /**
     * After initView this points at the activity's default preferences, which hold the "firstTime"
     * flag that stops the touch-ID prompt from showing again.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Its requestModel field receives the smart search request just before the fragment navigates
     * to SEARCH_RESULT.
     */
    private AppApplication appApplication;


    //Main View
    private LinearLayout mainView;

    //ActionBarTextView
    private AppCompatTextView txtActionBarTitle;
    /**
     * These icons are found in setActionBar on the inflated actionbar_fragment view, not on
     * rootView.
     */
    private ImageView ivCall, ivChat, ivNotification;

    //LayoutHeader
    private AppCompatEditText edtSmartSearch;
    private ImageView ivSmartSearch;

    //LayoutMain
    private RelativeLayout loutNewArrival, loutPriceRevised, loutSearch, loutExclusiveStone, loutCart, loutWatchList, loutSavedSearch, loutRecentSearch, loutPurchase, loutRapCalculator;
    /**
     * The counter labels are written from the DASHBOARD_COUNT response each time the fragment
     * resumes.
     */
    private AppCompatTextView txtSearchCounter, txtNewArrivalCounter, txtPriceRevisedStoneCounter, txtViewAll, txtExclusiveStoneCounter, txtCartCounter, txtWatchListCounter, txtSavedSearch, txtRecentSearch, txtPurchaseCounter;
    /**
     * Shown only when the chosen slider source has at least one item, and hidden otherwise or when
     * the exclusive-list request fails.
     */
    private LinearLayout loutNewsNEvents;
    /**
     * Receives one of two adapters, depending on utils.getIsShowBanner: a NewsEventsSliderAdapter
     * for banners or a DiscoverDiamondSliderAdapter for exclusive rows.
     */
    private LoopingViewPager vpNewsNEvents;

    /**
     * Created only on the banner path of callDashBoardCountAPI.
     */
    private NewsEventsSliderAdapter newsEventsSliderAdapter;

    //Discover Diamond
    private RecyclerView rvDiscoverDiamond;
    /**
     * Created only on the exclusive-list path, from the same list that feeds the slider, so both
     * show the same rows.
     */
    private DiscoverDiamondAdapter discoverDiamondAdapter;
    ArrayList<DataModel> arrDataList = new ArrayList<>();

    /**
     * These contact dialog views are looked up again for each dialog the call icon opens, so after
     * any tap they refer to the most recent dialog.
     */
    private ImageView ivClose;
    private LinearLayout loutAddress, loutNumber, loutNumber1, loutMail, loutSkype, loutWeChat, loutQQ;
    private AppCompatTextView txtSkype, txtWeChat, txtContactsNumber, txtContactsNumber1, txtQQ, txtEmail, txtAddress;

    /**
     * If getArguments() returns null, the cast line throws a NullPointerException, which is caught
     * and printed, and navigationType stays null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The value is expected to be an AppEnum.NavigationType stored as a Serializable under
            // the key "NAVIGATIONTYPE".
            navigationType = (AppEnum.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        try {
            // initView must run before listener, because listener dereferences the views, and the
            // prompt check below uses utils and sharedPreferences, all of which initView assigns.
            initView(rootView);
            listener();

            // The prompt appears only when three things hold: utils.isFinger is true, the
            // "switchFlag" entry in the "switchFlag" preference file is still false, and
            // "firstTime" is false. For example, on the first dashboard visit on a fingerprint
            // device, firstTime is false, so it is set to true and the dialog shows. On the next
            // visit firstTime is true, so the dialog is skipped whatever the user answered.
            if (utils.isFinger(getActivity()) && !getActivity().getSharedPreferences("switchFlag", Context.MODE_PRIVATE).getBoolean(
                    "switchFlag", false) && sharedPreferences.getBoolean("firstTime", false) == false) {
                // firstTime is stored before the dialog is shown, so the prompt is not offered
                // again even if the user leaves without tapping yes.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("firstTime", true);
                editor.commit();
                editor.apply();
                new YesNoDialog(getActivity(), getActivity().getResources().getString(R.string.msgInfoEnableTouchID), new AppInterface.OnYesNoClickInterface() {
                    @Override
                    public void onYesNoClickInterface() {
                        // Choosing yes stores the flag, then refreshes the static navigation
                        // adapter held by NavigationActivity so its list redraws with the new
                        // value.
                        getActivity().getSharedPreferences("switchFlag", Context.MODE_PRIVATE).edit().putBoolean("switchFlag", true).commit();
                        NavigationActivity.navigationAdapter.notifyDataSetChanged();
                    }
                });
            }

        } catch (Exception e) {
            // Any setup failure is only printed, and the inflated view is still returned.
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Wires the search box and every tile. Each navigation handler checks utils for null, because
     * onDestroy clears that field.
     */
    private void listener() {

        edtSmartSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The icon dims to 0.1 alpha while the box is empty. The click and editor handlers
                // still check the text length themselves, so the dimmed icon does nothing.
                if (editable.length() > 0) {
                    ivSmartSearch.setAlpha(1f);
                } else {
                    ivSmartSearch.setAlpha(0.1f);
                }
            }
        });


        ivSmartSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is ignored. Otherwise the typed text becomes the stone numbers of a
                // request with an empty shape, isFancyShape 0 and colorType 0, and the app moves
                // to the search results.
                if (edtSmartSearch.getText().toString().length() > 0) {
                    appApplication.requestModel = dataModel("", 0, 0, edtSmartSearch.getText().toString());
                    if (utils != null) {
                        utils.navBack(getActivity(), AppEnum.NavigationType.SEARCH_RESULT, false);
                    }
                }
            }
        });

        edtSmartSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either a hardware Enter key (on its press, not again on its release) or the IME
                // Done action starts a search. Returning false lets the editor carry on with its
                // default handling, such as closing the keyboard.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    // Uses the same request and navigation as the icon click, so a keyboard submit
                    // and a tap give the same result.
                    if (edtSmartSearch.getText().toString().length() > 0) {
                        appApplication.requestModel = dataModel("", 0, 0, edtSmartSearch.getText().toString());
                        if (utils != null) {
                            utils.navBack(getActivity(), AppEnum.NavigationType.SEARCH_RESULT, false);
                        }
                    }
                }
                return false;
            }
        });


        loutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.STOCK_SEARCH, false);
                }
            }
        });


        loutNewArrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.NEW_ARRIVAL_STOCK, false);
                }
            }
        });

        loutPriceRevised.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.PRICE_REVISED_STOCK, false);
                }
            }
        });

        loutRapCalculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calculator opens as its own activity rather than through utils.navBack, with
                // calcOpenType DASHBOARD in the intent.
                startActivity(new Intent(requireActivity(), CalculatorActivity.class).putExtra("calcOpenType", AppEnum.CalcOpenType.DASHBOARD));
            }
        });

        loutExclusiveStone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.EXCLUSIVE_SEARCH, false);
                }
            }
        });

        loutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.MY_CART, false);
                }
            }
        });

        // Leads to the same EXCLUSIVE_SEARCH destination as the exclusive stone tile.
        txtViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.EXCLUSIVE_SEARCH, false);
                }
            }
        });

        loutWatchList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.WATCH_LIST, false);
                }
            }
        });

        loutSavedSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.SAVED_SEARCH, false);
                }
            }
        });

        loutRecentSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.RECENT_SEARCH, false);
                }
            }
        });

        loutPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utils != null) {
                    utils.navBack(getActivity(), AppEnum.NavigationType.MY_PURCHASE, false);
                }
            }
        });
    }

    /**
     * Builds a new RequestModel on every call, keeps it in the requestModel field and returns it.
     * The carat range is the fixed string "0-50", the page size is 1000 and the page is 0. For
     * example, typing ABC12 gives shape "", isFancyShape 0, colorType 0 and stoneNos "ABC12".
     * Every call in this class passes "", 0, 0.
     */
    private RequestModel dataModel(String shapeList, int isFancyShape, int colorType, String searchText) {
        requestModel = new RequestModel();
        // The customer id comes from utils, so utils must not be null when this runs. Both callers
        // check that only after calling this method.
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setShape(shapeList);
        requestModel.setCaratsizeIds("0-50");
        requestModel.setIsFancyShape(isFancyShape);
        requestModel.setColorType(colorType);
        requestModel.setPageSize(1000);
        requestModel.setPageNum(0);
        requestModel.setStoneNos(searchText);
        return requestModel;
    }

    /**
     * Called from initView on every view creation, so each new view replaces the activity's custom
     * action bar view with a fresh one. The click handlers here run later and read utils at click
     * time.
     */
    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Inflated with no parent because the view is handed to setCustomView at the end of this
        // method.
        View viewActionBar = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);
        txtActionBarTitle = viewActionBar.findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.dashboard));
        ivCall = viewActionBar.findViewById(R.id.ivCall);
        ivChat = viewActionBar.findViewById(R.id.ivChat);
        ivNotification = viewActionBar.findViewById(R.id.ivNotification);
        // On this screen the call and notification icons are shown and the chat icon is hidden.
        ivCall.setVisibility(View.VISIBLE);
        ivNotification.setVisibility(View.VISIBLE);
        ivChat.setVisibility(View.GONE);

        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This local request shadows the requestModel field, so building the contact
                    // request does not touch the smart search request.
                    RequestModel requestModel = new RequestModel();
                    requestModel.setCustomerID(utils.getUserID(getActivity()));
                    requestModel.setSellerId(utils.getSellerID(getActivity()));
                    requestModel.setBackEndClientId(Utils.backEndClientID);
                    // The dialog is built only inside the success callback, so nothing appears
                    // until the contact request returns.
                    new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.GET_CONTACT_US_DETAIL, true, new AppInterface.OnApiResponseObjectData() {
                        @Override
                        public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {

                            // Each successful request creates a new full-screen Theme_Light dialog
                            // with no title bar.
                            Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_call_detail);
                            ivClose = dialog.findViewById(R.id.ivClose);
                            loutAddress = dialog.findViewById(R.id.loutAddress);
                            loutNumber = dialog.findViewById(R.id.loutNumber);
                            loutNumber1 = dialog.findViewById(R.id.loutNumber1);
                            loutMail = dialog.findViewById(R.id.loutMail);
                            loutSkype = dialog.findViewById(R.id.loutSkype);
                            loutWeChat = dialog.findViewById(R.id.loutWeChat);
                            loutQQ = dialog.findViewById(R.id.loutQQ);
                            txtSkype = dialog.findViewById(R.id.txtSkype);
                            txtWeChat = dialog.findViewById(R.id.txtWeChat);
                            txtContactsNumber = dialog.findViewById(R.id.txtContactsNumber);
                            txtContactsNumber1 = dialog.findViewById(R.id.txtContactsNumber1);
                            txtQQ = dialog.findViewById(R.id.txtQQ);
                            txtEmail = dialog.findViewById(R.id.txtEmail);
                            txtAddress = dialog.findViewById(R.id.txtAddress);
                            // When the result is null, the text views keep whatever text the
                            // dialog layout gives them.
                            if (responseObjectModel.getResult() != null) {
                                // Each empty field shows "-" instead of being left blank.
                                txtSkype.setText(!utils.isEmpty(responseObjectModel.getResult().getSkype()) ? responseObjectModel.getResult().getSkype() : "-");
                                txtWeChat.setText(!utils.isEmpty(responseObjectModel.getResult().getWechat()) ? responseObjectModel.getResult().getWechat() : "-");
                                txtContactsNumber.setText(!utils.isEmpty(responseObjectModel.getResult().getPhone1()) ? responseObjectModel.getResult().getPhone1() : "-");
                                txtContactsNumber1.setText(!utils.isEmpty(responseObjectModel.getResult().getPhone2()) ? responseObjectModel.getResult().getPhone2() : "-");
                                txtQQ.setText(!utils.isEmpty(responseObjectModel.getResult().getQQ()) ? responseObjectModel.getResult().getQQ() : "-");
                                txtEmail.setText(!utils.isEmpty(responseObjectModel.getResult().getEmail()) ? responseObjectModel.getResult().getEmail() : "-");
                                // The two address parts are joined with no separator. For example,
                                // "Street 1" and "Block B" become "Street 1Block B", and if both
                                // are empty the label is set to "".
                                String address = (!utils.isEmpty(responseObjectModel.getResult().getAddress1()) ? responseObjectModel.getResult().getAddress1() : "") +
                                        (!utils.isEmpty(responseObjectModel.getResult().getAddress2()) ? responseObjectModel.getResult().getAddress2() : "");
                                txtAddress.setText(address);
                            }

                            loutAddress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });

                            loutNumber.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The action runs only when utils.isEmptyInfo treats the
                                    // displayed text as real information. That text may be the "-"
                                    // placeholder written above, so how the placeholder is handled
                                    // depends on that check.
                                    if (!utils.isEmptyInfo(txtContactsNumber.getText().toString())) {
                                        utils.sendMessageToWhatsAppContact(getActivity(), txtContactsNumber.getText().toString());
                                    }
                                }
                            });

                            loutNumber1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!utils.isEmptyInfo(txtContactsNumber1.getText().toString())) {
                                        utils.sendMessageToWhatsAppContact(getActivity(), txtContactsNumber1.getText().toString());
                                    }
                                }
                            });


                            loutMail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!utils.isEmptyInfo(txtEmail.getText().toString())) {
                                        // Opens mail to the shown address, with an empty subject
                                        // and body.
                                        utils.sendToMail(getActivity(), new String[]{txtEmail.getText().toString()}, "", "");
                                    }
                                }
                            });

                            loutSkype.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!utils.isEmptyInfo(txtSkype.getText().toString())) {
                                        // Builds a URI of the form skype:name?chat from the shown
                                        // Skype name, for example "skype:abc?chat".
                                        utils.initiateSkypeUri(getActivity(), "skype:" + txtSkype.getText().toString() + "?chat");
                                    }
                                }
                            });

                            loutWeChat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!utils.isEmptyInfo(txtWeChat.getText().toString())) {
                                        utils.sendMessageToWeChatContact(getActivity(), txtWeChat.getText().toString());
                                    }
                                }
                            });

                            loutQQ.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!utils.isEmptyInfo(txtQQ.getText().toString())) {
                                        utils.sendMessageToQQContact(getActivity(), txtQQ.getText().toString());
                                    }
                                }
                            });

                            ivClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });


                            dialog.show();
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        ivNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the tile handlers, this handler does not check utils for null first.
                utils.navBack(getActivity(), AppEnum.NavigationType.NOTIFICATION, false);
            }
        });


        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(viewActionBar);
    }

    /**
     * Creates utils, resets the static Utils.isNotificationFlag, and caches the application. It
     * then installs the action bar before it looks up the layout views that listener and the count
     * request use.
     */
    private void initView(View rootView) {
        utils = new Utils();
        // This static flag is cleared each time the dashboard view is built.
        Utils.isNotificationFlag = false;
        appApplication = (AppApplication) getActivity().getApplication();

        setActionBar();

        mainView = rootView.findViewById(R.id.mainView);

        edtSmartSearch = rootView.findViewById(R.id.edtSmartSearch);
        ivSmartSearch = rootView.findViewById(R.id.ivSmartSearch);
        loutSearch = rootView.findViewById(R.id.loutSearch);
        txtSearchCounter = rootView.findViewById(R.id.txtSearchCounter);
        txtPriceRevisedStoneCounter = rootView.findViewById(R.id.txtPriceRevisedStoneCounter);
        loutNewArrival = rootView.findViewById(R.id.loutNewArrival);
        loutPriceRevised = rootView.findViewById(R.id.loutPriceRevised);
        txtNewArrivalCounter = rootView.findViewById(R.id.txtNewArrivalCounter);
        loutExclusiveStone = rootView.findViewById(R.id.loutExclusiveStone);
        txtExclusiveStoneCounter = rootView.findViewById(R.id.txtExclusiveStoneCounter);
        loutCart = rootView.findViewById(R.id.loutCart);
        txtViewAll = rootView.findViewById(R.id.txtViewAll);
        txtCartCounter = rootView.findViewById(R.id.txtCartCounter);
        loutWatchList = rootView.findViewById(R.id.loutWatchList);
        txtWatchListCounter = rootView.findViewById(R.id.txtWatchListCounter);
        txtRecentSearch = rootView.findViewById(R.id.txtRecentSearch);
        loutSavedSearch = rootView.findViewById(R.id.loutSavedSearch);
        loutRecentSearch = rootView.findViewById(R.id.loutRecentSearch);
        txtSavedSearch = rootView.findViewById(R.id.txtSavedSearch);
        loutPurchase = rootView.findViewById(R.id.loutPurchase);
        txtPurchaseCounter = rootView.findViewById(R.id.txtPurchaseCounter);

        loutNewsNEvents = rootView.findViewById(R.id.loutNewsNEvents);
        vpNewsNEvents = rootView.findViewById(R.id.vpNewsNEvents);
        rvDiscoverDiamond = rootView.findViewById(R.id.rvDiscoverDiamond);

        loutRapCalculator = rootView.findViewById(R.id.loutRapCalculator);

        sharedPreferences = getActivity().getSharedPreferences("enableTouchID", Context.MODE_PRIVATE);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

    }

    /**
     * Releases utils and appApplication. onResume rebuilds them if the fragment resumes again, and
     * the tile handlers check utils for null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        utils = null;
        appApplication = null;
    }

    /**
     * Runs on every resume, so the counters and slider are re-requested each time the user returns
     * to the dashboard from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // These fields are rebuilt here if they are missing
            // before the count request uses them.
            if (utils == null) {
                // Rebuilt before callDashBoardCountAPI, because that method reads the user id
                // through utils while it builds the request.
                utils = new Utils();
            }
            if (appApplication == null) {
                appApplication = (AppApplication) getActivity().getApplication();
            }
            callDashBoardCountAPI();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sends the user id and the back-end client id with DASHBOARD_COUNT. On success it fills the
     * counters and picks the slider source. mainView is made visible on both success and error, so
     * the screen is shown once the request finishes either way.
     */
    public void callDashBoardCountAPI() {
        try {
            RequestModel requestModel = new RequestModel();
            requestModel.setUserID(utils.getUserID(getActivity()));
            requestModel.setBackEndClientId(Utils.backEndClientID);
            new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.DASHBOARD_COUNT, true, new AppInterface.OnApiResponseObjectData() {
                @Override
                public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                    // A fresh Utils is made here in case utils has been released.
                    utils = new Utils();
                    // Each counter label takes its text directly from the matching getter on the
                    // response result.
                    txtSearchCounter.setText(responseObjectModel.getResult().getTotalSearchStock());
                    txtNewArrivalCounter.setText(responseObjectModel.getResult().getStockNewArrivalCount());
                    txtPriceRevisedStoneCounter.setText(responseObjectModel.getResult().getPriceRevicedCount());
                    txtPurchaseCounter.setText(responseObjectModel.getResult().getTotalOrderCount());
                    txtExclusiveStoneCounter.setText(responseObjectModel.getResult().getTotalExclusiveStoneCount());
                    txtWatchListCounter.setText(responseObjectModel.getResult().getStockWatchlistCount());
                    txtCartCounter.setText(responseObjectModel.getResult().getCartCount());
                    txtSavedSearch.setText(responseObjectModel.getResult().getSaveSeachCount());

                    // If getIsShowBanner is true, the slider uses this response's banner list. For
                    // example, 3 banners give a visible 3-page slider, and a null or empty list
                    // hides the section. If it is false, a second EXCLUSIVE_LIST request supplies
                    // the rows for both the slider and the horizontal list.
                    if (utils.getIsShowBanner(getActivity())) {
                        if (responseObjectModel.getResult().getBannerDetail() != null && responseObjectModel.getResult().getBannerDetail().size() > 0) {
                            loutNewsNEvents.setVisibility(View.VISIBLE);
                            newsEventsSliderAdapter = new NewsEventsSliderAdapter(getActivity(), responseObjectModel.getResult().getBannerDetail(), utils);
                            vpNewsNEvents.setAdapter(newsEventsSliderAdapter);
                            // Auto scrolling restarts after the new adapter is set, so the pager
                            // moves through the freshly loaded pages.
                            vpNewsNEvents.resumeAutoScroll();
                        } else {
                            loutNewsNEvents.setVisibility(View.GONE);
                        }
                    } else {
                        RequestModel requestModel = new RequestModel();
                        requestModel.setUserID(utils.getUserID(getActivity()));
                        // Asks for the first page of up to 1000 exclusive rows.
                        requestModel.setPagesize(1000);
                        requestModel.setPagenum(0);
                        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.EXCLUSIVE_LIST, false, new AppInterface.OnApiResponseObjectData() {
                            @Override
                            public void onApiResponseObjectData(ResponseObjectModel exclusiveListModel) {
                                // An empty row list hides the section. Any other result sets the
                                // slider and the horizontal list from one copied list.
                                if (!exclusiveListModel.getResult().getRows().isEmpty()) {
                                    Log.e("ifbadsfjadsf", "onApiResponseObjectData: " + new Gson().toJson(exclusiveListModel.getResult().getRows()));
                                    loutNewsNEvents.setVisibility(View.VISIBLE);
                                    // The copy means both adapters hold a new ArrayList rather
                                    // than the response's own list.
                                    ArrayList latestBannerList = new ArrayList<>(exclusiveListModel.getResult().getRows());
                                    DiscoverDiamondSliderAdapter discoverDiamondSliderAdapter = new DiscoverDiamondSliderAdapter(getActivity(),latestBannerList);
                                    vpNewsNEvents.setAdapter(discoverDiamondSliderAdapter);

                                    // A horizontal, non-reversed layout manager is set on every
                                    // successful response, before the adapter is attached.
                                    rvDiscoverDiamond.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                                    discoverDiamondAdapter = new DiscoverDiamondAdapter(getActivity(), latestBannerList, utils);
                                    rvDiscoverDiamond.setAdapter(discoverDiamondAdapter);
                                    vpNewsNEvents.resumeAutoScroll();
                                } else {
                                    loutNewsNEvents.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                // If the exclusive-list request fails, the section is hidden.
                                loutNewsNEvents.setVisibility(View.GONE);
                            }
                        });
                    }
                    // This runs as soon as the counters are set, without waiting for the nested
                    // exclusive-list request to finish.
                    mainView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(String msg) {
                    // The main view is also shown on error, with the counters left at their
                    // previous text.
                    mainView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception ex) {
            // Exceptions thrown while building the request, such as utils being null, are only
            // printed, and no request is sent.
            ex.printStackTrace();
        }
    }
}
