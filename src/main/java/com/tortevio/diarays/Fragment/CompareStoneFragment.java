/*
 * Shows the user's compared stones as a horizontally scrolling list with a header, or an
 * empty-state view when the server returns none. onActivityCreated runs initView, which sets the
 * custom action-bar title and binds the views, and then callCompareAPI, which requests the
 * COMPARE_LIST service for the stored user ID. Each response rebuilds a CompareStoneAdapter over
 * the shared arrCompareList. The adapter's row callback calls callCompareAPI again, so any change
 * to a row refetches and rebinds the whole list. utils and appApplication are dropped in onDestroy
 * and recreated in onResume if they are missing.
 */
package com.tortevio.diarays.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Adapter.CompareStoneAdapter;
import com.tortevio.diarays.Async.AppServiceAsync;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

public class CompareStoneFragment extends Fragment implements AppInterface.OnLoadMore {

    private RecyclerView        rcvCompareStoneList;

    private CompareStoneAdapter compareStoneAdapter;

    /**
     * The same list object is reused across fetches: each non-empty response clears and refills it
     * before a new adapter wraps it.
     */
    private ArrayList<DataModel>arrCompareList = new ArrayList<>();

    private Utils               utils;
    private AppApplication      appApplication;
    /**
     * Read from the NAVIGATIONTYPE argument; it stays null when the fragment has no arguments.
     */
    private AppEnum.NavigationType navigationType;
    private RelativeLayout      noDataFound;
    private CardView            loutHeader;
    private View                rootView;
    private RequestModel        requestModel;
    private AppCompatTextView   txtActionBarTitle;

    //    ------------------------------------- Life Cycle Methods -------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null for a fragment created without a bundle; the resulting
        // NullPointerException is caught and printed, which leaves navigationType null.
        try {
            navigationType = (AppEnum.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_compare_stone, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because callCompareAPI reads utils and its response callback
        // touches the views that initView binds.
        initView(rootView);
        callCompareAPI();
    }

    private void initView(View view) {
        utils = new Utils();

        appApplication = (AppApplication) getActivity().getApplication();

        //------------ set actionbar -----------------------------------------------------
       setActionBar();


        //------------ initialize and set layout ----------------------------------------------

        rcvCompareStoneList = view.findViewById(R.id.rcvCompareStoneList);
        noDataFound = view.findViewById(R.id.noDataFound);
        loutHeader = view.findViewById(R.id.loutHeader);

        // The horizontal orientation lays the compared stones side by side and scrolls them
        // sideways; with reverseLayout false, the first result sits at the start.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvCompareStoneList.setLayoutManager(layoutManager);


    }
 /**
  * Turns on custom display for the host's support action bar and installs actionbar_fragment with
  * the compareStone title; the host must be an AppCompatActivity that has a support action bar.
  */
 private void setActionBar()
 {
     ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
     LayoutInflater inflator = LayoutInflater.from(getActivity());
     View vActionBarCustomLayout = inflator.inflate(R.layout.actionbar_fragment, null);
     txtActionBarTitle=vActionBarCustomLayout.findViewById(R.id.txtActionBarTitle);
     txtActionBarTitle.setText(getActivity().getResources().getString(R.string.compareStone));
     ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(vActionBarCustomLayout);
 }
    //    ------------------------------------- Call Compare API  ---------------------------------------------------------------
    private void callCompareAPI() {
        // Each call builds a fresh RequestModel that carries only the user ID read through Utils.
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));

        new AppServiceAsync(getActivity(), requestModel, AppEnum.ServiceCallType.COMPARE_LIST, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                // A null result is logged as 0 instead of throwing.
                Log.e("dfdsfds", "onApiResponseData: "+(responseModel.getResult() == null ? 0 : responseModel.getResult().size()) );
                // The empty state is shown when checkArrayEmptyAndNull returns false or when the
                // result has no items; both else branches set the same three visibilities.
                if (utils.checkArrayEmptyAndNull(responseModel.getResult())) {
                    if (responseModel.getResult().size() > 0) {
                        noDataFound.setVisibility(View.GONE);
                        loutHeader.setVisibility(View.VISIBLE);
                        rcvCompareStoneList.setVisibility(View.VISIBLE);

                        // Clearing before addAll keeps a refetch from appending to old rows: 3
                        // stones followed by a refetch that returns 2 leaves 2 rows, not 5.
                        arrCompareList.clear();
                        arrCompareList.addAll(responseModel.getResult());
                        // Reload the compare list whenever a row reports a change
                        compareStoneAdapter = new CompareStoneAdapter(getActivity(), arrCompareList, utils, appApplication, new AppInterface.OnSearchClickRawInterface() {
                            @Override
                            public void onRawClick(String string) {
                                // The callback ignores its string and refetches the whole list.
                                callCompareAPI();
                            }

                        });

                        // Setting a new adapter replaces the old one, so each refetch rebinds
                        // every row.
                        rcvCompareStoneList.setAdapter(compareStoneAdapter);
                    } else {
                        noDataFound.setVisibility(View.VISIBLE);
                        loutHeader.setVisibility(View.GONE);
                        rcvCompareStoneList.setVisibility(View.GONE);
                    }
                } else {
                    noDataFound.setVisibility(View.VISIBLE);
                    loutHeader.setVisibility(View.GONE);
                    rcvCompareStoneList.setVisibility(View.GONE);
                }
            }
        });
    }


    //    ------------------------------------- Destroy and Paused -------------------------------------------------------------------
    @Override
    public void onDestroy() {
        super.onDestroy();
        // utils and appApplication are nulled here; they stay set while paused, for the callbacks
        // of requests still running.
        utils = null;
        appApplication = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreates whatever onDestroy nulled, taking the application from the current activity.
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

    @Override
    public void onLoadMore(int pageEnd) {

    }
}
