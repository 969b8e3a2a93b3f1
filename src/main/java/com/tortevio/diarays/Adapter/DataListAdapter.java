/*
 * Binds a list of stones into scrollable rows and keeps a multi-selection keyed by row position in
 * the shared mapSelect map. Each bind fills one row from a DataModel, and clicks on the row parts
 * open the detail screen, open a certificate page, open a media dialog, copy the stone to the
 * clipboard or toggle the selection. Each toggle, select-all or explicit call to calculation
 * recomputes the piece, carat, amount, discount and per-carat totals into static fields and text
 * views of DiamondResultFragment. It then reports the chosen stock ids through
 * onClickRawInterface. Other methods mark stones as on hold by stock id, build a text block of the
 * selected stones, and work out which media a FAB menu may offer.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.HashMapModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Custom.ViewCorner;
import com.tortevio.diarays.Utility.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads and writes state owned by others: mapSelect belongs to the caller, and the totals live in
 * static members of DiamondResultFragment and in AppApplication, so the adapter and those screens
 * must agree on them.
 */
public class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.ResultListHolder> {

    private Activity activity;
    private AppEnum.NavigationType navigationType;
    /**
     * Row data in display order; list indices double as the keys of mapSelect, so the two must
     * stay in step.
     */
    private ArrayList<DataModel> arrResultList;
    private SparseBooleanArray sparseSelectArray;
    private static DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Comma-separated stock ids from the last getSelectedItems run, without a leading comma; empty
     * when nothing qualified.
     */
    public String strSelectedItems = "";
    /**
     * Key is the adapter position and value holds the selected flag, stock id and stock status
     * taken when the row was picked; every method that reads it treats a key as a valid index into
     * arrResultList.
     */
    private Map<Integer, HashMapModel> mapSelect;
    private Utils utils;
    private String total_Records;
    private AppInterface.OnLoadMore onLoadMore;
    private AppApplication appApplication;
    private AppInterface.OnSearchClickRawInterface onClickRawInterface;
    /**
     * Holds the text most recently put on the clipboard by a left-view tap.
     */
    String copy = "";
    /**
     * Kept as a field because the forEach lambda in imgVideoDownload assigns to it, and a Java
     * lambda cannot assign to a local variable.
     */
    int lastPosTemp = -1;

    /**
     * Stores the caller's list and selection map by reference, so later changes the caller makes
     * to them show up here.
     */
    public DataListAdapter(Activity activity, ArrayList<DataModel> arrResultList, SparseBooleanArray sparseSelectArray, Map<Integer, HashMapModel> mapSelect, AppEnum.NavigationType navigationType, String total_Records, Utils utils, AppInterface.OnLoadMore onLoadMore, AppInterface.OnSearchClickRawInterface onClickRawInterface) {
        this.activity = activity;
        this.arrResultList = arrResultList;
        this.sparseSelectArray = sparseSelectArray;
        this.navigationType = navigationType;
        this.utils = utils;
        this.total_Records = total_Records;
        this.mapSelect = mapSelect;
        this.onLoadMore = onLoadMore;
        this.onClickRawInterface = onClickRawInterface;

        // The activity's application must be an AppApplication, or this cast throws
        // ClassCastException.
        appApplication = (AppApplication) activity.getApplication();

        // Each new adapter replaces the application-wide selected list with an empty one.
        appApplication.arrSelectedList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ResultListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_result, parent, false);
        return new ResultListHolder(view);
    }

    /**
     * Recycled holders keep whatever the previous row set, so each branch below sets the
     * visibility, text or colour of every view it touches rather than relying on layout defaults.
     * The getters used with isEmpty must not return null, or binding throws NullPointerException.
     */
    @Override
    public void onBindViewHolder(@NonNull ResultListHolder holder, int pos) {

        // The click listeners created below capture this item and pos as they are at bind time;
        // pos is used later as the selection key.
        DataModel arrItem = arrResultList.get(pos);


        // Status match ignores case, so "available" and "AVAILABLE" give the same icon.
        if (arrItem.getStockStatus().equalsIgnoreCase("AVAILABLE")) {
            holder.ivStoneStatus.setImageResource(R.drawable.ic_a);

        } else if (arrItem.getStockStatus().equalsIgnoreCase("ONMEMO")) {
            holder.ivStoneStatus.setImageResource(R.drawable.ic_m);

        } else if (arrItem.getStockStatus().equalsIgnoreCase("ONHOLD")) {
            holder.ivStoneStatus.setImageResource(R.drawable.ic_h);

        } else {
            // Resource id 0 clears the icon for any other status.
            holder.ivStoneStatus.setImageResource(0);
        }

        holder.txtStoneNo.setText(arrItem.getStone_No());

        // Empty attribute fields are hidden with GONE so the row closes up instead of leaving a
        // blank slot.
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
        // The lab name is underlined to show it is tappable; a tap opens the certificate URL in
        // WebViewActivity, or shows a toast when the item has no URL.
        holder.txtLab.setPaintFlags(holder.txtLab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.txtLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("DataListAdapter", "onClick: " + arrItem.getCertificate_file_url());
                if (!arrItem.getCertificate_file_url().isEmpty()) {
                    activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("certificateurl", arrItem.getCertificate_file_url()));
                } else {
                    Toast.makeText(activity, "Certificate Not Found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The weight must parse as a float; a non-numeric string throws NumberFormatException
        // during binding.
        if (!arrItem.getWeight().isEmpty()) {
            holder.txtCarat.setVisibility(View.VISIBLE);
            holder.txtCarat.setText(Utils.df.format(Float.parseFloat(arrItem.getWeight())));
        } else {
            holder.txtCarat.setVisibility(View.GONE);
        }

        // Shown as "$" + rate + "/" + the cts string, for example "$4800/" followed by that label.
        if (!arrItem.getCost_Rate().isEmpty()) {
            holder.txtCts.setVisibility(View.VISIBLE);
            holder.txtCts.setText("$" + arrItem.getCost_Rate() + "/" + activity.getResources().getString(R.string.cts));
        } else {
            holder.txtCts.setVisibility(View.GONE);
        }

        if (!arrItem.getCost_Amt().isEmpty()) {
            holder.txtAmt.setVisibility(View.VISIBLE);
            holder.txtAmt.setText("$" + arrItem.getCost_Amt());
        } else {
            holder.txtAmt.setVisibility(View.GONE);
        }

        // Depth and table are always visible; an empty value is shown as 0% under its label
        // instead of hiding the view.
        if (!arrItem.getTotal_Depth_Per().isEmpty()) {
            holder.txtDepth.setText(activity.getResources().getString(R.string.depthDe) + "\n" + arrItem.getTotal_Depth_Per() + "%");
        } else {
            holder.txtDepth.setText(activity.getResources().getString(R.string.depthDe) + "\n0%");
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

        if (!arrItem.getCost_Discount().isEmpty()) {
            holder.txtDisc.setVisibility(View.VISIBLE);
            holder.txtDisc.setText(arrItem.getCost_Discount() + "%");
        } else {
            holder.txtDisc.setVisibility(View.GONE);
        }

        // Fancy-colour stones show the colour prefixed with "FC: " in their own view, and the
        // plain colour view is hidden; the reverse holds otherwise.
        if (arrItem.getIs_FancyColor()) {
            holder.txtColor.setVisibility(View.GONE);
            holder.txtFancyColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setText("FC: " + arrItem.getColor());
        } else {
            holder.txtColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setVisibility(View.GONE);
            holder.txtColor.setText(arrItem.getColor());
        }


        // Only a seller who is also an admin sees the original cost: the original cost rate for
        // fancy colours, the original cost discount otherwise, with "0.00" or "0.00%" when empty.
        // Everyone else has both views hidden.
        if (appApplication.isSeller) {
            if (utils.getIsAdmin(activity)) {
                if (arrItem.getIs_FancyColor()) {
                    holder.txtCostDisc.setVisibility(View.GONE);
                    holder.txtCostPrice.setVisibility(View.VISIBLE);
                    holder.txtCostPrice.setText(
                            !utils.isEmpty(arrItem.getOri_Cost_Rate()) ? activity.getResources().getString(R.string.costDollar) + " " + utils.setTwoPointFormatter(arrItem.getOri_Cost_Rate()) : "0.00");
                } else {
                    holder.txtCostPrice.setVisibility(View.GONE);
                    holder.txtCostDisc.setVisibility(View.VISIBLE);
                    holder.txtCostDisc.setText(
                            !utils.isEmpty(arrItem.getOri_Cost_Discount()) ? utils.setTwoPointFormatter(arrItem.getOri_Cost_Discount()) + "%" : "0.00%");
                }
            } else {
                holder.txtCostPrice.setVisibility(View.GONE);
                holder.txtCostDisc.setVisibility(View.GONE);
            }
        } else {
            holder.txtCostPrice.setVisibility(View.GONE);
            holder.txtCostDisc.setVisibility(View.GONE);
        }

        // The location flag image URL is the common link, then the location path, then the item's
        // location code, then ".png"; the logo shows while loading and on failure.
        Glide.with(activity).load(Uri.parse(appApplication.commonDataLink + appApplication.location + arrItem.getLocation() + ".png")).placeholder(R.drawable.ic_logo).error(R.drawable.ic_logo).into(holder.ivLocation);

        // Unlike the icon above, any status other than AVAILABLE or ONHOLD, including ONMEMO and
        // unknown values, gets the red "M" badge.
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

        // The icons are opaque when the stone has that media, and faded as in the layout when
        // not.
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

        // The media dialogs open only when the matching URL is non-empty; faded icons still
        // receive taps but do nothing.
        holder.ivImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!utils.isEmpty(arrItem.getStone_Img_url())) {
                    new ZoomDialog(activity, AppEnum.DetailsType.IMAGES, arrItem.getStone_Img_url());
                }
            }
        });
        holder.ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!utils.isEmpty(arrItem.getVideo_url())) {
                    new ZoomDialog(activity, AppEnum.DetailsType.VIDEO, arrItem.getVideo_url());
                }
            }
        });
        // The cart id is handed to the detail screen through the application object, while the
        // navigation type and stone number go in the intent. The ivDetails listener below does the
        // same.
        holder.loutRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appApplication.Cart_ID = arrItem.getCart_ID();
                activity.startActivity(new Intent(activity, DiamondDetailActivity.class).putExtra("NAVIGATIONTYPE", navigationType).putExtra("stoneID", arrItem.getStone_No()));
            }
        });

        holder.ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appApplication.Cart_ID = arrItem.getCart_ID();
                activity.startActivity(new Intent(activity, DiamondDetailActivity.class).putExtra("NAVIGATIONTYPE", navigationType).putExtra("stoneID", arrItem.getStone_No()));
            }
        });

        holder.loutLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one stone's text in the same layout as copyData: attributes on the first
                // line, the lab report number and a comma on the second, prices on the third. Cut
                // and polish are joined with no space between them.
                copy = arrItem.getStone_No() + " " + arrItem.getShape() + " " + arrItem.getLocation() + " " + arrItem.getWeight() + " " + arrItem.getColor() + " " + arrItem.getClarity() + " " + arrItem.getCut() + arrItem.getPolish() + " " + arrItem.getSymm() + " " + arrItem.getFlrIntens() + " " + arrItem.getLab() + "\n" + arrItem.getLab_Report_No() + ",\n" + arrItem.getLive_Rap_Rate() + " " + arrItem.getCost_Discount() + " " + arrItem.getCost_Rate() + " " + arrItem.getCost_Amt();
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", copy);
                clipboard.setPrimaryClip(clip);

                utils.toastView(activity, activity.getResources().getString(R.string.copied));

            }
        });

        // Toggles this row's selection. The row's look is changed directly instead of by a rebind,
        // and the totals are then recomputed with calc set to true so they reflect the selection.
        holder.loutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiamondResultFragment.calc = true;
                // A key that is present with isSelect false counts as unselected, and the else
                // branch overwrites it.
                if (mapSelect.containsKey(pos) && mapSelect.get(pos).isSelect()) {
                    mapSelect.remove(pos);
                    holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
                    holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
                    holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
                    holder.loutHeader.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));

                    holder.txtDepth.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
                    holder.txtTable.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
                    holder.txtMeasurement.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));

                    holder.ivImages.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
                    holder.ivVideo.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);

                    if (arrItem.getIs_FancyColor()) {
                        holder.txtFancyColor.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
                    }

                    calculation(DiamondResultFragment.calc);
                } else {
                    // Stock id and status are copied into the map now, so getSelectedItems later
                    // filters on the status at selection time, not the current one.
                    mapSelect.put(pos, new HashMapModel(true, arrItem.getStock_ID(), arrItem.getStockStatus()));
                    holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
                    holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
                    holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
                    holder.loutHeader.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));

                    holder.ivImages.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
                    holder.ivVideo.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
                    calculation(DiamondResultFragment.calc);
                }
            }
        });

        // Reapplies the selection look on every bind, since a recycled holder may have been
        // highlighted for another position.
        if (mapSelect.containsKey(pos) && mapSelect.get(pos).isSelect()) {
            holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            holder.loutHeader.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));

            holder.ivImages.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.ivVideo.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.loutHeader.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));

            holder.txtDepth.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
            holder.txtTable.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
            holder.txtMeasurement.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));

            holder.ivImages.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.ivVideo.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
            if (arrItem.getIs_FancyColor()) {
                holder.txtFancyColor.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
            }
        }
    }

    /**
     * Walks positions in list order and collects the stock ids of selected rows. With exactly one
     * selection that id is always included. With more than one, only AVAILABLE stones count in
     * SEARCH_RESULT, every stone counts in HOLD_REQUEST, and none count in other navigation types.
     */
    private String getSelectedItems() {

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < arrResultList.size(); i++) {
            if (mapSelect.containsKey(i) && mapSelect.get(i).isSelect()) {
                // The size test counts every key, including any with isSelect false.
                if (mapSelect.size() > 1) {
                    if (navigationType.equals(AppEnum.NavigationType.SEARCH_RESULT) && mapSelect.get(i).getStockStatus().equalsIgnoreCase("AVAILABLE")) {
                        stringBuffer.append("," + mapSelect.get(i).getStockId());
                    } else if (navigationType.equals(AppEnum.NavigationType.HOLD_REQUEST)) {
                        stringBuffer.append("," + mapSelect.get(i).getStockId());
                    }
                } else {
                    stringBuffer.append("," + mapSelect.get(i).getStockId());
                }
            }
        }
        String items = "";
        if (stringBuffer.length() != 0) {
            // Each id was appended with a leading comma, so the first character is dropped; for
            // example ",101,205" becomes "101,205".
            items = stringBuffer.toString().substring(1);
        }
        strSelectedItems = items;
        return items;
    }


    /**
     * Returns the clipboard text of every selected stone in list order, or an empty string when
     * none is selected. Each block is preceded by a newline, a space and a newline, and the first
     * newline is then stripped. Two selected stones therefore give " \n" + block1 + "\n \n" +
     * block2.
     */
    public String copyData() {

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < arrResultList.size(); i++) {
            if (mapSelect.containsKey(i) && mapSelect.get(i).isSelect()) {
                String copy = arrResultList.get(i).getStone_No() + " " + arrResultList.get(i).getShape() + " " + arrResultList.get(i).getLocation() + " " + arrResultList.get(i).getWeight() + " " + arrResultList.get(i).getColor() + " " + arrResultList.get(i).getClarity() + " " + arrResultList.get(i).getCut() + arrResultList.get(i).getPolish() + " " + arrResultList.get(i).getSymm() + " " + arrResultList.get(i).getFlrIntens() + " " + arrResultList.get(i).getLab() + "\n" + arrResultList.get(i).getLab_Report_No() + ",\n" + arrResultList.get(i).getLive_Rap_Rate() + " " + arrResultList.get(i).getCost_Discount() + " " + arrResultList.get(i).getCost_Rate() + " " + arrResultList.get(i).getCost_Amt();
                stringBuffer.append("\n" + " " + "\n" + copy);
            }
        }
        String items = "";
        if (stringBuffer.length() != 0) {
            items = stringBuffer.toString().substring(1);
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return arrResultList.size();
    }

    /**
     * Non-static inner class, so the constructor can read the adapter's activity for colours and
     * dimensions. Views are looked up once here and reused on every bind.
     */
    public class ResultListHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView txtStoneNo, txtShape, txtColor, txtClarity, txtCut, txtPolish, txtSymmetry, txtFluorescence, txtLab, txtCarat, txtDisc, txtCts, txtAmt, txtDepth, txtTable, txtMeasurement, txtFancyColor, status, txtCostDisc;
        private AppCompatTextView txtCostPrice;
        private ImageView ivLocation, ivDetails, ivImages, ivVideo, ivStoneStatus;
        private LinearLayout loutRightView, loutLeftView, loutHeader, loutFancy, loutMain, loutdetail;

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
            loutRightView = itemView.findViewById(R.id.loutRightView);
            loutLeftView = itemView.findViewById(R.id.loutLeftView);
            loutHeader = itemView.findViewById(R.id.loutHeader);
            loutFancy = itemView.findViewById(R.id.linLayFancy);
            txtFancyColor = itemView.findViewById(R.id.txtFancyColor);
            loutMain = itemView.findViewById(R.id.loutMain);
            loutdetail = itemView.findViewById(R.id.loutdetail);
            status = itemView.findViewById(R.id.status);
            txtCostDisc = itemView.findViewById(R.id.txtCostDisc);
            ivStoneStatus = itemView.findViewById(R.id.ivStoneStatus);
            txtCostPrice = itemView.findViewById(R.id.txtCostPrice);


            // Gives both side panels rounded corners in the primary colour with the DP_3dp radius.
            new ViewCorner().setCorner(loutRightView, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
            new ViewCorner().setCorner(loutLeftView, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
        }
    }

    @Override
    public void onViewRecycled(@NonNull ResultListHolder holder) {
        super.onViewRecycled(holder);
    }


    /**
     * Does nothing on an empty list. Otherwise it replaces any existing selection with every
     * position, recomputes the totals, then redraws all rows so each shows as selected.
     */
    public void setSelectAll() {
        if (arrResultList.size() != 0) {
            // Clearing first drops any stale keys beyond the current list size.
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
     * Takes a comma-separated list of stock ids, for example "12,34", and sets the status of each
     * row whose stock id matches one of them, ignoring case, to ONHOLD. It then redraws all rows
     * so their icons and badges update.
     */
    public void afterHoldSetup(String stockID) {

        if (arrResultList.size() != 0) {
            // The split does not trim spaces, so "12, 34" yields " 34", which matches no stock id.
            List<String> idList = Arrays.asList(stockID.split(","));
            for (int i = 0; i < arrResultList.size(); i++) {
                for (int s = 0; s < idList.size(); s++) {
                    // Compares every row with every id, so the work grows with rows times ids.
                    // Status values already stored in mapSelect are not changed here.
                    if (idList.get(s).equalsIgnoreCase(arrResultList.get(i).getStock_ID())) {
                        DataModel item = arrResultList.get(i);
                        item.setStockStatus("ONHOLD");
                        arrResultList.set(i, item);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Uses the position visited last when iterating mapSelect. With fabMenu false it opens that
     * stone's image or video in an external viewer. With fabMenu true it only records in the
     * application which media exist, for the FAB menu to read.
     */
    public void imgVideoDownload(boolean isImage, boolean fabMenu) {

        // remember the last position in the selection map, or -1 when nothing is selected
        lastPosTemp = -1;
        // Map.forEach needs API level 24 (N); on older devices lastPosTemp stays -1, as though
        // nothing were selected.
        if (mapSelect.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mapSelect.forEach((key, value) -> lastPosTemp = key);
        }

        if (!fabMenu) {
            Intent browserIntent = null;
            // -1 means nothing is selected. In that case nothing opens.
            if (lastPosTemp != -1) {
                // If isImage is true but the image URL is empty, control falls through to the
                // video check, so a video can open even when an image was asked for.
                if (isImage && !arrResultList.get(lastPosTemp).getStone_Img_url().isEmpty()) {
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(arrResultList.get(lastPosTemp).getStone_Img_url()));
                } else if (!arrResultList.get(lastPosTemp).getVideo_url().isEmpty()) {
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(arrResultList.get(lastPosTemp).getVideo_url()));
                }
                if (browserIntent != null) {
                    activity.startActivity(browserIntent);
                }
            }
        } else {
            // Codes: 0 means no selection or no media, 1 means video only, 2 means image only, 3
            // means both.
            if (lastPosTemp == -1) {
                appApplication.fabMenuImgVdoPos = 0;
            } else {
                if (!arrResultList.get(lastPosTemp).getStone_Img_url().isEmpty() && !arrResultList.get(lastPosTemp).getVideo_url().isEmpty()) {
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
    }

    /**
     * Resets all totals to zero and then fills them either from the selected rows or, via
     * totalSummary, from the whole list, and finally writes them to the fragment's text views.
     * Callers pass DiamondResultFragment.calc; true uses the selection, false always shows
     * whole-list totals.
     */
    public void calculation(boolean isSelected) {

        // These fields are accumulated with += below and in totalSummary, so they must be zeroed
        // before any summing starts.
        DiamondResultFragment.Disc = 0;
        DiamondResultFragment.Price = 0;
        DiamondResultFragment.Amt = 0;
        DiamondResultFragment.Cts = 0;
        DiamondResultFragment.Pcs = 0;
        DiamondResultFragment.totalAvgPricePerCts = 0;
        if (isSelected) {
            Set<Integer> keySet = mapSelect.keySet();
            if (keySet.size() > 0) {
                // Pieces is the number of keys, so a key with isSelect false would still be
                // counted and summed.
                DiamondResultFragment.Pcs = keySet.size();

                for (Integer key : keySet) {
                    DiamondResultFragment.Amt += utils.parseOrZero(arrResultList.get(key).getCost_Amt());
                    DiamondResultFragment.Cts += utils.parseOrZero(arrResultList.get(key).getWeight());
                    // Price is the sum of weight times live rap rate. For a 1.5 ct stone at rap
                    // 6000 that gives 9000, the list value against which the discount is measured.
                    DiamondResultFragment.Price += utils.parseOrZero(arrResultList.get(key).getWeight()) * utils.parseOrZero(arrResultList.get(key).getLive_Rap_Rate());
                }
                // Discount is amount over list value as a percentage, minus 100. With Amt 7200 and
                // Price 9000 that is 80 - 100 = -20, and the average per carat is 7200 / 1.5 =
                // 4800. A zero Price or Cts gives a non-finite result, which the checks below
                // replace with 0.
                DiamondResultFragment.Disc = (float) ((DiamondResultFragment.Amt / DiamondResultFragment.Price) * 100) - 100;
                DiamondResultFragment.totalAvgPricePerCts = (float) (DiamondResultFragment.Amt / DiamondResultFragment.Cts);

                if (Double.isNaN(DiamondResultFragment.Disc) || Double.isInfinite(DiamondResultFragment.Disc))
                    DiamondResultFragment.Disc = 0;

                if (Double.isNaN(DiamondResultFragment.Amt) || Double.isInfinite(DiamondResultFragment.Amt))
                    DiamondResultFragment.Amt = 0;
                if (Double.isNaN(DiamondResultFragment.totalAvgPricePerCts) || Double.isInfinite(DiamondResultFragment.totalAvgPricePerCts))
                    DiamondResultFragment.totalAvgPricePerCts = 0;

            } else {
                // When isSelected is true but nothing is selected, the whole-list totals are shown
                // instead.
                totalSummary();
            }
            // Runs only on the selection path. It also refreshes strSelectedItems before the
            // caller gets the id string.
            onClickRawInterface.onRawClick(getSelectedItems());
        } else {
            totalSummary();
        }
        // The fragment's static text views must already exist when this runs, or setText throws
        // NullPointerException.
        DiamondResultFragment.txtTotalPcs.setText(String.valueOf(DiamondResultFragment.Pcs));
        DiamondResultFragment.txtTotalCts.setText(Utils.df.format(DiamondResultFragment.Cts));
        DiamondResultFragment.txtTotalDiscount.setText(Utils.df.format(DiamondResultFragment.Disc));
        DiamondResultFragment.txtTotalPricePerCts.setText(Utils.df.format(DiamondResultFragment.totalAvgPricePerCts));
        DiamondResultFragment.txtTotalAmount.setText(Utils.df.format(DiamondResultFragment.Amt));
    }

    /**
     * Adds totals over every row into the static fields, relying on calculation having zeroed them
     * first; calling it alone would add to the previous totals. An empty list leaves everything at
     * its current values.
     */
    private void totalSummary() {
        if (arrResultList.size() > 0) {
            DiamondResultFragment.Pcs = arrResultList.size();

            for (int i = 0; i < arrResultList.size(); i++) {
                DiamondResultFragment.Amt += utils.parseOrZero(arrResultList.get(i).getCost_Amt());
                DiamondResultFragment.Cts += utils.parseOrZero(arrResultList.get(i).getWeight());
                DiamondResultFragment.Price += utils.parseOrZero(arrResultList.get(i).getWeight()) * utils.parseOrZero(arrResultList.get(i).getLive_Rap_Rate());
            }
            // Same discount and per-carat formulas as in calculation, but with no NaN or infinity
            // checks afterwards, so a zero Price or Cts leaves a non-finite value to be formatted.
            DiamondResultFragment.Disc = (float) ((DiamondResultFragment.Amt / DiamondResultFragment.Price) * 100) - 100;
            DiamondResultFragment.totalAvgPricePerCts = (float) (DiamondResultFragment.Amt / DiamondResultFragment.Cts);
        }
    }
}
