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
import com.tortevio.diarays.Adapter.SavedSearchListAdapter;
import com.tortevio.diarays.Async.AppServiceAsync;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

/**
 * This Fragment purpose of showing user saved searches details
 */
public class SavedSearchFragment extends Fragment implements AppInterface.OnLoadMore {

    private View rootView;
    private Utils utils;
    private AppApplication appApplication;
    RequestModel requestModel;
    private ArrayList<DataModel> arrSavedSearchList = new ArrayList<>();
    private AppCompatTextView txtActionBarTitle;
    private RecyclerView rcvSavedSearchList;
    private SavedSearchListAdapter savedSearchListAdapter;
    private int totalRecord = 0;
    private RelativeLayout loutNoData;
    private ImageView ivNoData;
    private AppCompatTextView txtNoDataFound;
    private AppEnum.NavigationType navigationType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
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
        rootView = inflater.inflate(R.layout.fragment_saved_search, container, false);
        return rootView;
    }

    /**
     * API for getting saved search list
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here rather than in onCreateView, so rootView must already be set and
        // getActivity() must be non-null before initView casts its application.
        initView(rootView);
        callSavedSearchAPI();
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
        rcvSavedSearchList = rootView.findViewById(R.id.rcvSavedSearchList);
        loutNoData = rootView.findViewById(R.id.loutNoData);
        ivNoData = rootView.findViewById(R.id.ivNoData);
        txtNoDataFound = rootView.findViewById(R.id.txtNoDataFound);
        rcvSavedSearchList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The no-data layout starts hidden and is only shown when a response fails
        // checkArrayEmptyAndNull.
        loutNoData.setVisibility(View.GONE);
    }

    private void setActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View mCustomView = mInflater.inflate(R.layout.actionbar_fragment, null);
        txtActionBarTitle = mCustomView.findViewById(R.id.txtActionBarTitle);
        txtActionBarTitle.setText(getActivity().getResources().getString(R.string.savedSearch));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(mCustomView);
    }

    /**
     * API for getting saved search list
     */
    private void callSavedSearchAPI() {
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(getActivity()));
        new AppServiceAsync(getActivity(), requestModel, AppEnum.ServiceCallType.SAVED_SEARCH, true, new AppInterface.OnApiResponseData() {
            @Override
            public void onApiResponseData(ResponseModel responseModel) {
                if (utils.checkArrayEmptyAndNull(responseModel.getResult())) {
                    // The list is replaced on every response, so results from an earlier call are
                    // never kept or duplicated.
                    arrSavedSearchList = new ArrayList<>();
                    arrSavedSearchList.addAll(responseModel.getResult());
                    // totalRecord stays 0, so the adapter always receives "0"; this fragment is
                    // its OnLoadMore listener.
                    savedSearchListAdapter = new SavedSearchListAdapter(getActivity(), arrSavedSearchList, navigationType, String.valueOf(totalRecord), utils, SavedSearchFragment.this);
                    rcvSavedSearchList.setAdapter(savedSearchListAdapter);
                    rcvSavedSearchList.setVisibility(View.VISIBLE);
                } else {
                    // On an empty or null result the list is hidden and the no-data layout shown
                    // together, unlike the success branch, which leaves loutNoData untouched.
                    rcvSavedSearchList.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                }
            }
        });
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
     * Left empty, so load-more requests from the adapter fetch nothing further.
     */
    @Override
    public void onLoadMore(int page) {

    }
}
