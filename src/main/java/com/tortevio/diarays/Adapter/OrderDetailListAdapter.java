/*
 * Binds a list of SearchResultModel stone records to rows inflated from row_list_order_details in
 * a RecyclerView. For each row, onBindViewHolder reads the record at the given position. It then
 * sets a stock-status icon, grading text, price and proportion labels, and a location image loaded
 * through Glide. It also attaches click handlers that open a certificate page or a zoom dialog for
 * the stone's image or video. Cost columns appear only when the application flags a seller and
 * Utils reports an admin. The list is kept by reference, so getItemCount always reflects its
 * current size.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Activity.WebViewActivity;
import com.tortevio.diarays.Dialog.ZoomDialog;
import com.tortevio.diarays.Model.SearchResultModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

public class OrderDetailListAdapter extends RecyclerView.Adapter<OrderDetailListAdapter.ResultListHolder> {
    private Activity activity;
    private ArrayList<SearchResultModel> arrOrderDetailList;
    private Utils utils;
    /**
     * Cast once from the activity's Application in the constructor; bind reads isSeller,
     * commonDataLink and location from it on every row.
     */
    private AppApplication appApplication;
    private String totalRecord;
    private AppInterface.OnLoadMore onLoadMore;

    public OrderDetailListAdapter(Activity activity, ArrayList<SearchResultModel> arrOrderDetailList, String totalRecord
            , Utils utils, AppInterface.OnLoadMore onLoadMore) {
        this.activity = activity;
        this.arrOrderDetailList = arrOrderDetailList;
        this.utils = utils;
        this.totalRecord = totalRecord;
        this.onLoadMore = onLoadMore;
        // The cast needs the running Application to be an AppApplication, otherwise construction
        // throws ClassCastException.
        appApplication = ((AppApplication) activity.getApplication());

    }


    @NonNull
    @Override
    public ResultListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while leaving the RecyclerView to attach the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_list_order_details, viewGroup, false);
        return new ResultListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultListHolder holder, final int position) {
        // The record is captured as final so the click listeners below can use it; because every
        // bind replaces those listeners, a recycled holder always acts on the record it currently
        // shows.
        final SearchResultModel arrItem = arrOrderDetailList.get(position);

        // The match ignores case, so "available" and "AVAILABLE" both select the same icon.
        if (arrItem.getStockStatus().equalsIgnoreCase("AVAILABLE")) {
            holder.ivStoneStatus.setImageResource(R.drawable.ic_a);
        } else if (arrItem.getStockStatus().equalsIgnoreCase("ONMEMO")) {
            holder.ivStoneStatus.setImageResource(R.drawable.ic_m);
        } else if (arrItem.getStockStatus().equalsIgnoreCase("ONHOLD")) {
            holder.ivStoneStatus.setImageResource(R.drawable.ic_h);
        } else {
            // Resource 0 clears the image, so a recycled row does not keep the previous stone's
            // status icon for an unknown status.
            holder.ivStoneStatus.setImageResource(0);
        }

        // The stone number is always shown, with no empty check or visibility toggle.
        holder.txtStoneNo.setText(arrItem.getStone_No());

        // Empty fields set the view to GONE and the non-empty branch sets it back to VISIBLE, so a
        // recycled holder that hid a field for one stone shows it again for the next stone.
        if (!arrItem.getShape().isEmpty()) {
            holder.txtShape.setVisibility(View.VISIBLE);
            holder.txtShape.setText(arrItem.getShape());
        } else {
            holder.txtShape.setVisibility(View.GONE);
        }
        if (!arrItem.getClarity().isEmpty()) {
            holder.txtClarity.setVisibility(View.VISIBLE);
            holder.txtClarity.setText(arrItem.getClarity());
        } else {
            holder.txtClarity.setVisibility(View.GONE);
        }
        if (!arrItem.getCut().isEmpty()) {
            holder.txtCut.setVisibility(View.VISIBLE);
            holder.txtCut.setText(arrItem.getCut());
        } else {
            holder.txtCut.setVisibility(View.GONE);
        }
        if (!arrItem.getPolish().isEmpty()) {
            holder.txtPolish.setVisibility(View.VISIBLE);
            holder.txtPolish.setText(arrItem.getPolish());
        } else {
            holder.txtPolish.setVisibility(View.GONE);
        }
        if (!arrItem.getSymm().isEmpty()) {
            holder.txtSymmetry.setVisibility(View.VISIBLE);
            holder.txtSymmetry.setText(arrItem.getSymm());
        } else {
            holder.txtSymmetry.setVisibility(View.GONE);
        }
        if (!arrItem.getFlrIntens().isEmpty()) {
            holder.txtFluorescence.setVisibility(View.VISIBLE);
            holder.txtFluorescence.setText(arrItem.getFlrIntens());
        } else {
            holder.txtFluorescence.setVisibility(View.GONE);
        }
        if (!arrItem.getLab().isEmpty()) {
            holder.txtLab.setVisibility(View.VISIBLE);
            holder.txtLab.setText(arrItem.getLab());
        } else {
            holder.txtLab.setVisibility(View.GONE);
        }
        // The underline flag is OR-ed into the existing paint flags, so binding the same holder
        // many times sets it once and does not disturb other flags; it is applied even when the
        // lab view is hidden.
        holder.txtLab.setPaintFlags(holder.txtLab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.txtLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("SampleUser", "onClick: " + arrItem.getCertificate_file_url());
                // An empty certificate URL shows a short toast instead of starting
                // WebViewActivity; a non-empty one is passed under the "certificateurl" extra.
                if (!arrItem.getCertificate_file_url().isEmpty()) {
                    activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("certificateurl", arrItem.getCertificate_file_url()));
                } else {
                    Toast.makeText(activity, "Certificate Not Found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (!arrItem.getWeight().isEmpty()) {
            holder.txtCarat.setVisibility(View.VISIBLE);
            // The weight text goes through Float.parseFloat and then the shared Utils.df
            // formatter; text that is not a number makes parseFloat throw NumberFormatException,
            // which is not caught here.
            holder.txtCarat.setText(Utils.df.format(Float.parseFloat(arrItem.getWeight())));
        } else {
            holder.txtCarat.setVisibility(View.GONE);
        }
        // Rate, amount, depth and table stay visible for every stone and fall back to zero text
        // when empty; for example a rate of "4500" shows "$4500/" followed by the cts string
        // resource.
        if (!arrItem.getCost_Rate().isEmpty()) {
            holder.txtCts.setText("$" + arrItem.getCost_Rate() + "/" + activity.getResources().getString(R.string.cts));
        } else {
            holder.txtCts.setText("$ 0/" + activity.getResources().getString(R.string.cts));
        }
        if (!arrItem.getCost_Amt().isEmpty()) {
            holder.txtAmt.setText(arrItem.getCost_Amt());
        } else {
            holder.txtAmt.setText("$ 0");
        }
        if (!arrItem.getTotal_Depth_Per().isEmpty()) {
            holder.txtDepth.setText(activity.getResources().getString(R.string.depthDe) + "\n" + arrItem.getTotal_Depth_Per() + "%");
        } else {
            holder.txtDepth.setText("Dep:" + "\n0%");
        }
        if (!arrItem.getTable_Diameter_Per().isEmpty()) {
            holder.txtTable.setText(activity.getResources().getString(R.string.tableDe) + "\n" + arrItem.getTable_Diameter_Per() + "%");
        } else {
            holder.txtTable.setText(activity.getResources().getString(R.string.tableDe) + "\n0%");
        }
        if (!arrItem.getMeasurement().isEmpty()) {
            holder.txtMeasurement.setVisibility(View.VISIBLE);
            holder.txtMeasurement.setText(arrItem.getMeasurement());
        } else {
            holder.txtMeasurement.setVisibility(View.GONE);
        }
        // The discount is shown as given with "%" appended, so "-25.50" becomes "-25.50%".
        if (!arrItem.getCost_Discount().isEmpty()) {
            holder.txtDisc.setVisibility(View.VISIBLE);
            holder.txtDisc.setText(arrItem.getCost_Discount() + "%");
        } else {
            holder.txtDisc.setVisibility(View.GONE);
        }
        // For a fancy colour the plain colour view is hidden and the colour appears as "FC: " plus
        // the value in the fancy view.
        if (arrItem.getIs_FancyColor()) {
            holder.txtColor.setVisibility(View.GONE);
            holder.txtFancyColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setText("FC: " + arrItem.getColor());
        } else {
            holder.txtColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setText("");
            // INVISIBLE rather than GONE keeps the fancy view's space in the row, and its text is
            // cleared first so a recycled row shows no stale "FC:" value.
            holder.txtFancyColor.setVisibility(View.INVISIBLE);
            holder.txtColor.setText(arrItem.getColor());
        }

        // Cost columns need both the seller flag and the admin check; every branch sets the
        // visibility of both cost views, so a recycled row never keeps cost data from a previous
        // bind.
        if (appApplication.isSeller){
            if (utils.getIsAdmin(activity)) {
                if (arrItem.getIs_FancyColor()) {
                    //If Fancy Color is True then Direct Hide Cost Discount and Set Cost Rate.
                    //If Cost is Empty then Set 0.00 Directly
                    holder.txtCostDisc.setVisibility(View.GONE);
                    holder.txtCostPrice.setVisibility(View.VISIBLE);
                    // A non-empty original rate is shown as the costDollar string, a space and the
                    // two-decimal formatted rate; an empty one shows "0.00" with no currency
                    // prefix.
                    holder.txtCostPrice.setText(!utils.isEmpty(arrItem.getOri_Cost_Rate()) ? activity.getResources().getString(R.string.costDollar) + " " + utils.setTwoPointFormatter(arrItem.getOri_Cost_Rate()) : "0.00");
                } else {
                    holder.txtCostPrice.setVisibility(View.GONE);
                    holder.txtCostDisc.setVisibility(View.VISIBLE);
                    // Non-fancy stones show the original cost discount formatted to two decimals
                    // with "%", falling back to "0.00%" when empty.
                    holder.txtCostDisc.setText(!utils.isEmpty(arrItem.getOri_Cost_Discount()) ? utils.setTwoPointFormatter(arrItem.getOri_Cost_Discount()) + "%" : "0.00%");
                }
            } else {
                holder.txtCostPrice.setVisibility(View.GONE);
                holder.txtCostDisc.setVisibility(View.GONE);
            }
        }else {
            holder.txtCostPrice.setVisibility(View.GONE);
            holder.txtCostDisc.setVisibility(View.GONE);
        }

        // The image URL is the application's commonDataLink, then its location, then the stone's
        // location value and ".png". The logo drawable is shown while loading and on any load
        // failure. Loading with the activity ties the request to that activity's lifecycle.
        Glide.with(activity)
                .load(Uri.parse(appApplication.commonDataLink + appApplication.location + arrItem.getLocation() + ".png"))
                .placeholder(R.drawable.ic_logo)
                .error(R.drawable.ic_logo)
                .into(holder.ivLocation);

        // Full opacity marks available media; without a URL the icon goes back to the layout's
        // dimmed 0.3, so a recycled row does not keep the previous stone's opacity.
        if (!arrItem.getStone_Img_url().isEmpty()) {
            holder.ivImages.setAlpha(1.0f);
        } else {
            holder.ivImages.setAlpha(0.3f);
        }
        if (!arrItem.getVideo_url().isEmpty()) {
            holder.ivVideo.setAlpha(1.0f);
        } else {
            holder.ivVideo.setAlpha(0.3f);
        }
        // Clicks are ignored when the image URL is empty, so the dimmed icon stays tappable but
        // does nothing; otherwise a ZoomDialog is built with the IMAGES type and the URL.
        holder.ivImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!utils.isEmpty(arrItem.getStone_Img_url())) {
                    new ZoomDialog(activity, AppEnum.DetailsType.IMAGES, arrItem.getStone_Img_url());
                }
            }
        });
        // Same rule as the image icon, using the video URL and the VIDEO type.
        holder.ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!utils.isEmpty(arrItem.getVideo_url())) {
                    new ZoomDialog(activity, AppEnum.DetailsType.VIDEO, arrItem.getVideo_url());
                }
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull ResultListHolder holder) {
        // Only delegates to the RecyclerView default; no per-row cleanup such as cancelling the
        // Glide load happens here.
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call, so it changes if the caller adds or
        // removes records.
        return arrOrderDetailList.size();
    }

    /**
     * Caches each row's child views once per inflated layout so binding does not repeat the
     * lookups.
     */
    public class ResultListHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView txtStoneNo;
        private AppCompatTextView txtShape;
        private AppCompatTextView txtColor;
        private AppCompatTextView txtClarity;
        private AppCompatTextView txtCut;
        private AppCompatTextView txtPolish;
        private AppCompatTextView txtSymmetry;
        private AppCompatTextView txtFluorescence;
        private AppCompatTextView txtLab;
        private ImageView ivDetails;
        private AppCompatTextView txtCarat;
        private ImageView ivLocation;
        private AppCompatTextView txtDisc;
        private AppCompatTextView txtCts;
        private AppCompatTextView txtAmt;
        private AppCompatTextView txtDepth;
        private AppCompatTextView txtTable;
        private AppCompatTextView txtMeasurement;
        private ImageView ivImages;
        private ImageView ivVideo;
        private AppCompatTextView txtStatus;
        private LinearLayout loutHeader;
        private ImageView ivStoneStatus;
        private LinearLayout loutFancy;
        private AppCompatTextView txtFancyColor;
        private AppCompatTextView txtCostDisc;
        private AppCompatTextView txtCostPrice;

        /**
         * Each findViewById runs once when the row is created; onBindViewHolder then reuses these
         * references for every record later bound to this holder.
         */
        public ResultListHolder(@NonNull View itemView) {
            super(itemView);
            txtStoneNo = itemView.findViewById(R.id.txtStoneNo);
            txtShape = itemView.findViewById(R.id.txtShape);
            txtColor = itemView.findViewById(R.id.txtColor);
            txtClarity = itemView.findViewById(R.id.txtClarity);
            txtCut = itemView.findViewById(R.id.txtCut);
            txtPolish = itemView.findViewById(R.id.txtPolish);
            txtSymmetry = itemView.findViewById(R.id.txtSymmetry);
            txtFluorescence = itemView.findViewById(R.id.txtFluorescence);
            txtLab = itemView.findViewById(R.id.txtLab);
            ivDetails = itemView.findViewById(R.id.ivDetails);
            txtCarat = itemView.findViewById(R.id.txtCarat);
            ivLocation = itemView.findViewById(R.id.ivLocation);
            txtDisc = itemView.findViewById(R.id.txtDisc);
            txtCts = itemView.findViewById(R.id.txtCts);
            txtAmt = itemView.findViewById(R.id.txtAmt);
            txtDepth = itemView.findViewById(R.id.txtDepth);
            txtTable = itemView.findViewById(R.id.txtTable);
            txtMeasurement = itemView.findViewById(R.id.txtMeasurement);
            ivImages = itemView.findViewById(R.id.ivImages);
            ivVideo = itemView.findViewById(R.id.ivVideo);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            loutHeader = itemView.findViewById(R.id.loutHeader);
            ivStoneStatus = itemView.findViewById(R.id.ivStoneStatus);
            // This field is looked up by the layout id linLayFancy, not by an id matching the
            // field name.
            loutFancy = itemView.findViewById(R.id.linLayFancy);
            txtFancyColor = itemView.findViewById(R.id.txtFancyColor);
            txtCostDisc = itemView.findViewById(R.id.txtCostDisc);
            txtCostPrice = itemView.findViewById(R.id.txtCostPrice);
        }
    }
}
