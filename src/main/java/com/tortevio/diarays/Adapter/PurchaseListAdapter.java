/*
 * Shows a list of purchase orders and lets the user open one order or mark rows as selected. Each
 * row shows the order's ID, weight, piece count, date, status, amount and average price per carat,
 * and its details icon opens OrderDetailsActivity for that order. Tapping a row toggles its
 * selection, which is tracked two ways: by position in the SparseBooleanArray passed in by the
 * caller, and by item in the application-wide arrSelectedList. The constructor replaces
 * arrSelectedList with a new empty list, so items picked under an earlier adapter do not carry
 * into it.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Activity.OrderDetailsActivity;
import com.tortevio.diarays.Model.SearchResultModel;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

public class PurchaseListAdapter extends RecyclerView.Adapter<PurchaseListAdapter.RecentSearchListHolder>
{
    private Activity activity;
    private ArrayList<SearchResultModel> arrPurchaseList;
    /**
     * Holds only selected positions mapped to true, because deselecting deletes the key instead of
     * storing false. The caller supplies it, so the caller sees the same selection.
     */
    private SparseBooleanArray sparseSelectArray;
    private Utils utils;
    private String totalRecord;
    private AppApplication appApplication;

    public PurchaseListAdapter(Activity activity, ArrayList<SearchResultModel>  arrPurchaseList, SparseBooleanArray sparseSelectArray, String totalRecord, Utils utils ) {

        this.activity = activity;
        this.arrPurchaseList = arrPurchaseList;
        this.sparseSelectArray = sparseSelectArray;
        this.utils = utils;
        this.totalRecord = totalRecord;
        // The cast needs the app's Application class to be AppApplication; any other class throws
        // ClassCastException here.
        appApplication = (AppApplication) activity.getApplication();
        appApplication.arrSelectedList = new ArrayList<>();
    }

    @Override
    public RecentSearchListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_list_purchase, parent, false);
        return new RecentSearchListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecentSearchListHolder holder, final int pos)
    {
        final SearchResultModel arrItem = arrPurchaseList.get(pos);

        holder.txtStoneNo.setText("ORDER : "+arrItem.getWebOrder_ID());
        holder.txtCarat.setText(Utils.df.format(arrItem.getTotalWeight()));
        // String.valueOf makes setText take text, since an int passed straight to TextView.setText
        // would be read as a string resource ID.
        holder.txtTotalPcs.setText(String.valueOf(arrItem.getTotal_Pcs()));
        holder.txtDate.setText(arrItem.getOrderDate());
        holder.txtStatus.setText(arrItem.getWebOrder_Status());
        holder.txtAmount.setText(""+arrItem.getTotal_Amt());
        holder.txtTotalPricePerCts.setText("$ "+arrItem.getAvgPriceCrt());

        holder.ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is passed under the extra key "webOrderId"; renaming the key here
                // needs the same change wherever that extra is read.
                activity.startActivity(new Intent(activity, OrderDetailsActivity.class).putExtra("webOrderId",  arrItem.getWebOrder_ID()) );
            }
        });

        // The listener is set again on every bind, so pos and holder always refer to the row this
        // holder currently shows.
        holder.loutRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A missing key counts as unselected. For example, the first tap on row 3 stores 3
                // as true and adds its item, and a second tap deletes key 3 and removes the item.
                if (!sparseSelectArray.get(pos, false))
                {
                    sparseSelectArray.put(pos,true);
                    holder.loutRaw.setSelected(true);
                    // Uses the same selected shade as onBindViewHolder, so a tapped row and a
                    // re-bound selected row look alike.
                    holder.loutRaw.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));

                    // The text and icon colours are the same in both branches, so only the
                    // background and the selected state show the toggle.
                    holder.txtStoneNo.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                    holder.txtCarat.setTextColor(activity.getResources().getColor(R.color.c_000000));
                    holder.txtTotalPcs.setTextColor(activity.getResources().getColor(R.color.c_000000));
                    holder.txtDate.setTextColor(activity.getResources().getColor(R.color.c_000000));
                    holder.txtStatus.setTextColor(activity.getResources().getColor(R.color.c_000000));
                    holder.txtAmount.setTextColor(activity.getResources().getColor(R.color.c_000000));
                    holder.txtTotalPricePerCts.setTextColor(activity.getResources().getColor(R.color.c_000000));
                    holder.ivDetails
                            .setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), PorterDuff.Mode.SRC_IN);

                    // Adds the item object itself. The branch runs only when the position was
                    // unselected, so one tap adds one entry.
                    appApplication.arrSelectedList.add(arrItem);
                }
                else
                {
                    // ArrayList.remove(Object) matches by equals and drops only the first match.
                    if(appApplication.arrSelectedList.contains(arrItem))
                        appApplication.arrSelectedList.remove(arrItem);

                    holder.loutRaw.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));

                    holder.txtStoneNo.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                    holder.txtCarat.setTextColor(activity.getResources().getColor(R.color.c_000000));
                    holder.txtTotalPcs.setTextColor(activity.getResources().getColor(R.color.c_000000));
                    holder.txtDate.setTextColor(activity.getResources().getColor(R.color.c_000000));
                    holder.txtStatus.setTextColor(activity.getResources().getColor(R.color.c_000000));
                    holder.txtAmount.setTextColor(activity.getResources().getColor(R.color.c_000000));
                    holder.txtTotalPricePerCts.setTextColor(activity.getResources().getColor(R.color.c_000000));
                    holder.ivDetails
                            .setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), PorterDuff.Mode.SRC_IN);

                    holder.loutRaw.setSelected(false);
                    // Deleting the key, instead of storing false, keeps the array limited to
                    // selected positions.
                    sparseSelectArray.delete(pos);
                }
            }
        });


        // This runs on every bind, including recycled holders, so a holder that showed a selected
        // row loses that look when it is reused for another position. The selected background is
        // the same c_D7F8FF a tap sets, so a selected row keeps its shade when it scrolls back.
        if(sparseSelectArray.get(pos, false)) {
            sparseSelectArray.put(pos,true);
            holder.loutRaw.setSelected(true);

            holder.loutRaw.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
        }
        else
        {
            sparseSelectArray.delete(pos);
            holder.loutRaw.setSelected(false);

            holder.loutRaw.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
        }
    }

    @Override
    public int getItemCount() {
        // The list is shared by reference with the caller, so any change to it must be followed by
        // a notify call before the view updates.
        return arrPurchaseList.size();
    }

    public class RecentSearchListHolder extends RecyclerView.ViewHolder {

        private LinearLayout loutRaw;
        private AppCompatTextView txtStoneNo, txtCarat, txtTotalPcs, txtDate, txtStatus, txtAmount, txtTotalPricePerCts;
        private ImageView ivDetails;

        /**
         * Looks up each child view once per holder so binding does not repeat findViewById.
         */
        public RecentSearchListHolder(View itemView) {
            super(itemView);
            loutRaw = itemView.findViewById(R.id.loutRaw);
            txtStoneNo = itemView.findViewById(R.id.txtStoneNo);
            txtCarat = itemView.findViewById(R.id.txtCarat);
            txtTotalPcs = itemView.findViewById(R.id.txtTotalPcs);
            txtDate = itemView.findViewById(R.id.txtDate);
            ivDetails = itemView.findViewById(R.id.ivDetails);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            txtTotalPricePerCts = itemView.findViewById(R.id.txtTotalPricePerCts);
        }
    }

}
