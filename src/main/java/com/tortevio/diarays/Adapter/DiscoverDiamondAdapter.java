/*
 * Shows each search result as a two-line diamond row: stone number, shape and weight on the first
 * line, and grading values on the second. A fancy colour is moved out of the grading line into its
 * own view. onBindViewHolder reads the caller's list live by position, and getItemCount reports
 * that same list's size. Creating the adapter also replaces the application-wide arrSelectedList
 * with a new empty list. Any code sharing that list therefore starts from no selection whenever
 * this adapter is built.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Model.HashMapModel;
import com.tortevio.diarays.Model.SearchResultModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

public class DiscoverDiamondAdapter extends RecyclerView.Adapter<DiscoverDiamondAdapter.ResultListHolder> {

    /**
     * Shared by every instance and formats to two decimals, so 1.5 becomes "1.50".
     */
    private static DecimalFormat df = new DecimalFormat("0.00");
    private Activity activity;
    private Utils utils;
    private AppInterface.OnSearchClickRawInterface onClickRawInterface;
    private AppInterface.OnLoadMore onLoadMore;

    private ArrayList<SearchResultModel> arrResultList;
    private AppEnum.NavigationType navigationType;
    private SparseBooleanArray sparseSelectArray;
    private String totalRecord;
    private Map<Integer, HashMapModel> mapSelect;
    private AppApplication appApplication;
    public String strSelectedItems = "";
    String copy ="";
    int lastPosTemp =-1;


    /**
     * Only the activity, list and utils are taken here; the other fields keep their default
     * values (null or empty).
     */
    public DiscoverDiamondAdapter(Activity activity, ArrayList<SearchResultModel> arrResultList, Utils utils) {
        this.activity = activity;
        this.arrResultList = arrResultList;
        this.utils = utils;
        // The cast requires the activity's Application to be AppApplication; any other type throws
        // ClassCastException here.
        appApplication = (AppApplication) activity.getApplication();
        // This runs on every construction, so a second adapter also drops whatever selection an
        // earlier one had put in the shared list.
        appApplication.arrSelectedList = new ArrayList<>();
    }


    @Override
    public ResultListHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.row_discover_diamond, viewGroup, false);
        return new ResultListHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultListHolder holder, int position) {


        // The list is not copied. A caller that changes it must notify the adapter, or position
        // and getItemCount can disagree with what is bound.
        final SearchResultModel searchResultModel = arrResultList.get(position);

        Log.e("bhjzdfbhudzfvdz", "onBindViewHolder: arrResultList--------" + arrResultList.size());



        // Example: stone "S1", shape "Round" and weight "1.01" give "S1 Round 1.01 crt". A null
        // getter result is printed as "null".
        holder.exclusive_txt1.setText(searchResultModel.getStone_No() + " " + searchResultModel.getShape() + " " + searchResultModel.getWeight() + " crt");
        // Fancy stones show colour in its own view, so the grading line starts at clarity.
        // Otherwise colour leads the line, for example "D VVS1 EX EX EX".
        if (searchResultModel.getIs_FancyColor()) {
            holder.exclusive_txtColor1.setText(searchResultModel.getClarity() + " " + searchResultModel.getCut() + " " + searchResultModel.getPolish() + " " + searchResultModel.getSymm());
            holder.exclusive_txtColor_fancy.setText(searchResultModel.getColor());
            holder.exclusive_txtColor_fancy.setVisibility(View.VISIBLE);
        } else {
            holder.exclusive_txtColor1.setText(searchResultModel.getColor() + " " + searchResultModel.getClarity() + " " + searchResultModel.getCut() + " " + searchResultModel.getPolish() + " " + searchResultModel.getSymm());
            // Hiding is needed because holders are recycled. A row that once showed a fancy colour
            // would otherwise keep it visible for a plain stone.
            holder.exclusive_txtColor_fancy.setVisibility(View.GONE);
        }



    }

    @Override
    public void onViewRecycled(ResultListHolder holder) {
        super.onViewRecycled(holder);

    }

    @Override
    public int getItemCount() {
        return arrResultList.size();
    }


    /**
     * Only the four views looked up in the constructor are assigned; every other declared field
     * stays null.
     */
    public class ResultListHolder extends RecyclerView.ViewHolder {
        private ImageView ivImages, ivDetails, ivVideo, ivStoneStatus, ivLocation,exclusive_image1;
        private LinearLayout loutMain, loutFancy, loutLeftView, loutRightView, loutHeader, loutdetail;
        private AppCompatTextView txtStoneNo, txtCts, txtColor, txtClarity, status, txtCarat, txtShape, txtCut, txtPolish, txtSymmetry, txtCostPrice, txtCostDisc, txtAmt, txtDisc, txtLab, txtFancyColor, txtTable, txtDepth, txtFluorescence, txtMeasurement,exclusive_txt1,exclusive_txtColor1;
        private AppCompatTextView exclusive_txtColor_fancy;

        public ResultListHolder(View view) {
            super(view);
            exclusive_image1 = view.findViewById(R.id.exclusive_image1);
            exclusive_txt1 = view.findViewById(R.id.exclusive_txt1);
            exclusive_txtColor1 = view.findViewById(R.id.exclusive_txtColor1);
            exclusive_txtColor_fancy = view.findViewById(R.id.exclusive_txtColor_fancy);
        }
    }


}
