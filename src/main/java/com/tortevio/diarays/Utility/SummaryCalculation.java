/*
 * Computes summary totals for a list of search results and writes them into five TextViews of the
 * given activity, all inside the constructor. It sums the piece count, the weight, weight times
 * cost rate, and the cost amount. From those sums it derives the average discount and the average
 * amount per unit of weight.
 */
package com.tortevio.diarays.Utility;

import android.app.Activity;
import android.widget.TextView;

import com.diarays.app.R;
import com.tortevio.diarays.Model.SearchResultModel;

import java.util.ArrayList;

public class SummaryCalculation {

    private ArrayList<SearchResultModel> arrList;
    private Activity activity;
    private Utils utils;

    private int totalCounter;
    private double totalCts;
    private double totalPrice;
    private double totalAvgPricePerCts;

    private double totalAmount;
    private double totalAvgDisc;

    public SummaryCalculation(Activity activity, ArrayList<SearchResultModel> arrList, Utils utils) {
        this.totalCounter = 0;
        this.totalCts = 0;
        this.totalPrice = 0;
        this.totalAvgPricePerCts = 0;

        this.totalAmount = 0;
        this.totalAvgDisc = 0;
        this.activity = activity;
        this.arrList = arrList;
        this.utils = utils;

        // The activity's current layout must contain all five ids. Otherwise findViewById returns
        // null and the later setText calls throw.
        final TextView txtTotalPcs = activity.findViewById(R.id.txtTotalPcs);
        final TextView txtTotalCts = activity.findViewById(R.id.txtTotalCts);
        final TextView txtTotalDiscount = activity.findViewById(R.id.txtTotalDiscount);
        final TextView txtTotalPricePerCts = activity.findViewById(R.id.txtTotalPricePerCts);
        final TextView txtTotalAmount = activity.findViewById(R.id.txtTotalAmount);

        if (arrList.size() != 0) {
            for (int i = 0; i < arrList.size(); i++) {
                this.totalCounter = this.totalCounter + 1;

                SearchResultModel searchResultModel = arrList.get(i);

                // Weight, Cost_Rate and Cost_Amt are strings parsed with Double.parseDouble. A
                // null or non-numeric value therefore throws out of the constructor before any
                // text is set.
                this.totalCts = this.totalCts + Double.parseDouble(searchResultModel.getWeight());
                this.totalPrice = this.totalPrice + (Double.parseDouble(searchResultModel.getWeight()) * Double.parseDouble(searchResultModel.getCost_Rate()));
                this.totalAmount = this.totalAmount + Double.parseDouble(searchResultModel.getCost_Amt());

            }
            // Example: weights 1.0 and 2.0 at rates 100 and 200 with amounts 90 and 380 give
            // totalPrice 500, totalAmount 470 and totalCts 3. The discount is then 470/500*100-100
            // = -6 and the per-weight average is 470/3 ≈ 156.67. The float casts keep only float
            // precision.
            this.totalAvgDisc = (float) ((this.totalAmount / this.totalPrice) * 100) - 100;
            this.totalAvgPricePerCts = (float) (this.totalAmount / this.totalCts);

            // A zero totalPrice or totalCts makes the divisions give NaN or infinity, and those
            // are reset to 0 before display.
            if (Double.isNaN(this.totalAvgDisc) || Double.isInfinite(this.totalAvgDisc)) {
                this.totalAvgDisc = 0;
            }
            if (Double.isNaN(this.totalAmount) || Double.isInfinite(this.totalAmount)) {
                this.totalAmount = 0;
            }
            if (Double.isNaN(this.totalAvgPricePerCts) || Double.isInfinite(this.totalAvgPricePerCts)) {
                this.totalAvgPricePerCts = 0;
            }


            txtTotalPcs.setText(String.valueOf(totalCounter));
            txtTotalCts.setText(utils.setTwoPointFormatter(String.valueOf(totalCts)));
            txtTotalDiscount.setText(utils.setTwoPointFormatter(String.valueOf(totalAvgDisc)));
            txtTotalPricePerCts.setText("$ " + utils.setDecimalFormatterCalc(String.valueOf(totalAvgPricePerCts)));
            txtTotalAmount.setText("$ " + utils.setDecimalFormatterCalc(String.valueOf(totalAmount)));
        } else {
            txtTotalPcs.setText("0");
            txtTotalCts.setText("0.00");
            txtTotalDiscount.setText("0.00");
            txtTotalPricePerCts.setText("$ 0.00");
            txtTotalAmount.setText("$ 0.00");
        }
    }

}
