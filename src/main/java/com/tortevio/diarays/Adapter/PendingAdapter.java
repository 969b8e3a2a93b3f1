/*
 * Binds a list of stone records to rows that show grading attributes, prices, a stock-status icon,
 * a location image and links to the certificate, image and video. Tapping a row toggles its
 * selection in a caller-supplied map keyed by adapter position. Each toggle recomputes piece,
 * carat, amount, discount and per-carat totals into static fields of ReadyForPickupFragment and
 * writes them to that fragment's static text views. The comma-joined stock IDs of the selected
 * rows are then passed to OnSearchClickRawInterface. Tapping a row's left panel copies that one
 * stone's summary to the clipboard, and copyData builds the same kind of text for all selected
 * rows.
 */
package com.tortevio.diarays.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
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
import com.tortevio.diarays.Activity.WebViewActivity;
import com.tortevio.diarays.Dialog.ZoomDialog;
import com.tortevio.diarays.Fragment.ReadyForPickupFragment;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.HashMapModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Custom.ViewCorner;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Rows are bound from arrPendingList by position, and that same position is the key into
 * mapSelect, so the list and the map must change together or selections point at the wrong stones.
 */
public class PendingAdapter extends RecyclerView.Adapter<PendingAdapter.PendingListHolder> {

    private ArrayList<DataModel> arrPendingList;
    private Utils utils;
    private AppApplication appApplication;
    private AppInterface.OnLoadMore onLoadMore;
    private String totalRecord;
    private Activity activity;
    private   SparseBooleanArray sparseSelectArray;
    /**
     * Selection state shared with the caller: the key is an adapter position and the value holds a
     * select flag, stock ID and stock status; a deselected row is removed rather than stored with
     * a false flag.
     */
    private Map<Integer, HashMapModel> mapSelect;
    private AppInterface.OnSearchClickRawInterface onClickRawInterface;

    /**
     * Keeps references to the caller's list and map rather than copies, so the caller's changes to
     * either are seen on the next bind or calculation.
     */
    public PendingAdapter(Activity activity, ArrayList<DataModel> arrList, SparseBooleanArray sparseInitalArray, String
            totalrecord, Utils utils, AppInterface.OnLoadMore onLoadMoreList, Map<Integer, HashMapModel> map,
                          AppInterface.OnSearchClickRawInterface onSearchClickRawInterface) {

        this.activity = activity;
        this.arrPendingList = arrList;
        this.sparseSelectArray = sparseInitalArray;
        this.utils = utils;
        this.totalRecord = totalrecord;
        this.onLoadMore = onLoadMoreList;
        // The activity's Application must be an AppApplication or this cast throws
        // ClassCastException; each new adapter also replaces the application's arrSelectedList
        // with an empty list.
        appApplication = (AppApplication) activity.getApplication();
        appApplication.arrSelectedList = new ArrayList<>();
        mapSelect = map;
        onClickRawInterface = onSearchClickRawInterface;
    }

    // This method returns our layout
    @NonNull
    @Override
    public PendingAdapter.PendingListHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ready_for_pickup, parent, false);
        return new PendingAdapter.PendingListHolder(view);
    }

    // This method is called when binding the data to the views being created in RecyclerView
    @Override
    public void onBindViewHolder(@NonNull final PendingListHolder holder, @SuppressLint("RecyclerView") final int pos) {

        // arrItem and pos are captured here, so every listener set below acts on the item and
        // position this holder was bound to.
        final DataModel arrItem = arrPendingList.get(pos);
        // Status matching ignores case; any other value sets resource 0, which clears the icon so
        // a recycled holder does not keep the previous row's letter.
        if (arrPendingList.get(pos).getStockStatus().equalsIgnoreCase("AVAILABLE")) {
            holder.ivStoneStatus.setImageResource(R.drawable.ic_a);
        } else if (arrPendingList.get(pos).getStockStatus().equalsIgnoreCase("ONMEMO")) {
            holder.ivStoneStatus.setImageResource(R.drawable.ic_m);
        } else if (arrPendingList.get(pos).getStockStatus().equalsIgnoreCase("ONHOLD")) {
            holder.ivStoneStatus.setImageResource(R.drawable.ic_h);
        } else {
            holder.ivStoneStatus.setImageResource(0);
        }
        holder.txtStoneNo.setText(arrPendingList.get(pos).getStone_No());
        // Empty attributes hide their view and non-empty ones set it back to VISIBLE, so a holder
        // reused after hiding a field shows it again.
        if (!arrPendingList.get(pos).getShape().isEmpty()) {
            holder.txtShape.setVisibility(View.VISIBLE);
            holder.txtShape.setText(arrPendingList.get(pos).getShape());
        } else {
            holder.txtShape.setVisibility(View.GONE);
        }
        if (!arrPendingList.get(pos).getClarity().isEmpty()) {
            holder.txtClarity.setVisibility(View.VISIBLE);
            holder.txtClarity.setText(arrPendingList.get(pos).getClarity());
        } else {
            holder.txtClarity.setVisibility(View.GONE);
        }
        if (!arrPendingList.get(pos).getCut().isEmpty()) {
            holder.txtCut.setVisibility(View.VISIBLE);
            holder.txtCut.setText(arrPendingList.get(pos).getCut());
        } else {
            holder.txtCut.setVisibility(View.GONE);
        }

        if (!arrPendingList.get(pos).getPolish().isEmpty()) {
            holder.txtPolish.setVisibility(View.VISIBLE);
            holder.txtPolish.setText(arrPendingList.get(pos).getPolish());
        } else {
            holder.txtPolish.setVisibility(View.GONE);
        }
        if (!arrPendingList.get(pos).getSymm().isEmpty()) {
            holder.txtSymmetry.setVisibility(View.VISIBLE);
            holder.txtSymmetry.setText(arrPendingList.get(pos).getSymm());
        } else {
            holder.txtSymmetry.setVisibility(View.GONE);
        }
        if (!arrPendingList.get(pos).getFlrIntens().isEmpty()) {
            holder.txtFluorescence.setVisibility(View.VISIBLE);
            holder.txtFluorescence.setText(arrPendingList.get(pos).getFlrIntens());
        } else {
            holder.txtFluorescence.setVisibility(View.GONE);
        }
        if (!arrPendingList.get(pos).getLab().isEmpty()) {
            holder.txtLab.setVisibility(View.VISIBLE);
            holder.txtLab.setText(arrPendingList.get(pos).getLab());
        } else {
            holder.txtLab.setVisibility(View.GONE);
        }

        // Setting the underline on every bind is harmless because OR-ing a flag that is already
        // set leaves the flags unchanged.
        holder.txtLab.setPaintFlags(holder.txtLab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The lab name opens the certificate inside WebViewActivity, with the URL in the
        // "certificateurl" extra, and shows a toast when the URL is empty.
        holder.txtLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("PendingAdapter", "onClick: " + arrItem.getCertificate_file_url());
                if (!arrItem.getCertificate_file_url().isEmpty()) {
                    activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("certificateurl", arrItem.getCertificate_file_url()));
                } else {
                    Toast.makeText(activity, "Certificate Not Found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A non-empty weight is parsed as a float and reformatted through utils.df; an empty
        // weight hides the carat view instead.
        if (!arrPendingList.get(pos).getWeight().isEmpty()) {
            holder.txtCarat.setVisibility(View.VISIBLE);
            holder.txtCarat.setText(utils.df.format(Float.parseFloat(arrPendingList.get(pos).getWeight())));
        } else {
            holder.txtCarat.setVisibility(View.GONE);
        }
        // The rate and final amount are shown as received with a "$" prefix; unlike carat, they do
        // not go through utils.df.
        holder.txtCts.setText("$" + arrPendingList.get(pos).getCost_Rate() + "/" + activity.getResources().getString(R.string.cts));
        holder.txtAmt.setText("$" + arrPendingList.get(pos).getFinalAmount());
        holder.txtDepth.setText("Dep:\n" + arrPendingList.get(pos).getTotal_Depth() + "%");
        // An empty table percentage shows the label followed by ":0%" on the next line instead of
        // a value.
        if (!arrPendingList.get(pos).getTable_Diameter_Per().isEmpty()) {
            holder.txtTable.setText(activity.getResources().getString(R.string.tableDe) + "\n" + arrPendingList.get(pos).getTable_Diameter_Per() + "%");
        } else {
            holder.txtTable.setText(activity.getResources().getString(R.string.tableDe) + "\n:0%");
        }
        if (!arrPendingList.get(pos).getMeasurement().isEmpty()) {
            holder.txtMeasurement.setText(arrPendingList.get(pos).getMeasurement());
        } else {
            holder.txtMeasurement.setText("0");
        }
        if (!arrPendingList.get(pos).getLab_Report_No().isEmpty()) {
            holder.txtLabReportNo.setText(arrPendingList.get(pos).getLab_Report_No());
        } else {
            holder.txtLabReportNo.setText("-");
        }
        holder.txtDisc.setText(arrItem.getCost_Discount() + "%");
        // Fancy-colour stones hide the plain colour view and show the colour with an "FC: " prefix
        // in the fancy layout; other stones do the reverse, so both views are reset on every bind.
        if (arrPendingList.get(pos).getIs_FancyColor()) {
            holder.txtColor.setVisibility(View.GONE);
            holder.loutFancy.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setText("FC: " + arrPendingList.get(pos).getColor());
        } else {
            holder.txtColor.setVisibility(View.VISIBLE);
            holder.loutFancy.setVisibility(View.GONE);
            holder.txtColor.setText(arrPendingList.get(pos).getColor());
        }
        // The flag image URL is built by joining the application's commonDataLink, its location
        // path, the item's location and ".png"; the logo shows while loading and when the load
        // fails.
        Glide.with(activity).load(Uri.parse(appApplication.commonDataLink + appApplication.location + arrItem.getLocation() + ".png")).placeholder(R.drawable.ic_logo)
                .error(R.drawable.ic_logo)
                .into(holder.ivLocation);

        // The alpha is raised when a URL exists and set back to the layout's 0.3 otherwise, so
        // recycled views do not keep full alpha from an earlier row.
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
        // The image and video taps open a ZoomDialog only when utils.isEmpty reports a URL;
        // otherwise the tap does nothing and the dimmed icon is the only cue.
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
        // The report number hands the certificate URL to whatever app handles ACTION_VIEW, whereas
        // the lab name opens it in WebViewActivity.
        holder.txtLabReportNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!utils.isEmpty(arrItem.getCertificate_file_url())) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arrItem.getCertificate_file_url())));
                } else {
                    utils.toastView(activity, activity.getResources().getString(R.string.msgNoCert));
                }
            }
        });
        // Copies only this row's stone to the clipboard, whether or not the row is selected.
        holder.loutLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text goes into the copy field before being placed on the clipboard; this
                // line uses getLive_Rap and getFinalAmount where copyData uses getLive_Rap_Rate
                // and getCost_Amt.
                copy = arrItem.getStone_No() + " " + arrItem.getShape() + " " + arrItem.getLocation() + " " + arrItem.getWeight()
                        + " " + arrItem.getColor() + " " + arrItem.getClarity() + " " + arrItem.getCut() + " " + arrItem.getPolish()
                        + " " + arrItem.getSymm() + " " + arrItem.getFlrIntens() + " " + arrItem.getLab() + "\n" + arrItem.getLab_Report_No()
                        + "\n " + arrItem.getLive_Rap() + " " + arrItem.getCost_Discount() + " " + arrItem.getCost_Rate() + " " + arrItem.getFinalAmount();
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", copy);
                clipboard.setPrimaryClip(clip);

                utils.toastView(activity, activity.getResources().getString(R.string.copied));
            }
        });
        // Toggles the row's selection, recolours this holder directly because no notify call is
        // made, and then recomputes the totals.
        holder.loutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static calc flag is set to true so that calculation sums only the selected
                // rows instead of the whole list.
                ReadyForPickupFragment.calc = true;
                // A row counts as selected only when its key exists and its flag is true;
                // deselecting removes the key so that the key set equals the selection.
                if (mapSelect.containsKey(pos) && mapSelect.get(pos).isSelect()) {
                    mapSelect.remove(pos);
                    // These colours match the unselected branch of the bind-time block below, so
                    // the row looks the same after it is rebound.
                    holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
                    holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
                    holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
                    holder.loutHeader.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));

                    holder.txtDepth.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
                    holder.txtTable.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
                    holder.txtMeasurement.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
                    holder.txtLabReportNo.setTextColor(activity.getResources().getColor(R.color.colorPrimary));

                    holder.ivImages.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
                    holder.ivVideo.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
                    if (arrItem.getIs_FancyColor()) {
                        holder.txtFancyColor.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
                    }
                    calculation(ReadyForPickupFragment.calc);
                } else {
                    // The stored stock ID is what getSelectedItems later joins into the string
                    // reported to the listener.
                    mapSelect.put(pos, new HashMapModel(true, arrItem.getStock_ID(), arrItem.getStockStatus()));
                    holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
                    holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
                    holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
                    holder.loutHeader.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));

                    holder.ivImages.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
                    holder.ivVideo.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
                    if (arrItem.getIs_FancyColor()) {
                        holder.txtFancyColor.setTextColor(activity.getResources().getColor(R.color.c_FFFFFF));
                    }
                    calculation(ReadyForPickupFragment.calc);
                }
            }
        });

        // Reapplies the highlight from mapSelect on every bind, because a recycled holder may
        // still carry the colours of another position; only the unselected branch resets the text
        // colours.
        if (mapSelect.containsKey(pos) && mapSelect.get(pos).isSelect()) {
            holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            holder.loutHeader.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));

            holder.ivImages.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.ivVideo.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
            if (arrItem.getIs_FancyColor()) {
                holder.txtFancyColor.setTextColor(activity.getResources().getColor(R.color.c_FFFFFF));
            }
        } else {
            holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.loutHeader.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));

            holder.txtDepth.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
            holder.txtTable.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
            holder.txtMeasurement.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
            holder.txtLabReportNo.setTextColor(activity.getResources().getColor(R.color.colorPrimary));

            holder.ivImages.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.ivVideo.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
            if (arrItem.getIs_FancyColor()) {
                holder.txtFancyColor.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
            }
        }
    }

    /**
     * Holds the text from the most recent left-panel tap; each tap overwrites it.
     */
    String copy = "";

    /**
     * Walks the list in position order and appends each selected row after a "\n \n" separator, so
     * the output follows list order rather than tap order.
     */
    public String copyData() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < arrPendingList.size(); i++) {
            if (mapSelect.containsKey(i) && mapSelect.get(i).isSelect()) {
                String line = arrPendingList.get(i).getStone_No() + " " + arrPendingList.get(i).getShape() + " " + arrPendingList.get(i).getLocation() + " " + arrPendingList.get(i).getWeight()
                        + " " + arrPendingList.get(i).getColor() + " " + arrPendingList.get(i).getClarity() + " " + arrPendingList.get(i).getCut() + " " + arrPendingList.get(i).getPolish()
                        + " " + arrPendingList.get(i).getSymm() + " " + arrPendingList.get(i).getFlrIntens() + " " + arrPendingList.get(i).getLab() + "\n" + arrPendingList.get(i).getLab_Report_No()
                        + ",\n" + arrPendingList.get(i).getLive_Rap_Rate() + " " + arrPendingList.get(i).getCost_Discount() + " " + arrPendingList.get(i).getCost_Rate() + " " + arrPendingList.get(i).getCost_Amt();
                buffer.append("\n \n" + line);
            }
        }
        // Only the first character of the first separator is dropped: with rows A and B selected,
        // the buffer "\n \nA\n \nB" returns " \nA\n \nB", and with no selection the result is "".
        return buffer.length() != 0 ? buffer.toString().substring(1) : "";
    }

    @Override
    public void onViewRecycled(@NonNull PendingListHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return arrPendingList.size();
    }

    // ViewHolder class extends RecyclerView.ViewHolder
    public class PendingListHolder extends RecyclerView.ViewHolder {
        private LinearLayout loutRightView, loutLeftView, loutHeader, loutFancy, loutMain, loutdetail;
        private AppCompatTextView txtLabReportNo, txtStoneNo, txtShape, txtColor, txtClarity, txtCut, txtPolish, txtSymmetry,
                txtFluorescence, txtLab, txtCarat, txtDisc, txtCts, txtAmt, txtDepth, txtTable, txtMeasurement, status, txtFancyColor;
        private ImageView ivDetails, ivLocation, ivImages, ivVideo, ivStoneStatus;


        public PendingListHolder(View itemView) {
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
            txtLabReportNo = itemView.findViewById(R.id.txtLabReportNo);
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
            ivStoneStatus = itemView.findViewById(R.id.ivStoneStatus);

            // Hands both side panels to ViewCorner with the primary colour, the DP_3dp dimension
            // and the all-corners type, once per holder rather than per bind.
            new ViewCorner().setCorner(loutRightView, activity.getResources().getColor(R.color.colorPrimary),
                    activity.getResources().getDimension(R.dimen.DP_3dp),
                    ViewCorner.CornerTypeEnum.C_ALL);

            new ViewCorner().setCorner(loutLeftView, activity.getResources().getColor(R.color.colorPrimary),
                    activity.getResources().getDimension(R.dimen.DP_3dp),
                    ViewCorner.CornerTypeEnum.C_ALL);

            // The report-number underline is set once here, while txtLab's underline is reapplied
            // in onBindViewHolder.
            txtLabReportNo.setPaintFlags(txtLabReportNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        }
    }

    /**
     * Keeps the last comma-joined ID string built by getSelectedItems; it is public so other code
     * can read it after a calculation.
     */
    public String strSelectedItems = "";

    /**
     * Zeroes all six static totals first, so every path starts from clean values. With calc true
     * and at least one selected key, it sums only the selected rows; otherwise totalSummary covers
     * the whole list. It then writes the totals into the fragment's static text views, so those
     * views must exist before this runs.
     */
    public void calculation(boolean calc) {
        ReadyForPickupFragment.Disc = 0;
        ReadyForPickupFragment.Price = 0;
        ReadyForPickupFragment.Amt = 0;
        ReadyForPickupFragment.Cts = 0;
        ReadyForPickupFragment.Pcs = 0;
        ReadyForPickupFragment.totalAvgPricePerCts = 0;
        if (calc) {
            Set<Integer> keySet = mapSelect.keySet();
            if (keySet.size() > 0) {
                ReadyForPickupFragment.Pcs = keySet.size();
                // Each key must be a valid index into arrPendingList. For example, weights 1.00
                // and 0.50 with live rap 5000 and 4000 and final amounts 4000 and 1500 give Amt
                // 5500, Cts 1.5 and Price 5000 + 2000 = 7000.
                for (Integer p : keySet) {
                    ReadyForPickupFragment.Amt = ReadyForPickupFragment.Amt + arrPendingList.get(p).getFinalAmount();
                    // An empty weight counts as 0, as onBindViewHolder hides an empty carat field.
                    ReadyForPickupFragment.Cts = ReadyForPickupFragment.Cts + utils.parseOrZero(arrPendingList.get(p).getWeight());
                    ReadyForPickupFragment.Price = ReadyForPickupFragment.Price + (utils.parseOrZero(arrPendingList.get(p).getWeight()) * arrPendingList.get(p).getLive_Rap());
                }
                // Discount of the total amount against the summed rap value (weight * live rap)
                ReadyForPickupFragment.Disc = (float) (ReadyForPickupFragment.Amt / ReadyForPickupFragment.Price * 100) - 100f;
                // Continuing the example, Disc is 5500 / 7000 * 100 - 100 ≈ -21.43, and the
                // average is 5500 / 1.5 ≈ 3666.67 per carat.
                ReadyForPickupFragment.totalAvgPricePerCts = (float) (ReadyForPickupFragment.Amt / ReadyForPickupFragment.Cts);
            } else {
                // With calc true but nothing selected, the totals fall back to the whole list, and
                // the listener below is still called, with an empty ID string.
                totalSummary();
            }
            // The listener is called only on the calc-true path; the calc-false path updates the
            // totals without reporting IDs.
            onClickRawInterface.onRawClick(getSelectedItems());
        } else {
            totalSummary();
        }
        // Pieces are shown as a plain integer, and every other total goes through utils.df.
        ReadyForPickupFragment.txtTotalPcs.setText(String.valueOf(ReadyForPickupFragment.Pcs));
        ReadyForPickupFragment.txtTotalCts.setText(utils.df.format(ReadyForPickupFragment.Cts));
        ReadyForPickupFragment.txtTotalDiscount.setText(utils.df.format(ReadyForPickupFragment.Disc));
        ReadyForPickupFragment.txtTotalPricePerCts.setText(utils.df.format(ReadyForPickupFragment.totalAvgPricePerCts));
        ReadyForPickupFragment.txtTotalAmount.setText(utils.df.format(ReadyForPickupFragment.Amt));
    }

    /**
     * Recomputes the totals over every row regardless of selection. It resets five fields but not
     * totalAvgPricePerCts, so on an empty list that value is left as it was; when reached from
     * calculation, that value is 0.
     */
    public void totalSummary() {
        ReadyForPickupFragment.Disc = 0;
        ReadyForPickupFragment.Price = 0;
        ReadyForPickupFragment.Amt = 0;
        ReadyForPickupFragment.Cts = 0;
        ReadyForPickupFragment.Pcs = 0;
        if (arrPendingList.size() > 0) {
            ReadyForPickupFragment.Pcs = arrPendingList.size();
            for (int p = 0; p < arrPendingList.size(); p++) {
                ReadyForPickupFragment.Amt = ReadyForPickupFragment.Amt + arrPendingList.get(p).getFinalAmount();
                ReadyForPickupFragment.Cts = ReadyForPickupFragment.Cts + utils.parseOrZero(arrPendingList.get(p).getWeight());
                ReadyForPickupFragment.Price = ReadyForPickupFragment.Price + (utils.parseOrZero(arrPendingList.get(p).getWeight()) * (arrPendingList.get(p).getLive_Rap()));
            }
            // Uses the same formula as the selected-rows path: total amount against the summed
            // weight times live rap, minus 100.
            ReadyForPickupFragment.Disc = (float) (ReadyForPickupFragment.Amt / ReadyForPickupFragment.Price * 100) - 100f;
            ReadyForPickupFragment.totalAvgPricePerCts = (float) (ReadyForPickupFragment.Amt / ReadyForPickupFragment.Cts);
        }
    }

    /**
     * Joins the stock IDs of the selected rows in position order. Selected positions 0 and 2 with
     * IDs 11 and 13 build ",11,13", and the leading comma is dropped to give "11,13".
     */
    private String getSelectedItems() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < arrPendingList.size(); i++) {
            if (mapSelect.containsKey(i) && mapSelect.get(i).isSelect()) {
                buffer.append("," + mapSelect.get(i).getStockId());
            }
        }
        // Stores the result in strSelectedItems as well as returning it; an empty selection gives
        // "".
        return strSelectedItems = (buffer.length() != 0) ? buffer.toString().substring(1) : "";
    }

    /**
     * Does nothing on an empty list. Otherwise it rebuilds the selection as every position from 0
     * to size - 1, so keys left from an earlier, longer list are cleared first.
     */
    public void setSelectAll() {
        if (arrPendingList.size() != 0) {
            mapSelect.clear();
            ReadyForPickupFragment.calc = true;
            for (int i = 0; i < arrPendingList.size(); i++) {
                mapSelect.put(i, new HashMapModel(true, arrPendingList.get(i).getStock_ID(), arrPendingList.get(i).getStockStatus()));
            }
            // Totals are computed before the rebind, and notifyDataSetChanged then redraws every
            // visible row through the bind-time highlight block.
            calculation(ReadyForPickupFragment.calc);
            notifyDataSetChanged();
        }
    }
}
