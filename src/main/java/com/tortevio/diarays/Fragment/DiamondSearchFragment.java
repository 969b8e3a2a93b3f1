/*
 * Builds a stone search form and keeps a live match count for it. When the view is created, the
 * option lists are fetched from the STOCK_SEARCH_DIAMONDS service and each attribute gets a
 * selectable list or a picker dialog. A search left in AppApplication.requestModel is then
 * restored and cleared. Selection clicks, dialog picks and edits in watched boxes each end in
 * callSearchCountAPI, which builds a request through dataModel and writes the server count into
 * the search button label. That label also decides whether searching is allowed, and the search
 * and save paths put a freshly built model in AppApplication.requestModel before moving to the
 * result screen.
 */
package com.tortevio.diarays.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.Adapter.DiamondDataAdapter;
import com.tortevio.diarays.Adapter.DiamondImageAdapter;
import com.tortevio.diarays.Async.AppServiceIntAsync;
import com.tortevio.diarays.Async.AppServiceObjectAsync;
import com.tortevio.diarays.Dialog.SearchSingleMultiDialog;
import com.tortevio.diarays.Dialog.SingleMultiSelectionDialog;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseIntModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Model.SearchDemandModel;
import com.tortevio.diarays.Model.SearchDiaModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Custom.DecimalFilterDisc;
import com.tortevio.diarays.Utility.Custom.DecimalfilterSize;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the whole form state in fields: one comma-joined string per list attribute, set by adapter
 * clicks and dialog callbacks, plus edit boxes that dataModel reads when a request is built. The
 * count, search and save requests are all built from these same fields, so a value set anywhere is
 * sent by all three.
 */
public class DiamondSearchFragment extends Fragment {

    private View rootView;
    private LinearLayout loutNormalSearch, loutShowHideAdvancedSearch, loutAdvanceSearch, loutBtnReset, loutBtnSavedUpdateSearch, loutBtnSearch;
    private LinearLayout rgCutType, linLayShape;
    private SegmentedButtonGroup rgColorType;
    private RecyclerView listShape, listColor, listCut, listPolish, listClarity, listFluorescence, listLab, listSymmetry, listHnA, listTinge;
    private SegmentedButton rbWhite, rbFancy;
    private AppCompatEditText edtSizeFrom, edtSizeTo, edtSizeMulti, listLocation, edtRateFrom, edtRateTo, edtDiscFrom, edtDiscTo, edtStoneID, edtBis, edtBic, edtWis, edtWic, edtMilky,
            edtEyeClean, edtTableFrom, edtTableTo, edtDepthPerFrom, edtDepthPerTo, edtCAFrom, edtCATo, edtPAFrom, edtPATo, edtGirdlePerFrom, edtGirdlePerTo, edtLengthFrom, edtLengthTo, edtWidthFrom,
            edtWidthTo, edtDepthFrom, edtDepthTo, edtCulSize, edtCulCon, edtGirCon, edtShade, edtGirdleFrom, edtGirdleTo, edtFancyIntensity, edtFancyOvertone, edtFancyColor;
    private RelativeLayout loutSizePlusBtn, relMainView, loutSizeCloseBtn;
    private NestedScrollView scrollMain;
    private AppCompatTextView txtSearchCounter, txtShowHideAdvancedSearch, txtSaveUpdateSearch;
    private TextView rb3Id, rb3Ex, rb3Vg, rb3VGPlus;
    private LinearLayout loutSizeFromTo, loutSizeMulti, loutFancy;
    private ImageView ivReset, ivStoneID, ivSaveUpdateSearch, ivUpDownArrow;
    /**
     * Filter values sent with each request. List attributes hold comma-joined codes from the
     * adapters and dialogs, and range attributes are copied from their boxes by dataModel.
     * CaratsizeIds starts as "0-50" and keeps that value until a size box is filled or the multi
     * list is used; resetData and the multi-list close button set it back to "0-50".
     */
    private String DomainName = "", SearchName = "", Shape = "", CaratsizeIds = "0-50", color = "", FCColor = "", FCItens = "", FCOverton = "", Clarity = "", Cut = "", Polish = "", Symm = "", FluroIntent = "", Tinge = "", Lab = "", FluroColor = "",
            Location = "", StoneNos = "", CertiNos = "", TableFrom = "", TableTo = "", TableDepthF = "", TableDepthT = "", CrAngelF = "", CrAngelT = "", PavAngelF = "", PavAngelT = "", GirdlePerFrom = "", GirdlePerTo = "",
            BlackInclusion = "", CentralInclusion = "", Milkey = "", EyeClean = "", HNA = "", SortingFilter = "", BIS = "", BIC = "", WIS = "", WIC = "", LengthFrom = "", LengthTo = "", WidthFrom = "", WidthTo = "",
            DepthFrom = "", DepthTo = "", Keytosymbol = "", Treatment = "", Culetsize = "", Culetcondition = "", Girdlecondition = "", Shade = "", GirdleFrom = "", GirdleTo = "";
    /**
     * Unlike the strings above, these start out null. They are set only by the rate and discount
     * watchers, by the restore in setSearchData, or by resetData, which sets them to "". Whatever
     * they hold is passed into the request unchanged.
     */
    private String PriceFrom, PriceTo, DiscTo, DiscFrom;
    /**
     * CaretFilterType is 1 for the from/to size boxes and 2 for the multi-size list; ColorType is
     * 1 for white and 2 for fancy. PageSize stays 1000 and resetData sets it to 1000 again.
     * PageNum, TabID, the two index fields, SaveSearchID and CustomerId keep their initial 0 in
     * this class. All of them except CustomerId are copied into each request built by dataModel;
     * SaveSearchID is copied only when NavigationActivity holds no saved-search id.
     */
    private int CaretFilterType = 1, ColorType = 1, PageSize = 1000, PageNum = 0, TabID, inStartIndex, inEndIndex, SaveSearchID, CustomerId;
    /**
     * IsQuickSearch is sent as false in every request built here.
     */
    private boolean IsQuickSearch = false, ex = false, vg = false, exvg = false, white = false, fancy = false;
    /**
     * Read from the fragment arguments in onCreate. It picks the action bar title and sets the
     * new-arrival and price-revised flags of each request, and it stays null when no arguments
     * were given.
     */
    private AppEnum.NavigationType navigationType;
    /**
     * Reused for every call: the stock list request, the notification count request and each model
     * built by dataModel overwrite it, so it only ever holds the last request made.
     */
    private RequestModel requestModel;
    private Utils utils = new Utils();
    private AppApplication appApplication;
    private AppCompatTextView txtActionBarTitle, txtCount;
    private ImageView ivNotification;
    private DiamondImageAdapter adapterShape;
    /**
     * Each adapter is built in setSearchData only for a list that passes its check, so any of them
     * can still be null. The selection helpers skip null adapters, but dataModel calls
     * getSelectedItems on the cut, polish and symmetry adapters directly.
     */
    private DiamondDataAdapter adapterColor, adapterClarity, adapterCut, adapterPolish, adapterSymmetry, adapterFluorescence, adapterTinge, adapterHnA, adapterLab, adapterLocation;
    /**
     * One flag per three-grade toggle. The click handlers keep at most one of them true, and
     * tapping the button whose flag is true clears all four.
     */
    private Boolean Brb3Id = false, Brb3Ex = false, Brb3Vg = false, Brb3VGPlus = false;
    /**
     * Height of the normal search section, recorded by a one-shot layout listener when the
     * advanced section is opened; sendScroll uses it as its scroll target.
     */
    private int totalHeight = 0;

    /**
     * Each list starts empty and is replaced as a whole by the matching list from the stock
     * service, so the adapters and dialogs built afterwards work on the service's list objects.
     */
    private ArrayList<SearchDiaModel> arrShapeList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrColorList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrClarityList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrCutList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrPolishList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrSymmetryList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrFluorescenceList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrTingeList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrHnAList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrLabList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrLocationList = new ArrayList<>();
    /**
     * The only list typed DataModel, because it is handed to SingleMultiSelectionDialog; the other
     * pickers use SearchSingleMultiDialog with SearchDiaModel lists.
     */
    private ArrayList<DataModel> arrSizeList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrFCIntensityList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrFCOvertoneList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrFCColorList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrBisList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrBicList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrWisList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrWicList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrMilkyList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrEyeCleanList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrCulSizeList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrCulConList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrGirConList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrShadeList = new ArrayList<>();
    private ArrayList<SearchDiaModel> arrGirdleList = new ArrayList<>();
    /**
     * 0 while the shape area is collapsed to its fixed height and 1 while it wraps its content;
     * onChangeView keeps this value in step with the arrow icon.
     */
    private int shapeViewState = 0;


    /**
     * Reads the navigation type before any view exists, so setActionBar and dataModel can use it
     * later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created without a bundle. The resulting
        // NullPointerException is caught and navigationType stays null, which gives the plain
        // search title and false new-arrival and price-revised flags.
        try {
            navigationType = (AppEnum.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The order of these calls matters. initView must run first because it finds every view and
     * sets utils and appApplication, which the later steps use. The stock request then starts, and
     * its callback fills the lists through setSearchData. listener and onChangeText attach
     * handlers to the views that initView found.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_diamond_search, container, false);

        initView(rootView);
        // The response comes back through a callback, and that callback is what builds the
        // selectable lists and shows the form.
        callStockDiamondDataAPI();
        listener();
        // These text watchers are added after initView's decimal filters on the same boxes.
        // TextView notifies watchers in the order they were added, so the filters see each edit
        // before the count is requested.
        onChangeText();
        return rootView;
    }

    /**
     * Loads every option list for the form in one service call and hands them to setSearchData.
     * The request carries the user and web store ids from Utils, with history id 0.
     */
    private void callStockDiamondDataAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setWebStoreID(utils.getWebStoreId(getActivity()));
        requestModel.setHistoryId(0);
        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.STOCK_SEARCH_DIAMONDS, true, new AppInterface.OnApiResponseObjectData() {

            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                // Each list field is replaced by the response list rather than merged into it. A
                // value from the response is passed on as is and then goes through the checks in
                // setSearchData.
                arrShapeList = responseObjectModel.getResult().getShapeList();
                arrColorList = responseObjectModel.getResult().getColorList();
                arrFCIntensityList = responseObjectModel.getResult().getFCintenseList();
                arrFCOvertoneList = responseObjectModel.getResult().getFCovertonList();
                arrFCColorList = responseObjectModel.getResult().getFCList();
                arrClarityList = responseObjectModel.getResult().getClarityList();
                arrCutList = responseObjectModel.getResult().getCutList();
                arrPolishList = responseObjectModel.getResult().getPolishList();
                arrSymmetryList = responseObjectModel.getResult().getSymmetryList();
                arrFluorescenceList = responseObjectModel.getResult().getFlurointList();
                arrHnAList = responseObjectModel.getResult().getHNAList();
                arrLabList = responseObjectModel.getResult().getLabList();
                arrLocationList = responseObjectModel.getResult().getLocationList();
                arrBisList = responseObjectModel.getResult().getBisList();
                arrBicList = responseObjectModel.getResult().getBicList();

                arrWisList = responseObjectModel.getResult().getWisList();
                arrWicList = responseObjectModel.getResult().getWicList();
                arrMilkyList = responseObjectModel.getResult().getMilkyList();
                arrEyeCleanList = responseObjectModel.getResult().getEyecleanList();
                arrCulSizeList = responseObjectModel.getResult().getCulsizeList();
                arrCulConList = responseObjectModel.getResult().getCulcondiList();

                arrGirConList = responseObjectModel.getResult().getGirdleconList();
                arrShadeList = responseObjectModel.getResult().getShadeList();
                arrGirdleList = responseObjectModel.getResult().getGirdleList();

                arrTingeList = responseObjectModel.getResult().getTingeList();
                arrSizeList = responseObjectModel.getResult().getCaretSizeList();
                // Runs only on success. relMainView is made visible inside setSearchData, so a
                // failed load leaves it as the layout defines it.
                setSearchData();
            }

            // The error message is dropped: there is no toast and no retry, and no lists are
            // built.
            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Replaces the support action bar content with a custom view holding a title, a notification
     * icon and a count badge. The badge is filled later by callNotificationCountAPI, and the
     * icon's click handler is attached in listener.
     */
    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent because setCustomView attaches it afterwards.
        View customView = inflater.inflate(R.layout.actionbar_fragment, null);
        txtActionBarTitle = customView.findViewById(R.id.txtActionBarTitle);
        ivNotification = customView.findViewById(R.id.ivNotification);
        txtCount = customView.findViewById(R.id.txtCount);
        ivNotification.setVisibility(View.VISIBLE);

        // NEW_ARRIVAL_STOCK and PRICE_REVISED_STOCK get their own titles; any other value, null
        // included, shows the search stock title.
        if (navigationType == AppEnum.NavigationType.NEW_ARRIVAL_STOCK) {
            txtActionBarTitle.setText(getActivity().getResources().getString(R.string.newArrivalStock));
        } else if (navigationType == AppEnum.NavigationType.PRICE_REVISED_STOCK) {
            txtActionBarTitle.setText(getActivity().getResources().getString(R.string.priceRevisedStock));
        } else {
            txtActionBarTitle.setText(getActivity().getResources().getString(R.string.searchStock));
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(customView);
    }


    /**
     * Runs from every onResume, so the badge is refreshed each time the screen comes back. The
     * request reuses the shared requestModel field with only the user id set.
     */
    private void callNotificationCountAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        new AppServiceIntAsync(getActivity(), requestModel, AppEnum.ServiceCallType.NOTIFICATIONS_COUNT, false, new AppInterface.OnApiResponseIntData() {

            @Override
            public void onApiResponseIntData(ResponseIntModel responseIntModel) {
                // A result of zero hides the badge; any other result, negative values included, is
                // shown.
                if (responseIntModel.getResult() != 0) {
                    txtCount.setVisibility(View.VISIBLE);
                    // Prefixed with "" so the number is passed as text; setText with an int
                    // argument would be read as a string resource id.
                    txtCount.setText("" + responseIntModel.getResult());
                } else {
                    txtCount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Wires every option list into its view. If a previous search was left in
     * appApplication.requestModel, it then copies that search into the adapters, the fields and
     * the edit boxes. A list that fails its check gets no adapter, and its adapter field stays
     * null. The method ends by showing the form and requesting a count.
     */
    private void setSearchData() {

        if (utils.checkShapeArrayEmptyAndNull(arrShapeList)) {
            // Shapes are laid out five per row; each of the other attributes uses one horizontal
            // row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
            listShape.setLayoutManager(gridLayoutManager);
            adapterShape = new DiamondImageAdapter(getActivity(), arrShapeList, utils, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String value) {
                    // Each click callback receives the adapter's current selection as a string,
                    // stores it whole in the matching field, and asks for a new count. For cut,
                    // polish and symmetry, dataModel reads the adapters instead, so those three
                    // fields are not what gets sent.
                    Shape = value;
                    callSearchCountAPI();
                }
            });
            listShape.setAdapter(adapterShape);
        }

        if (utils.checkShapeArrayEmptyAndNull(arrColorList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listColor.setLayoutManager(linearLayoutManager);
            // The two false flags and the callback are passed the same way to every data adapter
            // except tinge, whose second flag is true.
            adapterColor = new DiamondDataAdapter(getActivity(), arrColorList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String value) {
                    color = value;
                    callSearchCountAPI();
                }
            });
            listColor.setAdapter(adapterColor);
        }

        if (utils.checkShapeArrayEmptyAndNull(arrClarityList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listClarity.setLayoutManager(linearLayoutManager);
            adapterClarity = new DiamondDataAdapter(getActivity(), arrClarityList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String value) {
                    Clarity = value;
                    callSearchCountAPI();
                }
            });
            listClarity.setAdapter(adapterClarity);
        }

        if (utils.checkShapeArrayEmptyAndNull(arrCutList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listCut.setLayoutManager(linearLayoutManager);
            adapterCut = new DiamondDataAdapter(getActivity(), arrCutList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String value) {
                    Cut = value;
                    callSearchCountAPI();
                }
            });
            listCut.setAdapter(adapterCut);
        }

        if (utils.checkShapeArrayEmptyAndNull(arrPolishList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listPolish.setLayoutManager(linearLayoutManager);
            adapterPolish = new DiamondDataAdapter(getActivity(), arrPolishList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String value) {

                    Polish = value;
                    callSearchCountAPI();
                }
            });
            listPolish.setAdapter(adapterPolish);
        }

        if (utils.checkShapeArrayEmptyAndNull(arrSymmetryList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listSymmetry.setLayoutManager(linearLayoutManager);
            adapterSymmetry = new DiamondDataAdapter(getActivity(), arrSymmetryList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String value) {

                    Symm = value;
                    callSearchCountAPI();
                }
            });
            listSymmetry.setAdapter(adapterSymmetry);
        }

        if (utils.checkShapeArrayEmptyAndNull(arrFluorescenceList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listFluorescence.setLayoutManager(linearLayoutManager);
            adapterFluorescence = new DiamondDataAdapter(getActivity(), arrFluorescenceList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String value) {

                    FluroIntent = value;
                    callSearchCountAPI();
                }
            });
            listFluorescence.setAdapter(adapterFluorescence);
        }

        if (utils.checkShapeArrayEmptyAndNull(arrTingeList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listTinge.setLayoutManager(linearLayoutManager);
            // The only data adapter built with its second flag true.
            adapterTinge = new DiamondDataAdapter(getActivity(), arrTingeList, false, true, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String value) {
                    Tinge = value;
                    callSearchCountAPI();
                }
            });
            listTinge.setAdapter(adapterTinge);
        }

        if (utils.checkShapeArrayEmptyAndNull(arrHnAList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listHnA.setLayoutManager(linearLayoutManager);
            adapterHnA = new DiamondDataAdapter(getActivity(), arrHnAList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String value) {
                    HNA = value;
                    callSearchCountAPI();
                }
            });
            listHnA.setAdapter(adapterHnA);
        }

        if (utils.checkShapeArrayEmptyAndNull(arrLabList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            listLab.setLayoutManager(linearLayoutManager);
            adapterLab = new DiamondDataAdapter(getActivity(), arrLabList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String value) {

                    Lab = value;
                    callSearchCountAPI();
                }
            });
            listLab.setAdapter(adapterLab);
        }

        // The location adapter is created but not set on any view, because listLocation is an edit
        // box that opens a dialog. The adapter is still used by the restore below to mark the
        // stored locations.
        if (utils.checkShapeArrayEmptyAndNull(arrLocationList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            adapterLocation = new DiamondDataAdapter(getActivity(), arrLocationList, false, false, new AppInterface.OnSearchClickRawInterface() {
                @Override
                public void onRawClick(String value) {

                    Location = value;
                    callSearchCountAPI();
                }
            });

        }
        // A non-null model here is a search stored earlier, for example by the search button or by
        // a successful save. It is applied once and set to null at the end of this block.
        if (appApplication.requestModel != null) {
            CaretFilterType = appApplication.requestModel.getCaretFilterType();
            ColorType = appApplication.requestModel.getColorType();
            // Colour type 2 restores the three fancy boxes and shows the fancy panel instead of
            // the colour list. Any other value falls back to white, so the ColorType read just
            // above always ends as 1 or 2.
            if (appApplication.requestModel.getColorType() == 2) {
                edtFancyIntensity.setText(appApplication.requestModel.getFCItens());
                edtFancyOvertone.setText(appApplication.requestModel.getFCOverton());
                edtFancyColor.setText(appApplication.requestModel.getFCColor());

                appApplication.isFancy = "1";
                ColorType = 2;
                loutFancy.setVisibility(View.VISIBLE);
                listColor.setVisibility(View.GONE);

            } else {
                listColor.setVisibility(View.VISIBLE);
                loutFancy.setVisibility(View.GONE);
                appApplication.isFancy = "0";
                ColorType = 1;
            }

            // Each stored comma list is marked in its adapter with select true. That first clears
            // the adapter's map, so only the stored codes stay marked.
            setAllViewSelected(arrColorList, adapterColor, appApplication.requestModel.getColor(), true);
            setAllViewSelected(arrClarityList, adapterClarity, appApplication.requestModel.getClarity(), true);
            setAllViewSelected(arrCutList, adapterCut, appApplication.requestModel.getCut(), true);
            setAllViewSelected(arrPolishList, adapterPolish, appApplication.requestModel.getPolish(), true);
            setAllViewSelected(arrSymmetryList, adapterSymmetry, appApplication.requestModel.getSymm(), true);
            setAllViewSelected(arrFluorescenceList, adapterFluorescence, appApplication.requestModel.getFluroIntent(), true);
            setAllViewSelected(arrTingeList, adapterTinge, appApplication.requestModel.getTinge(), true);
            setAllViewSelected(arrHnAList, adapterHnA, appApplication.requestModel.getHNA(), true);
            setAllViewSelected(arrLabList, adapterLab, appApplication.requestModel.getLab(), true);
            setAllViewSelected(arrLocationList, adapterLocation, appApplication.requestModel.getLocation(), true);
            // Shapes go through the image adapter's own version of the same marking.
            setShapeViewSelected(arrShapeList, adapterShape, appApplication.requestModel.getShape(), true);


            // The fields are set from the same model, so the next count request sends the restored
            // values before the user touches anything.
            CaratsizeIds = appApplication.requestModel.getCaratsizeIds();
            color = appApplication.requestModel.getColor();
            Clarity = appApplication.requestModel.getClarity();
            Cut = appApplication.requestModel.getCut();
            Polish = appApplication.requestModel.getPolish();
            Symm = appApplication.requestModel.getSymm();
            FCItens = appApplication.requestModel.getFCItens();
            FCColor = appApplication.requestModel.getFCColor();
            FCOverton = appApplication.requestModel.getFCOverton();
            FluroIntent = appApplication.requestModel.getFluroIntent();
            Tinge = appApplication.requestModel.getTinge();
            HNA = appApplication.requestModel.getHNA();
            Lab = appApplication.requestModel.getLab();
            Location = appApplication.requestModel.getLocation();
            Shape = appApplication.requestModel.getShape();
            BIS = appApplication.requestModel.getBIS();
            BIC = appApplication.requestModel.getBIC();
            WIS = appApplication.requestModel.getWIS();
            WIC = appApplication.requestModel.getWIC();
            Milkey = appApplication.requestModel.getMilkey();
            EyeClean = appApplication.requestModel.getEyeClean();
            TableFrom = appApplication.requestModel.getTableFrom();
            TableTo = appApplication.requestModel.getTableTo();
            TableDepthF = appApplication.requestModel.getTableDepthF();
            TableDepthT = appApplication.requestModel.getTableDepthT();
            CrAngelF = appApplication.requestModel.getCrAngelF();
            CrAngelT = appApplication.requestModel.getCrAngelT();
            PavAngelF = appApplication.requestModel.getPavAngelF();
            PavAngelT = appApplication.requestModel.getPavAngelT();
            GirdlePerFrom = appApplication.requestModel.getGirdlePerFrom();
            GirdlePerTo = appApplication.requestModel.getGirdlePerTo();
            LengthFrom = appApplication.requestModel.getLengthFrom();
            LengthTo = appApplication.requestModel.getLengthTo();
            WidthFrom = appApplication.requestModel.getWidthFrom();
            WidthTo = appApplication.requestModel.getWidthTo();
            DepthFrom = appApplication.requestModel.getDepthFrom();
            DepthTo = appApplication.requestModel.getDepthTo();
            Culetsize = appApplication.requestModel.getCuletsize();
            Culetcondition = appApplication.requestModel.getCuletcondition();
            Girdlecondition = appApplication.requestModel.getGirdlecondition();
            Shade = appApplication.requestModel.getShade();
            GirdleTo = appApplication.requestModel.getGirdleTo();
            GirdleFrom = appApplication.requestModel.getGirdleFrom();

            // Each setText on a box that has a watcher from onChangeText fires afterTextChanged.
            // This restore therefore sends a burst of count requests, each built from whatever
            // boxes have been filled so far.
            edtGirdleFrom.setText(appApplication.requestModel.getGirdleFrom());
            edtGirdleTo.setText(appApplication.requestModel.getGirdleTo());
            edtShade.setText(appApplication.requestModel.getShade());
            edtGirCon.setText(appApplication.requestModel.getGirdlecondition());
            edtCulCon.setText(appApplication.requestModel.getCuletcondition());
            edtCulSize.setText(appApplication.requestModel.getCuletsize());
            edtDepthFrom.setText(appApplication.requestModel.getDepthFrom());
            edtDepthTo.setText(appApplication.requestModel.getDepthTo());
            edtWidthFrom.setText(appApplication.requestModel.getWidthFrom());
            edtWidthTo.setText(appApplication.requestModel.getWidthTo());
            edtLengthFrom.setText(appApplication.requestModel.getLengthFrom());
            edtLengthTo.setText(appApplication.requestModel.getLengthTo());
            edtGirdlePerFrom.setText(appApplication.requestModel.getGirdlePerFrom());
            edtGirdlePerTo.setText(appApplication.requestModel.getGirdlePerTo());
            edtPAFrom.setText(appApplication.requestModel.getPavAngelF());
            edtPATo.setText(appApplication.requestModel.getPavAngelT());
            edtCAFrom.setText(appApplication.requestModel.getCrAngelF());
            edtCATo.setText(appApplication.requestModel.getCrAngelT());
            edtDepthPerFrom.setText(appApplication.requestModel.getTableDepthF());
            edtDepthPerTo.setText(appApplication.requestModel.getTableDepthT());
            edtTableFrom.setText(appApplication.requestModel.getTableFrom());
            edtTableTo.setText(appApplication.requestModel.getTableTo());
            edtEyeClean.setText(appApplication.requestModel.getEyeClean());
            edtMilky.setText(appApplication.requestModel.getMilkey());
            listLocation.setText(appApplication.requestModel.getLocation());
            edtWic.setText(appApplication.requestModel.getWIC());
            edtWis.setText(appApplication.requestModel.getWIS());
            edtBic.setText(appApplication.requestModel.getBIC());
            edtBis.setText(appApplication.requestModel.getBIS());
            // A search stored without price or discount has null there, which leaves the box
            // empty; the isEmpty checks below then skip it.
            edtStoneID.setText("" + appApplication.requestModel.getStoneNos());
            edtDiscFrom.setText(appApplication.requestModel.getDiscFrom());
            edtDiscTo.setText(appApplication.requestModel.getDiscTo());
            edtRateFrom.setText(appApplication.requestModel.getPriceFrom());
            edtRateTo.setText(appApplication.requestModel.getPriceTo());


            // The rate and discount watchers already ran during the setText calls above. These
            // checks set the fields straight from the stored model, and leave a field unchanged
            // when its box came out empty.
            if (!edtRateFrom.getText().toString().isEmpty()) {
                PriceFrom = appApplication.requestModel.getPriceFrom();
            }
            if (!edtRateTo.getText().toString().isEmpty()) {
                PriceTo = appApplication.requestModel.getPriceTo();
            }
            if (!edtDiscFrom.getText().toString().isEmpty()) {
                DiscFrom = appApplication.requestModel.getDiscFrom();
            }
            if (!edtDiscTo.getText().toString().isEmpty()) {
                DiscTo = appApplication.requestModel.getDiscTo();
            }

            // Type 2 shows the multi-size box filled with the stored ids and hides the from/to
            // pair.
            if (appApplication.requestModel.getCaretFilterType() == 2) {
                loutSizeMulti.setVisibility(View.VISIBLE);
                loutSizeFromTo.setVisibility(View.GONE);
                loutSizePlusBtn.setVisibility(View.VISIBLE);
                edtSizeMulti.setText("" + appApplication.requestModel.getCaratsizeIds());
            } else {
                // From/to mode splits the stored value at "-". For example, "0.30-0.99" gives from
                // "0.30" and to "0.99", and the default "0-50" gives "0" and "50". An empty value,
                // or one without "-", leaves both boxes empty.
                String from = "";
                String to = "";
                    if (!appApplication.requestModel.getCaratsizeIds().isEmpty()) {
                        if (appApplication.requestModel.getCaratsizeIds().contains("-")) {
                            List<String> list = Arrays.asList(appApplication.requestModel.getCaratsizeIds().split("-"));
                            from = list.get(0);
                            to = list.get(1);
                        } else {
                            edtSizeFrom.setText("");
                        }
                    }
                edtSizeFrom.setText(from);
                edtSizeTo.setText(to);
            }
            // Cleared so the stored search is applied once and not again on a later load.
            appApplication.requestModel = null;
        }

        // The form is shown only here, after the lists are in place, and a single count request
        // reflects the loaded or restored state.
        relMainView.setVisibility(View.VISIBLE);
        callSearchCountAPI();
    }

    /**
     * Attaches click and change handlers to the form controls. Most of them end in
     * callSearchCountAPI, so the counter follows each change.
     */
    public void listener() {


        // Starts the fancy flag at white; setSearchData sets it again when it restores a search.
        appApplication.isFancy = "0";
        rgColorType.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Position 0 is white and position 1 is fancy. The two label colours swap so that
                // the chosen side uses the highlight colour.
                switch (position) {
                    case 0:
                        //White

                        listColor.setVisibility(View.VISIBLE);
                        loutFancy.setVisibility(View.GONE);
                        appApplication.isFancy = "0";
                        ColorType = 1;
                        rbWhite.setTextColor(getResources().getColor(R.color.c_E30079));
                        rbFancy.setTextColor(getResources().getColor(R.color.c_999999));
                        break;
                    // Choosing fancy empties color, so white colour codes leave the request while
                    // the colour adapter keeps its marks. After switching back to white, color
                    // stays empty until a colour item is clicked again.
                    case 1:
                        //Fancy

                        color = "";
                        listColor.setVisibility(View.GONE);
                        loutFancy.setVisibility(View.VISIBLE);
                        appApplication.isFancy = "1";
                        ColorType = 2;

                        rbWhite.setTextColor(getResources().getColor(R.color.c_999999));
                        rbFancy.setTextColor(getResources().getColor(R.color.c_E30079));
                        break;

                }
                // Runs for either position, so every switch updates the count.
                callSearchCountAPI();
            }
        });


        // The four three-grade buttons act as one exclusive group over the cut, polish and
        // symmetry lists. Tapping the active button clears all four; tapping any other button
        // unmarks the other grades and marks its own grade codes in the three lists.
        rb3Id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button was already active, so all four buttons go back to grey text and the
                // plain background, and every grade code is unmarked in the three lists.
                if (Brb3Id) {
                    rb3Id.setTextColor(getResources().getColor(R.color.c_999999));
                    // setBackgroundTintList exists from Lollipop onward; on older versions this
                    // button keeps its background while the others are recoloured.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb3Id.setBackgroundTintList(
                                ContextCompat.getColorStateList(requireContext(),
                                        R.color.bg));
                    }
                    rb3Ex.setTextColor(getResources().getColor(R.color.c_999999));
                    // setBackgroundColor replaces the rb3Ex and rb3Vg backgrounds with a plain
                    // colour drawable, whereas rb3Id and rb3VGPlus are tinted, which keeps their
                    // existing drawable.
                    rb3Ex.setBackgroundColor(getResources().getColor(R.color.bg));
                    rb3Vg.setTextColor(getResources().getColor(R.color.c_999999));
                    rb3Vg.setBackgroundColor(getResources().getColor(R.color.bg));
                    rb3VGPlus.setTextColor(getResources().getColor(R.color.c_999999));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb3VGPlus.setBackgroundTintList(
                                ContextCompat.getColorStateList(requireContext(),
                                        R.color.bg));
                    }
                    // Each setExVgSelection call also requests a count, so one tap sends four
                    // count requests.
                    setExVgSelection(AppEnum.ExType.THREEEID, false);
                    setExVgSelection(AppEnum.ExType.THREEEX, false);
                    setExVgSelection(AppEnum.ExType.THREEVG, false);
                    setExVgSelection(AppEnum.ExType.THREEVGPLUS, false);
                    Brb3Id = false;
                    Brb3Ex = false;
                    Brb3Vg = false;
                    Brb3VGPlus = false;

                } else {
                    rb3Id.setTextColor(getResources().getColor(R.color.c_E30079));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb3Id.setBackgroundTintList(
                                ContextCompat.getColorStateList(requireContext(),
                                        R.color.colorPrimary));
                    }
                    rb3Ex.setTextColor(getResources().getColor(R.color.c_999999));
                    rb3Ex.setBackgroundColor(getResources().getColor(R.color.bg));
                    rb3Vg.setTextColor(getResources().getColor(R.color.c_999999));
                    rb3Vg.setBackgroundColor(getResources().getColor(R.color.bg));
                    rb3VGPlus.setTextColor(getResources().getColor(R.color.c_999999));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb3VGPlus.setBackgroundTintList(
                                ContextCompat.getColorStateList(requireContext(),
                                        R.color.bg));
                    }
                    // The three other grades are unmarked first and this grade is marked last.
                    // Marking clears the adapter's map before setting its codes, so the lists end
                    // with only this grade marked, and any single picks made earlier in those
                    // lists are dropped. For example, after tapping rb3Id, cut, polish and
                    // symmetry each have just their "ID" item marked.
                    setExVgSelection(AppEnum.ExType.THREEVGPLUS, false);
                    setExVgSelection(AppEnum.ExType.THREEEX, false);
                    setExVgSelection(AppEnum.ExType.THREEVG, false);
                    setExVgSelection(AppEnum.ExType.THREEEID, true);
                    Brb3Vg = false;
                    Brb3VGPlus = false;
                    Brb3Ex = false;
                    Brb3Id = true;
                }
            }
        });
        // Same pattern for EX. In the clearing branch the order of the unmark calls does not
        // matter, but in the marking branch the mark call must stay last. If "EX,VG" were unmarked
        // after EX was marked, the EX mark would be removed again.
        rb3Ex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Brb3Ex) {
                    rb3Id.setTextColor(getResources().getColor(R.color.c_999999));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb3Id.setBackgroundTintList(
                                ContextCompat.getColorStateList(requireContext(),
                                        R.color.bg));
                    }
                    rb3Ex.setTextColor(getResources().getColor(R.color.c_999999));
                    rb3Ex.setBackgroundColor(getResources().getColor(R.color.bg));
                    rb3Vg.setTextColor(getResources().getColor(R.color.c_999999));
                    rb3Vg.setBackgroundColor(getResources().getColor(R.color.bg));
                    rb3VGPlus.setTextColor(getResources().getColor(R.color.c_999999));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb3VGPlus.setBackgroundTintList(
                                ContextCompat.getColorStateList(requireContext(),
                                        R.color.bg));
                    }
                    setExVgSelection(AppEnum.ExType.THREEEID, false);
                    setExVgSelection(AppEnum.ExType.THREEEX, false);
                    setExVgSelection(AppEnum.ExType.THREEVG, false);
                    setExVgSelection(AppEnum.ExType.THREEVGPLUS, false);
                    Brb3Id = false;
                    Brb3Ex = false;
                    Brb3Vg = false;
                    Brb3VGPlus = false;
                } else {
                    rb3Id.setTextColor(getResources().getColor(R.color.c_999999));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb3Id.setBackgroundTintList(
                                ContextCompat.getColorStateList(requireContext(),
                                        R.color.bg));
                    }
                    rb3Ex.setTextColor(getResources().getColor(R.color.c_E30079));
                    rb3Ex.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    rb3Vg.setTextColor(getResources().getColor(R.color.c_999999));
                    rb3Vg.setBackgroundColor(getResources().getColor(R.color.bg));
                    rb3VGPlus.setTextColor(getResources().getColor(R.color.c_999999));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb3VGPlus.setBackgroundTintList(
                                ContextCompat.getColorStateList(requireContext(),
                                        R.color.bg));
                    }
                    setExVgSelection(AppEnum.ExType.THREEVGPLUS, false);
                    setExVgSelection(AppEnum.ExType.THREEVG, false);
                    setExVgSelection(AppEnum.ExType.THREEEID, false);
                    setExVgSelection(AppEnum.ExType.THREEEX, true);
                    Brb3Vg = false;
                    Brb3VGPlus = false;
                    Brb3Id = false;
                    Brb3Ex = true;
                }
            }
        });
        // Same pattern for VG. The grade being marked is again handled last, so that no later
        // unmark call can touch its codes.
        rb3Vg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Brb3Vg) {
                    rb3Id.setTextColor(getResources().getColor(R.color.c_999999));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb3Id.setBackgroundTintList(
                                ContextCompat.getColorStateList(requireContext(),
                                        R.color.bg));
                    }
                    rb3Ex.setTextColor(getResources().getColor(R.color.c_999999));
                    rb3Ex.setBackgroundColor(getResources().getColor(R.color.bg));
                    rb3Vg.setTextColor(getResources().getColor(R.color.c_999999));
                    rb3Vg.setBackgroundColor(getResources().getColor(R.color.bg));
                    rb3VGPlus.setTextColor(getResources().getColor(R.color.c_999999));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb3VGPlus.setBackgroundTintList(
                                ContextCompat.getColorStateList(requireContext(),
                                        R.color.bg));
                    }
                    setExVgSelection(AppEnum.ExType.THREEEID, false);
                    setExVgSelection(AppEnum.ExType.THREEEX, false);
                    setExVgSelection(AppEnum.ExType.THREEVG, false);
                    setExVgSelection(AppEnum.ExType.THREEVGPLUS, false);
                    Brb3Id = false;
                    Brb3Ex = false;
                    Brb3Vg = false;
                    Brb3VGPlus = false;
                } else {
                    rb3Id.setTextColor(getResources().getColor(R.color.c_999999));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb3Id.setBackgroundTintList(
                                ContextCompat.getColorStateList(requireContext(),
                                        R.color.bg));
                    }
                    rb3Ex.setTextColor(getResources().getColor(R.color.c_999999));
                    rb3Ex.setBackgroundColor(getResources().getColor(R.color.bg));
                    rb3Vg.setTextColor(getResources().getColor(R.color.c_E30079));
                    rb3Vg.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    rb3VGPlus.setTextColor(getResources().getColor(R.color.c_999999));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb3VGPlus.setBackgroundTintList(
                                ContextCompat.getColorStateList(requireContext(),
                                        R.color.bg));
                    }
                    setExVgSelection(AppEnum.ExType.THREEVGPLUS, false);
                    setExVgSelection(AppEnum.ExType.THREEEID, false);
                    setExVgSelection(AppEnum.ExType.THREEEX, false);
                    setExVgSelection(AppEnum.ExType.THREEVG, true);
                    Brb3VGPlus = false;
                    Brb3Id = false;
                    Brb3Ex = false;
                    Brb3Vg = true;
                }

            }
        });
        // Same pattern for the combined grade. THREEVGPLUS marks both "EX" and "VG" in each list,
        // which is why it is marked only after the plain EX and VG grades have been unmarked.
        rb3VGPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Brb3VGPlus) {
                    rb3Id.setTextColor(getResources().getColor(R.color.c_999999));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb3Id.setBackgroundTintList(
                                ContextCompat.getColorStateList(requireContext(),
                                        R.color.bg));
                    }
                    rb3Ex.setTextColor(getResources().getColor(R.color.c_999999));
                    rb3Ex.setBackgroundColor(getResources().getColor(R.color.bg));
                    rb3Vg.setTextColor(getResources().getColor(R.color.c_999999));
                    rb3Vg.setBackgroundColor(getResources().getColor(R.color.bg));
                    rb3VGPlus.setTextColor(getResources().getColor(R.color.c_999999));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb3VGPlus.setBackgroundTintList(
                                ContextCompat.getColorStateList(requireContext(),
                                        R.color.bg));
                    }
                    setExVgSelection(AppEnum.ExType.THREEEID, false);
                    setExVgSelection(AppEnum.ExType.THREEEX, false);
                    setExVgSelection(AppEnum.ExType.THREEVG, false);
                    setExVgSelection(AppEnum.ExType.THREEVGPLUS, false);
                    Brb3Id = false;
                    Brb3Ex = false;
                    Brb3Vg = false;
                    Brb3VGPlus = false;
                } else {
                    rb3Id.setTextColor(getResources().getColor(R.color.c_999999));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb3Id.setBackgroundTintList(
                                ContextCompat.getColorStateList(requireContext(),
                                        R.color.bg));
                    }
                    rb3Ex.setTextColor(getResources().getColor(R.color.c_999999));
                    rb3Ex.setBackgroundColor(getResources().getColor(R.color.bg));
                    rb3Vg.setTextColor(getResources().getColor(R.color.c_999999));
                    rb3Vg.setBackgroundColor(getResources().getColor(R.color.bg));
                    rb3VGPlus.setTextColor(getResources().getColor(R.color.c_E30079));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        rb3VGPlus.setBackgroundTintList(
                                ContextCompat.getColorStateList(requireContext(),
                                        R.color.colorPrimary));
                    }
                    setExVgSelection(AppEnum.ExType.THREEVG, false);
                    setExVgSelection(AppEnum.ExType.THREEEID, false);
                    setExVgSelection(AppEnum.ExType.THREEEX, false);
                    setExVgSelection(AppEnum.ExType.THREEVGPLUS, true);
                    Brb3Vg = false;
                    Brb3Id = false;
                    Brb3Ex = false;
                    Brb3VGPlus = true;
                }
            }
        });
        // Closing the multi-size list returns to the from/to boxes with type 1. CaratsizeIds then
        // falls back to the boxes, or to every size if they are empty.
        loutSizeCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtSizeMulti.setText("");
                CaratsizeIds = "0-50";
                CaretFilterType = 1;
                loutSizeMulti.setVisibility(View.GONE);
                loutSizeFromTo.setVisibility(View.VISIBLE);
                loutSizePlusBtn.setVisibility(View.VISIBLE);
                callSearchCountAPI();
            }
        });
        // Opens the carat size picker over the service size list and writes the chosen sizes into
        // edtSizeMulti. Nothing opens when the size list fails its check.
        loutSizePlusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (utils.checkArrayEmptyAndNull(arrSizeList)) {
                    new SingleMultiSelectionDialog(getActivity(), arrSizeList, edtSizeMulti, AppEnum.SelectionType.CARAT, false, new AppInterface.OnSheetDialogClickInterface() {

                        @Override
                        public void onDone(List<DataModel> arrList) {
                            // After the dialog closes, a non-empty multi box replaces the from/to
                            // pair and an empty one brings the pair back.
                            if (!utils.isEmpty(utils.getEdtVal(edtSizeMulti))) {
                                loutSizeMulti.setVisibility(View.VISIBLE);
                                loutSizeFromTo.setVisibility(View.GONE);
                                loutSizePlusBtn.setVisibility(View.VISIBLE);
                            } else {
                                loutSizeMulti.setVisibility(View.GONE);
                                loutSizeFromTo.setVisibility(View.VISIBLE);
                                loutSizePlusBtn.setVisibility(View.VISIBLE);
                            }
                            // The type is set to 2 in both branches. CaratsizeIds itself is
                            // recomputed from the boxes inside callSearchCountAPI.
                            CaretFilterType = 2;
                            callSearchCountAPI();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {

                        }
                    });
                }
            }
        });
        loutShowHideAdvancedSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text is the state of this toggle: comparing it with the show string
                // decides whether the advanced section opens or closes.
                if (txtShowHideAdvancedSearch.getText().toString().trim().equalsIgnoreCase(getActivity().getResources().getString(R.string.showAdvancedSearch))) {
                    txtShowHideAdvancedSearch.setText(getActivity().getResources().getString(R.string.hideAdvancedSearch));
                    loutAdvanceSearch.setVisibility(View.VISIBLE);
                    // The advanced section has only just been made visible and its layout has not
                    // run yet. The listener waits for the next layout pass, records the normal
                    // section's measured height, and removes itself so it runs once.
                    loutNormalSearch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            // Before Jelly Bean, the removal method has the older name
                            // removeGlobalOnLayoutListener.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                loutNormalSearch.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                loutNormalSearch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            // sendScroll reads this value after its pause. If the layout pass has
                            // not run by then, the previous value is used, which is 0 on the first
                            // open.
                            totalHeight = loutNormalSearch.getMeasuredHeight();
                        }
                    });
                    // Scrolls after a short pause taken off the main thread; see sendScroll.
                    sendScroll();
                } else {
                    txtShowHideAdvancedSearch.setText(getActivity().getResources().getString(R.string.showAdvancedSearch));
                    // Scrolls back to the top of the normal section before the advanced part is
                    // hidden.
                    scrollMain.smoothScrollTo(0, loutNormalSearch.getTop());
                    loutAdvanceSearch.setVisibility(View.GONE);
                }
            }
        });

        // Spins the reset icon and clears the form. resetData runs once now and once more 5 ms
        // later.
        loutBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.setRotationAnimation(getActivity(), ivReset);
                resetData();
                // new Handler() binds to the looper of the thread handling the click, which is the
                // main thread. The second reset therefore also runs on the UI thread, after the
                // current click has finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetData();
                    }
                }, 5);

            }
        });
        // A search is allowed only when the counter shows a number from 1 to 1000. The labels
        // "Search (1000+)" and "Search (0)" block it with a toast, while a count of exactly 1000
        // shows "Search (1000)" and passes.
        loutBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!txtSearchCounter.getText().toString().trim().equalsIgnoreCase("Search (1000+)") && !txtSearchCounter.getText().toString().trim().equalsIgnoreCase("Search (0)")) {
                    // Marks the outgoing search as a recent one rather than a saved one, and
                    // clears any saved name before the result screen reads these flags.
                    appApplication.isRecentSearch = "1";
                    appApplication.isSavedSearch = "0";
                    appApplication.savedSearchName = "";
                    try {
                        // Size precedence: the multi list text first, then "from-to", then a
                        // single filled box. For example, from "0.5" with an empty to box gives
                        // "0.5". With every box empty, the current value stays.
                        if (!utils.isEmpty(utils.getEdtVal(edtSizeMulti))) {
                            CaratsizeIds = edtSizeMulti.getText().toString();
                        } else if (!utils.isEmpty(utils.getEdtVal(edtSizeFrom)) && !utils.isEmpty(utils.getEdtVal(edtSizeTo))) {
                            CaratsizeIds = edtSizeFrom.getText().toString().trim() + "-" + edtSizeTo.getText().toString().trim();
                        } else if (!utils.isEmpty(utils.getEdtVal(edtSizeFrom))) {
                            CaratsizeIds = edtSizeFrom.getText().toString().trim();
                        } else if (!utils.isEmpty(utils.getEdtVal(edtSizeTo))) {
                            CaratsizeIds = edtSizeTo.getText().toString().trim();
                        }
                        // The built model is left in AppApplication for the result screen.
                        // setSearchData also restores from it when this form loads again.
                        appApplication.requestModel = dataModel();
                        utils.navBack(getActivity(), AppEnum.NavigationType.SEARCH_RESULT, false);
                    } catch (Exception e) {
                        // Any exception while building the model or navigating is only printed,
                        // and the user stays on the form.
                        e.printStackTrace();
                    }
                } else {
                    // Tells the two blocked labels apart: zero matches gets the no-data message,
                    // and "Search (1000+)" gets the too-many message.
                    if (txtSearchCounter.getText().toString().trim().equalsIgnoreCase("Search (0)")) {
                        utils.toastView(getActivity(), getActivity().getResources().getString(R.string.msgNodata));
                    } else {
                        utils.toastView(getActivity(), getActivity().getResources().getString(R.string.msgSelectOnlyThousandDiamond));
                    }
                }

            }
        });

        // Opens the name dialog; the save request itself is sent from the dialog's Done button.
        loutBtnSavedUpdateSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new saveSearchDialog(getActivity());
            }
        });

        ivUpDownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shapeViewState 0 means the shape area is collapsed to a fixed 70dp; tapping expands it,
                // and tapping again collapses it.
                if (shapeViewState == 0) {
                    onChangeView(1);
                } else {
                    onChangeView(0);
                }
            }
        });
        // This picker and every advanced picker below follow one pattern. A dialog opens over the
        // matching service list and writes the choice into the box; onDoneSearch then copies the
        // box text into the field and requests a count. A list that fails its check shows the
        // no-data toast instead.
        edtFancyIntensity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (utils.checkShapeArrayEmptyAndNull(arrFCIntensityList)) {
                    new SearchSingleMultiDialog(getActivity(), arrFCIntensityList, edtFancyIntensity, AppEnum.SelectionType.FINTENSITY, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrList) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {

                            // Only onDoneSearch carries a result from this dialog; onDone and
                            // onCancel do nothing here.
                            FCItens = edtFancyIntensity.getText().toString();
                            callSearchCountAPI();
                        }
                    });
                } else {
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }


            }
        });
        edtFancyOvertone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.checkShapeArrayEmptyAndNull(arrFCOvertoneList)) {
                    new SearchSingleMultiDialog(getActivity(), arrFCOvertoneList, edtFancyOvertone, AppEnum.SelectionType.FCOVERTONE, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrList) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {

                            FCOverton = edtFancyOvertone.getText().toString();
                            callSearchCountAPI();
                        }
                    });
                } else {
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }


            }
        });
        edtFancyColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (utils.checkShapeArrayEmptyAndNull(arrFCColorList)) {
                    new SearchSingleMultiDialog(getActivity(), arrFCColorList, edtFancyColor, AppEnum.SelectionType.FCCOLOR, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrList) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {

                            FCColor = edtFancyColor.getText().toString();
                            callSearchCountAPI();

                        }
                    });
                } else {
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }


            }
        });
        edtBis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (utils.checkShapeArrayEmptyAndNull(arrBisList)) {
                    new SearchSingleMultiDialog(getActivity(), arrBisList, edtBis, AppEnum.SelectionType.BIS, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrList) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {

                            BIS = edtBis.getText().toString();
                            callSearchCountAPI();
                        }
                    });
                } else {
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }


            }
        });
        edtBic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (utils.checkShapeArrayEmptyAndNull(arrBicList)) {
                    new SearchSingleMultiDialog(getActivity(), arrBicList, edtBic, AppEnum.SelectionType.BIC, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrList) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {
                            BIC = edtBic.getText().toString();
                            callSearchCountAPI();
                        }
                    });
                } else {
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }


            }
        });
        edtWis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (utils.checkShapeArrayEmptyAndNull(arrWisList)) {
                    new SearchSingleMultiDialog(getActivity(), arrWisList, edtWis, AppEnum.SelectionType.WIS, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrList) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {

                            WIS = edtWis.getText().toString();
                            callSearchCountAPI();
                        }
                    });
                } else {
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }


            }
        });
        edtWic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (utils.checkShapeArrayEmptyAndNull(arrWicList)) {
                    new SearchSingleMultiDialog(getActivity(), arrWicList, edtWic, AppEnum.SelectionType.WIC, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrList) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {

                            WIC = edtWic.getText().toString();
                            callSearchCountAPI();
                        }
                    });
                } else {
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }


            }
        });
        edtMilky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.checkShapeArrayEmptyAndNull(arrMilkyList)) {
                    new SearchSingleMultiDialog(getActivity(), arrMilkyList, edtMilky, AppEnum.SelectionType.MILKY, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrList) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {

                            Milkey = edtMilky.getText().toString();
                            callSearchCountAPI();
                        }
                    });
                } else {
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }
            }
        });

        listLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.checkShapeArrayEmptyAndNull(arrLocationList)) {
                    new SearchSingleMultiDialog(getActivity(), arrLocationList, listLocation, AppEnum.SelectionType.Location, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrList) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {

                            // Location is taken from this box's text after the dialog, not from
                            // adapterLocation, which only serves the restore in setSearchData.
                            Location = listLocation.getText().toString();
                            callSearchCountAPI();
                        }
                    });
                } else {
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }

            }
        });
        edtEyeClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.checkShapeArrayEmptyAndNull(arrEyeCleanList)) {
                    new SearchSingleMultiDialog(getActivity(), arrEyeCleanList, edtEyeClean, AppEnum.SelectionType.EYECLEAN, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrList) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {

                            EyeClean = edtEyeClean.getText().toString();
                            callSearchCountAPI();
                        }
                    });
                } else {
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }

            }
        });
        edtCulSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utils.checkShapeArrayEmptyAndNull(arrCulSizeList)) {
                    new SearchSingleMultiDialog(getActivity(), arrCulSizeList, edtCulSize, AppEnum.SelectionType.CULSIZE, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrList) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {

                            Culetsize = edtCulSize.getText().toString();
                            callSearchCountAPI();
                        }
                    });
                } else {
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }

            }
        });
        edtCulCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (utils.checkShapeArrayEmptyAndNull(arrCulConList)) {
                    new SearchSingleMultiDialog(getActivity(), arrCulConList, edtCulCon, AppEnum.SelectionType.CULCON, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrList) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {

                            Culetcondition = edtCulCon.getText().toString();
                            callSearchCountAPI();
                        }
                    });
                } else {
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }


            }
        });
        edtGirCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (utils.checkShapeArrayEmptyAndNull(arrGirConList)) {
                    new SearchSingleMultiDialog(getActivity(), arrGirConList, edtGirCon, AppEnum.SelectionType.GIRCON, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrList) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {

                            Girdlecondition = edtGirCon.getText().toString();
                            callSearchCountAPI();
                        }
                    });
                } else {
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }


            }
        });
        edtShade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (utils.checkShapeArrayEmptyAndNull(arrShadeList)) {
                    new SearchSingleMultiDialog(getActivity(), arrShadeList, edtShade, AppEnum.SelectionType.SHADE, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrList) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {

                            Shade = edtShade.getText().toString();
                            callSearchCountAPI();
                        }
                    });
                } else {
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }


            }
        });
        // Girdle from and girdle to share one option list and one selection type; each stores its
        // own box's text.
        edtGirdleFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (utils.checkShapeArrayEmptyAndNull(arrGirdleList)) {
                    new SearchSingleMultiDialog(getActivity(), arrGirdleList, edtGirdleFrom, AppEnum.SelectionType.GIRDLEFROMTO, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrList) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {

                            GirdleFrom = edtGirdleFrom.getText().toString();
                            callSearchCountAPI();
                        }
                    });
                } else {
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }


            }
        });
        edtGirdleTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (utils.checkShapeArrayEmptyAndNull(arrGirdleList)) {
                    new SearchSingleMultiDialog(getActivity(), arrGirdleList, edtGirdleTo, AppEnum.SelectionType.GIRDLEFROMTO, false, new AppInterface.OnSheetDialogClickInterface() {
                        @Override
                        public void onDone(List<DataModel> arrList) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDoneSearch(List<SearchDiaModel> arrList) {

                            GirdleTo = edtGirdleTo.getText().toString();
                            callSearchCountAPI();
                        }
                    });
                } else {
                    utils.toastView(getActivity(), getResources().getString(R.string.msgNodata));
                }


            }
        });

        // Opens the notification screen; onResume refreshes the badge when this fragment resumes.
        ivNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.navBack(getActivity(), AppEnum.NavigationType.NOTIFICATION, false);
            }
        });
    }

    /**
     * Turns a three-grade choice into grade codes and marks or unmarks them in the cut, polish and
     * symmetry adapters together. Each case ends with a count request.
     */
    private void setExVgSelection(AppEnum.ExType type, boolean select) {
        switch (type) {
            case THREEEID:
                setAllViewSelected(arrCutList, adapterCut, "ID", select);
                setAllViewSelected(arrPolishList, adapterPolish, "ID", select);
                setAllViewSelected(arrSymmetryList, adapterSymmetry, "ID", select);
                callSearchCountAPI();
                break;
            case THREEEX:
                setAllViewSelected(arrCutList, adapterCut, "EX", select);
                setAllViewSelected(arrPolishList, adapterPolish, "EX", select);
                setAllViewSelected(arrSymmetryList, adapterSymmetry, "EX", select);
                callSearchCountAPI();
                break;
            case THREEVG:
                setAllViewSelected(arrCutList, adapterCut, "VG", select);
                setAllViewSelected(arrPolishList, adapterPolish, "VG", select);
                setAllViewSelected(arrSymmetryList, adapterSymmetry, "VG", select);
                callSearchCountAPI();
                break;
            case THREEVGPLUS:
                // The combined grade covers two codes, so "EX,VG" marks or unmarks two items in
                // each list.
                setAllViewSelected(arrCutList, adapterCut, "EX,VG", select);
                setAllViewSelected(arrPolishList, adapterPolish, "EX,VG", select);
                setAllViewSelected(arrSymmetryList, adapterSymmetry, "EX,VG", select);
                callSearchCountAPI();
                break;
        }
    }

    /**
     * Sets the segmented button's selected state to flag.
     */
    private void setExBtnBackground(SegmentedButton button, boolean flag) {
        button.setSelected(flag);
        if (flag) {
            button.setSelected(true);

        } else {
            button.setSelected(false);

        }
    }

    // remove ex-vg values from string
    public void removeValueExVG(String threevg, String removeString, String strType) {
        // Drops the codes in removeString from the comma list threevg and stores the rest in Cut,
        // Polish or Symm. For example, "EX,VG,GD" with removeString "VG" gives "EX,GD".
        List<String> tempList = new ArrayList<>(Arrays.asList(threevg.split(",")));
        List<String> removeList = Arrays.asList(removeString.split(","));
        for (int i = 0; i < tempList.size(); i++) {
            for (int j = 0; j < removeList.size(); j++) {
                if (removeList.get(j).equals(tempList.get(i))) {
                    tempList.remove(i);
                }
            }
        }
        // The target is picked by a case-insensitive match on strType, and any value other than
        // "Cut" or "Polish" writes Symm.
        if (strType.equalsIgnoreCase("Cut")) {
            Cut = getSelectedItems(tempList);
        } else if (strType.equalsIgnoreCase("Polish")) {
            Polish = getSelectedItems(tempList);
        } else {
            Symm = getSelectedItems(tempList);
        }
    }

    /**
     * Joins the items with commas by prefixing each one and then dropping the first character. For
     * example, ["EX","GD"] builds ",EX,GD" and returns "EX,GD"; an empty list returns "".
     */
    private String getSelectedItems(List<String> tempList) {
        StringBuffer selectedString = new StringBuffer();
        for (int i = 0; i < tempList.size(); i++) {
            selectedString.append("," + tempList.get(i));
        }
        return selectedString.length() != 0 ? selectedString.toString().substring(1) : "";
    }

    /**
     * Marks adapter positions whose code is in the comma list. For example, "EX,VG" selects the
     * first item with each code. A null adapter is skipped; a null value would throw on split.
     * With select false the map is kept and only those codes are set off.
     */
    private void setAllViewSelected(ArrayList<SearchDiaModel> arrayList, DiamondDataAdapter mAdapter, String value, boolean select) {
        // mapSelect is keyed by adapter position, so arrayList must be the same list the adapter
        // was built on for the marks to land on the right rows.
        if (mAdapter != null) {
            List<String> selectList = Arrays.asList(value.split(","));

            if (select) {
                // Select mode starts from an empty map, so codes not in value lose their marks. An
                // empty value splits to one empty code, which marks nothing unless some item has
                // an empty code.
                mAdapter.mapSelect.clear();
                for (int j = 0; j < selectList.size(); j++) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).getMasterTypeValue_Code().equals(selectList.get(j))) {
                            mAdapter.mapSelect.put(i, true);
                            break;
                        }
                    }
                }
            } else {
                for (int j = 0; j < selectList.size(); j++) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).getMasterTypeValue_Code().equals(selectList.get(j))) {
                            mAdapter.mapSelect.put(i, false);
                            break;
                        }
                    }
                }
            }


            // A full refresh, so every visible row rebinds with its new mark.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same marking as setAllViewSelected, applied to the image adapter used by the shape grid.
     */
    private void setShapeViewSelected(ArrayList<SearchDiaModel> arrayList, DiamondImageAdapter mAdapter, String value, boolean select) {
        if (mAdapter != null) {
            List<String> selectList = Arrays.asList(value.split(","));

            if (select) {
                mAdapter.mapSelect.clear();
                for (int j = 0; j < selectList.size(); j++) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).getMasterTypeValue_Code().equals(selectList.get(j))) {
                            mAdapter.mapSelect.put(i, true);
                            break;
                        }
                    }
                }
            } else {
                for (int j = 0; j < selectList.size(); j++) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (arrayList.get(i).getMasterTypeValue_Code().equals(selectList.get(j))) {
                            mAdapter.mapSelect.put(i, false);
                            break;
                        }
                    }
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts the form back to its start state. Every filter string becomes "", sizes return to
     * "0-50", the colour and size types return to 1, and price and discount become "". All edit
     * boxes, the adapters' marks, the AppApplication flags and the stored model are cleared. It
     * ends at the top of the form with the counter set to "Search (1000+)", which blocks searching
     * until a count arrives.
     */
    private void resetData() {

        DomainName = "";
        SearchName = "";
        Shape = "";
        CaratsizeIds = "0-50";
        color = "";
        FCColor = "";
        FCItens = "";
        FCOverton = "";
        Clarity = "";
        Cut = "";
        Polish = "";
        Symm = "";
        FluroIntent = "";
        Tinge = "";
        Lab = "";
        FluroColor = "";
        Location = "";
        StoneNos = "";
        CertiNos = "";
        TableFrom = "";
        TableTo = "";
        TableDepthF = "";
        TableDepthT = "";
        CrAngelF = "";
        CrAngelT = "";
        PavAngelF = "";
        PavAngelT = "";
        GirdlePerFrom = "";
        GirdlePerTo = "";
        BlackInclusion = "";
        CentralInclusion = "";
        Milkey = "";
        EyeClean = "";
        HNA = "";
        SortingFilter = "";
        BIS = "";
        BIC = "";
        WIS = "";
        WIC = "";
        LengthFrom = "";
        LengthTo = "";
        WidthFrom = "";
        WidthTo = "";
        DepthFrom = "";
        DepthTo = "";
        Keytosymbol = "";
        Treatment = "";
        Culetsize = "";
        Culetcondition = "";
        Girdlecondition = "";
        Shade = "";
        GirdleFrom = "";
        GirdleTo = "";
        // The save button label goes back to the plain save text.
        txtSaveUpdateSearch.setText(getActivity().getResources().getString(R.string.saveSearch));
        appApplication.isFancy = "0";
        appApplication.isRecentSearch = "0";
        appApplication.isSavedSearch = "0";

        CaretFilterType = 1;
        ColorType = 1;
        PageSize = 1000;
        Clarity = "";
        color = "";
        // These are set to "" here rather than back to their initial null.
        PriceFrom = "";
        PriceTo = "";
        DiscFrom = "";
        DiscTo = "";

        listColor.setVisibility(View.VISIBLE);
        loutFancy.setVisibility(View.GONE);
        loutSizeFromTo.setVisibility(View.VISIBLE);
        loutSizeMulti.setVisibility(View.GONE);
        txtShowHideAdvancedSearch.setText(getActivity().getResources().getString(R.string.showAdvancedSearch));
        loutAdvanceSearch.setVisibility(View.GONE);
        // Clearing a watched box fires its watcher, so count requests go out while the rest of the
        // reset is still running.
        edtSizeFrom.setText("");
        edtSizeTo.setText("");
        edtSizeMulti.setText("");
        edtFancyIntensity.setText("");
        edtFancyOvertone.setText("");
        edtFancyColor.setText("");
        edtRateFrom.setText("");
        edtRateTo.setText("");
        edtDiscFrom.setText("");
        edtDiscTo.setText("");
        edtStoneID.setText("");
        edtBis.setText("");
        edtBic.setText("");
        edtWis.setText("");
        edtWic.setText("");
        edtMilky.setText("");
        edtEyeClean.setText("");
        edtTableFrom.setText("");
        edtTableTo.setText("");
        edtDepthPerFrom.setText("");
        edtDepthPerTo.setText("");
        edtCAFrom.setText("");
        edtCATo.setText("");
        edtPAFrom.setText("");
        edtPATo.setText("");
        edtGirdlePerFrom.setText("");
        edtGirdlePerTo.setText("");
        edtLengthFrom.setText("");
        edtLengthTo.setText("");
        edtWidthFrom.setText("");
        edtWidthTo.setText("");
        edtDepthFrom.setText("");
        edtDepthTo.setText("");
        edtCulSize.setText("");
        edtCulCon.setText("");
        edtGirCon.setText("");
        edtShade.setText("");
        edtGirdleFrom.setText("");
        edtGirdleTo.setText("");

        // The shape grid is cleared inline because clearMapAndAdapter takes a DiamondDataAdapter.
        if (adapterShape != null) {
            listShape.smoothScrollToPosition(0);
            adapterShape.mapSelect.clear();
            adapterShape.notifyDataSetChanged();
        }
        clearMapAndAdapter(listColor, adapterColor);
        clearMapAndAdapter(listClarity, adapterClarity);
        clearMapAndAdapter(listCut, adapterCut);
        clearMapAndAdapter(listPolish, adapterPolish);
        clearMapAndAdapter(listSymmetry, adapterSymmetry);
        clearMapAndAdapter(listFluorescence, adapterFluorescence);
        clearMapAndAdapter(listTinge, adapterTinge);
        clearMapAndAdapter(listHnA, adapterHnA);
        clearMapAndAdapter(listLab, adapterLab);

        // Dropping the stored model stops setSearchData from restoring the old search on the next
        // load.
        appApplication.requestModel = null;
        scrollMain.smoothScrollTo(0, loutNormalSearch.getTop());
        // Set directly rather than by a count request; responses to the counts fired by the
        // cleared boxes can replace it when they arrive.
        txtSearchCounter.setText("Search (1000+)");

    }

    /**
     * The sleep runs off the main thread. The scroll is posted back to the UI thread through the
     * activity taken before the sleep, so a screen closed meanwhile does not fail there.
     */
    private void sendScroll() {
        final Activity activity = getActivity();
        Thread t = new Thread() {

            @Override
            public void run() {
                try {

                    // totalHeight is read only after this 100 ms pause, so a layout pass that
                    // completes during the pause has already stored the new height. An interrupt
                    // ends the pause early and is ignored.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // totalHeight is read here on the UI thread, when the posted runnable
                        // runs, not when the thread was started.
                        scrollMain.smoothScrollTo(0, totalHeight);
                    }
                });
            }
        };
        t.start();
    }

    /**
     * Clears one data list's marks and its selected-items string, scrolls the list back to its
     * first item and redraws it. A null adapter, from a list that was never built, is skipped.
     */
    private void clearMapAndAdapter(RecyclerView recyclerView, DiamondDataAdapter adapter) {
        if (adapter != null) {
            recyclerView.smoothScrollToPosition(0);
            adapter.mapSelect.clear();
            adapter.strSelectedItems = "";
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * utils and appApplication are nulled on destroy; they stay set while paused, for the callbacks
     * of requests still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        utils = null;
        appApplication = null;
    }

    /**
     * utils and appApplication are rebuilt here only if they are null, as after onDestroy;
     * otherwise the values set in initView stay.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (utils == null) {
            utils = new Utils();
        }
        if (appApplication == null) {
            appApplication = (AppApplication) getActivity().getApplication();
        }
        // Refreshes the notification badge every time the fragment resumes.
        callNotificationCountAPI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Finds every view in the inflated layout and attaches input filters. utils and appApplication
     * are set first because the handlers attached later read them.
     */
    private void initView(View rootView) {
        utils = new Utils();
        appApplication = (AppApplication) getActivity().getApplication();
        // The custom action bar is installed from here, so it is set again each time this view is
        // created.
        setActionBar();
        relMainView = rootView.findViewById(R.id.relMainView);
        scrollMain = rootView.findViewById(R.id.scrollMain);
        listShape = rootView.findViewById(R.id.listShape);
        loutSizeFromTo = rootView.findViewById(R.id.loutSizeFromTo);
        loutNormalSearch = rootView.findViewById(R.id.loutNormalSearch);
        edtSizeFrom = rootView.findViewById(R.id.edtSizeFrom);
        edtSizeTo = rootView.findViewById(R.id.edtSizeTo);
        loutSizeMulti = rootView.findViewById(R.id.loutSizeMulti);
        edtSizeMulti = rootView.findViewById(R.id.edtSizeMulti);
        loutSizeCloseBtn = rootView.findViewById(R.id.loutSizeCloseBtn);
        loutSizePlusBtn = rootView.findViewById(R.id.loutSizePlusBtn);
        rgColorType = rootView.findViewById(R.id.rgColorType);
        rbWhite = rootView.findViewById(R.id.rbWhite);
        rbFancy = rootView.findViewById(R.id.rbFancy);
        listColor = rootView.findViewById(R.id.listColor);
        loutFancy = rootView.findViewById(R.id.loutFancy);
        edtFancyIntensity = rootView.findViewById(R.id.edtFancyIntensity);
        edtFancyOvertone = rootView.findViewById(R.id.edtFancyOvertone);
        edtFancyColor = rootView.findViewById(R.id.edtFancyColor);
        listClarity = rootView.findViewById(R.id.listClarity);
        rgCutType = rootView.findViewById(R.id.rgCutType);
        rb3Id = rootView.findViewById(R.id.rb3Id);
        rb3Ex = rootView.findViewById(R.id.rb3Ex);
        rb3Vg = rootView.findViewById(R.id.rb3Vg);
        rb3VGPlus = rootView.findViewById(R.id.rb3VGPlus);
        listCut = rootView.findViewById(R.id.listCut);
        listPolish = rootView.findViewById(R.id.listPolish);
        listSymmetry = rootView.findViewById(R.id.listSymmetry);
        listFluorescence = rootView.findViewById(R.id.listFluorescence);
        listTinge = rootView.findViewById(R.id.listTinge);
        listHnA = rootView.findViewById(R.id.listHnA);
        listLab = rootView.findViewById(R.id.listLab);
        listLocation = rootView.findViewById(R.id.listLocation);
        edtRateFrom = rootView.findViewById(R.id.edtRateFrom);
        edtRateTo = rootView.findViewById(R.id.edtRateTo);
        edtDiscFrom = rootView.findViewById(R.id.edtDiscFrom);
        edtDiscTo = rootView.findViewById(R.id.edtDiscTo);
        edtStoneID = rootView.findViewById(R.id.edtStoneID);
        ivStoneID = rootView.findViewById(R.id.ivStoneID);
        loutShowHideAdvancedSearch = rootView.findViewById(R.id.loutShowHideAdvancedSearch);
        txtShowHideAdvancedSearch = rootView.findViewById(R.id.txtShowHideAdvancedSearch);
        loutAdvanceSearch = rootView.findViewById(R.id.loutAdvanceSearch);
        edtBis = rootView.findViewById(R.id.edtBis);
        edtBic = rootView.findViewById(R.id.edtBic);
        edtWis = rootView.findViewById(R.id.edtWis);
        edtWic = rootView.findViewById(R.id.edtWic);
        edtMilky = rootView.findViewById(R.id.edtMilky);
        edtEyeClean = rootView.findViewById(R.id.edtEyeClean);
        edtTableFrom = rootView.findViewById(R.id.edtTableFrom);
        edtTableTo = rootView.findViewById(R.id.edtTableTo);
        edtDepthPerFrom = rootView.findViewById(R.id.edtDepthPerFrom);
        edtDepthPerTo = rootView.findViewById(R.id.edtDepthPerTo);
        edtCAFrom = rootView.findViewById(R.id.edtCAFrom);
        edtCATo = rootView.findViewById(R.id.edtCATo);
        edtPAFrom = rootView.findViewById(R.id.edtPAFrom);
        edtPATo = rootView.findViewById(R.id.edtPATo);
        edtGirdlePerFrom = rootView.findViewById(R.id.edtGirdlePerFrom);
        edtGirdlePerTo = rootView.findViewById(R.id.edtGirdlePerTo);
        edtLengthFrom = rootView.findViewById(R.id.edtLengthFrom);
        edtLengthTo = rootView.findViewById(R.id.edtLengthTo);
        edtWidthFrom = rootView.findViewById(R.id.edtWidthFrom);
        edtWidthTo = rootView.findViewById(R.id.edtWidthTo);
        edtDepthFrom = rootView.findViewById(R.id.edtDepthFrom);
        edtDepthTo = rootView.findViewById(R.id.edtDepthTo);
        edtCulSize = rootView.findViewById(R.id.edtCulSize);
        edtCulCon = rootView.findViewById(R.id.edtCulCon);
        edtGirCon = rootView.findViewById(R.id.edtGirCon);
        edtShade = rootView.findViewById(R.id.edtShade);
        edtGirdleFrom = rootView.findViewById(R.id.edtGirdleFrom);
        edtGirdleTo = rootView.findViewById(R.id.edtGirdleTo);
        loutBtnReset = rootView.findViewById(R.id.loutBtnReset);
        ivReset = rootView.findViewById(R.id.ivReset);
        loutBtnSavedUpdateSearch = rootView.findViewById(R.id.loutBtnSavedUpdateSearch);
        ivSaveUpdateSearch = rootView.findViewById(R.id.ivSaveUpdateSearch);
        txtSaveUpdateSearch = rootView.findViewById(R.id.txtSaveUpdateSearch);

        loutBtnSearch = rootView.findViewById(R.id.loutBtnSearch);
        linLayShape = rootView.findViewById(R.id.linLayShape);
        ivUpDownArrow = rootView.findViewById(R.id.ivUpDownArrow);

        txtSearchCounter = rootView.findViewById(R.id.txtSearchCounter);
        // The counter starts at "Search (1000+)", which keeps the search button blocked until the
        // first count arrives.
        txtSearchCounter.setText("Search (1000+)");

        // The size and discount boxes get DecimalFilterDisc, while the rate, percentage, dimension
        // and angle boxes get DecimalfilterSize. Both are watchers registered before the ones in
        // onChangeText.
        edtSizeFrom.addTextChangedListener(new DecimalFilterDisc(edtSizeFrom, getActivity()));
        edtSizeTo.addTextChangedListener(new DecimalFilterDisc(edtSizeTo, getActivity()));

        edtDiscFrom.addTextChangedListener(new DecimalFilterDisc(edtDiscFrom, getActivity()));
        edtDiscTo.addTextChangedListener(new DecimalFilterDisc(edtDiscTo, getActivity()));


        edtRateFrom.addTextChangedListener(new DecimalfilterSize(edtRateFrom, getActivity()));
        edtRateTo.addTextChangedListener(new DecimalfilterSize(edtRateTo, getActivity()));
        edtDepthPerFrom.addTextChangedListener(new DecimalfilterSize(edtDepthPerFrom, getActivity()));
        edtDepthPerTo.addTextChangedListener(new DecimalfilterSize(edtDepthPerTo, getActivity()));
        edtTableFrom.addTextChangedListener(new DecimalfilterSize(edtTableFrom, getActivity()));
        edtTableTo.addTextChangedListener(new DecimalfilterSize(edtTableTo, getActivity()));
        edtLengthFrom.addTextChangedListener(new DecimalfilterSize(edtLengthFrom, getActivity()));
        edtLengthTo.addTextChangedListener(new DecimalfilterSize(edtLengthTo, getActivity()));
        edtWidthFrom.addTextChangedListener(new DecimalfilterSize(edtWidthFrom, getActivity()));
        edtWidthTo.addTextChangedListener(new DecimalfilterSize(edtWidthTo, getActivity()));
        edtDepthFrom.addTextChangedListener(new DecimalfilterSize(edtDepthFrom, getActivity()));
        edtDepthTo.addTextChangedListener(new DecimalfilterSize(edtDepthTo, getActivity()));

        edtCAFrom.addTextChangedListener(new DecimalfilterSize(edtCAFrom, getActivity()));
        edtCATo.addTextChangedListener(new DecimalfilterSize(edtCATo, getActivity()));
        edtPAFrom.addTextChangedListener(new DecimalfilterSize(edtPAFrom, getActivity()));
        edtPATo.addTextChangedListener(new DecimalfilterSize(edtPATo, getActivity()));
        edtGirdlePerFrom.addTextChangedListener(new DecimalfilterSize(edtGirdlePerFrom, getActivity()));
        edtGirdlePerTo.addTextChangedListener(new DecimalfilterSize(edtGirdlePerTo, getActivity()));

    }


    /**
     * Resizes the shape area. State 0 pins it to 70dp and shows the down arrow; any other state
     * lets it wrap its content, with the up arrow and a slide-down animation.
     */
    public void onChangeView(int state) {
        LinearLayout.LayoutParams linLayShapeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (state == 0) {
            ivUpDownArrow.setImageResource(R.drawable.ic_down_arrow);
            // Converts dp to pixels with rounding. For example, at density 2.75: 70 × 2.75 =
            // 192.5, plus 0.5 is 193.0, which is cast to 193 px.
            linLayShapeParams.height = (int) (70 * getContext().getResources().getDisplayMetrics().density + 0.5f);
            linLayShape.setLayoutParams(linLayShapeParams);

            shapeViewState = 0;
        } else {
            ivUpDownArrow.setImageResource(R.drawable.ic_up_arrow);
            Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
            linLayShape.startAnimation(slideDown);
            // A new LayoutParams object replaces the one from the layout, so any margins or weight
            // set there return to the defaults of a new object in both states.
            linLayShape.setLayoutParams(linLayShapeParams);
            shapeViewState = 1;

        }
    }

    /**
     * Adds a count request to every size, rate, discount, id and range box, so the counter follows
     * typing; each keystroke starts its own request.
     */
    public void onChangeText() {


        // The size boxes only trigger a count; CaratsizeIds is derived from them inside
        // callSearchCountAPI.
        edtSizeFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });
        edtSizeTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });

        edtRateFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty box is copied into PriceFrom only when utils.isEmptyEdt reports it
                // as not empty; otherwise PriceFrom keeps its previous value. Clearing the box
                // sets PriceFrom to "".
                if (editable.length() > 0) {
                    if (!utils.isEmptyEdt(edtRateFrom, false)) {
                        PriceFrom = edtRateFrom.getText().toString();
                    }
                } else {
                    PriceFrom = "";

                }

                callSearchCountAPI();

            }
        });
        edtRateTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    if (!utils.isEmptyEdt(edtRateTo, false)) {
                        PriceTo = edtRateTo.getText().toString();
                    }
                } else {
                    PriceTo = "";

                }


                callSearchCountAPI();

            }
        });
        edtDiscFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    // The discount boxes use isEmptySearchEdt in place of isEmptyEdt and otherwise
                    // follow the same rule as the rate boxes.
                    if (!utils.isEmptySearchEdt(edtDiscFrom, false)) {
                        DiscFrom = edtDiscFrom.getText().toString();
                    }
                } else {
                    DiscFrom = "";
                }
                callSearchCountAPI();

            }
        });
        edtDiscTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    if (!utils.isEmptySearchEdt(edtDiscTo, false)) {
                        DiscTo = edtDiscTo.getText().toString();
                    }
                } else {
                    DiscTo = "";

                }

                callSearchCountAPI();

            }
        });

        // dataModel reads the stone id box on each request, so this watcher only needs to start a
        // count.
        edtStoneID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });

        // The table, depth, angle, girdle percent and dimension boxes work the same way. dataModel
        // copies their text into the fields, so these watchers only request a count.
        edtTableFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });
        edtTableTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });

        edtDepthPerFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });
        edtDepthPerTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });
        edtCAFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });
        edtCATo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });
        edtPAFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });
        edtPATo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });
        edtGirdlePerFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });
        edtGirdlePerTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });
        edtLengthFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });
        edtLengthTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });
        edtWidthFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });
        edtWidthTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });
        edtDepthFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });
        edtDepthTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                callSearchCountAPI();

            }
        });
    }

    /**
     * Recomputes the carat size value, builds a request from the current form, sends it to
     * STOCK_SEARCH_COUNT and writes the result into the counter label. The search button compares
     * these exact label strings, so changing their text changes which searches it allows.
     */
    private void callSearchCountAPI() {
        // Same precedence as the search button: the multi list first, then "from-to", then a
        // single box. With every box empty no branch runs and the current value stays, for example
        // "0-50" after a reset.
        if (!utils.isEmpty(utils.getEdtVal(edtSizeMulti))) {
            CaratsizeIds = edtSizeMulti.getText().toString();
        } else if (!utils.isEmpty(utils.getEdtVal(edtSizeFrom)) && !utils.isEmpty(utils.getEdtVal(edtSizeTo))) {
            CaratsizeIds = edtSizeFrom.getText().toString().trim() + "-" + edtSizeTo.getText().toString().trim();
        } else if (!utils.isEmpty(utils.getEdtVal(edtSizeFrom))) {
            CaratsizeIds = edtSizeFrom.getText().toString().trim();
        } else if (!utils.isEmpty(utils.getEdtVal(edtSizeTo))) {
            CaratsizeIds = edtSizeTo.getText().toString().trim();
        }

        requestModel = dataModel();
        new AppServiceIntAsync(getActivity(), requestModel, AppEnum.ServiceCallType.STOCK_SEARCH_COUNT, false, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel responseIntModel) {
                // Counts above 1000 show "1000+", while exactly 1000 shows "Search (1000)".
                if (responseIntModel.getResult() > 1000) {
                    txtSearchCounter.setText("Search (1000+)");
                } else if (responseIntModel.getResult() > 0) {
                    // When NavigationActivity has flagged a saved search, the first positive count
                    // shows its stored total instead of the server result. The flag is then
                    // cleared, so later counts show the server value.
                    if(NavigationActivity.globalSavesearchIdBoolean) {
                        // Logs the stored total and the flag before they are used.
                        Log.e("suhgfuefedsf", "onApiResponseIntData: "+  NavigationActivity.globalSavesearchTotalStone);
                        Log.e("suhgfuefedsf", "onApiResponseIntData: "+  NavigationActivity.globalSavesearchIdBoolean);
                        txtSearchCounter.setText("Search (" + NavigationActivity.globalSavesearchTotalStone + ")");
                        NavigationActivity.globalSavesearchIdBoolean = false;
                    }else{
                        txtSearchCounter.setText("Search (" + responseIntModel.getResult() + ")");
                    }
                } else {
                    // Zero or negative results show "Search (0)".
                    txtSearchCounter.setText("Search (0)");
                }
            }

            // A failed count shows the same zero label, which makes the search button show the
            // no-data toast.
            @Override
            public void onError(String message) {
                txtSearchCounter.setText("Search (0)");
            }
        });
    }

    /**
     * Full-screen dialog that asks for a name and starts the save. It is built and shown from its
     * constructor, so creating it is all a caller has to do.
     */
    private class saveSearchDialog {
        private AppCompatImageView ivClose;
        private AppCompatEditText edtSearchName;
        private AppCompatButton btnDone, btnCancel;
        private Activity activity;
        private RelativeLayout loutHeader;

        private saveSearchDialog(Activity activity) {
            this.activity = activity;
            Dialog dialog = new Dialog(activity);
            // The title bar is removed before setContentView, as Dialog requires for window
            // features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_saved_search);
            // A transparent window background leaves only the layout's own drawing visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A touch outside closes the dialog without saving.
            dialog.setCanceledOnTouchOutside(true);


            edtSearchName = dialog.findViewById(R.id.edtSearchName);
            loutHeader = dialog.findViewById(R.id.loutHeader);
            btnDone = dialog.findViewById(R.id.btnDone);
            ivClose = dialog.findViewById(R.id.ivClose);
            btnCancel = dialog.findViewById(R.id.btnCancel);


            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A blank name, including one of only spaces, keeps the dialog open and shows
                    // a toast.
                    if (!edtSearchName.getText().toString().trim().equals("")) {

                        // These flags mark the next result screen as a saved search. They are set
                        // before the request is sent, and a failed save leaves them set.
                        appApplication.isRecentSearch = "0";
                        appApplication.isSavedSearch = "1";
                        appApplication.savedSearchName = edtSearchName.getText().toString().trim();

                        SearchName = edtSearchName.getText().toString().trim();
                        // dataModel reads SearchName, so it must be set before the save request is
                        // built.
                        callSaveSearchApi(dialog, activity);

                    } else {

                        utils.toastView(activity, activity.getResources().getString(R.string.msgSaveSearchName));
                    }

                }
            });
            // Cancel only dismisses the dialog; no field or flag has been changed yet at that
            // point.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Stretches the window to the full screen. The attributes are read, changed and
            // written back, so the other window settings stay as they were.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
            // isShowing is false for a newly built dialog, so the dialog is always shown here.
            if (!dialog.isShowing()) {
                dialog.show();
            }

        }

    }

    /**
     * Saves the current form under SearchName through ADD_SAVE_SEARCH and, on success, opens the
     * results for it. The size value is recomputed first, with the same precedence as the count
     * request.
     */
    private void callSaveSearchApi(Dialog dialog, Activity activity) {

        if (!utils.isEmpty(utils.getEdtVal(edtSizeMulti))) {
            CaratsizeIds = edtSizeMulti.getText().toString();
        } else if (!utils.isEmpty(utils.getEdtVal(edtSizeFrom)) && !utils.isEmpty(utils.getEdtVal(edtSizeTo))) {
            CaratsizeIds = edtSizeFrom.getText().toString().trim() + "-" + edtSizeTo.getText().toString().trim();
        } else if (!utils.isEmpty(utils.getEdtVal(edtSizeFrom))) {
            CaratsizeIds = edtSizeFrom.getText().toString().trim();
        } else if (!utils.isEmpty(utils.getEdtVal(edtSizeTo))) {
            CaratsizeIds = edtSizeTo.getText().toString().trim();
        }

        requestModel = dataModel();
        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.ADD_SAVE_SEARCH, true, new AppInterface.OnApiResponseObjectData() {

            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                // SearchName is cleared before the second dataModel call, so the model handed to
                // the result screen carries no search name. The saved flags and savedSearchName on
                // AppApplication still hold the name.
                SearchName = "";
                appApplication.requestModel = dataModel();
                utils.navBack(activity, AppEnum.NavigationType.SEARCH_RESULT, false);
                // The dialog closes only after navigation has started; on error it stays open and
                // shows the server message.
                dialog.dismiss();

            }

            @Override
            public void onError(String message) {
                utils.toastView(activity, message);
            }
        });
    }

    /**
     * Builds the request used for counting, searching and saving. Range and stone id fields are
     * copied from their boxes first. Cut, polish and symmetry come from the adapters'
     * getSelectedItems, and every other list attribute comes from its string field. The model is
     * stored in the shared requestModel field before it is returned.
     */
    private RequestModel dataModel() {


        TableFrom = edtTableFrom.getText().toString();
        TableTo = edtTableTo.getText().toString();
        TableDepthF = edtDepthPerFrom.getText().toString();
        TableDepthT = edtDepthPerTo.getText().toString();
        CrAngelF = edtCAFrom.getText().toString();
        CrAngelT = edtCATo.getText().toString();
        PavAngelF = edtPAFrom.getText().toString();
        PavAngelT = edtPATo.getText().toString();
        GirdlePerFrom = edtGirdlePerFrom.getText().toString();
        GirdlePerTo = edtGirdlePerTo.getText().toString();
        LengthFrom = edtLengthFrom.getText().toString();
        LengthTo = edtLengthTo.getText().toString();
        WidthFrom = edtWidthFrom.getText().toString();
        WidthTo = edtWidthTo.getText().toString();
        DepthFrom = edtDepthFrom.getText().toString();
        DepthTo = edtDepthTo.getText().toString();
        StoneNos = edtStoneID.getText().toString();


        // A fresh object is created on each call, so a model already handed to AppApplication is
        // not changed by later calls.
        requestModel = new RequestModel();
        // The customer id is taken from the user id in Utils, not from the CustomerId field.
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setSearchName(SearchName);
        requestModel.setDomainName(DomainName);
        requestModel.setShape(Shape);
        requestModel.setCaratsizeIds(CaratsizeIds);
        requestModel.setColor(color);
        requestModel.setFCColor(FCColor);
        requestModel.setFCItens(FCItens);
        requestModel.setFCOverton(FCOverton);
        requestModel.setClarity(Clarity);
        // These three calls need the adapters, which stay null until setSearchData has built them.
        requestModel.setCut(adapterCut.getSelectedItems());
        requestModel.setPolish(adapterPolish.getSelectedItems());
        requestModel.setSymm(adapterSymmetry.getSelectedItems());
        requestModel.setFluroIntent(FluroIntent);
        requestModel.setTinge(Tinge);
        requestModel.setLab(Lab);
        requestModel.setFluroColor(FluroColor);
        requestModel.setLocation(Location);
        requestModel.setStoneNos(StoneNos);
        requestModel.setCertiNos(CertiNos);
        requestModel.setTableFrom(TableFrom);
        requestModel.setTableTo(TableTo);
        requestModel.setTableDepthF(TableDepthF);
        requestModel.setTableDepthT(TableDepthT);
        requestModel.setCrAngelF(CrAngelF);
        requestModel.setCrAngelT(CrAngelT);
        requestModel.setPavAngelF(PavAngelF);
        requestModel.setPavAngelT(PavAngelT);
        requestModel.setGirdlePerFrom(GirdlePerFrom);
        requestModel.setGirdlePerTo(GirdlePerTo);
        requestModel.setBlackInclusion(BlackInclusion);
        requestModel.setCentralInclusion(CentralInclusion);
        requestModel.setMilkey(Milkey);
        requestModel.setEyeClean(EyeClean);
        requestModel.setHNA(HNA);
        requestModel.setSortingFilter(SortingFilter);
        requestModel.setBIS(BIS);
        requestModel.setBIC(BIC);
        requestModel.setWIS(WIS);
        requestModel.setWIC(WIC);
        requestModel.setLengthFrom(LengthFrom);
        requestModel.setLengthTo(LengthTo);
        requestModel.setWidthFrom(WidthFrom);
        requestModel.setWidthTo(WidthTo);
        requestModel.setDepthFrom(DepthFrom);
        requestModel.setDepthTo(DepthTo);
        requestModel.setKeytosymbol(Keytosymbol);
        requestModel.setTreatment(Treatment);
        requestModel.setCuletsize(Culetsize);
        requestModel.setCuletcondition(Culetcondition);
        requestModel.setGirdlecondition(Girdlecondition);
        requestModel.setShade(Shade);
        requestModel.setGirdleFrom(GirdleFrom);
        requestModel.setGirdleTo(GirdleTo);
        // Logs the saved-search id held on NavigationActivity for each request built.
        Log.e("searchDebug", "dataModel: "+NavigationActivity.globalSavesearchId );
        // A non-zero saved-search id held on NavigationActivity takes precedence over this
        // fragment's own SaveSearchID field while the screen edits a recent search.
        if(NavigationActivity.globalSavesearchId != 0){
            requestModel.setSaveSearchID(NavigationActivity.globalSavesearchId);
        }else{
            requestModel.setSaveSearchID(SaveSearchID);
        }
        requestModel.setCaretFilterType(CaretFilterType);
        requestModel.setColorType(ColorType);
        // Price and discount can still be null here if their boxes were never edited, restored or
        // reset.
        requestModel.setPriceFrom(PriceFrom);
        requestModel.setPriceTo(PriceTo);
        requestModel.setDiscFrom(DiscFrom);
        requestModel.setDiscTo(DiscTo);
        requestModel.setInStartIndex(inStartIndex);
        requestModel.setInEndIndex(inEndIndex);
        requestModel.setTabID(TabID);
        requestModel.setPageSize(PageSize);
        requestModel.setPageNum(PageNum);
        requestModel.setQuickSearch(IsQuickSearch);
        // Both flags come from navigationType, so both are false when it is null.
        requestModel.setNewArrival(navigationType == AppEnum.NavigationType.NEW_ARRIVAL_STOCK);
        requestModel.setPriceReviced(navigationType == AppEnum.NavigationType.PRICE_REVISED_STOCK);
        requestModel.setSellerId(utils.getSellerID(getActivity()));
        return requestModel;
    }

    /**
     * Builds a SearchDemandModel from the same form, with three differences from dataModel. Price
     * and discount are read again from their boxes; cut, polish and symmetry come from the Cut,
     * Polish and Symm fields rather than the adapters; and SaveSearchID is always this fragment's
     * own field.
     */
    private SearchDemandModel demandModel() {
        // A box that isEmptyEdt reports as empty leaves the field at its previous value, and a box
        // that passes is copied as text without parsing.
        if (!utils.isEmptyEdt(edtRateFrom, false)) {
            try {
                PriceFrom = edtRateFrom.getText().toString();
            } catch (NumberFormatException e) {
                PriceFrom = "";
            }
        }
        if (!utils.isEmptyEdt(edtRateTo, false)) {
            try {
                PriceTo = edtRateTo.getText().toString();
            } catch (NumberFormatException e) {
                PriceTo = "";
            }
        }
        if (!utils.isEmptyEdt(edtDiscFrom, false)) {
            try {
                DiscFrom = edtDiscFrom.getText().toString();
            } catch (NumberFormatException e) {
                DiscFrom = "";
            }
        }
        if (!utils.isEmptyEdt(edtDiscTo, false)) {
            try {
                DiscTo = edtDiscTo.getText().toString();
            } catch (NumberFormatException e) {
                DiscTo = "";
            }
        }

        TableFrom = edtTableFrom.getText().toString();
        TableTo = edtTableTo.getText().toString();
        TableDepthF = edtDepthPerFrom.getText().toString();
        TableDepthT = edtDepthPerTo.getText().toString();
        CrAngelF = edtCAFrom.getText().toString();
        CrAngelT = edtCATo.getText().toString();
        PavAngelF = edtPAFrom.getText().toString();
        PavAngelT = edtPATo.getText().toString();
        GirdlePerFrom = edtGirdlePerFrom.getText().toString();
        GirdlePerTo = edtGirdlePerTo.getText().toString();
        LengthFrom = edtLengthFrom.getText().toString();
        LengthTo = edtLengthTo.getText().toString();
        WidthFrom = edtWidthFrom.getText().toString();
        WidthTo = edtWidthTo.getText().toString();
        DepthFrom = edtDepthFrom.getText().toString();
        DepthTo = edtDepthTo.getText().toString();
        StoneNos = edtStoneID.getText().toString();

        // Same size precedence as callSearchCountAPI.
        if (!utils.isEmpty(utils.getEdtVal(edtSizeMulti))) {
            CaratsizeIds = edtSizeMulti.getText().toString();
        } else if (!utils.isEmpty(utils.getEdtVal(edtSizeFrom)) && !utils.isEmpty(utils.getEdtVal(edtSizeTo))) {
            CaratsizeIds = edtSizeFrom.getText().toString().trim() + "-" + edtSizeTo.getText().toString().trim();
        } else if (!utils.isEmpty(utils.getEdtVal(edtSizeFrom))) {
            CaratsizeIds = edtSizeFrom.getText().toString().trim();
        } else if (!utils.isEmpty(utils.getEdtVal(edtSizeTo))) {
            CaratsizeIds = edtSizeTo.getText().toString().trim();
        }

        SearchDemandModel searchDemandModel = new SearchDemandModel();
        searchDemandModel.setCustomerId(utils.getUserID(getActivity()));
        searchDemandModel.setSearchName(SearchName);
        searchDemandModel.setDomainName(DomainName);
        searchDemandModel.setShape(Shape);
        searchDemandModel.setCaratsizeIds(CaratsizeIds);
        searchDemandModel.setColor(color);
        searchDemandModel.setFCColor(FCColor);
        searchDemandModel.setFCItens(FCItens);
        searchDemandModel.setFCOverton(FCOverton);
        searchDemandModel.setClarity(Clarity);
        // These fields hold the last click value or a removeValueExVG result. setExVgSelection
        // changes only the adapters' marks, not these fields.
        searchDemandModel.setCut(Cut);
        searchDemandModel.setPolish(Polish);
        searchDemandModel.setSymm(Symm);
        searchDemandModel.setFluroIntent(FluroIntent);
        searchDemandModel.setTinge(Tinge);
        searchDemandModel.setLab(Lab);
        searchDemandModel.setFluroColor(FluroColor);
        searchDemandModel.setLocation(Location);
        searchDemandModel.setStoneNos(StoneNos);
        searchDemandModel.setCertiNos(CertiNos);
        searchDemandModel.setTableFrom(TableFrom);
        searchDemandModel.setTableTo(TableTo);
        searchDemandModel.setTableDepthF(TableDepthF);
        searchDemandModel.setTableDepthT(TableDepthT);
        searchDemandModel.setCrAngelF(CrAngelF);
        searchDemandModel.setCrAngelT(CrAngelT);
        searchDemandModel.setPavAngelF(PavAngelF);
        searchDemandModel.setPavAngelT(PavAngelT);
        searchDemandModel.setGirdlePerFrom(GirdlePerFrom);
        searchDemandModel.setGirdlePerTo(GirdlePerTo);
        searchDemandModel.setBlackInclusion(BlackInclusion);
        searchDemandModel.setCentralInclusion(CentralInclusion);
        searchDemandModel.setMilkey(Milkey);
        searchDemandModel.setEyeClean(EyeClean);
        searchDemandModel.setHNA(HNA);
        searchDemandModel.setSortingFilter(SortingFilter);
        searchDemandModel.setBIS(BIS);
        searchDemandModel.setBIC(BIC);
        searchDemandModel.setWIS(WIS);
        searchDemandModel.setWIC(WIC);
        searchDemandModel.setLengthFrom(LengthFrom);
        searchDemandModel.setLengthTo(LengthTo);
        searchDemandModel.setWidthFrom(WidthFrom);
        searchDemandModel.setWidthTo(WidthTo);
        searchDemandModel.setDepthFrom(DepthFrom);
        searchDemandModel.setDepthTo(DepthTo);
        searchDemandModel.setKeytosymbol(Keytosymbol);
        searchDemandModel.setTreatment(Treatment);
        searchDemandModel.setCuletsize(Culetsize);
        searchDemandModel.setCuletcondition(Culetcondition);
        searchDemandModel.setGirdlecondition(Girdlecondition);
        searchDemandModel.setShade(Shade);
        searchDemandModel.setGirdleFrom(GirdleFrom);
        searchDemandModel.setGirdleTo(GirdleTo);

        searchDemandModel.setSaveSearchID(SaveSearchID);
        searchDemandModel.setCaretFilterType(CaretFilterType);
        searchDemandModel.setColorType(ColorType);
        searchDemandModel.setPriceFrom(PriceFrom);
        searchDemandModel.setPriceTo(PriceTo);
        searchDemandModel.setDiscFrom(DiscFrom);
        searchDemandModel.setDiscTo(DiscTo);

        searchDemandModel.setInStartIndex(inStartIndex);
        searchDemandModel.setInEndIndex(inEndIndex);
        searchDemandModel.setTabID(TabID);
        searchDemandModel.setPageSize(PageSize);
        searchDemandModel.setPageNum(PageNum);
        searchDemandModel.setQuickSearch(IsQuickSearch);
        searchDemandModel.setNewArrival(navigationType == AppEnum.NavigationType.NEW_ARRIVAL_STOCK);
        searchDemandModel.setPriceReviced(navigationType == AppEnum.NavigationType.PRICE_REVISED_STOCK);
        searchDemandModel.setSellerId(utils.getSellerID(getActivity()));
        return searchDemandModel;
    }
}
