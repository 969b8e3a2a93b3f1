package com.tortevio.diarays.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Adapter.RecentSearchListAdapter;
import com.tortevio.diarays.Async.AppServiceAsync;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

/**
 * This Fragment purpose of showing user recent searches details
 */
public class RecentSearchFragment extends Fragment implements AppInterface.OnLoadMore {

    private View rootView;
    private Utils utils;
    private AppApplication appApplication;
    RequestModel requestModel;
    private ArrayList<DataModel> arrRecentSearchList = new ArrayList<>();
    private AppCompatTextView txtActionBarTitle;
    private RecyclerView rcvRecentSearchList;
    private RecentSearchListAdapter recentSearchListAdapter;
    private int totalRecord = 0;
    private RelativeLayout loutNoData;
    private ImageView ivNoData;
    private AppCompatTextView txtNoDataFound;
    private AppEnum.NavigationType navigationType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Without arguments getArguments() returns null; the catch leaves navigationType null,
            // and that null is then passed to the adapter.
            navigationType = (AppEnum.NavigationType) getArguments().getSerializable("NAVIGATIONTYPE");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param inflater           It is use for inflating parent view and passing attachToRoot false
     * @param container          It is parent layout
     * @param savedInstanceState
     * @return Return rootView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recent_search, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * API for getting recent search list
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded once per activity creation rather than on each resume, so returning to this
        // screen shows the list fetched earlier.
        callRecentSearchListAPI();
    }

    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View mCustomView = mInflater.inflate(R.layout.actionbar_fragment, null);
        txtActionBarTitle = mCustomView.findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.recentSearch));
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
        super.onResume();
        if (utils == null) {
            utils = new Utils();
        }
        if (appApplication == null) {
            appApplication = (AppApplication) getActivity().getApplication();
        }
    }

    /**
     * utils and appApplication stay set while paused, for the callbacks of requests still running;
     * onDestroy releases them.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * @param rootView It is use for $ref all widget using rootView
     *                 Note: Here we are setting all controller $ref.
     *                 Set title for action bar in this page.
     */
    private void initView(View rootView) {
        utils = new Utils();
        appApplication = (AppApplication) getActivity().getApplication();
        setActionBar();
        rcvRecentSearchList = rootView.findViewById(R.id.rcvRecentSearchList);
        loutNoData = rootView.findViewById(R.id.loutNoData);
        ivNoData = rootView.findViewById(R.id.ivNoData);
        txtNoDataFound = rootView.findViewById(R.id.txtNoDataFound);
        rcvRecentSearchList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Note: Calling for recent search API for getting recent search list
     */
    private void callRecentSearchListAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        new AppServiceAsync(getActivity(), requestModel, AppEnum.ServiceCallType.RECENT_SEARCH_LIST, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                // The list and views change only when checkArrayEmptyAndNull passes; otherwise the
                // screen keeps whatever it showed before.
                if (utils.checkArrayEmptyAndNull(responseModel.getResult())) {
                    if (responseModel.getResult().size() > 0) {
                        // Results are appended to the existing list, not replaced, so a second
                        // call in the same fragment instance would show the earlier rows again.
                        arrRecentSearchList.addAll(responseModel.getResult());
                        // totalRecord is never changed here, so the adapter always receives "0";
                        // this fragment is passed as the OnLoadMore listener.
                        recentSearchListAdapter = new RecentSearchListAdapter(getActivity(), arrRecentSearchList, navigationType, String.valueOf(totalRecord), utils, RecentSearchFragment.this);
                        rcvRecentSearchList.setAdapter(recentSearchListAdapter);
                        rcvRecentSearchList.setVisibility(View.VISIBLE);
                    } else {
                        // Only the list is hidden here; loutNoData is left in whatever state the
                        // layout gives it.
                        rcvRecentSearchList.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Intentionally empty: paging requests from the adapter are ignored, so only the first
     * response is ever shown.
     */
    @Override
    public void onLoadMore(int page) {
    }
}
