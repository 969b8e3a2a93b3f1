/*
 * Lists the user's demands in a vertical RecyclerView. It reads a navigation type from the
 * fragment arguments, sets the action-bar title and requests the demand list once, with fixed
 * empty filters. A non-empty result is appended to arrDemandList and shown through a new
 * DemandListAdapter. An empty or rejected result shows the no-data layout instead.
 */
package com.tortevio.diarays.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Adapter.DemandListAdapter;
import com.tortevio.diarays.Async.AppServiceAsync;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

/**
 * Implements OnLoadMore so it can pass itself to DemandListAdapter as the load-more listener.
 */
public class MyDemandFragment extends Fragment implements AppInterface.OnLoadMore {

    private View rootView;
    private AppCompatTextView txtNoDataFound, txtActionBarTitle;
    private ImageView ivNoData;

    private Utils utils;
    private AppEnum.NavigationType navigationType;
    private AppApplication appApplication;
    private DemandListAdapter demandListAdapter;
    /**
     * Nothing in this class clears it. Each response is added with addAll.
     */
    private ArrayList<DataModel> arrDemandList = new ArrayList<>();
    /**
     * None of these is updated here, so the adapter always receives "0" as its total-record
     * string.
     */
    private int pageSize = 0, totalPage = 0, totalRecord = 0;
    /**
     * Static, so these are shared by every instance and reachable from other classes. They hold
     * the widgets of the most recently created view.
     */
    public static RecyclerView rcvDemandList;
    public static RelativeLayout loutnoDataFound;

    RequestModel requestModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null when the fragment has no bundle. The caught NullPointerException
        // then leaves navigationType null, and that null is passed on to the adapter.
        try {
            navigationType = (AppEnum.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_demand, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here rather than in onCreateView because setActionBar and the
        // Application lookup need the host activity.
        initView(rootView);

        callDemandListAPI();
    }

    private void initView(View rootView) {
        utils = new Utils();
        appApplication = (AppApplication) getActivity().getApplication();
        setActionBar();
        rcvDemandList = rootView.findViewById(R.id.rcvDemandList);
        loutnoDataFound = rootView.findViewById(R.id.noDataFound);
        ivNoData = rootView.findViewById(R.id.ivNoData);
        txtNoDataFound = rootView.findViewById(R.id.txtNoDataFound);

        // A vertical list, not reversed.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvDemandList.setLayoutManager(layoutManager);
    }

    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View mCustomView = inflater.inflate(R.layout.actionbar_fragment, null);
        txtActionBarTitle = mCustomView.findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.myDemand));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(mCustomView);
    }

    private void callDemandListAPI() {
        requestModel = new RequestModel();
        // The filters are fixed, since this screen offers no input to change them.
        requestModel.setUserID(utils.getUserID(getActivity()));
        requestModel.setDemand_ID(0);
        requestModel.setPartySearch("");
        requestModel.setDemandStatus("");
        requestModel.setFromDate("");
        requestModel.setToDate("");

        AppServiceAsync appServiceAsync = new AppServiceAsync
                (getActivity(), requestModel, AppEnum.ServiceCallType.DEMAND_LIST, true,
                        new AppInterface.OnApiResponseData() {
                            @Override
                            public void onApiResponseData(ResponseModel responseModel) {
                                // The outer else covers whatever checkArrayEmptyAndNull rejects.
                                // The inner else covers a list that passed but is empty. Both show
                                // the no-data layout.
                                if (utils.checkArrayEmptyAndNull(responseModel.getResult())) {
                                    if (responseModel.getResult().size()>0) {
                                        arrDemandList.addAll(responseModel.getResult());
                                        // A new adapter is built over the same growing list on
                                        // every response.
                                        demandListAdapter = new DemandListAdapter(getActivity(), arrDemandList, navigationType, String.valueOf(totalRecord), utils, MyDemandFragment.this);
                                        rcvDemandList.setAdapter(demandListAdapter);

                                        rcvDemandList.setVisibility(View.VISIBLE);
                                        loutnoDataFound.setVisibility(View.GONE);
                                    } else {
                                        rcvDemandList.setVisibility(View.GONE);
                                        loutnoDataFound.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    rcvDemandList.setVisibility(View.GONE);
                                    loutnoDataFound.setVisibility(View.VISIBLE);
                                }
                            }
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released here. onResume recreates both if the fragment is resumed again.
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
            appApplication = (AppApplication) getActivity().getApplication();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called by the adapter with a position. No further page is requested here.
     */
    @Override
    public void onLoadMore(int position) {

    }
}
