/*
 * Shows one web order. The order ID arrives as an intent extra, and onCreate binds the views
 * before asking the server for the order detail through AppServiceObjectAsync with a callback. The
 * callback fills the header text views from the order summary and hands the stone rows to
 * OrderDetailListAdapter for the RecyclerView. The views must be bound before the request is made,
 * because the callback writes straight into them. Utils and AppApplication are dropped in
 * onDestroy and rebuilt in onResume if they are missing.
 */
package com.tortevio.diarays.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Adapter.OrderDetailListAdapter;
import com.tortevio.diarays.Async.AppServiceObjectAsync;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Model.SearchResultModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

/**
 * Passes itself to OrderDetailListAdapter as the OnLoadMore listener.
 */
public class OrderDetailsActivity extends AppCompatActivity implements AppInterface.OnLoadMore {

    private AppApplication appApplication;
    private Utils utils;
    private Activity activity;
    private AppCompatTextView txtActionBarTitle;
    private ImageView ivBack;
    private LinearLayout loutHeader;
    private AppCompatTextView txtStoneNo, txtDate, txtTotalCarat, txtTotalPcs, txtStatus, txtTotalPricePerCts, txtAmount, txtNoDataFound, txtAvgDis, txtAvgRate, txtAvgAmt;
    /**
     * Holds the rows the RecyclerView shows. The adapter is built over this same list, and each
     * response appends to it rather than replacing it.
     */
    private ArrayList<SearchResultModel> arrOrderDetailList = new ArrayList<>();
    private OrderDetailListAdapter orderDetailListAdapter;
    private RecyclerView rcvOrderList;
    private RelativeLayout loutNoData;
    private ImageView ivNoData;
    /**
     * Passed to the adapter as a string. Nothing in this class changes it, so the adapter gets
     * "0".
     */
    private int totalRecord = 0;
    /**
     * Order to load. It is read from the "webOrderId" extra and sent as Web_OrderId in the
     * request.
     */
    int webOrderId;
    RequestModel requestModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        activity = OrderDetailsActivity.this;
        // Falls back to 0 when the intent carries no "webOrderId" extra.
        webOrderId = getIntent().getIntExtra("webOrderId", 0);
        initView();
        // Runs after initView because the response callback writes into the views, and utils is
        // needed for the user ID; initView sets up both.
        callOrderDetailAPI();
    }

    private void initView() {
        utils = new Utils();
        appApplication = (AppApplication) getApplication();
        setActionBar();
        loutHeader = findViewById(R.id.loutHeader);
        txtStoneNo = findViewById(R.id.txtStoneNo);
        txtDate = findViewById(R.id.txtDate);
        txtTotalCarat = findViewById(R.id.txtCarat);
        txtTotalPcs = findViewById(R.id.txtTotalPcs);
        txtStatus = findViewById(R.id.txtStatus);
        txtTotalPricePerCts = findViewById(R.id.txtTotalPricePerCts);
        txtAmount = findViewById(R.id.txtAmount);
        rcvOrderList = findViewById(R.id.rcvOrderList);
        loutNoData = findViewById(R.id.loutNoData);
        ivNoData = findViewById(R.id.ivNoData);
        txtNoDataFound = findViewById(R.id.txtNoDataFound);
        txtAvgDis = findViewById(R.id.txtAvgDis);
        txtAvgRate = findViewById(R.id.txtAvgRate);
        txtAvgAmt = findViewById(R.id.txtAvgAmt);

        // Vertical and not reversed, so rows are drawn top to bottom in list order.
        rcvOrderList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    private void setActionBar() {
        Toolbar topToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(topToolBar);
        txtActionBarTitle = findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getResources().getString(R.string.myOrderDetails));
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        utils = null;
        appApplication = null;
    }

    @Override
    public void onLoadMore(int pageIndex) {

    }

    private void callOrderDetailAPI() {
        requestModel = new RequestModel();
        // The user ID comes from Utils, so utils must already be set when this runs.
        requestModel.setUserID(utils.getUserID(activity));
        requestModel.setWeb_OrderId(webOrderId);
        // Only the user and order IDs carry values; StoneNos is sent empty.
        requestModel.setStoneNos("");
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.ORDER_DETAIL, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                // The order number gets an ORD prefix, so ID 125 shows as "ORD125".
                txtStoneNo.setText("ORD" + responseObjectModel.getResult().get_OrderDetail().getWebOrder_ID());
                txtTotalCarat.setText(" " + responseObjectModel.getResult().get_OrderDetail().getTotalWeight());
                // The piece count is the number of rows in the detail list, not a summary field.
                // Three rows show " 3".
                txtTotalPcs.setText(" " + responseObjectModel.getResult().get_OrderDetailList().size());
                txtDate.setText(responseObjectModel.getResult().get_OrderDetail().getWebOrder_Date());
                txtAmount.setText(responseObjectModel.getResult().get_OrderDetail().getTotal_Amt() + "");
                txtTotalPricePerCts.setText(responseObjectModel.getResult().get_OrderDetail().getAvgPriceCrt() + "");
                // The average discount gets a percent sign, so 12.5 shows as "12.5%".
                txtAvgDis.setText(responseObjectModel.getResult().get_OrderDetail().getAvgDisc() + "%");
                // Shows the same average-per-carat value as txtTotalPricePerCts. Likewise,
                // txtAvgAmt repeats the total amount.
                txtAvgRate.setText(responseObjectModel.getResult().get_OrderDetail().getAvgPriceCrt() + "");
                txtAvgAmt.setText(responseObjectModel.getResult().get_OrderDetail().getTotal_Amt() + "");
                txtStatus.setText(responseObjectModel.getResult().get_OrderDetail().getWebOrder_Status());
                // Appends to the field list, so the adapter created next sees every row received.
                arrOrderDetailList.addAll(responseObjectModel.getResult().get_OrderDetailList());
                // A new adapter is built and attached on each response, over the shared list.
                orderDetailListAdapter = new OrderDetailListAdapter(activity, arrOrderDetailList, String.valueOf(totalRecord), utils, OrderDetailsActivity.this);
                rcvOrderList.setAdapter(orderDetailListAdapter);
                rcvOrderList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreates the helpers if they are missing.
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
        // Closes the activity after the default back handling.
        finish();
    }
}
