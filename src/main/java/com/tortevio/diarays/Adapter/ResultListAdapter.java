/*
 * Binds diamond search results to rows of row_list_result and keeps a position-keyed selection
 * map. That map drives a running summary, written into static fields and text views of
 * DiamondResultFragment. Each bind fills one row from a SearchResultModel, hides empty grading
 * fields and attaches listeners. Tapping the row toggles it in mapSelect and in
 * appApplication.arrSelectedList, then calls calculation, which totals the selection (or every row
 * when none is selected) and passes the selected stock IDs to OnSearchClickRawInterface.
 * imgVideoDownload picks one selected stone to download or share, or reports which media it has
 * for a menu. mapSelect and arrResultList belong to the caller, so positions in mapSelect must
 * stay in step with the list.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Activity.DiamondDetailActivity;
import com.tortevio.diarays.Activity.WebViewActivity;
import com.tortevio.diarays.Dialog.ZoomDialog;
import com.tortevio.diarays.Fragment.DiamondResultFragment;
import com.tortevio.diarays.Model.HashMapModel;
import com.tortevio.diarays.Model.SearchResultModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Custom.ViewCorner;
import com.tortevio.diarays.Utility.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps no copies: arrResultList and mapSelect are the caller's objects, and setSelectAll,
 * afterHoldSetup and row taps change them in place.
 */
public class ResultListAdapter extends RecyclerView.Adapter<ResultListAdapter.ResultListHolder> {

    /**
     * Comma-joined stock IDs last built by getSelectedItems, such as "A1,C3". Stays empty until
     * calculation first runs with calc true.
     */
    public String strSelectedItems = "";
    /**
     * Kept as a field rather than a local because the lambda in imgVideoDownload assigns it, and
     * Java lambdas may only read effectively final locals.
     */
    int lastPosTemp = -1;
    private Activity activity;
    private ArrayList<SearchResultModel> arrResultList;
    private SparseBooleanArray sparseSelectArray;
    private Utils utils;
    private AppEnum.NavigationType navigationType;
    private static DecimalFormat df = new DecimalFormat("0.00");
    private String totalRecord;
    /**
     * Keys are adapter positions into arrResultList, not stock IDs. An entry is added when a row
     * is tapped or setSelectAll runs, and removed when the row is tapped again. Each value records
     * the stock ID and status at the moment of selection.
     */
    private Map<Integer, HashMapModel> mapSelect;
    private AppInterface.OnLoadMore onLoadMore;
    private AppInterface.OnSearchClickRawInterface onClickRawInterface;
    private AppApplication appApplication;
    /**
     * Caption for the next share. It is set from copyData before a download or video share,
     * extended by shareVideo and cleared by shareImage.
     */
    private String CopyText = "";

    public ResultListAdapter(Activity activity, ArrayList<SearchResultModel> arrResultList, SparseBooleanArray sparseSelectArray, Map<Integer, HashMapModel> mapSelect, AppEnum.NavigationType navigationType, String totalRecord, Utils utils, AppInterface.OnLoadMore onLoadMore, AppInterface.OnSearchClickRawInterface onClickRawInterface) {
        this.activity = activity;
        this.arrResultList = arrResultList;
        this.sparseSelectArray = sparseSelectArray;
        this.navigationType = navigationType;
        this.utils = utils;
        this.totalRecord = totalRecord;
        this.mapSelect = mapSelect;
        this.onLoadMore = onLoadMore;
        this.onClickRawInterface = onClickRawInterface;
        this.appApplication = ((AppApplication) activity.getApplication());
        // Each new adapter replaces the application-wide selected list, so rows selected through
        // an earlier adapter drop out of it, while mapSelect, passed in by the caller, keeps its
        // entries.
        appApplication.arrSelectedList = new ArrayList<>();
    }

    @Override
    public ResultListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type: every row inflates row_list_result, so viewType is not
        // used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_result, parent, false);
        return new ResultListHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultListHolder holder, int pos) {

        SearchResultModel arrItem = arrResultList.get(pos);

        // The status icon matches AVAILABLE, ONMEMO and ONHOLD without regard to case. Any other
        // value clears the image with resource 0, so a recycled holder does not keep an earlier
        // icon.
        if (arrItem.getStockStatus().equalsIgnoreCase("AVAILABLE")) {
            holder.ivStoneStatus.setImageResource(R.drawable.ic_a);
        } else if (arrItem.getStockStatus().equalsIgnoreCase("ONMEMO")) {
            holder.ivStoneStatus.setImageResource(R.drawable.ic_m);
        } else if (arrItem.getStockStatus().equalsIgnoreCase("ONHOLD")) {
            holder.ivStoneStatus.setImageResource(R.drawable.ic_h);
        } else {
            holder.ivStoneStatus.setImageResource(0);
        }


        holder.txtStoneNo.setText(arrItem.getStone_No());
        if (!arrItem.getShape().isEmpty()) {
            holder.txtShape.setVisibility(View.VISIBLE);
            holder.txtShape.setText(arrItem.getShape());
        } else {
            // Empty fields are hidden, and shown again when a recycled holder is bound to a row
            // that has them.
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

        // The underline flag is OR-ed in on every bind; adding it again leaves the flags
        // unchanged.
        holder.txtLab.setPaintFlags(holder.txtLab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        // Listeners are re-created on each bind and capture this row's arrItem and pos, so a
        // recycled holder acts on the item it was last bound to.
        holder.txtLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("StoneCertificate", "onClick: " + arrItem.getCertificate_file_url());
                // The URL is logged before the check. An empty URL shows a toast instead of
                // opening WebViewActivity with the "certificateurl" extra.
                if (!arrItem.getCertificate_file_url().isEmpty()) {
                    activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("certificateurl", arrItem.getCertificate_file_url()));
                } else {
                    Toast.makeText(activity, "Certificate Not Found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (!arrItem.getWeight().isEmpty()) {
            // The weight string is parsed as a float and shown through Utils.df; a weight that is
            // not numeric throws NumberFormatException during binding.
            holder.txtCarat.setText(Utils.df.format(Float.parseFloat(arrItem.getWeight())));
        } else {
            holder.txtCarat.setText("0");
        }

        if (!arrItem.getCost_Rate().isEmpty()) {
            holder.txtCts.setText("$" + arrItem.getCost_Rate() + "/" + activity.getResources().getString(R.string.cts));
        } else {
            holder.txtCts.setText("$ 0/" + activity.getResources().getString(R.string.cts));
        }

        if (!arrItem.getCost_Amt().isEmpty()) {
            holder.txtAmt.setText("$" + arrItem.getCost_Amt());
        } else {
            holder.txtAmt.setText("$0");
        }

        // Depth and table each put the label string and the percentage on two lines, for example
        // the label, a newline, then "61.5%".
        if (!arrItem.getTotal_Depth_Per().isEmpty()) {
            holder.txtDepth.setText(activity.getResources().getString(R.string.depthDe) + "\n" + arrItem.getTotal_Depth_Per() + "%");
        } else {
            holder.txtDepth.setText("Dep:\n0%");
        }

        if (!arrItem.getTable_Diameter_Per().isEmpty()) {
            holder.txtTable.setText(activity.getResources().getString(R.string.tableDe) + "\n" + arrItem.getTable_Diameter_Per() + "%");
        } else {
            holder.txtTable.setText(activity.getResources().getString(R.string.tableDe) + "\n0%");
        }

        if (!arrItem.getMeasurement().isEmpty()) {
            holder.txtMeasurement.setText(arrItem.getMeasurement());
        } else {
            holder.txtMeasurement.setText("0");
        }
        if (!arrItem.getCost_Discount().isEmpty()) {
            holder.txtDisc.setText(arrItem.getCost_Discount() + "%");
        } else {
            holder.txtDisc.setText("0%");
        }

        // Fancy-colour stones show their colour in txtFancyColor with an "FC: " prefix and hide
        // the plain colour view. Both views are set in each branch, so a recycled row never shows
        // both.
        if (arrItem.getIs_FancyColor()) {
            holder.txtColor.setVisibility(View.GONE);
            holder.txtFancyColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setText("FC: " + arrItem.getColor());
        } else {
            holder.txtColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setVisibility(View.GONE);
            holder.txtColor.setText(arrItem.getColor());
        }
        // Cost figures appear only in seller mode and only for an admin. Fancy-colour stones show
        // the original cost rate, others the original cost discount, each through
        // setTwoPointFormatter, with "0.00" or "0.00%" when empty.
        if (appApplication.isSeller) {
            if (utils.getIsAdmin(activity)) {
                if (arrItem.getIs_FancyColor()) {
                    holder.txtCostDisc.setVisibility(View.GONE);
                    holder.txtCostPrice.setVisibility(View.VISIBLE);
                    holder.txtCostPrice.setText(!utils.isEmpty(arrItem.getOri_Cost_Rate()) ? activity.getResources().getString(R.string.costDollar) + " " + utils.setTwoPointFormatter(arrItem.getOri_Cost_Rate()) : "0.00");
                } else {
                    holder.txtCostPrice.setVisibility(View.GONE);
                    holder.txtCostDisc.setVisibility(View.VISIBLE);
                    holder.txtCostDisc.setText(!utils.isEmpty(arrItem.getOri_Cost_Discount()) ? utils.setTwoPointFormatter(arrItem.getOri_Cost_Discount()) + "%" : "0.00%");
                }
            } else {
                holder.txtCostPrice.setVisibility(View.GONE);
                holder.txtCostDisc.setVisibility(View.GONE);
            }
        } else {
            holder.txtCostPrice.setVisibility(View.GONE);
            holder.txtCostDisc.setVisibility(View.GONE);
        }

        Log.e("ijnjisdfsdfsd", "onBindViewHolder: " + appApplication.commonDataLink + appApplication.location + arrItem.getLocation() + ".png");

        // The location image URL is commonDataLink + location + the stone's location code +
        // ".png". Glide shows ic_logo while loading and when the load fails.
        Glide.with(activity).load(Uri.parse(appApplication.commonDataLink + appApplication.location + arrItem.getLocation() + ".png"))
                .placeholder(R.drawable.ic_logo)
                .error(R.drawable.ic_logo)
                .into(holder.ivLocation);

        // HOLD_REQUEST lists hide the status badge. Other navigation types show A or H, and any
        // other status, ONMEMO included, shows M on the c_FF0000 background.
        switch (navigationType) {
            case HOLD_REQUEST:
                holder.status.setVisibility(View.GONE);
                break;
            default:
                if (arrItem.getStockStatus().equalsIgnoreCase("AVAILABLE")) {
                    holder.status.setText("A");
                    holder.status.setBackgroundColor(activity.getResources().getColor(R.color.c_008000));
                } else if (arrItem.getStockStatus().equalsIgnoreCase("ONHOLD")) {
                    holder.status.setText("H");
                    holder.status.setBackgroundColor(activity.getResources().getColor(R.color.c_FFA947));
                } else {
                    holder.status.setText("M");
                    holder.status.setBackgroundColor(activity.getResources().getColor(R.color.c_FF0000));
                }
                break;
        }

        // The icons are opaque when the row has that media, and faded as in the layout when not.
        if (!arrItem.getStone_Img_url().isEmpty()) {
            holder.ivImages.setAlpha(1f);
        } else {
            holder.ivImages.setAlpha(0.3f);
        }
        if (!arrItem.getVideo_url().isEmpty()) {
            holder.ivVideo.setAlpha(1f);
        } else {
            holder.ivVideo.setAlpha(0.3f);
        }

        // A tap opens a ZoomDialog only when utils.isEmpty reports the URL as non-empty, so taps
        // on a faded icon normally do nothing.
        holder.ivImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!utils.isEmpty(arrItem.getStone_Img_url())) {
                    new ZoomDialog(activity, AppEnum.DetailsType.IMAGES, arrItem.getStone_Img_url());
                }
            }
        });

        holder.ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!utils.isEmpty(arrItem.getVideo_url())) {
                    new ZoomDialog(activity, AppEnum.DetailsType.VIDEO, arrItem.getVideo_url());
                }
            }
        });

        // The right panel and the details icon start the same DiamondDetailActivity intent, which
        // carries the navigation type and the stone number under "stoneID".
        holder.loutRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, DiamondDetailActivity.class)
                        .putExtra("NAVIGATIONTYPE", navigationType)
                        .putExtra("stoneID", arrItem.getStone_No()));
            }
        });

        holder.ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, DiamondDetailActivity.class)
                        .putExtra("NAVIGATIONTYPE", navigationType)
                        .putExtra("stoneID", arrItem.getStone_No()));
            }
        });

        // Copies only this row's text, built by copyData(SearchResultModel), as plain text
        // labelled "label", whatever else is selected.
        holder.loutLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = copyData(arrItem);
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = android.content.ClipData.newPlainText("label", value);
                clipboard.setPrimaryClip(clip);
                utils.toastView(activity, activity.getResources().getString(R.string.copied));
            }
        });

        // Toggles selection of this row. Setting DiamondResultFragment.calc to true first makes
        // calculation total the selection rather than all rows, and also report the selected IDs
        // through onRawClick.
        holder.loutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiamondResultFragment.calc = true;
                // A row counts as selected only when its entry exists and isSelect is true.
                // Deselecting removes the map key and removes arrItem from the shared list, which
                // ArrayList.remove matches using SearchResultModel equals.
                if (mapSelect.containsKey(pos) && mapSelect.get(pos).isSelect()) {
                    mapSelect.remove(pos);
                    appApplication.arrSelectedList.remove(arrItem);
                    holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
                    holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
                    holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
                    holder.loutHeader.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
                    holder.txtDepth.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
                    holder.txtTable.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
                    holder.txtMeasurement.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
                    holder.ivImages.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), PorterDuff.Mode.SRC_IN);
                    holder.ivVideo.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), PorterDuff.Mode.SRC_IN);
                    if (arrItem.getIs_FancyColor()) {
                        holder.txtFancyColor.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
                    }
                    calculation(DiamondResultFragment.calc);
                } else {
                    appApplication.arrSelectedList.add(arrItem);
                    // The new entry snapshots the stock ID and status now. afterHoldSetup later
                    // changes the model's status but not this snapshot, and getSelectedItems reads
                    // the snapshot.
                    mapSelect.put(pos, new HashMapModel(true, arrItem.getStock_ID(), arrItem.getStockStatus()));
                    holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
                    holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
                    holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
                    holder.loutHeader.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
                    holder.ivImages.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), PorterDuff.Mode.SRC_IN);
                    holder.ivVideo.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), PorterDuff.Mode.SRC_IN);
                    calculation(DiamondResultFragment.calc);
                }
            }
        });
        // Selection colours are repainted on every bind because holders are recycled. Without the
        // else branch, a row reusing a selected row's holder would keep the highlight.
        if (mapSelect.containsKey(pos) && mapSelect.get(pos).isSelect()) {
            holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            holder.loutHeader.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            holder.ivImages.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), PorterDuff.Mode.SRC_IN);
            holder.ivVideo.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), PorterDuff.Mode.SRC_IN);
        } else {
            holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.loutHeader.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.txtDepth.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
            holder.txtTable.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
            holder.txtMeasurement.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
            holder.ivImages.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), PorterDuff.Mode.SRC_IN);
            holder.ivVideo.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), PorterDuff.Mode.SRC_IN);
            if (arrItem.getIs_FancyColor()) {
                holder.txtFancyColor.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
            }
        }
    }

    /**
     * Builds the ID string passed to onRawClick. With one selected stone its ID is included
     * whatever its status. With more than one, SEARCH_RESULT keeps only stones recorded as
     * AVAILABLE, HOLD_REQUEST keeps all, and any other navigation type adds none.
     */
    private String getSelectedItems() {
        StringBuffer buffer = new StringBuffer();
        // Walks positions in order rather than the map, so IDs come out sorted by position and
        // keys at or beyond the list size are skipped.
        for (int i = 0; i < arrResultList.size(); i++) {
            if (mapSelect.containsKey(i) && mapSelect.get(i).isSelect()) {
                // Example in SEARCH_RESULT with positions 0 (A1, AVAILABLE), 2 (B2, ONHOLD) and 3
                // (C3, AVAILABLE) selected: the buffer becomes ",A1,C3" and the result "A1,C3".
                if (mapSelect.size() > 1) {
                    if (navigationType.equals(AppEnum.NavigationType.SEARCH_RESULT) && mapSelect.get(i).getStockStatus().equalsIgnoreCase("AVAILABLE")) {
                        buffer.append("," + mapSelect.get(i).getStockId());
                    } else if (navigationType.equals(AppEnum.NavigationType.HOLD_REQUEST)) {
                        buffer.append("," + mapSelect.get(i).getStockId());
                    }
                } else {
                    buffer.append("," + mapSelect.get(i).getStockId());
                }
            }
        }
        String result = "";
        // Every ID was prefixed with a comma, so dropping the first character removes the leading
        // one.
        if (buffer.length() != 0) {
            result = buffer.toString().substring(1);
        }
        strSelectedItems = result;
        return result;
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
     * Selects every position by rebuilding mapSelect from scratch, then totals and redraws all
     * rows. appApplication.arrSelectedList is left as it was, and an empty list leaves mapSelect
     * untouched.
     */
    public void setSelectAll() {
        if (arrResultList.size() != 0) {
            mapSelect.clear();
            DiamondResultFragment.calc = true;
            for (int i = 0; i < arrResultList.size(); i++) {
                mapSelect.put(i, new HashMapModel(true, arrResultList.get(i).getStock_ID(), arrResultList.get(i).getStockStatus()));
            }

            calculation(DiamondResultFragment.calc);
            notifyDataSetChanged();
        }
    }

    /**
     * Marks as ONHOLD every row whose stock ID matches, ignoring case, any ID in the
     * comma-separated holdStones, such as "A1,C3". Unmatched IDs and repeats have no effect. Only
     * the models change, not mapSelect, and notifyDataSetChanged redraws icons and badges.
     */
    public void afterHoldSetup(String holdStones) {
        if (arrResultList.size() != 0) {
            List<String> idList = new ArrayList<>(Arrays.asList(holdStones.split(",")));
            for (int i = 0; i < arrResultList.size(); i++) {
                for (int j = 0; j < idList.size(); j++) {
                    if (idList.get(j).equalsIgnoreCase(arrResultList.get(i).getStock_ID())) {
                        arrResultList.get(i).setStockStatus("ONHOLD");
                    }
                }
            }


            notifyDataSetChanged();
        }
    }

    /**
     * Declared as an inner, non-static class so its constructor can reach the adapter's activity
     * for colours and dimensions.
     */
    public class ResultListHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView txtStoneNo, txtShape, txtColor, txtClarity, txtCut, txtPolish, txtSymmetry, txtFluorescence, txtLab, txtCarat, txtDisc, txtCts, txtAmt
                , txtDepth, txtTable, txtMeasurement;
        private ImageView ivImages, ivVideo, ivLocation, ivDetails;
        private LinearLayout loutRightView, loutLeftView, loutHeader, loutFancy, loutMain, loutdetail;
        private AppCompatTextView txtFancyColor, status, txtCostDisc, txtCostPrice;
        private ImageView ivStoneStatus;

        public ResultListHolder(View v) {
            super(v);
            txtStoneNo = v.findViewById(R.id.txtStoneNo);
            txtShape = v.findViewById(R.id.txtShape);
            txtColor = v.findViewById(R.id.txtColor);
            txtClarity = v.findViewById(R.id.txtClarity);
            txtCut = v.findViewById(R.id.txtCut);
            txtPolish = v.findViewById(R.id.txtPolish);
            txtSymmetry = v.findViewById(R.id.txtSymmetry);
            txtFluorescence = v.findViewById(R.id.txtFluorescence);
            txtLab = v.findViewById(R.id.txtLab);
            ivDetails = v.findViewById(R.id.ivDetails);

            txtCarat = v.findViewById(R.id.txtCarat);
            ivLocation = v.findViewById(R.id.ivLocation);
            txtDisc = v.findViewById(R.id.txtDisc);
            txtCts = v.findViewById(R.id.txtCts);
            txtAmt = v.findViewById(R.id.txtAmt);

            txtDepth = v.findViewById(R.id.txtDepth);
            txtTable = v.findViewById(R.id.txtTable);
            txtMeasurement = v.findViewById(R.id.txtMeasurement);

            ivImages = v.findViewById(R.id.ivImages);
            ivVideo = v.findViewById(R.id.ivVideo);

            loutRightView = v.findViewById(R.id.loutRightView);
            loutLeftView = v.findViewById(R.id.loutLeftView);

            loutHeader = v.findViewById(R.id.loutHeader);
            loutFancy = v.findViewById(R.id.linLayFancy);
            txtFancyColor = v.findViewById(R.id.txtFancyColor);
            loutMain = v.findViewById(R.id.loutMain);
            loutdetail = v.findViewById(R.id.loutdetail);
            status = v.findViewById(R.id.status);
            txtCostDisc = v.findViewById(R.id.txtCostDisc);
            txtCostPrice = v.findViewById(R.id.txtCostPrice);
            ivStoneStatus = v.findViewById(R.id.ivStoneStatus);

            // Both side panels get the same ViewCorner call with colorPrimary, DP_3dp and C_ALL,
            // once per holder rather than on each bind.
            new ViewCorner().setCorner(loutRightView, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
            new ViewCorner().setCorner(loutLeftView, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);

        }
    }

    /**
     * Chooses a single stone to act on. lastPosTemp ends as the last key reached by iterating
     * mapSelect. Map.forEach is available only from API level 24 (N); on older devices, and when
     * nothing is selected, lastPosTemp is -1.
     */
    public void imgVideoDownload(boolean isImage, boolean fabMenu) {
        // Reset first so a call with nothing selected cannot reuse the position found by an
        // earlier call.
        lastPosTemp = -1;
        if (mapSelect.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Visits every entry and keeps the last key, so the chosen stone depends on the
                // iteration order of the Map implementation the caller supplied.
                mapSelect.forEach((key, value) -> lastPosTemp = key);
            }
        }
        if (!fabMenu) {
            if (lastPosTemp != -1) {
                // With isImage true and an image URL present, the image is downloaded. Otherwise
                // control falls to the video branch, so isImage true with no image still shares
                // the video when a video URL exists.
                if (isImage && !arrResultList.get(lastPosTemp).getStone_Img_url().isEmpty()) {
                    CopyText = copyData(arrResultList.get(lastPosTemp));
                    downloadFile(arrResultList.get(lastPosTemp).getStone_Img_url(), ".png");
                } else if (!arrResultList.get(lastPosTemp).getVideo_url().isEmpty()) {
                    CopyText = copyData(arrResultList.get(lastPosTemp));
                    shareVideo(arrResultList.get(lastPosTemp).getVideo_url());
                }
            }
        } else {
            // 3 = image and video, 2 = image only, 1 = video only, 0 = none
            if (lastPosTemp == -1) {
                appApplication.fabMenuImgVdoPos = 0;
            } else if (!arrResultList.get(lastPosTemp).getStone_Img_url().isEmpty() && !arrResultList.get(lastPosTemp).getVideo_url().isEmpty()) {
                appApplication.fabMenuImgVdoPos = 3;
            } else if (!arrResultList.get(lastPosTemp).getStone_Img_url().isEmpty() && arrResultList.get(lastPosTemp).getVideo_url().isEmpty()) {
                appApplication.fabMenuImgVdoPos = 2;
            } else if (arrResultList.get(lastPosTemp).getStone_Img_url().isEmpty() && !arrResultList.get(lastPosTemp).getVideo_url().isEmpty()) {
                appApplication.fabMenuImgVdoPos = 1;
            } else {
                appApplication.fabMenuImgVdoPos = 0;
            }
        }
    }

    /**
     * Produces three lines. The first holds stone number, shape, location, weight, colour,
     * clarity, cut, polish, symmetry, fluorescence and lab, separated by spaces. Then comes the
     * lab report number, then live rap rate, cost discount, cost rate and cost amount. Empty
     * fields still leave their separating spaces.
     */
    private String copyData(SearchResultModel arrItem) {
        return arrItem.getStone_No() + " "
                + arrItem.getShape() + " "
                + arrItem.getLocation() + " "
                + arrItem.getWeight() + " "
                + arrItem.getColor() + " "
                + arrItem.getClarity() + " "
                + arrItem.getCut() + " "
                + arrItem.getPolish() + " "
                + arrItem.getSymm() + " "
                + arrItem.getFlrIntens() + " "
                + arrItem.getLab() + "\n"
                + arrItem.getLab_Report_No() + "\n"
                + arrItem.getLive_Rap_Rate() + " "
                + arrItem.getCost_Discount() + " "
                + arrItem.getCost_Rate() + " "
                + arrItem.getCost_Amt();
    }

    /**
     * Joins the text of every selected row in position order, separated by a blank line. In this
     * version the lab report number is followed by a comma.
     */
    public String copyData() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < arrResultList.size(); i++) {
            if (mapSelect.containsKey(i) && mapSelect.get(i).isSelect()) {
                String result = arrResultList.get(i).getStone_No() + " "
                        + arrResultList.get(i).getShape() + " "
                        + arrResultList.get(i).getLocation() + " "
                        + arrResultList.get(i).getWeight() + " "
                        + arrResultList.get(i).getColor() + " "
                        + arrResultList.get(i).getClarity() + " "
                        + arrResultList.get(i).getCut() + arrResultList.get(i).getPolish() + " "
                        + arrResultList.get(i).getSymm() + " "
                        + arrResultList.get(i).getFlrIntens() + " "
                        + arrResultList.get(i).getLab() + "\n"
                        + arrResultList.get(i).getLab_Report_No() + ",\n"
                        + arrResultList.get(i).getLive_Rap_Rate() + " "
                        + arrResultList.get(i).getCost_Discount() + " "
                        + arrResultList.get(i).getCost_Rate() + " "
                        + arrResultList.get(i).getCost_Amt();
                buffer.append("\n \n" + result);
            }
        }
        // Each block is prefixed with "\n \n", and substring(1) drops only the first newline, so
        // two selected rows X and Y give " \nX\n \nY". With nothing selected the result is empty.
        return buffer.length() != 0 ? buffer.toString().substring(1) : "";
    }

    /**
     * Sends CopyText as the caption and imageUrl as EXTRA_STREAM through a chooser, then clears
     * CopyText so the next share starts empty.
     */
    public void shareImage(String imageUrl) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, CopyText);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
        activity.startActivity(Intent.createChooser(shareIntent, "Share Diamond"));

        CopyText = "";
    }

    /**
     * Appends the video link to the caption already in CopyText and shares it all as plain text.
     * CopyText is not cleared here, so callers set it first, as imgVideoDownload does with
     * copyData.
     */
    public void shareVideo(String videoUrl) {
        CopyText = CopyText + "\n \n Check this Link : " + videoUrl;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, CopyText);
        activity.startActivity(Intent.createChooser(shareIntent, "Share Diamond"));
    }

    /**
     * Queues url with the system DownloadManager into Downloads/Diarays on shared external
     * storage, creating the directory first if it is missing. The transfer runs in the background,
     * and a notification appears when it completes.
     */
    public void downloadFile(String url, String type) {
        File direct = new File(Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "/Diarays");
        if (!direct.exists()) {
            direct.mkdirs();
        }

        // The name is "Diarays", the current time in milliseconds, then type, such as ".png". Two
        // calls within the same millisecond produce the same name.
        String fileName = "Diarays" + new Date().getTime() + type;

        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Diarays/" + fileName);

        downloadManager.enqueue(request);
    }

    /**
     * Resets all summary totals and refills them, either from the selection (calc true with at
     * least one key) or from every row, then writes them to the fragment's total views. Example:
     * two selected stones with weights 1 and 2, live rates 5000 and 4000, and cost amounts 4500
     * and 7200 give Amt 11700, Cts 3, Price 13000, Disc 11700 / 13000 * 100 - 100 = -10, and
     * average per carat 3900.
     */
    public void calculation(boolean calc) {
        // Zeroing comes first because both the loop below and totalSummary add onto these static
        // fields.
        DiamondResultFragment.Disc = 0;
        DiamondResultFragment.Price = 0;
        DiamondResultFragment.Amt = 0;
        DiamondResultFragment.Cts = 0;
        DiamondResultFragment.Pcs = 0;
        DiamondResultFragment.totalAvgPricePerCts = 0;

        if (calc) {
            Set<Integer> keySet = mapSelect.keySet();
            if (keySet.size() > 0) {
                // Pcs counts map keys, so it equals the number of selected rows.
                DiamondResultFragment.Pcs = keySet.size();
                for (Integer key : keySet) {
                    // An empty cost amount, weight or live rate counts as 0, as onBindViewHolder
                    // shows it. A non-numeric string throws NumberFormatException here.
                    DiamondResultFragment.Amt += utils.parseOrZero(arrResultList.get(key).getCost_Amt());
                    DiamondResultFragment.Cts += utils.parseOrZero(arrResultList.get(key).getWeight());
                    DiamondResultFragment.Price += utils.parseOrZero(arrResultList.get(key).getWeight()) * utils.parseOrZero(arrResultList.get(key).getLive_Rap_Rate());
                }
                // Price is the live-rate value of the stones, so Disc is the percent by which the
                // cost amount sits above (positive) or below (negative) that value.
                DiamondResultFragment.Disc = ((float) (DiamondResultFragment.Amt / DiamondResultFragment.Price * 100)) - 100;
                DiamondResultFragment.totalAvgPricePerCts = (float) (DiamondResultFragment.Amt / DiamondResultFragment.Cts);
                // Dividing by a zero Price or Cts yields NaN or infinity; these checks show such
                // results as 0.
                if (Double.isNaN(DiamondResultFragment.Disc) || Double.isInfinite(DiamondResultFragment.Disc)) {
                    DiamondResultFragment.Disc = 0;
                }
                if (Double.isNaN(DiamondResultFragment.Amt) || Double.isInfinite(DiamondResultFragment.Amt)) {
                    DiamondResultFragment.Amt = 0;
                }
                if (Double.isNaN(DiamondResultFragment.totalAvgPricePerCts) || Double.isInfinite(DiamondResultFragment.totalAvgPricePerCts)) {
                    DiamondResultFragment.totalAvgPricePerCts = 0;
                }
            } else {
                // calc true with nothing selected falls back to totals over every row. The
                // onRawClick call below still runs and sends an empty ID string.
                totalSummary();
            }
            // This call is reached only when calc is true, so row taps and setSelectAll report the
            // IDs, while calculation(false) does not.
            onClickRawInterface.onRawClick(getSelectedItems());
        } else {
            totalSummary();
        }
        // The text views are static fields of DiamondResultFragment, so that fragment must have
        // set them before any calculation runs.
        DiamondResultFragment.txtTotalPcs.setText(String.valueOf(DiamondResultFragment.Pcs));
        DiamondResultFragment.txtTotalCts.setText(Utils.df.format(DiamondResultFragment.Cts));
        DiamondResultFragment.txtTotalDiscount.setText(Utils.df.format(DiamondResultFragment.Disc));
        DiamondResultFragment.txtTotalPricePerCts.setText(Utils.df.format(DiamondResultFragment.totalAvgPricePerCts));
        DiamondResultFragment.txtTotalAmount.setText(Utils.df.format(DiamondResultFragment.Amt));
    }

    /**
     * Adds every row into the totals without resetting them, so the sums are right only after
     * calculation has zeroed the fields. An empty list leaves the zeros in place.
     */
    private void totalSummary() {
        if (arrResultList.size() > 0) {

            DiamondResultFragment.Pcs = arrResultList.size();

            for (int i = 0; i < arrResultList.size(); i++) {
                DiamondResultFragment.Amt += utils.parseOrZero(arrResultList.get(i).getCost_Amt());
                DiamondResultFragment.Cts += utils.parseOrZero(arrResultList.get(i).getWeight());
                DiamondResultFragment.Price += utils.parseOrZero(arrResultList.get(i).getWeight()) * utils.parseOrZero(arrResultList.get(i).getLive_Rap_Rate());
            }
            // Uses the same discount and per-carat formulas as the selection path in calculation.
            DiamondResultFragment.Disc = ((float) (DiamondResultFragment.Amt / DiamondResultFragment.Price * 100)) - 100;
            DiamondResultFragment.totalAvgPricePerCts = (float) (DiamondResultFragment.Amt / DiamondResultFragment.Cts);
        }
    }

}
