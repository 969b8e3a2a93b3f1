/*
 * Shows one user's stones in two tabs: those waiting for confirmation and those ready for pickup.
 * Each tab is fetched from the server, and the user can select rows, copy their details to the
 * clipboard or export them as a downloaded Excel file. onCreate reads the starting tab from the
 * arguments. onCreateView builds the views and fetches that tab. Tapping a tab header switches the
 * visible list, clears the selection and may fetch. Each tab's adapter gets its own selection map
 * and sparse array, plus a callback that stores the selected stock ids in StockIds. The summary
 * totals live in public static fields shared by both tabs.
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
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Adapter.PendingAdapter;
import com.tortevio.diarays.Adapter.ReadyForPickupAdapter;
import com.tortevio.diarays.Async.AppServiceAsync;
import com.tortevio.diarays.Async.AppServiceObjectAsync;
import com.tortevio.diarays.Dialog.FooterMoreMenuDialog;
import com.tortevio.diarays.Dialog.YesNoDialog;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.HashMapModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment passes itself to both adapters as ReadyForPickupFragment.this, alongside each tab's
 * selection state.
 */
public class ReadyForPickupFragment extends Fragment implements AppInterface.OnLoadMore {

    private View rootView;
    private AppCompatTextView txtActionBarTitle, txtActionBarSubTitle, txtActionBarSubTitlePickUp;
    /**
     * Public static, so the class's static members and other classes can reach them without an
     * instance; they point to the views found by the latest initView call.
     */
    public static AppCompatTextView txtNoDataFound, txtTotalPcs, txtTotalCts, txtTotalDiscount, txtTotalPricePerCts, txtTotalAmount;
    private RelativeLayout loutReadyForPickup, loutNoData, loutConfirm;
    private LinearLayout loutBottom, loutSummary;
    private FloatingActionButton fabMore;
    private RecyclerView rcvReadyForPickUpList, rcvConfirmList;
    private ImageView ivNoData;
    private View vReadyForPickup, vConfirm;
    private Utils utils;
    private AppApplication appApplication;
    /**
     * The active tab. It is read from the arguments, changed by the tab header clicks, and read by
     * the more menu, the export request and the export callback to decide which tab to act on.
     */
    private AppEnum.NavigationType navigationType;
    private ArrayList<DataModel> arrReadyForPickupList = new ArrayList<>();
    private ArrayList<DataModel> arrConfirmList = new ArrayList<>();
    private ReadyForPickupAdapter readyForPickupAdapter;
    private PendingAdapter pendingAdapter;
    /**
     * Summary totals shared by both tabs. Because they are static, there is one set for the whole
     * class, so clearing either tab zeroes the same values.
     */
    public static double Cts = 0, Disc = 0, Price = 0;
    public static double Amt = 0, totalAvgPricePerCts = 0;
    /**
     * Passed to the adapters' calculation method after each fetch and after each clear; the clear
     * methods set it back to false.
     */
    public static boolean calc = false;
    public static int Pcs = 0;
    /**
     * The same code must come back in onRequestPermissionsResult for the denial handling to run.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    private RequestModel requestModel;
    /**
     * Never changed in this class, so both adapters receive it as the string "0".
     */
    private int totalRecord = 0;
    /**
     * Holds whatever string the active adapter last reported through its callback. Export is
     * allowed only while it is non-empty, and both clear methods reset it to empty.
     */
    private String StockIds = "";
    private SparseBooleanArray sparseSelectArrayConfirm = new SparseBooleanArray(), sparseSelectArray = new SparseBooleanArray();
    /**
     * Selection state for the confirm tab, shared with every PendingAdapter built by
     * callReadyPickupConfirmAPI; copying from this tab needs at least one entry.
     */
    private Map<Integer, HashMapModel> mapSelectConfirm = new HashMap<>();
    /**
     * The same for the pickup tab and its ReadyForPickupAdapter.
     */
    private Map<Integer, HashMapModel> mapSelect = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing arguments bundle throws NullPointerException here; it is caught and
            // printed, and navigationType is left unset.
            navigationType = (AppEnum.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_ready_for_pickup, container, false);
        // Must run before the switch below, which uses the found views, and before any fetch,
        // whose callbacks use utils and the text views.
        initView(rootView);

        // Only these two values show a list and start a fetch; any other value leaves both lists
        // as the layout defines them.
        switch (navigationType) {
            case READY_FOR_CONFIRM:
                rcvReadyForPickUpList.setVisibility(View.GONE);
                vReadyForPickup.setVisibility(View.INVISIBLE);
                vConfirm.setVisibility(View.VISIBLE);
                rcvConfirmList.setVisibility(View.VISIBLE);
                callReadyPickupConfirmAPI();
                break;
            case READY_FOR_PICKUP:
                rcvConfirmList.setVisibility(View.GONE);
                vConfirm.setVisibility(View.INVISIBLE);
                vReadyForPickup.setVisibility(View.VISIBLE);
                rcvReadyForPickUpList.setVisibility(View.VISIBLE);
                callDeliverReadyPickupAPI();
                break;
        }

        // Confirm tab header: swaps the lists and the underline views, then resets the selection
        // totals before the fetch check.
        loutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtActionBarSubTitlePickUp.setVisibility(View.GONE);
                txtActionBarSubTitle.setVisibility(View.VISIBLE);
                rcvReadyForPickUpList.setVisibility(View.GONE);
                vReadyForPickup.setVisibility(View.INVISIBLE);
                vConfirm.setVisibility(View.VISIBLE);
                rcvConfirmList.setVisibility(View.VISIBLE);
                // Set before clearing, so later menu actions and exports work on the confirm tab.
                navigationType = AppEnum.NavigationType.READY_FOR_CONFIRM;
                clearAdapterDataConfirm();
                // The list is fetched only while it is empty (checkArrayEmptyAndNull is true when
                // it holds items): a tab that has never loaded, or that loaded an empty result, is
                // fetched from here, and a loaded one keeps its rows.
                if (!utils.checkArrayEmptyAndNull(arrConfirmList)) {
                    callReadyPickupConfirmAPI();
                }
            }
        });

        // Pickup tab header: mirrors the confirm header for the other list, adapter and selection
        // map.
        loutReadyForPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtActionBarSubTitle.setVisibility(View.GONE);
                txtActionBarSubTitlePickUp.setVisibility(View.VISIBLE);
                rcvConfirmList.setVisibility(View.GONE);
                vConfirm.setVisibility(View.INVISIBLE);
                vReadyForPickup.setVisibility(View.VISIBLE);
                rcvReadyForPickUpList.setVisibility(View.VISIBLE);
                navigationType = AppEnum.NavigationType.READY_FOR_PICKUP;
                clearAdapterData();
                // Same fetch condition as the confirm tab: the pickup list is fetched only while
                // it holds no items.
                if (!utils.checkArrayEmptyAndNull(arrReadyForPickupList)) {
                    callDeliverReadyPickupAPI();
                }
            }
        });

        // Export button. A missing permission only triggers the request, so the user has to tap
        // again after granting it.
        loutBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {    //Check for Permission for Excel
                    // An empty StockIds means no adapter has reported a selection since the last
                    // clear.
                    if (!StockIds.isEmpty()) {
                        new YesNoDialog(getActivity(), getResources().getString(R.string.msgExcelList), new AppInterface.OnYesNoClickInterface() {
                            @Override
                            public void onYesNoClickInterface() {
                                // Runs from the dialog's callback, so the request is sent only
                                // after the user answers the dialog.
                                callExportExcelAPI();
                            }
                        });
                    } else {
                        utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                    }
                } else {
                    requestPermission();
                }
            }
        });

        fabMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*MORE CLICK*/
                new FooterMoreMenuDialog(getActivity(), AppEnum.MoreMenuType.MENU_READY_PICKUP, navigationType, new AppInterface.OnMoreMenuClickRawInterface() {
                    @Override
                    public void onMenuItemClick(AppEnum.MenuItemType menuItemType) {
                        switch (menuItemType) {
                            case SELECT_ALL:
                                switch (navigationType) {
                                    case READY_FOR_CONFIRM:
                                        // The adapter exists only after this tab's first non-empty
                                        // fetch, so select-all does nothing before then.
                                        if (pendingAdapter != null) {
                                            pendingAdapter.setSelectAll();
                                        }
                                        break;
                                    case READY_FOR_PICKUP:
                                        if (readyForPickupAdapter != null) {
                                            readyForPickupAdapter.setSelectAll();
                                        }
                                        break;
                                }
                                break;
                            case CLEAR_SELECTION:
                                switch (navigationType) {
                                    case READY_FOR_CONFIRM:
                                        clearAdapterDataConfirm();
                                        break;
                                    case READY_FOR_PICKUP:
                                        clearAdapterData();
                                        break;
                                }
                                break;
                            case COPY_DETAILS:
                                switch (navigationType) {
                                    case READY_FOR_CONFIRM:
                                        // Copying needs at least one selected entry in this tab's
                                        // map; otherwise a selection hint is shown.
                                        if (mapSelectConfirm.size()>0) {
                                            copyDetailConfirm();
                                        } else {
                                            utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                                        }
                                        break;
                                    case READY_FOR_PICKUP:
                                        if (mapSelect.size()>0) {
                                            copyDetail();
                                        } else {
                                            utils.toastView(getActivity(), getResources().getString(R.string.msgSelection));
                                        }
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });

        return rootView;
    }

    /**
     * Fetches the confirm list with only the user id. Each non-empty result replaces the list and
     * builds a new PendingAdapter, which reuses the same selection map and sparse array, so
     * earlier entries in them carry over.
     */
    private void callReadyPickupConfirmAPI() {
        /*Call API For Get Pending / Ready For Pickup List.*/
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        new AppServiceAsync(getActivity(), requestModel, AppEnum.ServiceCallType.PENDING_READY_FOR_PICKUP, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                // For 12 results, the subtitle becomes the stone string followed by " (12)".
                if (responseModel.getResult().size() > 0) {
                    arrConfirmList = new ArrayList<>();
                    arrConfirmList.addAll(responseModel.getResult());
                    txtActionBarSubTitlePickUp.setVisibility(View.GONE);
                    txtActionBarSubTitle.setVisibility(View.VISIBLE);
                    txtActionBarSubTitle.setText(getActivity().getResources().getString(R.string.stone) + " (" + responseModel.getResult().size() + ")");
                    pendingAdapter = new PendingAdapter(getActivity(), arrConfirmList, sparseSelectArrayConfirm, String.valueOf(totalRecord), utils, ReadyForPickupFragment.this, mapSelectConfirm, new AppInterface.OnSearchClickRawInterface() {
                        @Override
                        public void onRawClick(String StockId) {
                            StockIds = StockId;
                        }
                    });
                    rcvConfirmList.setAdapter(pendingAdapter);
                    // Called after setAdapter, with the current calc flag, so the adapter starts
                    // from the shared totals' state.
                    pendingAdapter.calculation(calc);

                    loutNoData.setVisibility(View.GONE);
                    rcvConfirmList.setVisibility(View.VISIBLE);
                    loutSummary.setVisibility(View.VISIBLE);
                    fabMore.setVisibility(View.VISIBLE);
                    loutBottom.setVisibility(View.VISIBLE);
                } else {
                    txtActionBarSubTitle.setVisibility(View.GONE);
                    rcvConfirmList.setVisibility(View.GONE);
                    loutSummary.setVisibility(View.GONE);
                    fabMore.setVisibility(View.GONE);
                    loutBottom.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches the pickup list with the user id and status 0, optionally narrowed to specific stone
     * numbers.
     */
    private void callDeliverReadyPickupAPI() {
        /*Call API For Get Delivery Ready For Pickup List.*/
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setStatus(0);
        // The notification flag is used once and then cleared. Only the first fetch after it is
        // set sends appApplication.stoneNos; later fetches send an empty Stone_Nos.
        if (Utils.isNotificationFlag) {
            Utils.isNotificationFlag = false;
            requestModel.setStone_Nos(appApplication.stoneNos);
        } else {
            requestModel.setStone_Nos("");
        }
        new AppServiceAsync(getActivity(), requestModel, AppEnum.ServiceCallType.DELIVERED_READY_FOR_PICKUP, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                if (responseModel.getResult().size() > 0) {
                    arrReadyForPickupList = new ArrayList<>();
                    arrReadyForPickupList.addAll(responseModel.getResult());
                    txtActionBarSubTitle.setVisibility(View.GONE);
                    txtActionBarSubTitlePickUp.setVisibility(View.VISIBLE);
                    // The count comes from this response, for example " (5)" for five stones; the
                    // confirm subtitle is hidden so only one count shows.
                    txtActionBarSubTitlePickUp.setText(getActivity().getResources().getString(R.string.stone) + " (" + responseModel.getResult().size() + ")");
                    readyForPickupAdapter = new ReadyForPickupAdapter(getActivity(), arrReadyForPickupList, sparseSelectArray, String.valueOf(totalRecord), utils, ReadyForPickupFragment.this, mapSelect, new AppInterface.OnSearchClickRawInterface() {
                        @Override
                        public void onRawClick(String StockId) {
                            StockIds = StockId;
                        }
                    });
                    rcvReadyForPickUpList.setAdapter(readyForPickupAdapter);
                    readyForPickupAdapter.calculation(calc);

                    loutNoData.setVisibility(View.GONE);
                    rcvReadyForPickUpList.setVisibility(View.VISIBLE);
                    loutSummary.setVisibility(View.VISIBLE);
                    fabMore.setVisibility(View.VISIBLE);
                    loutBottom.setVisibility(View.VISIBLE);
                } else {
                    txtActionBarSubTitlePickUp.setVisibility(View.GONE);
                    rcvConfirmList.setVisibility(View.GONE);
                    rcvReadyForPickUpList.setVisibility(View.GONE);
                    fabMore.setVisibility(View.GONE);
                    loutBottom.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Copies the text built by the confirm adapter to the clipboard, then clears the selection so
     * the totals and StockIds start from zero.
     */
    private void copyDetailConfirm() {
        /*Call Copy Detail Method*/
        String strFinalData = pendingAdapter.copyData();
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label string is only a description of the clip; pasting uses the plain text.
        ClipData clip = ClipData.newPlainText("label", strFinalData);
        clipboard.setPrimaryClip(clip);
        utils.toastView(getActivity(), getActivity().getResources().getString(R.string.copied));
        clearAdapterDataConfirm();
    }

    /**
     * Pickup-tab counterpart of copyDetailConfirm, using readyForPickupAdapter and
     * clearAdapterData.
     */
    private void copyDetail(){
        /*Call Copy Detail Method*/
        String strFinalData = readyForPickupAdapter.copyData();
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", strFinalData);
        clipboard.setPrimaryClip(clip);
        utils.toastView(getActivity(), getActivity().getResources().getString(R.string.copied));
        clearAdapterData();
    }

    /**
     * Asks the server for an Excel file of the stocks in StockIds. IsPending tells it which list
     * they came from: true for the confirm tab, false for pickup.
     */
    private void callExportExcelAPI() {
        /*Call API For Export To Excel*/
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setSelectedStone(StockIds);
        requestModel.setLang("");
        requestModel.setIsPdf(false);
        switch (navigationType) {
            case READY_FOR_CONFIRM:
                requestModel.setIsPending(true);
                break;
            case READY_FOR_PICKUP:
                requestModel.setIsPending(false);
                break;
        }
        // The callback reads navigationType when the response arrives, so switching tabs while the
        // request runs clears the newly active tab instead.
        new AppServiceObjectAsync(getActivity(), requestModel, AppEnum.ServiceCallType.EXPORT_EXCEL_READY_FOR_PICKUP, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                // A non-empty path is downloaded with a .xlsx name and the active tab's selection
                // is cleared; an empty path only shows "File not found." and keeps the selection.
                if (!responseObjectModel.getResult().getFilePath().isEmpty()) {
                    downloadFile(responseObjectModel.getResult().getFilePath(), ".xlsx");
                    switch (navigationType) {
                        case READY_FOR_CONFIRM:
                            clearAdapterDataConfirm();
                            break;
                        case READY_FOR_PICKUP:
                            clearAdapterData();
                            break;
                    }
                } else {
                    utils.toastView(getActivity(), "File not found.");
                }
            }

            @Override
            public void onError(String strError) {

            }
        });
    }

    @Override
    public void onLoadMore(int current_page) {
    }

    /**
     * Resets the confirm tab's selection and every shared total. Because the int and double values
     * are printed with String.valueOf, the summary shows "0" for pieces and "0.0" for the others.
     */
    private void clearAdapterDataConfirm() {
        mapSelectConfirm.clear();
        Pcs = 0;
        Cts = 0;
        Disc = 0;
        // Price is zeroed but not displayed; the per-carat field shows totalAvgPricePerCts.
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
        // Null before the first non-empty confirm fetch; then only the totals and the map are
        // reset.
        if (pendingAdapter != null) {
            pendingAdapter.notifyDataSetChanged();
            pendingAdapter.calculation(calc);
        }
    }

    /**
     * Queues a system download of the server file into the Diarays folder under the public
     * Downloads directory. The folder is created first if it does not exist.
     */
    private void downloadFile(String filePath, String type) {
        File direct = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "/Diarays");

        if (!direct.exists()) {
            direct.mkdirs();
        }
        // The name comes from the current time in milliseconds; if getTime() returned 123, the
        // file would be Diarays123.xlsx.
        String FileName = "Diarays" + new Date().getTime() + type;

        DownloadManager mgr = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(filePath);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // The notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Diarays/" + FileName);

        // enqueue returns at once; the system download service fetches the file after this method
        // ends.
        mgr.enqueue(request);
    }

    /**
     * Pickup-tab counterpart of clearAdapterDataConfirm. It zeroes the same shared totals and
     * StockIds and resets mapSelect and readyForPickupAdapter.
     */
    public void clearAdapterData() {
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
        if (readyForPickupAdapter != null) {
            readyForPickupAdapter.notifyDataSetChanged();
            readyForPickupAdapter.calculation(calc);
        }
    }

    /**
     * Returns true only when both write and read external storage are granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Asks for both permissions at once; the results are expected under
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result, for write storage, is checked. A denial shows a toast,
                // and granting the permission does not start the export by itself.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.msgPermissionDenied), Toast.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On API 23 and above, if write is still not granted, a dialog offers to
                        // ask again; its OK button repeats requestPermission.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            showMessageOKCancel(getActivity().getResources().getString(R.string.msgPermissionAllowAccessPermissions), new DialogInterface.OnClickListener() {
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
                // Any other request code only shows a hint to grant the permission.
                Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.msgGivePermission), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Builds a two-button dialog. OK runs the given listener; Cancel has no listener and only
     * closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(getActivity().getResources().getString(R.string.ok), okListener)
                .setNegativeButton(getActivity().getResources().getString(R.string.cancel), null)
                .create()
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both helpers are dropped here and rebuilt by onResume or initView when they are needed
        // again.
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // These helpers are rebuilt here if they are missing, before any click handler can use
        // them after resuming.
        if (utils == null) {
            utils = new Utils();
        }
        if (appApplication == null) {
            appApplication = (AppApplication) getActivity().getApplication();
        }
    }

    /**
     * The helpers stay set while paused, for the callbacks of requests still running.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Creates the helpers, installs the custom action bar, and looks up every view that the fetch
     * callbacks and clear methods write to. It also sets the static summary text views.
     */
    private void initView(View view) {
        utils = new Utils();
        appApplication = ((AppApplication) getActivity().getApplication());
        setActionBar();

        loutConfirm = view.findViewById(R.id.loutConfirm);
        vConfirm = view.findViewById(R.id.vConfirm);
        loutReadyForPickup = view.findViewById(R.id.loutReadyForPickup);
        vReadyForPickup = view.findViewById(R.id.vReadyForPickup);
        loutSummary = view.findViewById(R.id.loutSummary);
        txtTotalPcs = view.findViewById(R.id.txtTotalPcs);
        txtTotalCts = view.findViewById(R.id.txtTotalCts);
        txtTotalDiscount = view.findViewById(R.id.txtTotalDiscount);
        txtTotalPricePerCts = view.findViewById(R.id.txtTotalPricePerCts);
        txtTotalAmount = view.findViewById(R.id.txtTotalAmount);

        rcvConfirmList = view.findViewById(R.id.rcvConfirmList);
        rcvReadyForPickUpList = view.findViewById(R.id.rcvReadyForPickUpList);
        fabMore = view.findViewById(R.id.fabMore);
        loutNoData = view.findViewById(R.id.loutNoData);
        ivNoData = view.findViewById(R.id.ivNoData);
        txtNoDataFound = view.findViewById(R.id.txtNoDataFound);
        loutBottom = view.findViewById(R.id.loutBottom);

        // Both lists scroll vertically in normal order.
        rcvConfirmList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rcvReadyForPickUpList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    /**
     * Replaces the activity's action bar content with a freshly inflated custom view. Only the
     * title is set here; the subtitles are filled in by the fetch callbacks.
     */
    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);

        // Inflated with a null parent because setCustomView attaches it to the action bar.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_fragment, null);
        txtActionBarTitle = view.findViewById(R.id.txtActionBarTitle);
        txtActionBarSubTitle = view.findViewById(R.id.txtActionBarSubTitle);
        txtActionBarSubTitlePickUp = view.findViewById(R.id.txtActionBarSubTitlePickUp);

        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.readyForPickup));

        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(view);
    }
}
