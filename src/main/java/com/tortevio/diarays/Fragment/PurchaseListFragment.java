/*
 * Shows a user's purchases as either an order summary list or a per-stone detail list, and lets
 * them filter, search by stone IDs and export a selection to an Excel file. onCreateView builds
 * the views, picks the starting mode from the navigation type in the arguments, and loads that
 * mode's list. The segmented control and the action-bar filter icon switch modes or change
 * filters, and each change leads to callPurchasedAPI or callPurchasedDetailAPI, which rebuild the
 * adapter from the response. Export reads the selection shared through the application object,
 * posts it to the server, queues the returned file with DownloadManager and then clears the
 * selection.
 */
package com.tortevio.diarays.Fragment;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Adapter.PurchaseDetailListAdapter;
import com.tortevio.diarays.Adapter.PurchaseListAdapter;
import com.tortevio.diarays.Async.AppServiceObjectAsync;
import com.tortevio.diarays.Dialog.AppPurchaseDetailFilterDialog;
import com.tortevio.diarays.Dialog.AppPurchaseFilterDialog;
import com.tortevio.diarays.Dialog.YesNoDialog;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Model.SearchResultModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Custom.GoEditText;
import com.tortevio.diarays.Utility.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Each mode keeps its own result list, selection array and filter values, so switching modes does
 * not disturb the other mode's state.
 */
public class PurchaseListFragment extends Fragment {

    // View declare
    private View rootView;
    /**
     * Only one of these two lists is visible at a time, and the export button uses that visibility
     * to decide which export to run.
     */
    private RecyclerView rcvPurchaseList, rcvPurchaseDetailList;
    /**
     * loutNoData replaces whichever list is empty; loutStoneSearch holds the stone ID search box
     * and is shown only in detail mode.
     */
    private RelativeLayout loutNoData, loutStoneSearch;
    private ImageView ivNoData, ivFilter, ivStoneID;
    private AppCompatTextView txtActionBarTitle, txtNoDataFound;
    private GoEditText edtStoneID;
    /**
     * Bottom bar that starts an export; the API callbacks hide it when their list has no rows.
     */
    private LinearLayout loutBottom;
    private SegmentedButtonGroup sgPurType;
    private SegmentedButton sbSummery, sbDetails;

    /**
     * Replaced with a new instance on every API call, so it only ever holds the request most
     * recently built.
     */
    private RequestModel requestModel;

    // Enum declare
    private AppEnum.NavigationType navigationType;

    // Class declare
    private Utils utils;
    /**
     * Each adapter is recreated on every successful load, so these references point to the adapter
     * of the latest response and stay null until one arrives.
     */
    private PurchaseListAdapter purchaseListAdapter;
    private PurchaseDetailListAdapter purchaseDetailListAdapter;
    private AppApplication appApplication;

    // Array
    private ArrayList<SearchResultModel> arrPurchaseList = new ArrayList<>();
    /**
     * Rows of detail mode; replaced by a new list on each successful detail response.
     */
    private ArrayList<SearchResultModel> arrPurchaseDetailList = new ArrayList<>();
    /**
     * Never changed in this class, so the summary adapter always receives "0" as its total.
     */
    private int totalRecord = 0;

    // Filter array
    private ArrayList<SearchResultModel> arrFilterList = new ArrayList<>();

    // Sparse array
    private SparseBooleanArray sparseSelectArray = new SparseBooleanArray();
    /**
     * Selection state for the summary and detail lists; the same instances are passed to every new
     * adapter and cleared after a successful export.
     */
    private SparseBooleanArray sparseSelectArrayDetail = new SparseBooleanArray();

    // Filter variable
    private String strFromDate = "";
    /**
     * Summary-mode filter values; they start empty, or "desc" for the sort, and change only
     * through the summary filter dialog.
     */
    private String strToDate = "";
    private String strSortType = "desc";
    private String strOrderType = "";

    /**
     * Detail-mode filter values, kept apart from the summary ones and changed only through the
     * detail filter dialog.
     */
    private String strFromDetailDate = "";
    private String strToDetailDate = "";
    private String strDetailSortType = "desc";
    private String strDetailOrderType = "";

    /**
     * Links the storage permission request to its result in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    public PurchaseListFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the starting mode from the "NAVIGATIONTYPE" argument before any view is built, since
     * onCreateView switches on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments bundle, getArguments returns null, the NullPointerException is caught
        // and navigationType keeps its previous value.
        try {
            navigationType = (AppEnum.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_purchase_list, container, false);

        // Must run before anything below, because it sets utils and appApplication, builds the
        // action bar with ivFilter, and looks up every view used by the listeners.
        initView(rootView);

        // The four order statuses offered by both filter dialogs; each pairs a label for display
        // with the value that identifies the status.
        arrFilterList = new ArrayList<>();

        SearchResultModel searchResultModel = new SearchResultModel();
        searchResultModel.setFilterNameDisplay("Pending");
        searchResultModel.setFilterName("PENDING");
        arrFilterList.add(searchResultModel);

        SearchResultModel searchResultModel1 = new SearchResultModel();
        searchResultModel1.setFilterNameDisplay("Approved");
        searchResultModel1.setFilterName("APPROVED");
        arrFilterList.add(searchResultModel1);

        SearchResultModel searchResultModel2 = new SearchResultModel();
        searchResultModel2.setFilterNameDisplay("Delivered");
        searchResultModel2.setFilterName("DELIVERED");
        arrFilterList.add(searchResultModel2);

        SearchResultModel searchResultModel3 = new SearchResultModel();
        searchResultModel3.setFilterNameDisplay("Cancelled");
        searchResultModel3.setFilterName("CANCEL");
        arrFilterList.add(searchResultModel3);

        // The segment position is set before its listener is attached further down, so this call
        // cannot reach that listener and the starting list is loaded here directly.
        switch (navigationType) {
            case TRACK_YOUR_STONE:
                rcvPurchaseList.setVisibility(View.GONE);
                rcvPurchaseDetailList.setVisibility(View.VISIBLE);
                loutStoneSearch.setVisibility(View.VISIBLE);
                sgPurType.setPosition(1, true);
                // Empty string means no stone ID filter, unless the notification flag in
                // callPurchasedDetailAPI supplies stone numbers.
                callPurchasedDetailAPI("");
                break;
            case MY_PURCHASE:
                loutStoneSearch.setVisibility(View.GONE);
                rcvPurchaseDetailList.setVisibility(View.GONE);
                rcvPurchaseList.setVisibility(View.VISIBLE);
                sgPurType.setPosition(0, true);
                callPurchasedAPI();
                break;
            default:
                break;
        }

        loutBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both read and write storage permissions must be granted; otherwise they are
                // requested and the user has to tap again once they are granted.
                if (checkPermission()) {
                    // The selection comes from the application-wide arrSelectedList, not from this
                    // fragment's sparse arrays, so rows chosen anywhere that fills that list count
                    // here.
                    if (appApplication.arrSelectedList != null && appApplication.arrSelectedList.size() > 0) {
                        new YesNoDialog(getActivity(), getResources().getString(R.string.msgExcelList), new AppInterface.OnYesNoClickInterface() {
                            @Override
                            public void onYesNoClickInterface() {
                                // The visible list decides the export: detail mode sends the
                                // selected stone IDs, summary mode sends the selected order IDs,
                                // each joined by a Utils helper.
                                if (rcvPurchaseDetailList.getVisibility() == View.VISIBLE) {
                                    callExportExcelPurchaseDetailAPI(utils.getSelectedStoneId(appApplication.arrSelectedList));
                                } else {
                                    callExportExcelPurchaseSummaryAPI(utils.getSelectedOrderId(appApplication.arrSelectedList));
                                }
                            }
                        });
                    } else {
                        utils.toastView(getActivity(), getResources().getString(R.string.msgSelectionPurchase));
                    }
                } else {
                    requestPermission();
                }
            }
        });

        // Position 0 is summary (MY_PURCHASE) and 1 is detail (TRACK_YOUR_STONE). navigationType
        // is updated here so the filter icon opens the dialog for the current mode.
        sgPurType.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                switch (position) {
                    case 0:
                        rcvPurchaseDetailList.setVisibility(View.GONE);
                        loutStoneSearch.setVisibility(View.GONE);
                        rcvPurchaseList.setVisibility(View.VISIBLE);
                        ivFilter.setVisibility(View.VISIBLE);
                        navigationType = AppEnum.NavigationType.MY_PURCHASE;
                        // As the success handlers use it, the helper returns true when the list
                        // has rows, so the API is called only for a tab that has nothing loaded
                        // yet and a loaded tab is shown without fetching again.
                        if (!utils.checkSearchModelArrayEmptyAndNull(arrPurchaseList)) {
                            callPurchasedAPI();
                        }
                        break;
                    case 1:
                        rcvPurchaseList.setVisibility(View.GONE);
                        ivFilter.setVisibility(View.VISIBLE);
                        loutStoneSearch.setVisibility(View.VISIBLE);
                        rcvPurchaseDetailList.setVisibility(View.VISIBLE);
                        navigationType = AppEnum.NavigationType.TRACK_YOUR_STONE;
                        if (!utils.checkSearchModelArrayEmptyAndNull(arrPurchaseDetailList)) {
                            callPurchasedDetailAPI("");
                        }
                        break;
                }
            }
        });

        // The search button sends the typed IDs with each space turned into a comma, so "A1 B2" is
        // sent as "A1,B2".
        ivStoneID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strStoneId = edtStoneID.getText().toString();
                strStoneId = strStoneId.replace(" ", ",");
                callPurchasedDetailAPI(strStoneId);
            }
        });

        edtStoneID.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Searches on a hardware Enter key or the keyboard's Done action; keyEvent is null
                // for soft keyboard actions, hence the null check.
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {

                    String strStoneId = edtStoneID.getText().toString();
                    strStoneId = strStoneId.replace(" ", ",");
                    callPurchasedDetailAPI(strStoneId);
                }

                // Returning false leaves the action unconsumed, so the default handling for the
                // action still runs after the search starts.
                return false;
            }
        });

        // Called by GoEditText when its content updates; the text is replaced with the clipboard's
        // first item, normalised to a comma-separated list.
        edtStoneID.addListener(new GoEditText.GoEditTextListener() {
            @Override
            public void onUpdate() {
                ClipboardManager clipBoard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData realClip = clipBoard.getPrimaryClip();

                // Only the first item of the primary clip is used.
                String strClip = realClip.getItemAt(0).getText().toString();
                // Replace each run of whitespace with a comma
                strClip = strClip.replaceAll("\\s+", ",");

                // A single trailing comma is dropped: "A1\nB2\n" becomes "A1,B2," after the
                // replace and "A1,B2" here.
                if (strClip.endsWith(",")) {
                    edtStoneID.setText(strClip.substring(0, strClip.length() - 1));
                } else {
                    edtStoneID.setText(strClip);
                }

                // Places the cursor after the inserted text.
                edtStoneID.setSelection(edtStoneID.getText().length());
            }
        });

        edtStoneID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box reloads the detail list with no stone filter. setText calls
                // from the paste handler also pass through here but only trigger a load when they
                // leave the box empty.
                if (editable.length() == 0) {
                    callPurchasedDetailAPI("");
                }
            }
        });

        return rootView;
    }

    // Export purchase detail to Excel
    private void callExportExcelPurchaseDetailAPI(String strStoneId) {
        // Only the user ID and the selected stone numbers are sent; the detail filter values play
        // no part in the export.
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));

        requestModel.setStoneNos(strStoneId);

        AppServiceObjectAsync objAppSerObjAsyc = new AppServiceObjectAsync(getActivity(), requestModel,
                AppEnum.ServiceCallType.EXPORT_EXCEL_ORDER_DETAIL, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                // The response carries a URL of the generated file, which is handed to
                // DownloadManager with an .xlsx name.
                downloadFile(responseModel.getResult().getFilePath(), ".xlsx");

                // Clearing both the fragment's selection and the shared list, then refreshing the
                // adapter, leaves nothing selected after the export.
                sparseSelectArrayDetail.clear();
                appApplication.arrSelectedList.clear();
                if (purchaseDetailListAdapter != null) {
                    purchaseDetailListAdapter.notifyDataSetChanged();
                }
            }

            // Failures leave the selection as it was, so the user can retry the export without
            // choosing rows again.
            @Override
            public void onError(String strMessage) {
            }
        });
    }

    // Export purchase summary to Excel
    private void callExportExcelPurchaseSummaryAPI(String strOrderIds) {
        // Same flow as the detail export, but sends order IDs and clears the summary selection
        // instead.
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));

        requestModel.setOrderIds(strOrderIds);

        AppServiceObjectAsync objAppSerObjAsyc = new AppServiceObjectAsync(getActivity(), requestModel,
                AppEnum.ServiceCallType.EXPORT_EXCEL_SUMMARY, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                downloadFile(responseModel.getResult().getFilePath(), ".xlsx");

                sparseSelectArray.clear();
                appApplication.arrSelectedList.clear();
                if (purchaseListAdapter != null) {
                    purchaseListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String strMessage) {

            }
        });
    }

    // Download File
    private void downloadFile(String strFileUrl, String strExtension) {

        // Makes sure the Diarays folder under the public Downloads directory exists before
        // DownloadManager is told to write there.
        File direct = new File(Environment.getExternalStorageDirectory().toString()
                + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "/Diarays");
        if (!direct.exists()) {
            direct.mkdirs();
        }

        // The millisecond timestamp makes each export name distinct, for example "Diarays"
        // followed by the current millis and ".xlsx".
        String uniqueFileName = "Diarays" + new Date().getTime() + strExtension; // timestamp-based file name

        String strPath = direct.getPath();

        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(strFileUrl);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible while the download runs and after it completes, so
        // the user can open the file from there.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The destination is relative to the public Downloads directory, matching the folder
        // created above.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Diarays/" + uniqueFileName);

        // Enqueueing hands the transfer to the system download service; this method returns
        // without waiting for the file.
        downloadManager.enqueue(request);

    }

    /**
     * Returns true only when both storage permissions are granted; the export click handler calls
     * this before each export.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    // Request storage permissions
    private void requestPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, PERMISSION_REQUEST_CODE);
    }

    // After Allow or Deny permission from storage using this method get permission result.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. Granting does nothing else here, so the export
        // runs only when the user taps the button again.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.msgPermissionDenied), Toast.LENGTH_SHORT).show();
                    // After a denial on API 23 and above, if write access is still missing, a
                    // dialog explains why it is needed and its OK button asks again.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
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
                            // Returns so nothing further runs after the explanation dialog is
                            // shown.
                            return;
                        }
                    }
                }
                break;
            default:
                // Any other request code reaching this fragment only shows a toast.
                Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.msgGivePermission), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Two-button dialog: OK runs the given listener, Cancel has no listener and just closes the
     * dialog.
     */
    private void showMessageOKCancel(String mMessage, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(mMessage)
                .setPositiveButton(getActivity().getResources().getString(R.string.ok), okListener)
                .setNegativeButton(getActivity().getResources().getString(R.string.cancel), null)
                .create()
                .show();
    }

    // Set action bar
    private void setActionBar() {
        // Setting title of action bar
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Inflated without a parent and set as the activity's custom action bar view, so ivFilter
        // belongs to the action bar, not to rootView.
        View actionbarView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);

        txtActionBarTitle = actionbarView.findViewById(R.id.txtActionBarTitle);
        ivFilter = actionbarView.findViewById(R.id.ivFilter);

        // Both modes show the filter icon; only the title differs. Any other navigation type
        // leaves the title and icon as the layout defines them.
        switch (navigationType) {
            case TRACK_YOUR_STONE:
                ivFilter.setVisibility(View.VISIBLE);
                txtActionBarTitle.setText(getActivity().getResources().getString(R.string.trackYourStone));
                break;
            case MY_PURCHASE:
                ivFilter.setVisibility(View.VISIBLE);
                txtActionBarTitle.setText(getActivity().getResources().getString(R.string.myPurchaseList));
                break;
        }

        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads navigationType at click time, which the segment listener keeps in step
                // with the visible tab.
                switch (navigationType) {
                    case TRACK_YOUR_STONE:
                        // The dialog receives the current detail filter values and reports the
                        // chosen ones through the callback.
                        new AppPurchaseDetailFilterDialog(getActivity(), arrFilterList,
                                strFromDetailDate, strToDetailDate, strDetailSortType, strDetailOrderType,
                                new AppInterface.OnAppDealerFilterClickInterface() {
                                    @Override
                                    public void onAppDealerFilterClickInterface(String strFromDate, String strToDate, String strOrderType, String strSort) {

                                        // The callback's parameter names differ from these fields,
                                        // so no qualifier is needed here, unlike the summary
                                        // branch.
                                        strFromDetailDate = strFromDate;
                                        strToDetailDate = strToDate;
                                        strDetailOrderType = strOrderType;
                                        strDetailSortType = strSort;

                                        // Reloads with an empty stone filter, so IDs typed in the
                                        // search box are not applied to the filtered result.
                                        callPurchasedDetailAPI("");
                                    }
                                });
                        break;
                    case MY_PURCHASE:
                        new AppPurchaseFilterDialog(getActivity(), arrFilterList,
                                strFromDate, strToDate, strSortType, strOrderType,
                                new AppInterface.OnAppDealerFilterClickInterface() {
                                    @Override
                                    public void onAppDealerFilterClickInterface(String strFromDate, String strToDate, String strOrderType, String strSort) {

                                        // The callback parameters shadow the summary fields of the
                                        // same names, so the fields are reached through
                                        // PurchaseListFragment.this.
                                        PurchaseListFragment.this.strFromDate = strFromDate;
                                        PurchaseListFragment.this.strToDate = strToDate;
                                        PurchaseListFragment.this.strOrderType = strOrderType;
                                        PurchaseListFragment.this.strSortType = strSort;

                                        // Reloads the summary list with the new filter values.
                                        callPurchasedAPI();
                                    }
                                });

                        break;
                }
            }
        });

        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(actionbarView);
    }

    /**
     * Sets up the helpers and the action bar before looking up the views from the given root.
     */
    private void initView(View view) {
        utils = new Utils();
        appApplication = (AppApplication) getActivity().getApplication();
        // Called before the view lookups; it sets ivFilter, which the segment listener in
        // onCreateView uses.
        setActionBar();

        rcvPurchaseList = view.findViewById(R.id.rcvPurchaseList);
        rcvPurchaseDetailList = view.findViewById(R.id.rcvPurchaseDetailList);
        loutNoData = view.findViewById(R.id.loutNoData);
        ivNoData = view.findViewById(R.id.ivNoData);
        txtNoDataFound = view.findViewById(R.id.txtNoDataFound);
        loutBottom = view.findViewById(R.id.loutBottom);

        loutStoneSearch = view.findViewById(R.id.loutStoneSearch);
        edtStoneID = view.findViewById(R.id.edtStoneID);
        ivStoneID = view.findViewById(R.id.ivStoneID);

        sgPurType = view.findViewById(R.id.sgPurType);
        sbSummery = view.findViewById(R.id.sbSummery);
        sbDetails = view.findViewById(R.id.sbDetails);

        // Both lists use a vertical layout manager that is not reversed.
        rcvPurchaseList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rcvPurchaseDetailList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    // Purchased Detail API Call
    private void callPurchasedDetailAPI(String strStoneId) {
        // Every detail call builds its request from the current detail filter values; Web_OrderId
        // is fixed at 0.
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setWeb_OrderId(0);
        requestModel.setFromDate(strFromDetailDate);
        requestModel.setToDate(strToDetailDate);
        requestModel.setOrderType(strDetailOrderType);
        requestModel.setSort(strDetailSortType);
        // Utils.isNotificationFlag is a static one-shot switch: the first call that sees it clears
        // it and uses the stone numbers held by the application object in place of the typed IDs,
        // so later calls use their own input again.
        if (Utils.isNotificationFlag) {
            Utils.isNotificationFlag = false;
            requestModel.setStoneNos(appApplication.stoneNos);
        } else {
            requestModel.setStoneNos(strStoneId);
        }

        AppServiceObjectAsync objAppSerObjAsyc = new AppServiceObjectAsync(getActivity(), requestModel,
                AppEnum.ServiceCallType.PURCHASED_DETAIL_LIST, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {

                // A new list is built from each response, so rows from a previous search never
                // remain.
                arrPurchaseDetailList = new ArrayList<>();

                arrPurchaseDetailList.addAll(responseModel.getResult().get_OrderDetailList());

                if (utils.checkSearchModelArrayEmptyAndNull(arrPurchaseDetailList)) {
                    loutNoData.setVisibility(View.GONE);
                    rcvPurchaseDetailList.setVisibility(View.VISIBLE);
                    loutBottom.setVisibility(View.VISIBLE);

                    // A new adapter is made for each response but receives the same
                    // sparseSelectArrayDetail, so selection state kept there outlives the adapter.
                    purchaseDetailListAdapter = new PurchaseDetailListAdapter(getActivity(), arrPurchaseDetailList, sparseSelectArrayDetail, utils);
                    rcvPurchaseDetailList.setAdapter(purchaseDetailListAdapter);
                } else {
                    // When the response has no rows, the export bar is hidden too, so the user
                    // cannot export from an empty result.
                    rcvPurchaseDetailList.setVisibility(View.GONE);
                    loutBottom.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String strMessage) {
            }
        });
    }

    // Purchased API Call
    private void callPurchasedAPI() {
        // Like the detail call, but with the summary filter values and an empty stone filter
        // unless the one-shot notification flag supplies stone numbers.
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setFromDate(strFromDate);
        requestModel.setToDate(strToDate);
        requestModel.setOrderType(strOrderType);
        requestModel.setSort(strSortType);
        if (Utils.isNotificationFlag) {
            Utils.isNotificationFlag = false;
            requestModel.setStoneNos(appApplication.stoneNos);
        } else {
            requestModel.setStoneNos("");
        }

        AppServiceObjectAsync objAppSerObjAsyc = new AppServiceObjectAsync(getActivity(), requestModel,
                AppEnum.ServiceCallType.PURCHASED_LIST, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseModel) {
                // Replaces the summary rows with the response's rows.
                arrPurchaseList = new ArrayList<>();

                arrPurchaseList.addAll(responseModel.getResult().getRows());

                if (utils.checkSearchModelArrayEmptyAndNull(arrPurchaseList)) {
                    loutNoData.setVisibility(View.GONE);
                    rcvPurchaseList.setVisibility(View.VISIBLE);
                    loutBottom.setVisibility(View.VISIBLE);

                    purchaseListAdapter = new PurchaseListAdapter(getActivity(), arrPurchaseList, sparseSelectArray, String.valueOf(totalRecord), utils);
                    rcvPurchaseList.setAdapter(purchaseListAdapter);
                } else {
                    rcvPurchaseList.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String strMessage) {
                // On error, the list and export bar are hidden and the no-data view is shown.
                rcvPurchaseList.setVisibility(View.GONE);
                loutBottom.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Runs when the fragment is destroyed, after onPause.
        super.onDestroy();
        // utils and appApplication are dropped here; they stay set while paused, for the callbacks
        // of requests still running.
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        // Runs each time the fragment returns to the foreground.
        super.onResume();
        // These fields are rebuilt here if they are missing, as onCreateView does not run again on
        // a plain resume.
        if (utils == null) {
            utils = new Utils();
        }
        if (appApplication == null) {
            appApplication = (AppApplication) getActivity().getApplication();
        }
    }

    @Override
    public void onPause() {
        // Nothing beyond the default; both helpers stay set while paused.
        super.onPause();
    }
}
