/*
 * Shows a list of diamond stones that come either from a stock search or from the user's hold,
 * watch, exclusive or cart list, picked by a navigation type passed in the fragment arguments.
 * When the view is created, the fragment picks a search request, calls the matching service and
 * fills a list adapter and a grid adapter over the returned rows. Both adapters share one
 * selection map with the fragment. Each bottom-bar or footer-menu action first turns the selected
 * rows into a comma-separated id string, asks for confirmation, calls a service and then clears
 * the selection. The running totals and their text views are public static fields, so all
 * instances share them, and clearAdapterData resets them.
 */
package com.tortevio.diarays.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Adapter.DataGridAdapter;
import com.tortevio.diarays.Adapter.DataListAdapter;
import com.tortevio.diarays.Adapter.ResultGridAdapter;
import com.tortevio.diarays.Adapter.ResultListAdapter;
import com.tortevio.diarays.Async.AppServiceAsync;
import com.tortevio.diarays.Async.AppServiceIntAsync;
import com.tortevio.diarays.Async.AppServiceObjectAsync;
import com.tortevio.diarays.Dialog.FooterMoreMenuDialog;
import com.tortevio.diarays.Dialog.YesNoDialog;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.HashMapModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseIntModel;
import com.tortevio.diarays.Model.ResponseModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Model.SearchResultModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Custom.ImageWithText;
import com.tortevio.diarays.Utility.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The OnLoadMore callback is a no-op here. Each list request asks for up to 1000 rows from page 0
 * in one call, so one response fills the whole list.
 */
public class DiamondResultFragment extends Fragment implements AppInterface.OnLoadMore {

    private View rootView;
    /**
     * Application-wide object that carries state between screens: flags such as isFromCalc,
     * checkDemand and isSeller, a request handed over by the search screen, the calculator's
     * filter lists and a list of selected items used for media sharing.
     */
    private AppApplication appApplication;

    private RelativeLayout loutResults, noDataFound;
    /**
     * These contact-dialog views are stored as fields but are found again each time the call
     * dialog opens, so they always point at the most recently shown dialog.
     */
    private LinearLayout loutWeChat, loutQQ, loutSkype, loutMail, loutNumber, loutNumber1, loutAddress, loutSummary, loutBottom, loutStatus, loutBuyBow, loutCart;
    private ImageView fabMore, ivNoData, ivCart, ivCall, ivGallery, ivNotification, ivListGrid, ivBuyNow, ivClose;
    private RecyclerView rcvResultList, rcvResultGrid;
    private AppEnum.NavigationType navigationType;
    private FrameLayout loutFrameFooter;

    /**
     * Search, hold, watch and exclusive modes use the Result adapters over SearchResultModel rows;
     * the cart mode uses the Data adapters over DataModel rows. Each field stays null until its
     * kind of list first loads with at least one row, which is why callers check for null before
     * using it.
     */
    private ResultListAdapter resultListAdapter;
    private DataListAdapter dataListAdapter;
    private ResultGridAdapter resultGridAdapter;
    private DataGridAdapter dataGridAdapter;
    private Utils utils = new Utils();
    /**
     * arrResultList holds the rows for every mode except the cart, and arrDataList holds the cart
     * rows. Each load replaces the reference rather than adding to the existing list.
     */
    private ArrayList<SearchResultModel> arrResultList = new ArrayList<>();
    private ArrayList<DataModel> arrDataList = new ArrayList<>();
    /**
     * Passed to every adapter constructor so that the list and grid views of one load share the
     * same instance.
     */
    private SparseBooleanArray sparseSelectArray = new SparseBooleanArray();
    private int pageSize = 0, totalPage = 0, totalRecord = 0;

    /**
     * Selection totals are static, so they belong to the class and not to one screen, and
     * clearAdapterData sets every one of them back to zero.
     */
    public static double Cts, Amt;

    public static double Disc;
    public static double Price;
    public static int Pcs;
    /**
     * Comma-separated ids of the selected rows, in row order, for example "A,B". It is rebuilt by
     * addDataIntoStockIds before an action, replaced by a single id when an adapter reports a row
     * click, holds cart ids instead of stock ids just before a cart removal, and is reset to "" by
     * clearAdapterData.
     */
    private String StockIds = "";
    /**
     * Passed to the adapters' calculation method after each load; clearAdapterData sets it to
     * false before calling calculation again.
     */
    public static boolean calc;

    /**
     * requestModel is scratch space that each service call replaces with a new request.
     * tempRequestModel keeps the request the screen was opened with, so the search modes can run
     * it again and onSaveInstanceState can store it.
     */
    private RequestModel requestModel, tempRequestModel;
    /**
     * Set in setActionBar according to the navigation type, and handed to the footer menu dialog
     * so that it offers the actions for that mode.
     */
    private AppEnum.MoreMenuType moreMenuType;
    /**
     * Static, so each newly created view overwrites them in initView; clearAdapterData writes the
     * zeroed totals into them.
     */
    public static AppCompatTextView txtTotalPcs, txtTotalCts, txtTotalDiscount, txtTotalPricePerCts, txtTotalAmount;
    /**
     * Selection state keyed by row position in the current list. Each value carries an isSelect
     * flag and a stock id. The same map instance is passed to every adapter, so a check in the
     * list view and the fragment's readers see the same entries.
     */
    private Map<Integer, HashMapModel> mapSelect = new HashMap<>();
    public static double totalAvgPricePerCts;

    /**
     * Caption drawn onto each shared stone image; it is overwritten for every item in the share
     * loop.
     */
    private String strCaption = "";

    /**
     * Request code that onRequestPermissionsResult matches to tell this fragment's
     * storage-permission request apart from others.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    private AppCompatTextView txtNoDataFound, txtActionBarTitle, txtActionBarSubTitle, txtBuyNow, txtCart, txtSkype, txtWeChat, txtContactsNumber, txtContactsNumber1, txtQQ, txtEmail, txtAddress, txtCount;

    /**
     * Reads the navigation type before any view exists. Without arguments, getArguments() returns
     * null and the catch leaves navigationType null; the first switch on it in setActionBar then
     * throws, the try in onCreateView catches that, and the view is returned without data or
     * listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            navigationType = (AppEnum.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_diamond_result, container, false);
        try {
            // Must run before the checks below, because initView is where appApplication is
            // assigned; reading its flags first would throw.
            initView(rootView);
            // A request built from the calculator's selections takes precedence. The flag is
            // cleared at once, so a later visit to this screen does not rebuild it by mistake.
            if (appApplication.isFromCalc) {
                appApplication.isFromCalc = false;
                tempRequestModel = dataModel();
            } else if (savedInstanceState != null) {
                // A screen rebuilt, e.g. after a rotation, runs again the request it was opened
                // with.
                tempRequestModel = (RequestModel) savedInstanceState.getSerializable("REQUESTMODEL");
            } else {
                // The search screen's request is taken over and the shared slot emptied, so no
                // other screen picks it up. tempRequestModel keeps it for reloads and for saving
                // state.
                tempRequestModel = appApplication.requestModel;
                appApplication.requestModel = null;
            }
            // The first load shows the progress bar. Listeners are attached after the request has
            // been started.
            openPageList(true);
            listener();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Picks the service for the current mode. The search modes resend tempRequestModel. Hold,
     * watch and exclusive send a fresh request that carries only the user id. The cart uses a call
     * whose response is a plain list of DataModel. COMPARE_STONES loads nothing. Buy now calls
     * this again with false to reload quietly.
     */
    private void openPageList(boolean IsProgressbarVisible) {
        switch (navigationType) {
            case PRICE_REVISED_STOCK:
            case NEW_ARRIVAL_STOCK:
            case SEARCH_RESULT:
                callSearchResultAPI(IsProgressbarVisible);
                break;
            case HOLD_REQUEST:
                // The hold list hides the status strip; the list/grid toggle shows it again when
                // switching back to list view.
                loutStatus.setVisibility(View.GONE);
                callListAPI(IsProgressbarVisible, AppEnum.ServiceCallType.HOLD_LIST);
                break;

            case WATCH_LIST:
                callListAPI(IsProgressbarVisible, AppEnum.ServiceCallType.WATCH_LIST);
                break;

            case EXCLUSIVE_SEARCH:
                callListAPI(IsProgressbarVisible, AppEnum.ServiceCallType.EXCLUSIVE_LIST);
                break;
            case MY_CART:
                callDataListAPI(IsProgressbarVisible, AppEnum.ServiceCallType.CART_LIST);
                break;

            case COMPARE_STONES:
                break;
        }
    }

    /**
     * Builds the custom action bar for the current mode: its title, the icon and label of the
     * bottom cart button, which header icons show, and the footer menu type. The host must be an
     * AppCompatActivity with a support action bar, or the casts and calls here fail.
     */
    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.actionbar_fragment, null);

        txtActionBarTitle = v.findViewById(R.id.txtActionBarTitle);
        txtActionBarSubTitle = v.findViewById(R.id.txtActionBarSubTitle);
        txtCount = v.findViewById(R.id.txtCount);

        switch (navigationType) {
            case PRICE_REVISED_STOCK:
            case NEW_ARRIVAL_STOCK:
            case SEARCH_RESULT:
            case EXCLUSIVE_SEARCH:
                txtActionBarTitle.setText(getActivity().getResources().getString(R.string.searchResult));
                ivCart.setImageResource(R.drawable.ic_add_to_cart);
                txtCart.setText(getActivity().getResources().getString(R.string.addToCart));

                // From here ivListGrid points at the action bar's icon, replacing the one initView
                // found in the fragment layout. The toggle listener attached in listener()
                // therefore goes on this icon, which is hidden in every mode listed.
                ivGallery = v.findViewById(R.id.ivGallery);
                ivNotification = v.findViewById(R.id.ivNotification);
                ivListGrid = v.findViewById(R.id.ivListGrid);
                ivCall = v.findViewById(R.id.ivCall);

                // Only the notification icon stays visible; gallery, call and list/grid icons are
                // hidden in the search modes.
                ivGallery.setVisibility(View.GONE);
                ivCall.setVisibility(View.GONE);
                ivNotification.setVisibility(View.VISIBLE);
                ivListGrid.setVisibility(View.GONE);

                // EXCLUSIVE_SEARCH shares the search-mode setup but keeps its own title.
                if (navigationType.equals(AppEnum.NavigationType.EXCLUSIVE_SEARCH))
                    txtActionBarTitle.setText(getActivity().getResources().getString(R.string.exclusiveStone));

                moreMenuType = AppEnum.MoreMenuType.MENU_RESULT;
                break;
            case HOLD_REQUEST:
                txtActionBarTitle.setText(getActivity().getResources().getString(R.string.holdRequest));
                // In the hold list the bottom cart button becomes an unhold button; the loutCart
                // listener in listener() runs the matching removal for this mode.
                ivCart.setImageResource(R.drawable.ic_nav_remove_from_hold_request);
                txtCart.setText(getActivity().getResources().getString(R.string.unholdRequest));

                if (navigationType.equals(AppEnum.NavigationType.HOLD_REQUEST)) {
                    ivGallery = v.findViewById(R.id.ivGallery);
                    ivCall = v.findViewById(R.id.ivCall);
                    ivListGrid = v.findViewById(R.id.ivListGrid);
                    ivNotification = v.findViewById(R.id.ivNotification);

                    ivListGrid.setVisibility(View.GONE);
                    ivGallery.setVisibility(View.GONE);
                    ivCall.setVisibility(View.GONE);
                    ivNotification.setVisibility(View.VISIBLE);
                }
                moreMenuType = AppEnum.MoreMenuType.MENU_HOLD;
                break;
            case WATCH_LIST:
                txtActionBarTitle.setText(getActivity().getResources().getString(R.string.myWatchList));
                // In the watch list the cart button uses the star icon and a remove label, and
                // loutCart removes the selected stones from the watch list.
                ivCart.setImageResource(R.drawable.ic_star);
                txtCart.setText(getActivity().getResources().getString(R.string.removeFromWatchNList));
                ivGallery = v.findViewById(R.id.ivGallery);
                ivListGrid = v.findViewById(R.id.ivListGrid);

                if (navigationType.equals(AppEnum.NavigationType.WATCH_LIST)) {
                    ivGallery = v.findViewById(R.id.ivGallery);
                    ivCall = v.findViewById(R.id.ivCall);
                    ivNotification = v.findViewById(R.id.ivNotification);

                    ivGallery.setVisibility(View.GONE);
                    ivListGrid.setVisibility(View.GONE);
                    ivCall.setVisibility(View.GONE);
                    ivNotification.setVisibility(View.VISIBLE);
                }
                moreMenuType = AppEnum.MoreMenuType.MENU_WATCHLIST;
                break;
            case MY_CART:
                txtActionBarTitle.setText(getActivity().getResources().getString(R.string.myCart));
                // In the cart the button removes stones from the cart. That path builds cart ids
                // itself, not stock ids.
                ivCart.setImageResource(R.drawable.ic_remove_from_cart);
                txtCart.setText(getActivity().getResources().getString(R.string.removeFromCart));

                ivGallery = v.findViewById(R.id.ivGallery);
                ivCall = v.findViewById(R.id.ivCall);
                ivListGrid = v.findViewById(R.id.ivListGrid);
                ivNotification = v.findViewById(R.id.ivNotification);

                if (navigationType.equals(AppEnum.NavigationType.MY_CART)) {
                    ivListGrid.setVisibility(View.GONE);
                    ivGallery.setVisibility(View.GONE);
                    ivCall.setVisibility(View.GONE);
                    ivNotification.setVisibility(View.VISIBLE);
                }
                moreMenuType = AppEnum.MoreMenuType.MENU_CART;
                break;

            case COMPARE_STONES:
                break;
            default:
                break;
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(v);
    }

    /**
     * Binds the fragment's views and sets up both recyclers. Both use a vertical
     * LinearLayoutManager, so the grid recycler also lays its items in one column.
     */
    private void initView(View rootView) {
        // Replaces the Utils created by the field initializer; onResume makes a new one again if
        // onDestroy has cleared it.
        utils = new Utils();
        appApplication = (AppApplication) getActivity().getApplication();

        loutResults = rootView.findViewById(R.id.loutResults);
        loutSummary = rootView.findViewById(R.id.loutSummary);
        loutStatus = rootView.findViewById(R.id.loutStatus);

        // These five summary views are static fields, so each new fragment view takes them over
        // from any earlier one.
        txtTotalPcs = rootView.findViewById(R.id.txtTotalPcs);
        txtTotalCts = rootView.findViewById(R.id.txtTotalCts);
        txtTotalDiscount = rootView.findViewById(R.id.txtTotalDiscount);
        txtTotalPricePerCts = rootView.findViewById(R.id.txtTotalPricePerCts);
        txtTotalAmount = rootView.findViewById(R.id.txtTotalAmount);
        rcvResultList = rootView.findViewById(R.id.rcvResultList);
        rcvResultGrid = rootView.findViewById(R.id.rcvResultGrid);
        loutBottom = rootView.findViewById(R.id.loutBottom);
        loutBuyBow = rootView.findViewById(R.id.loutBuyBow);
        ivBuyNow = rootView.findViewById(R.id.ivBuyNow);
        txtBuyNow = rootView.findViewById(R.id.txtBuyNow);
        loutCart = rootView.findViewById(R.id.loutCart);
        ivCart = rootView.findViewById(R.id.ivCart);
        txtCart = rootView.findViewById(R.id.txtCart);
        fabMore = rootView.findViewById(R.id.fabMore);
        noDataFound = rootView.findViewById(R.id.noDataFound);
        ivNoData = rootView.findViewById(R.id.ivNoData);
        txtNoDataFound = rootView.findViewById(R.id.txtNoDataFound);
        ivListGrid = rootView.findViewById(R.id.ivListGrid);
        loutFrameFooter = rootView.findViewById(R.id.loutFrameFooter);

        rcvResultList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rcvResultGrid.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Called last because setActionBar changes ivCart and txtCart, which are looked up just
        // above.
        setActionBar();
    }

    /**
     * Attaches every click handler. Call it only after setActionBar, since several handlers are
     * set on action-bar views that setActionBar looks up; a view still null at that point throws
     * here.
     */
    public void listener() {
        fabMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resultListAdapter != null)
                    resultListAdapter.imgVideoDownload(false, true);
                // The menu dialog gets the menu type chosen in setActionBar plus the navigation
                // type and reports the picked item. Most items follow one pattern: build StockIds
                // from the selection, show a toast if it is empty, otherwise confirm with a
                // YesNoDialog and then make the service call.
                new FooterMoreMenuDialog(getActivity(), moreMenuType, navigationType, new AppInterface.OnMoreMenuClickRawInterface() {
                    @Override
                    public void onMenuItemClick(AppEnum.MenuItemType menuItemType) {
                        switch (menuItemType) {
                            case COMPARE_STONES:
                                addDataIntoStockIds();
                                if (!StockIds.isEmpty())
                                    new YesNoDialog(getActivity(), getResources().getString(R.string.msgCompare), new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            callAddCompareDataAPI();
                                        }
                                    });
                                else
                                    utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                                break;
                            case HOLD_STONES:
                                addDataIntoStockIds();
                                if (!StockIds.isEmpty()) {
                                    // For a seller account the confirmation adds a line with the
                                    // customer name, so the user can see whose hold list will be
                                    // changed.
                                    String holdDataStr = appApplication.isSeller ? getResources().getString(R.string.msgHold) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(getActivity()) : getResources().getString(R.string.msgHold);
                                    new YesNoDialog(getActivity(), holdDataStr, new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            callAddHoldDataAPI();
                                        }
                                    });
                                } else {
                                    utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                                }
                                break;
                            case REMOVE_HOLD_STONES:
                                addDataIntoStockIds();
                                if (!StockIds.isEmpty()) {
                                    new YesNoDialog(getActivity(), getResources().getString(R.string.msgRemoveHold), new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            callRemoveHoldDataAPI();
                                        }
                                    });
                                } else
                                    utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                                break;

                            case ADD_TO_WATCHLIST:
                                addDataIntoStockIds();
                                if (!StockIds.isEmpty()) {
                                    String watchListStr = appApplication.isSeller ? getResources().getString(R.string.msgWatchList) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(getActivity()) : getResources().getString(R.string.msgWatchList);
                                    new YesNoDialog(getActivity(), watchListStr, new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            callAddWatchListAPI();
                                        }
                                    });
                                } else
                                    utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                                break;
                            case REMOVE_FROM_WATCHLIST:
                                addDataIntoStockIds();
                                if (!StockIds.isEmpty()) {
                                    new YesNoDialog(getActivity(), getResources().getString(R.string.msgRemoveWatchList), new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            callRemoveWatchListAPI();
                                        }
                                    });
                                } else
                                    utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                                break;

                            case ADD_TO_CART:
                                addDataIntoStockIds();
                                if (!StockIds.isEmpty()) {
                                    String cartDataStr = appApplication.isSeller ? getResources().getString(R.string.msgCart) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(getActivity()) : getResources().getString(R.string.msgCart);
                                    new YesNoDialog(getActivity(), cartDataStr, new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            callAddCartAPI();
                                        }
                                    });
                                } else
                                    utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                                break;

                            // Storage permission is checked before anything else. If it is
                            // missing, a request is made and the export is not carried on
                            // afterwards; the user has to pick the menu item again once permission
                            // is granted.
                            case EXPORT_EXCEL:
                                if (checkPermission()) {
                                    addDataIntoStockIds();
                                    if (!StockIds.isEmpty()) {
                                        new YesNoDialog(getActivity(), getResources().getString(R.string.msgExcelList), new AppInterface.OnYesNoClickInterface() {
                                            @Override
                                            public void onYesNoClickInterface() {
                                                // Excel and PDF use the same export request, which
                                                // differs only by the isPdf flag. menuItemType later
                                                // decides the saved file's extension.
                                                callExportExcelAPI(menuItemType, false);
                                            }
                                        });
                                    } else {
                                        utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                                    }
                                } else {
                                    requestPermission();
                                }
                                break;


                            case EXPORT_PDF:
                                if (checkPermission()) {
                                    addDataIntoStockIds();
                                    if (!StockIds.isEmpty()) {
                                        new YesNoDialog(getActivity(), getResources().getString(R.string.msgPdfList), new AppInterface.OnYesNoClickInterface() {
                                            @Override
                                            public void onYesNoClickInterface() {
                                                callExportExcelAPI(menuItemType, true);
                                            }
                                        });
                                    } else
                                        utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                                } else {
                                    requestPermission();
                                }
                                break;

                            // Passed to whichever adapter has been created; in cart mode only the
                            // data adapter exists, in the other modes only the result adapter.
                            case SELECT_ALL:
                                if (dataListAdapter != null) dataListAdapter.setSelectAll();
                                if (resultListAdapter != null) resultListAdapter.setSelectAll();
                                break;

                            case CLEAR_SELECTION:
                                clearAdapterData();
                                break;

                            case COPY_DETAILS:
                                // This check counts entries in the selection map, including ones
                                // whose isSelect flag is false, while the other actions count only
                                // rows that are selected.
                                if (mapSelect.size() > 0) {
                                    copyDetail();
                                } else
                                    utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                                break;

                            case EMAIL_STONES:
                                addDataIntoStockIds();
                                if (!StockIds.isEmpty()) {
                                    new YesNoDialog(getActivity(), getResources().getString(R.string.msgEmailList), new AppInterface.OnYesNoClickInterface() {
                                        @Override
                                        public void onYesNoClickInterface() {
                                            // A full-screen form that back and outside taps do not
                                            // close; only Cancel or a successful send closes it.
                                            // The email field is pre-filled with the user's stored
                                            // address and can be edited.
                                            final Dialog dialog = new Dialog(requireActivity());
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.dialog_send_email);
                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            dialog.setCancelable(false);
                                            dialog.setCanceledOnTouchOutside(false);
                                            final WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                                            dialog.getWindow().setAttributes(layoutParams);
                                            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);

                                            TextView txtTitle = dialog.findViewById(R.id.txtTitle);
                                            LinearLayout loutMain = dialog.findViewById(R.id.loutMain);
                                            EditText edtEmail = dialog.findViewById(R.id.edtEmail);
                                            EditText edtSubject = dialog.findViewById(R.id.edtSubject);
                                            EditText edtMessage = dialog.findViewById(R.id.edtMessage);
                                            TextView btnCancel = dialog.findViewById(R.id.btnCancel);
                                            TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);

                                            // Keeps the message box as wrapped text of at most
                                            // three lines, with a Done key on the keyboard in
                                            // place of a new line.
                                            edtMessage.setHorizontallyScrolling(false);
                                            edtMessage.setMaxLines(3);
                                            edtMessage.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                            edtMessage.setRawInputType(InputType.TYPE_CLASS_TEXT);

                                            edtEmail.setText(utils.getEmailID(getActivity()));

                                            btnSubmit.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Submit makes two chained calls: an Excel export of
                                                    // StockIds, then, when the export succeeds, the
                                                    // email request carrying the form's address, subject
                                                    // and message. The email request itself does not
                                                    // carry the stone ids. The progress dialog shown
                                                    // here covers both calls.
                                                    utils.showProgressDialog(getActivity());
                                                    requestModel = new RequestModel();
                                                    requestModel.setUserID(utils.getUserID(getActivity()));
                                                    requestModel.setSelectedStone(StockIds);
                                                    requestModel.setLang("");
                                                    requestModel.setHistoryID(0);
                                                    requestModel.setIsPdf(false);
                                                    requestModel.setBackEndClientId(Utils.backEndClientID);
                                                    new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.EXPORT_EXCEL, true, new AppInterface.OnApiResponseObjectData() {
                                                        @Override
                                                        public void onApiResponseObjectData(ResponseObjectModel response) {

                                                            // Replaces the shared requestModel inside the export
                                                            // callback; the export request has already been
                                                            // sent, so reusing the field does not change it.
                                                            requestModel = new RequestModel();
                                                            requestModel.setUserID(utils.getUserID(getActivity()));
                                                            requestModel.setEmailID(edtEmail.getText().toString());
                                                            requestModel.setFull_Name(utils.getFullName(getActivity()));
                                                            requestModel.setSubJect(edtSubject.getText().toString());
                                                            requestModel.setMessage(edtMessage.getText().toString());
                                                            requestModel.setBackEndClientId(Utils.backEndClientID);
                                                            new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.EMAIL_STONE, false, new AppInterface.OnApiResponseObjectData() {
                                                                @Override
                                                                public void onApiResponseObjectData(ResponseObjectModel emailModel) {
                                                                    // The progress dialog started on submit is closed
                                                                    // when the email request answers or either call fails.
                                                                    utils.dismissProgressDialog(getActivity());
                                                                    dialog.dismiss();
                                                                    clearAdapterData();
                                                                    Toast.makeText(requireActivity(), "" + emailModel.getMessage(), Toast.LENGTH_SHORT).show();
                                                                }

                                                                @Override
                                                                public void onError(String error) {
                                                                    utils.dismissProgressDialog(getActivity());
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onError(String error) {
                                                            utils.dismissProgressDialog(getActivity());
                                                        }
                                                    });
                                                }
                                            });

                                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();

                                        }
                                    });
                                } else
                                    utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));

                                break;

                            case SHARE_MEDIA:
                                // Sharing reads the application's selected-item list, not this
                                // screen's selection map. At most 10 items are allowed; with 11, a
                                // toast is shown and nothing is shared.
                                if (appApplication.arrSelectedList != null && appApplication.arrSelectedList.size() > 0) {
                                    if (appApplication.arrSelectedList.size() <= 10) {
                                        utils.showProgressDialog(getActivity());
                                        ArrayList<String> urlList = new ArrayList<>();
                                        for (int i = 0; i < appApplication.arrSelectedList.size(); i++) {

                                            // Caption made of stone number, weight, shape, color,
                                            // clarity, cut, polish, symmetry and fluorescence
                                            // intensity, joined by two spaces, e.g. "A1  1.01
                                            // Round  D  VS1  EX  EX  EX  None".
                                            strCaption = "" + appApplication.arrSelectedList.get(i).getStone_No() + "  " +
                                                    appApplication.arrSelectedList.get(i).getWeight() + "  " +
                                                    appApplication.arrSelectedList.get(i).getShape() + "  " +
                                                    appApplication.arrSelectedList.get(i).getColor() + "  " +
                                                    appApplication.arrSelectedList.get(i).getClarity() + "  " +
                                                    appApplication.arrSelectedList.get(i).getCut() + "  " +
                                                    appApplication.arrSelectedList.get(i).getPolish() + "  " +
                                                    appApplication.arrSelectedList.get(i).getSymm() + "  " +
                                                    appApplication.arrSelectedList.get(i).getFlrIntens();

                                            Log.e("ShareMedia", "onMenuItemClick: " + appApplication.arrSelectedList.get(i).getStone_Img_url());
                                            Log.e("ShareMedia", "onMenuItemClick: " + strCaption);

                                            // Each item with an image URL gets its caption drawn
                                            // onto the image, and a separate share chooser opens
                                            // for each one. The progress dialog is dismissed by
                                            // the first bitmap callback or by the first item
                                            // without a URL, whichever comes first.
                                            if (!utils.isEmpty(appApplication.arrSelectedList.get(i).getStone_Img_url())) {
                                                ImageWithText.ProcessingBitmap(getActivity(), appApplication.arrSelectedList.get(i).getStone_Img_url(), strCaption, new ImageWithText.OnSuccessInterface() {
                                                    @Override
                                                    public void OnBitmapConvert(Bitmap bitmap) {
                                                        try {
                                                            utils.dismissProgressDialog(getActivity());

                                                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                                            shareIntent.putExtra(Intent.EXTRA_STREAM, utils.getImageUri(getActivity(), bitmap));
                                                            shareIntent.setType("image/*");
                                                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                            getActivity().startActivity(Intent.createChooser(shareIntent, "send"));
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } else {
                                                utils.dismissProgressDialog(getActivity());
                                            }
                                        }
                                    } else {
                                        utils.toastView(getActivity(), "Maximum 10 DNA image only.");
                                    }
                                } else {
                                    utils.toastView(getActivity(), "Image Not Show");
                                }
                                break;

                            // Image sharing needs at least one entry in the selection map; video
                            // sharing goes straight to the adapter with no selection check.
                            case SHARE_IMAGE:
                                if (mapSelect.size() > 0) {
                                    if (resultListAdapter != null) resultListAdapter.imgVideoDownload(true, false);
                                } else {
                                    utils.toastView(getActivity(), getActivity().getResources().getString(R.string.msgSelectOnlyOneDiamond));
                                }
                                break;
                            case SHARE_VIDEO:
                                if (resultListAdapter != null) resultListAdapter.imgVideoDownload(false, false);
                                break;
                        }
                    }
                });
            }
        });

        // Switching to grid hides the status strip, footer, summary and bottom bar. Switching back
        // shows all of them except the footer, which stays hidden in both states.
        ivListGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (rcvResultList.getVisibility() == View.VISIBLE) {
                    ivListGrid.setImageResource(R.drawable.ic_menu);
                    rcvResultList.setVisibility(View.GONE);
                    rcvResultGrid.setVisibility(View.VISIBLE);
                    loutStatus.setVisibility(View.GONE);
                    loutFrameFooter.setVisibility(View.GONE);
                    loutSummary.setVisibility(View.GONE);
                    loutBottom.setVisibility(View.GONE);
                } else {
                    ivListGrid.setImageResource(R.drawable.ic_gallery_image);
                    rcvResultList.setVisibility(View.VISIBLE);
                    rcvResultGrid.setVisibility(View.GONE);
                    loutFrameFooter.setVisibility(View.GONE);
                    loutSummary.setVisibility(View.VISIBLE);
                    loutStatus.setVisibility(View.VISIBLE);
                    loutBottom.setVisibility(View.VISIBLE);
                }
            }
        });

        // The bottom cart button's action depends on the mode: add to cart in the search modes,
        // unhold, remove from watch list, or remove from cart.
        loutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (navigationType) {
                    case PRICE_REVISED_STOCK:
                    case NEW_ARRIVAL_STOCK:
                    case SEARCH_RESULT:
                    case EXCLUSIVE_SEARCH:
                        addDataIntoStockIds();
                        if (!StockIds.isEmpty()) {
                            String cartDataStr = appApplication.isSeller ? getResources().getString(R.string.msgaddtocart) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(getActivity()) : getResources().getString(R.string.msgaddtocart);
                            new YesNoDialog(getActivity(), cartDataStr, new AppInterface.OnYesNoClickInterface() {
                                @Override
                                public void onYesNoClickInterface() {
                                    callAddCartAPI();
                                }
                            });
                        } else
                            utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                        break;

                    case HOLD_REQUEST:
                        addDataIntoStockIds();
                        if (!StockIds.isEmpty()) {
                            String RemoveHoldDataStr = appApplication.isSeller ? getResources().getString(R.string.msgRemoveHold) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(getActivity()) : getResources().getString(R.string.msgRemoveHold);
                            new YesNoDialog(getActivity(), RemoveHoldDataStr, new AppInterface.OnYesNoClickInterface() {
                                @Override
                                public void onYesNoClickInterface() {
                                    callRemoveHoldDataAPI();
                                }
                            });
                        } else
                            utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                        break;
                    case WATCH_LIST:
                        addDataIntoStockIds();
                        if (!StockIds.isEmpty()) {
                            new YesNoDialog(getActivity(), getResources().getString(R.string.msgRemoveWatchList), new AppInterface.OnYesNoClickInterface() {
                                @Override
                                public void onYesNoClickInterface() {
                                    callRemoveWatchListAPI();
                                }
                            });
                        } else
                            utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                        break;
                    case MY_CART:
                        // The cart removal checks the map and not StockIds, because
                        // callRemoveCartByIdAPI builds its own list of cart ids from the selected
                        // rows.
                        if (!mapSelect.isEmpty()) {
                            new YesNoDialog(getActivity(), getResources().getString(R.string.msgRemoveCart), new AppInterface.OnYesNoClickInterface() {
                                @Override
                                public void onYesNoClickInterface() {
                                    callRemoveCartByIdAPI();
                                }
                            });
                        } else {
                            utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                        }
                        break;

                    case COMPARE_STONES:
                        break;
                }
            }
        });

        // Buy now is offered in every mode. After the order is placed the list reloads without a
        // progress bar.
        loutBuyBow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addDataIntoStockIds();
                if (!StockIds.isEmpty()) {
                    String buyDataStr = appApplication.isSeller ? getResources().getString(R.string.msgBuy) + "\n" + getResources().getString(R.string.customers) + " : " + utils.getCustomerName(getActivity()) : getResources().getString(R.string.msgBuy);
                    new YesNoDialog(getActivity(), buyDataStr, new AppInterface.OnYesNoClickInterface() {
                        @Override
                        public void onYesNoClickInterface() {
                            callConfirmOrderAPI();
                        }
                    });
                } else
                    utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
            }
        });

        // Fetches the contact details and shows them in a full-screen dialog. If the request
        // fails, onError is empty, so nothing is shown and no message appears.
        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    RequestModel model = new RequestModel();
                    model.setCustomerID(utils.getUserID(getActivity()));
                    model.setSellerId(utils.getSellerID(getActivity()));
                    model.setBackEndClientId(Utils.backEndClientID);
                    new AppServiceObjectAsync(getActivity(), model, AppEnum.ServiceCallType.GET_CONTACT_US_DETAIL, true, new AppInterface.OnApiResponseObjectData() {
                        @Override
                        public void onApiResponseObjectData(ResponseObjectModel responseModel) {

                            final Dialog dialog1 = new Dialog(getActivity(), android.R.style.Theme_Light);
                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog1.setContentView(R.layout.dialog_call_detail);

                            ivClose = dialog1.findViewById(R.id.ivClose);
                            loutAddress = dialog1.findViewById(R.id.loutAddress);
                            loutNumber = dialog1.findViewById(R.id.loutNumber);
                            loutNumber1 = dialog1.findViewById(R.id.loutNumber1);
                            loutMail = dialog1.findViewById(R.id.loutMail);
                            loutSkype = dialog1.findViewById(R.id.loutSkype);
                            loutWeChat = dialog1.findViewById(R.id.loutWeChat);
                            loutQQ = dialog1.findViewById(R.id.loutQQ);

                            txtSkype = dialog1.findViewById(R.id.txtSkype);
                            txtWeChat = dialog1.findViewById(R.id.txtWeChat);
                            txtContactsNumber = dialog1.findViewById(R.id.txtContactsNumber);
                            txtContactsNumber1 = dialog1.findViewById(R.id.txtContactsNumber1);
                            txtQQ = dialog1.findViewById(R.id.txtQQ);
                            txtEmail = dialog1.findViewById(R.id.txtEmail);
                            txtAddress = dialog1.findViewById(R.id.txtAddress);

                            // Any contact field the server leaves empty is shown as "-". The click
                            // handlers below test the displayed text, so a "-" entry reaches the
                            // empty-info check rather than an empty string.
                            txtSkype.setText(!utils.isEmpty(responseModel.getResult().getSkype()) ? responseModel.getResult().getSkype() : "-");
                            txtWeChat.setText(!utils.isEmpty(responseModel.getResult().getWechat()) ? responseModel.getResult().getWechat() : "-");
                            txtContactsNumber.setText(!utils.isEmpty(responseModel.getResult().getPhone1()) ? responseModel.getResult().getPhone1() : "-");
                            txtContactsNumber1.setText(!utils.isEmpty(responseModel.getResult().getPhone2()) ? responseModel.getResult().getPhone2() : "-");
                            txtQQ.setText(!utils.isEmpty(responseModel.getResult().getQQ()) ? responseModel.getResult().getQQ() : "-");
                            txtEmail.setText(!utils.isEmpty(responseModel.getResult().getEmail()) ? responseModel.getResult().getEmail() : "-");
                            // The two address parts are joined with no separator; "Street 1" and
                            // "Floor 2" become "Street 1Floor 2". Tapping the address does
                            // nothing.
                            txtAddress.setText((!utils.isEmpty(responseModel.getResult().getAddress1()) ? responseModel.getResult().getAddress1() : "") + (!utils.isEmpty(responseModel.getResult().getAddress2()) ? responseModel.getResult().getAddress2() : ""));

                            loutAddress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });

                            loutNumber.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!utils.isEmptyInfo(txtContactsNumber.getText().toString()))
                                        utils.sendMessageToWhatsAppContact(getActivity(), txtContactsNumber.getText().toString());

                                }
                            });

                            loutNumber1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!utils.isEmptyInfo(txtContactsNumber1.getText().toString()))
                                        utils.sendMessageToWhatsAppContact(getActivity(), txtContactsNumber1.getText().toString());
                                }
                            });

                            loutMail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!utils.isEmptyInfo(txtEmail.getText().toString()))
                                        utils.sendToMail(getActivity(), new String[]{txtEmail.getText().toString()}, "", "");
                                }
                            });

                            loutSkype.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The Skype handle is wrapped into a URI of the form
                                    // skype:<handle>?chat before it is opened.
                                    if (!utils.isEmptyInfo(txtSkype.getText().toString()))
                                        utils.initiateSkypeUri(getActivity(), "skype:" + txtSkype.getText().toString() + "?chat");
                                }
                            });

                            loutWeChat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!utils.isEmptyInfo(txtWeChat.getText().toString()))
                                        utils.sendMessageToWeChatContact(getActivity(), txtWeChat.getText().toString());
                                }
                            });

                            loutQQ.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!utils.isEmptyInfo(txtQQ.getText().toString()))
                                        utils.sendMessageToQQContact(getActivity(), txtQQ.getText().toString());
                                }
                            });


                            ivClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            });
                            dialog1.show();
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.navBack(getActivity(), AppEnum.NavigationType.NOTIFICATION, false);
            }
        });

    }

    /**
     * Refreshes the badge on the action bar's txtCount, which setActionBar must already have
     * bound. A count of 3 shows "3"; a count of 0 hides the badge. Errors leave the badge as it
     * was.
     */
    private void callNotificationCountAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        new AppServiceIntAsync(getActivity(), requestModel, AppEnum.ServiceCallType.NOTIFICATIONS_COUNT, false, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel responseModel) {
                if (responseModel.getResult() != 0) {
                    txtCount.setVisibility(View.VISIBLE);
                    txtCount.setText("" + responseModel.getResult());
                } else {
                    txtCount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Export needs both the write and the read storage permission; if either is missing, the menu
     * item asks for both.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE), result1 = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only the first result, write access, is examined. When it is granted nothing runs and the
     * user repeats the export. When it is denied, a toast is shown, and on Android 6 and later an
     * explanation dialog offers to ask again. Any other request code shows a generic permission
     * toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.msgPermissionDenied), Toast.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            showMessageOKCancel(getActivity().getResources().getString(R.string.msgPermissionAllowAccessPermissions),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermission();
                                            }
                                        }
                                    });
                        }
                    }
                }
                break;
            default:
                Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.msgGivePermission), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Cancel has no listener, so it only closes the dialog; OK runs the given listener.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(getActivity().getResources().getString(R.string.ok), okListener)
                .setNegativeButton(getActivity().getResources().getString(R.string.cancel), null)
                .create()
                .show();
    }


    /**
     * Builds StockIds from the selection map in row order, skipping entries that are missing or
     * unselected. Example: five rows, map {1: selected "A", 3: selected "B", 4: unselected "C"}
     * gives ",A,B" and then "A,B". With no selected row the result is "". If the current list is
     * null or empty, StockIds keeps its previous value.
     */
    public void addDataIntoStockIds() {
        StringBuffer stringBuffer;


        switch (navigationType) {
            case MY_CART:
                if (arrDataList != null && arrDataList.size() > 0) {
                    stringBuffer = new StringBuffer();
                    for (int i = 0; i < arrDataList.size(); i++) {
                        // containsKey comes first because get() returns null for an index that was
                        // never touched, and calling isSelect on that would throw.
                        if (mapSelect.containsKey(i) && mapSelect.get(i).isSelect())
                            stringBuffer.append("," + mapSelect.get(i).getStockId());
                    }
                    // substring(1) removes the leading comma that every appended id brings.
                    StockIds = stringBuffer.length() != 0 ? stringBuffer.toString().substring(1) : "";
                }
                break;
            default:
                if (arrResultList != null && arrResultList.size() > 0) {
                    stringBuffer = new StringBuffer();
                    for (int i = 0; i < arrResultList.size(); i++) {
                        if (mapSelect.containsKey(i) && mapSelect.get(i).isSelect())
                            stringBuffer.append("," + mapSelect.get(i).getStockId());
                    }

                    StockIds = stringBuffer.length() != 0 ? stringBuffer.toString().substring(1) : "";
                }
                break;
        }
    }

    /**
     * Copies the adapter's text for the selected stones to the clipboard. The cart mode reads from
     * the data adapter and every other mode from the result adapter, so the matching adapter must
     * already exist.
     */
    public void copyDetail() {
        String strFinalData = "";
        switch (navigationType) {
            case MY_CART:
                strFinalData = dataListAdapter.copyData();
                break;
            default:
                strFinalData = resultListAdapter.copyData();
                break;
        }
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", strFinalData);
        clipboard.setPrimaryClip(clip);
        utils.toastView(getActivity(), getActivity().getResources().getString(R.string.copied));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the request is saved; the rows are fetched again when the screen is rebuilt.
        // RequestModel has to be Serializable for this to work.
        outState.putSerializable("REQUESTMODEL", tempRequestModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // utils and appApplication are nulled on destroy; they stay set while paused, for the
        // callbacks of requests still running.
        utils = null;
        appApplication = null;
    }

    /**
     * Rebuilds utils and appApplication if they have been cleared, then refreshes the notification
     * badge every time the screen comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (utils == null) utils = new Utils();
        if (appApplication == null) appApplication = (AppApplication) getActivity().getApplication();
        callNotificationCountAPI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs tempRequestModel against either the demand list or the stock search. checkDemand is
     * used once and then reset, so later reloads, such as the one after buy now, go to the stock
     * search.
     */
    public void callSearchResultAPI(boolean isProgressbarVisible) {
        AppEnum.ServiceCallType call;
        if (appApplication.checkDemand) {
            call = AppEnum.ServiceCallType.DEMAND_RESULT_LIST;
            appApplication.checkDemand = false;
        } else {
            call = AppEnum.ServiceCallType.SEARCH_STOCK;
        }

        new AppServiceObjectAsync(getActivity(), tempRequestModel, call, isProgressbarVisible, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {

                txtActionBarSubTitle.setVisibility(View.VISIBLE);
                // Subtitle shows the stone label with the row count, e.g. 25 rows gives "<stone>
                // (25)".
                txtActionBarSubTitle.setText(getActivity().getResources().getString(R.string.stone) + " (" + responseModel.getResult().getRows().size() + ")");

                // The adapters are created again on each load but keep the same selection map, so
                // map keys refer to positions in this new list. Callers that reload after an
                // action clear the map first.
                arrResultList = responseModel.getResult().getRows();

                if (arrResultList.size() > 0) {
                    // A row click in either adapter replaces StockIds with that row's id; the next
                    // addDataIntoStockIds rebuilds it from the map.
                    resultListAdapter = new ResultListAdapter(getActivity(), arrResultList, sparseSelectArray, mapSelect, navigationType, String.valueOf(totalRecord), utils, DiamondResultFragment.this, new AppInterface.OnSearchClickRawInterface() {
                        @Override
                        public void onRawClick(String id) {
                            StockIds = id;
                        }
                    });
                    resultGridAdapter = new ResultGridAdapter(getActivity(), arrResultList, sparseSelectArray, mapSelect, navigationType, String.valueOf(totalRecord), utils, DiamondResultFragment.this, new AppInterface.OnSearchClickRawInterface() {
                        @Override
                        public void onRawClick(String id) {
                            StockIds = id;
                        }
                    });
                    rcvResultList.setAdapter(resultListAdapter);
                    rcvResultGrid.setAdapter(resultGridAdapter);
                    loutResults.setVisibility(View.VISIBLE);
                    noDataFound.setVisibility(View.GONE);

                    // Runs after both adapters are attached, and passes the current calc flag.
                    resultListAdapter.calculation(calc);
                } else {
                    // With zero rows the no-data panel is shown with whatever text it already has;
                    // only onError sets that text, from the error.
                    loutResults.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                loutResults.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
                txtNoDataFound.setText(error);
            }
        });
    }

    /**
     * Builds a stock search from the calculator's choices: customer id, shapes, carat size ids,
     * colors and clarities taken from appApplication. Every other filter is empty or zero, and up
     * to 1000 rows are asked for from page 0. The request is also left in requestModel. If a
     * setter throws, the partly filled request is returned.
     */
    private RequestModel dataModel() {
        try {
            requestModel = new RequestModel();
            requestModel.setCustomerId(utils.getUserID(getActivity()));
            requestModel.setDomainName("");
            requestModel.setShape(appApplication.shapeList);
            requestModel.setCaratsizeIds(appApplication.caratSizeIds);
            requestModel.setColor(appApplication.colorList);
            requestModel.setClarity(appApplication.clarityList);
            requestModel.setSearchName("");
            requestModel.setFCColor("");
            requestModel.setFCItens("");
            requestModel.setFCOverton("");
            requestModel.setCut("");
            requestModel.setPolish("");
            requestModel.setSymm("");
            requestModel.setFluroIntent("");
            requestModel.setTinge("");
            requestModel.setLab("");
            requestModel.setFluroColor("");
            requestModel.setLocation("");
            requestModel.setStoneNos("");
            requestModel.setCertiNos("");
            requestModel.setTableFrom("");
            requestModel.setTableTo("");
            requestModel.setTableDepthF("");
            requestModel.setTableDepthT("");
            requestModel.setCrAngelF("");
            requestModel.setCrAngelT("");
            requestModel.setPavAngelF("");
            requestModel.setPavAngelT("");
            requestModel.setGirdlePerFrom("");
            requestModel.setGirdlePerTo("");
            requestModel.setBlackInclusion("");
            requestModel.setCentralInclusion("");
            requestModel.setMilkey("");
            requestModel.setEyeClean("");
            requestModel.setHNA("");
            requestModel.setSortingFilter("");
            requestModel.setBIS("");
            requestModel.setBIC("");
            requestModel.setWIS("");
            requestModel.setWIC("");
            requestModel.setLengthFrom("");
            requestModel.setLengthTo("");
            requestModel.setWidthFrom("");
            requestModel.setWidthTo("");
            requestModel.setDepthFrom("");
            requestModel.setDepthTo("");
            requestModel.setKeytosymbol("");
            requestModel.setTreatment("");
            requestModel.setCuletsize("");
            requestModel.setCuletcondition("");
            requestModel.setGirdlecondition("");
            requestModel.setShade("");
            requestModel.setGirdleFrom("");
            requestModel.setGirdleTo("");
            requestModel.setSaveSearchID(0);
            requestModel.setCaretFilterType(2);
            requestModel.setColorType(1);
            requestModel.setPriceFrom("");
            requestModel.setPriceTo("");
            requestModel.setDiscFrom("");
            requestModel.setDiscTo("");
            requestModel.setInStartIndex(0);
            requestModel.setInEndIndex(0);
            requestModel.setTabID(0);
            requestModel.setPageSize(1000);
            requestModel.setPageNum(0);
            requestModel.setQuickSearch(false);
            requestModel.setNewArrival(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestModel;
    }

    /**
     * Loads the hold, watch or exclusive list for the user, up to 1000 rows from page 0, and then
     * sets up the view the same way callSearchResultAPI does.
     */
    public void callListAPI(boolean isProgressbarVisible, AppEnum.ServiceCallType call) {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setPagesize(1000);
        requestModel.setPagenum(0);
        new AppServiceObjectAsync(getActivity(), requestModel, call, isProgressbarVisible, new AppInterface.OnApiResponseObjectData() {
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                txtActionBarSubTitle.setVisibility(View.VISIBLE);
                txtActionBarSubTitle.setText(getActivity().getResources().getString(R.string.stone) + " (" + responseModel.getResult().getRows().size() + ")");
                arrResultList = responseModel.getResult().getRows();
                if (arrResultList.size() > 0) {
                    resultListAdapter = new ResultListAdapter(getActivity(), arrResultList, sparseSelectArray, mapSelect, navigationType, String.valueOf(totalRecord), utils, DiamondResultFragment.this, new AppInterface.OnSearchClickRawInterface() {
                        public void onRawClick(String id) {
                            StockIds = id;
                        }
                    });
                    resultGridAdapter = new ResultGridAdapter(getActivity(), arrResultList, sparseSelectArray, mapSelect, navigationType, String.valueOf(totalRecord), utils, DiamondResultFragment.this, new AppInterface.OnSearchClickRawInterface() {
                        public void onRawClick(String id) {
                            StockIds = id;
                        }
                    });
                    rcvResultList.setAdapter(resultListAdapter);
                    rcvResultGrid.setAdapter(resultGridAdapter);
                    loutResults.setVisibility(View.VISIBLE);
                    noDataFound.setVisibility(View.GONE);
                    resultListAdapter.calculation(calc);
                } else {
                    loutResults.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
            }

            public void onError(String error) {
                loutResults.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
                txtNoDataFound.setText(error);
            }
        });
    }

    /**
     * Loads the cart, whose response is a plain list of DataModel rows, into the data adapters.
     * Only a success handler is given here; on failure the screen keeps its previous state.
     */
    public void callDataListAPI(boolean isProgressbarVisible, AppEnum.ServiceCallType call) {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        new AppServiceAsync(getActivity(), requestModel, call, isProgressbarVisible, new AppInterface.OnApiResponseData() {
            public void onApiResponseData(ResponseModel responseModel) {
                txtActionBarSubTitle.setVisibility(View.VISIBLE);
                txtActionBarSubTitle.setText(getActivity().getResources().getString(R.string.stone) + " (" + responseModel.getResult().size() + ")");
                arrDataList = responseModel.getResult();
                if (arrDataList.size() > 0) {
                    dataListAdapter = new DataListAdapter(getActivity(), arrDataList, sparseSelectArray, mapSelect, navigationType, String.valueOf(totalRecord), utils, DiamondResultFragment.this, new AppInterface.OnSearchClickRawInterface() {
                        public void onRawClick(String id) {
                            StockIds = id;
                        }
                    });
                    dataGridAdapter = new DataGridAdapter(getActivity(), arrDataList, sparseSelectArray, mapSelect, navigationType, String.valueOf(totalRecord), utils, DiamondResultFragment.this, new AppInterface.OnSearchClickRawInterface() {
                        public void onRawClick(String id) {
                            StockIds = id;
                        }
                    });
                    rcvResultList.setAdapter(dataListAdapter);
                    rcvResultGrid.setAdapter(dataGridAdapter);
                    loutResults.setVisibility(View.VISIBLE);
                    noDataFound.setVisibility(View.GONE);
                    dataListAdapter.calculation(calc);
                } else {
                    loutResults.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends the selected stock ids to be held for this customer and seller, tagged with the device
     * type.
     */
    private void callAddHoldDataAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setStockIDs(StockIds);
        requestModel.setSellerId(utils.getSellerID(getActivity()));
        requestModel.setDeviceType(utils.deviceType);
        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.ADD_HOLD, true, new AppInterface.OnApiResponseObjectData() {
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                // Must run before clearAdapterData, which resets StockIds to ""; the adapter still
                // needs the ids that were just held.
                if (resultListAdapter != null) resultListAdapter.afterHoldSetup(StockIds);
                Toast.makeText(getActivity(), "" + responseModel.getMessage(), Toast.LENGTH_SHORT).show();

                clearAdapterData();


            }

            public void onError(String error) {

            }
        });
    }

    private void callAddCompareDataAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setStockIDs(StockIds);
        requestModel.setSellerId(utils.getSellerID(getActivity()));
        requestModel.setDeviceType(utils.deviceType);
        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.ADD_COMPARE, true, new AppInterface.OnApiResponseObjectData() {
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                // After the stones are added for comparison, the app goes to the compare screen
                // and then clears the selection here.
                utils.navBack(getActivity(), AppEnum.NavigationType.COMPARE_STONES, false);
                clearAdapterData();
            }

            public void onError(String error) {

            }
        });
    }

    private void callAddWatchListAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setStockIDs(StockIds);
        requestModel.setSellerId(utils.getSellerID(getActivity()));
        requestModel.setDeviceType(utils.deviceType);
        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.ADD_WATCHLIST, true, new AppInterface.OnApiResponseObjectData() {
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                // The watch list add only clears the selection; no message is shown and the list
                // does not reload.
                clearAdapterData();
            }

            public void onError(String error) {
            }
        });
    }

    private void callConfirmOrderAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setStockIDs(StockIds);
        requestModel.setSellerId(utils.getSellerID(getActivity()));
        requestModel.setDeviceType(utils.deviceType);
        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.BUY_NOW, true, new AppInterface.OnApiResponseObjectData() {
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                // The selection is cleared before the list reloads, so stale row indexes cannot
                // mark rows in the new list.
                clearAdapterData();
                openPageList(false);
            }

            public void onError(String error) {
            }
        });
    }

    private void callAddCartAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setStockIDs(StockIds);
        requestModel.setSellerId(utils.getSellerID(getActivity()));
        requestModel.setDeviceType(utils.deviceType);
        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.ADD_CART, true, new AppInterface.OnApiResponseObjectData() {
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                clearAdapterData();
                // Shows the server's message; the search list is not reloaded after the stones are
                // added.
                Toast.makeText(requireActivity(),""+responseModel.getMessage(),Toast.LENGTH_SHORT).show();
            }

            public void onError(String error) {
            }
        });
    }

    /**
     * Removes cart entries by cart id. It takes the ids from the selected rows' own DataModel, not
     * from the map's stock ids, then reloads the cart without a progress bar. Example: rows 0 and
     * 2 selected with cart ids 11 and 42 give "11,42". With an empty cart, the previous StockIds
     * is sent.
     */
    private void callRemoveCartByIdAPI() {
        StringBuffer stringBuffer;
        if (arrDataList != null && arrDataList.size() > 0) {
            stringBuffer = new StringBuffer();
            for (int i = 0; i < arrDataList.size(); i++) {
                if (mapSelect.containsKey(i)) {
                    if (mapSelect.get(i).isSelect()) {
                        stringBuffer.append("," + arrDataList.get(i).getCart_ID());
                    }
                }
            }
            StockIds = stringBuffer.length() != 0 ? stringBuffer.toString().substring(1) : "";
        }
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setCartIDs(StockIds);
        new AppServiceAsync(getActivity(), requestModel, AppEnum.ServiceCallType.REMOVE_CART_BY_ID, true, new AppInterface.OnApiResponseData() {
            public void onApiResponseData(ResponseModel responseModel) {
                clearAdapterData();
                callDataListAPI(false, AppEnum.ServiceCallType.CART_LIST);
            }
        });
    }

    /**
     * After the stones are unheld, the hold list reloads with a progress bar; the watch-list
     * removal below reloads without one.
     */
    private void callRemoveHoldDataAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setStockIDs(StockIds);
        requestModel.setSellerId(utils.getSellerID(getActivity()));
        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.REMOVE_HOLD_STONES, true, new AppInterface.OnApiResponseObjectData() {
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                clearAdapterData();
                callListAPI(true, AppEnum.ServiceCallType.HOLD_LIST);
            }

            public void onError(String error) {
            }
        });
    }

    private void callRemoveWatchListAPI() {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(getActivity()));
        requestModel.setStockIDs(StockIds);
        requestModel.setSellerId(utils.getSellerID(getActivity()));
        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.REMOVE_WATCH_LIST, true, new AppInterface.OnApiResponseObjectData() {
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                clearAdapterData();
                callListAPI(false, AppEnum.ServiceCallType.WATCH_LIST);
            }

            public void onError(String error) {
            }
        });
    }

    /**
     * Asks the server for an export of StockIds and downloads the returned file path. The menu
     * item picks the extension: ".xlsx" for Excel and ".pdf" for PDF. Any other item starts the
     * stock email instead. The selection is cleared after the download is queued.
     */
    private void callExportExcelAPI(AppEnum.MenuItemType menuItemType, boolean isPdf) {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setSelectedStone(StockIds);
        requestModel.setLang("");
        requestModel.setHistoryID(0);
        requestModel.setIsPdf(isPdf);
        requestModel.setBackEndClientId(Utils.backEndClientID);
        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.EXPORT_EXCEL, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                if (menuItemType.equals(AppEnum.MenuItemType.EXPORT_EXCEL))
                    downloadFile(responseModel.getResult().getFilePath(), ".xlsx");
                else if (menuItemType.equals(AppEnum.MenuItemType.EXPORT_PDF))
                    downloadFile(responseModel.getResult().getFilePath(), ".pdf");
                else
                    callEmailStoneAPI();
                clearAdapterData();
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Sends the email request with the user's stored address and full name but no subject or
     * message. Neither success nor failure changes the screen.
     */
    private void callEmailStoneAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setEmailID(utils.getEmailID(getActivity()));
        requestModel.setFull_Name(utils.getFullName(getActivity()));
        requestModel.setBackEndClientId(Utils.backEndClientID);
        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.EMAIL_STONE, false, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel emailModel) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Resets the shared selection, the static totals and StockIds, and writes the zeros into the
     * summary views; Pcs shows "0" and the double totals show "0.0". The adapters are then told to
     * redraw their rows and rerun calculation with calc false.
     */
    private void clearAdapterData() {
        mapSelect.clear();
        Pcs = 0;
        Cts = 0;
        Disc = 0;
        Price = 0;
        Amt = 0;
        totalAvgPricePerCts = 0;
        calc = false;
        StockIds = "";
        txtTotalPcs.setText(String.valueOf(Pcs));
        txtTotalCts.setText(String.valueOf(Cts));
        txtTotalDiscount.setText(String.valueOf(Disc));
        txtTotalPricePerCts.setText(String.valueOf(totalAvgPricePerCts));
        txtTotalAmount.setText(String.valueOf(Amt));
        if (resultListAdapter != null) {
            resultListAdapter.notifyDataSetChanged();
            resultListAdapter.calculation(calc);
        }

        if (dataListAdapter != null) {
            dataListAdapter.notifyDataSetChanged();
            dataListAdapter.calculation(calc);
        }
    }

    private void downloadFile(String newUrl, String type) {
        // Makes sure a Diarays folder exists under the public Downloads directory before the
        // download manager is asked to save into it.
        File direct = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "/Diarays");
        if (!direct.exists()) {
            direct.mkdirs();
        }
        // The millisecond timestamp keeps names apart between exports, e.g.
        // "Diarays<millis>.xlsx".
        String fileName = "Diarays" + new Date().getTime() + type;
        String text = "Diarays== " + new Date();
        Log.e("IFSDBHUUHDFSGIUDFS", "downloadFile: " + text);

        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(newUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The download manager does the fetch in the background and shows a notification during
        // the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Diarays/" + fileName);
        downloadManager.enqueue(request);

    }


    /**
     * No further pages are fetched here; each list arrives in one request of up to 1000 rows.
     */
    @Override
    public void onLoadMore(int position) {
    }

}
