/*
 * Backs a RecyclerView of stones being compared, one row per DataModel from the caller's list.
 * onBindViewHolder copies each stone's fields into the row's text views and loads its image with
 * Glide. The row's close icon asks for confirmation and then calls callRemoveCompareAPI with the
 * row position and stock id. A successful response removes the item from the shared list, updates
 * the RecyclerView, and calls back the host through onClickRawInterface.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Async.AppServiceObjectAsync;
import com.tortevio.diarays.Dialog.YesNoDialog;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

public class CompareStoneAdapter extends RecyclerView.Adapter<CompareStoneAdapter.CompareStoneHolder> {
    private Activity activity;
    /**
     * The caller's list itself is held; removals in callRemoveCompareAPI change the same list that
     * getItemCount reads.
     */
    private ArrayList<DataModel> arrCompareList;
    private Utils utils;
    private AppApplication appApplication;
    /**
     * Called with "" after each successful removal so the host can react to the changed list.
     */
    private AppInterface.OnSearchClickRawInterface onClickRawInterface;
    /**
     * Rebuilt for every remove request; it is not reused between rows.
     */
    private RequestModel requestModel;

    public CompareStoneAdapter(Activity activity, ArrayList<DataModel> arrCompareList, Utils utils, AppApplication appApplication, AppInterface.OnSearchClickRawInterface onClickRawInterface) {
        this.activity = activity;
        this.arrCompareList = arrCompareList;
        this.utils = utils;
        this.appApplication = appApplication;
        this.onClickRawInterface = onClickRawInterface;
    }

    @Override
    public CompareStoneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_compare_stone, parent, false);
        return new CompareStoneHolder(view);
    }

    @Override
    public void onBindViewHolder(CompareStoneHolder holder, int pos) {
        DataModel arrItem = arrCompareList.get(pos);
        holder.txtStoneNo.setText(arrItem.getStone_No());
        // The logo drawable appears while loading and also when the image URL fails or is missing.
        Glide.with(activity).load(arrItem.getStone_Img_url()).placeholder(R.drawable.ic_logo).error(R.drawable.ic_logo).into(holder.ivStone);
        holder.txtClarity.setText(arrItem.getClarity());
        holder.txtColor.setText(arrItem.getColor());
        // getWeight must hold text that Float.parseFloat accepts; otherwise it throws
        // NumberFormatException during binding. The parsed value is then formatted by the shared
        // Utils.df formatter.
        holder.txtCarat.setText(Utils.df.format(Float.parseFloat(arrItem.getWeight())));
        holder.txtLab.setText(arrItem.getLab());
        // Joins cut, polish and symmetry with dashes, for example "EX", "VG" and "G" become
        // "EX-VG-G".
        holder.txtCutPolSym.setText(arrItem.getCut() + "-" + (arrItem.getPolish() + "-" + arrItem.getSymm()));
        holder.txtFluorescence.setText(arrItem.getFlrIntens());
        holder.txtShape.setText(arrItem.getShape());
        holder.txtMeasurement.setText(arrItem.getMeasurement());
        holder.txtAvailability.setText(arrItem.getStockStatus());
        holder.txtTablePer.setText(arrItem.getTable_Diameter_Per());
        holder.txtDepthPer.setText(arrItem.getTotal_Depth_Per());
        holder.txtGirdlePer.setText(arrItem.getGirdle_Per());
        Log.e("hijdfdsfdsf", "onBindViewHolder: " + arrItem.getCrownHeight());
        holder.txtCrown.setText(arrItem.getCrownHeight());
        holder.txtPavilion.setText(arrItem.getPavillionHeight());

        holder.txtShade.setText(arrItem.getShade());
        holder.txtHNA.setText(arrItem.getHnA());
        holder.txtLowerHalve.setText(arrItem.getLowerHalve());
        holder.txtTinge.setText(arrItem.getTinge());
        holder.txtMilky.setText(arrItem.getMilkey());
        holder.txtEyeclean.setText(arrItem.getEyeclean());
        holder.txtKeyToSymbol.setText(arrItem.getKeyToSymbols());
        holder.txtComment.setText(arrItem.getComment());

        holder.txtBIS.setText(arrItem.getBIS());
        holder.txtBIC.setText(arrItem.getBIC());
        holder.txtWIS.setText(arrItem.getWIS());
        holder.txtWIC.setText(arrItem.getWIC());
        holder.txtInclusion.setText(arrItem.getTable_Inclusion());
        holder.txtInscription.setText(arrItem.getLaser_Inscription());
        holder.txtReportDate.setText(arrItem.getLab_Report_Date());
        holder.txtPairStock.setText(arrItem.getPairStock_No());
        holder.txtTreatment.setText(arrItem.getTreatment());

        // Only the confirmation dialog's yes callback starts the removal; dismissing the dialog
        // leaves the row in place.
        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new YesNoDialog(activity, activity.getResources().getString(R.string.msgRemoveCompare), new AppInterface.OnYesNoClickInterface() {
                    @Override
                    public void onYesNoClickInterface() {
                        // pos and the stock id are the values captured when this row was last
                        // bound.
                        callRemoveCompareAPI(pos, arrItem.getStock_ID());
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrCompareList.size();
    }

    /**
     * Looks up row views once, when the holder is created, so each bind only sets values.
     */
    public class CompareStoneHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView txtStoneNo,
                txtClarity,
                txtColor,
                txtCarat,
                txtLab,
                txtCutPolSym,
                txtFluorescence,
                txtShape,
                txtGirdlePer,
                txtMeasurement,
                txtAvailability,
                txtDisc,
                txtTablePer,
                txtDepthPer,
                txtPairStock,
                txtCrown;
        private ImageView ivStone;
        private AppCompatTextView txtShade,
                txtHNA,
                txtLowerHalve,
                txtTinge,
                txtPavilion,
                txtMilky,
                txtEyeclean,
                txtKeyToSymbol,
                txtComment,
                txtBIS,
                txtBIC,
                txtWIS,
                txtWIC,
                txtInclusion,
                txtInscription,
                txtReportDate,
                txtTreatment;
        private ImageView ivClose;

        public CompareStoneHolder(View itemView) {
            super(itemView);
            txtStoneNo = itemView.findViewById(R.id.txtStoneNo);
            ivStone = itemView.findViewById(R.id.ivStone);
            txtClarity = itemView.findViewById(R.id.txtClarity);
            txtColor = itemView.findViewById(R.id.txtColor);
            txtCarat = itemView.findViewById(R.id.txtCarat);
            txtLab = itemView.findViewById(R.id.txtLab);
            txtCutPolSym = itemView.findViewById(R.id.txtCutPolSym);
            txtFluorescence = itemView.findViewById(R.id.txtFluorescence);
            txtShape = itemView.findViewById(R.id.txtShape);
            txtHNA = itemView.findViewById(R.id.txtHNA);
            txtLowerHalve = itemView.findViewById(R.id.txtLowerHalve);
            txtCrown = itemView.findViewById(R.id.txtCrown);
            txtTinge = itemView.findViewById(R.id.txtTinge);
            txtPavilion = itemView.findViewById(R.id.txtPavilion);
            txtMilky = itemView.findViewById(R.id.txtMilky);
            txtShade = itemView.findViewById(R.id.txtShade);
            txtGirdlePer = itemView.findViewById(R.id.txtGirdlePer);
            txtTablePer = itemView.findViewById(R.id.txtTablePer);
            txtDepthPer = itemView.findViewById(R.id.txtDepthPer);
            txtMeasurement = itemView.findViewById(R.id.txtMeasurement);
            txtAvailability = itemView.findViewById(R.id.txtAvailability);
            ivClose = itemView.findViewById(R.id.ivClose);
            txtEyeclean = itemView.findViewById(R.id.txtEyeclean);
            txtKeyToSymbol = itemView.findViewById(R.id.txtKeyToSymbol);
            txtComment = itemView.findViewById(R.id.txtComment);
            txtBIS = itemView.findViewById(R.id.txtBIS);
            txtBIC = itemView.findViewById(R.id.txtBIC);
            txtWIS = itemView.findViewById(R.id.txtWIS);
            txtWIC = itemView.findViewById(R.id.txtWIC);
            txtInclusion = itemView.findViewById(R.id.txtInclusion);
            txtInscription = itemView.findViewById(R.id.txtInscription);
            txtReportDate = itemView.findViewById(R.id.txtReportDate);
            txtPairStock = itemView.findViewById(R.id.txtPairStock);
            txtTreatment = itemView.findViewById(R.id.txtTreatment);
        }
    }

    /**
     * Asks the service to drop one stock from the customer's compare list, sending the customer,
     * seller and stock ids read through Utils.
     */
    private void callRemoveCompareAPI(int pos, String stockIds) {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(activity));
        requestModel.setStockIDs(stockIds);
        requestModel.setSellerId(utils.getSellerID(activity));
        new AppServiceObjectAsync(activity, requestModel, AppEnum.ServiceCallType.REMOVE_FROM_COMPARE, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {
                // The list is changed only on a success response; onError leaves both the list and
                // the rows untouched.
                utils.toastView(activity, responseObjectModel.getMessage());
                arrCompareList.remove(pos);
                notifyItemRemoved(pos);
                // Rebinds rows from pos onward so their close listeners capture shifted positions.
                // For example, with four stones and pos 1 removed, the size becomes 3 and rows 1
                // to 2 rebind with positions 1 and 2.
                notifyItemRangeChanged(pos, arrCompareList.size());
                onClickRawInterface.onRawClick("");
            }

            @Override
            public void onError(String message) {

            }
        });
    }
}
