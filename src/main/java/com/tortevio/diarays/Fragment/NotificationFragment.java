package com.tortevio.diarays.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Adapter.NotificationListAdapter;
import com.tortevio.diarays.Async.AppServiceAsync;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

/**
 * This Fragment purpose of showing user Notification List
 */
public class NotificationFragment extends Fragment {

    private View rootView;
    private Utils utils;
    private AppApplication appApplication;
    private RequestModel requestModel;
    private ArrayList<DataModel> arrNotificationList = new ArrayList<>();
    private RecyclerView rcvNotificationList;
    private NotificationListAdapter notificationListAdapter;
    private AppCompatTextView txtActionBarTitle;
    private RelativeLayout noDataFound;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @param inflater           It is use for inflating parent view and passing attachToRoot false
     * @param container          It is parent layout
     * @param savedInstanceState
     * @return Return rootView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * API for getting notification list
     */
    private void callNotificationListAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        // The callback touches rcvNotificationList and noDataFound, so initView must have run
        // before this call; onResume only runs after onCreateView, which keeps that order.
        new AppServiceAsync(getActivity(), requestModel, AppEnum.ServiceCallType.GET_NOTIFICATIONS_LIST, true, new AppInterface.OnApiResponseData() {
            /**
             *
             * @param responseModel
             * Note: Parse response model and bind adapter data in recycler view.
             */
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                // The list is replaced rather than appended, so each resume shows only the latest
                // server result and never duplicates earlier rows.
                arrNotificationList = new ArrayList<>();
                arrNotificationList.addAll(responseModel.getResult());
                // A fresh adapter is attached on every non-empty response; an empty result hides
                // the list and shows noDataFound instead.
                if (arrNotificationList.size() > 0) {
                    notificationListAdapter = new NotificationListAdapter(getActivity(), arrNotificationList, utils);
                    rcvNotificationList.setAdapter(notificationListAdapter);
                    noDataFound.setVisibility(View.GONE);
                    rcvNotificationList.setVisibility(View.VISIBLE);
                } else {
                    rcvNotificationList.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * @param rootView It is use for $ref all widget using rootView
     *                 Note: Here we are setting all controller $ref.
     *                 Set title for action bar in this page.
     */
    private void initView(View rootView) {
        utils = new Utils();
        // Clearing the shared static flag here marks notifications as seen as soon as this screen
        // builds its views.
        Utils.isNotificationFlag = false;
        appApplication = (AppApplication) getActivity().getApplication();
        setActionBar();
        rcvNotificationList = rootView.findViewById(R.id.rcvNotificationList);
        noDataFound = rootView.findViewById(R.id.noDataFound);
        rcvNotificationList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Note: Here load CustomView bar using LayoutInflater and set centre title using txtActionBarTitle
     */
    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View mCustomView = mInflater.inflate(R.layout.actionbar_fragment, null);
        txtActionBarTitle = mCustomView.findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.notification));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(mCustomView);
    }

    /**
     * This life cycle method for destroying elements which is initialize in initView
     * Note:Here we are destroying utils and appApplication object
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        utils = null;
        appApplication = null;
    }

    /**
     * This life cycle method for creating or load/init elements again if they are missing
     * Note:Here we are checking nullity of utils and appApplication object
     */
    @Override
    public void onResume() {
        // utils and appApplication are rebuilt here if they are missing, because
        // callNotificationListAPI needs utils before it builds the request.
        super.onResume();
        if (utils == null) {
            utils = new Utils();
        }
        if (appApplication == null) {
            appApplication = (AppApplication) getActivity().getApplication();
        }
        /**
         * API calling for updating notification list
         */
        callNotificationListAPI();
    }

    /**
     * utils and appApplication stay set while paused, for the callbacks of requests still running;
     * onDestroy releases them.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

}
