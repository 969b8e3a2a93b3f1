/*
 * Binds a list of stone records into grid cards for a RecyclerView and keeps the totals panel of
 * DiamondResultFragment in step with the selection. The caller passes in the row list and the
 * selection map keyed by adapter position. This adapter reads and rewrites those same objects, so
 * the caller sees every change. Selection changes go through calculation, which zeroes and refills
 * the fragment's static totals, writes them into its static text views and reports the chosen
 * stock ids through onRawClick. Taps on a card copy its text, open detail or certificate screens,
 * show media in ZoomDialog, and write Cart_ID on the shared AppApplication, which also holds
 * fabMenuImgVdoPos.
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
import android.os.Build;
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
 * Each row is drawn only from arrResultList and mapSelect at bind time, so any change to either
 * needs a notify call before the cards show it.
 */
public class DataGridAdapter extends RecyclerView.Adapter<DataGridAdapter.ResultGridHolder> {

    /**
     * Comma-joined stock ids from the last getSelectedItems call, or empty when nothing qualified.
     */
    public String strSelectedItems = "";
    /**
     * Clipboard text built by the most recent tap on a card's left panel.
     */
    String copy = "";
    /**
     * Position picked by imgVideoDownload from the selection map; -1 means no position was found.
     */
    int lastPosTemp = -1;
    private static DecimalFormat df = new DecimalFormat("0.00");
    private AppInterface.OnLoadMore onLoadMore;
    private Activity activity;
    private AppEnum.NavigationType navigationType;
    private Utils utils;
    private ArrayList<DataModel> arrResultList;
    private String totalRecord;
    private SparseBooleanArray sparseSelectArray;
    /**
     * Keys are list positions, not stock ids, so an entry only means something while arrResultList
     * keeps the same order. Each value also records the stock id and status as they were when the
     * entry was put.
     */
    private Map<Integer, HashMapModel> mapSelect;
    private AppApplication appApplication;
    private AppInterface.OnSearchClickRawInterface onClickRawInterface;


    /**
     * Stores the given list, map and callbacks as references rather than copies, so the caller and
     * this adapter share them.
     */
    public DataGridAdapter(Activity activity, ArrayList<DataModel> arrResultList, SparseBooleanArray sparseSelectArray, Map<Integer, HashMapModel> mapSelect, AppEnum.NavigationType navigationType, String totalRecord, Utils utils, AppInterface.OnLoadMore mLoad, AppInterface.OnSearchClickRawInterface onClickRawInterface) {
        this.activity = activity;
        this.arrResultList = arrResultList;
        this.sparseSelectArray = sparseSelectArray;
        this.navigationType = navigationType;
        this.utils = utils;
        this.totalRecord = totalRecord;
        this.mapSelect = mapSelect;
        this.onLoadMore = mLoad;
        this.onClickRawInterface = onClickRawInterface;
        this.appApplication = (AppApplication) activity.getApplication();
        // Building any adapter empties the app-wide selected list by replacing it with a new list.
        appApplication.arrSelectedList = new ArrayList<>();
    }


    @Override
    public ResultGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself; passing parent
        // still gives the row its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid_result, parent, false);
        return new ResultGridHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ResultGridHolder holder, int position) {

        // Every getter used below with isEmpty or equalsIgnoreCase must return non-null for this
        // row, or binding throws.
        DataModel arrItem = arrResultList.get(position);

        // The comparison ignores case; a status other than these three clears the icon by setting
        // resource 0.
        if (arrItem.getStockStatus().equalsIgnoreCase("AVAILABLE"))
            holder.ivStoneStatus.setImageResource(R.drawable.ic_a);
        else if (arrItem.getStockStatus().equalsIgnoreCase("ONMEMO"))
            holder.ivStoneStatus.setImageResource(R.drawable.ic_m);
        else if (arrItem.getStockStatus().equalsIgnoreCase("ONHOLD"))
            holder.ivStoneStatus.setImageResource(R.drawable.ic_h);
        else
            holder.ivStoneStatus.setImageResource(0);

        holder.txtStoneNo.setText(arrItem.getStone_No());
        if (!arrItem.getShape().isEmpty()) {
            holder.txtShape.setVisibility(View.VISIBLE);
            holder.txtShape.setText(arrItem.getShape());
        } else {
            // Fields are hidden when empty and shown again when a recycled holder is bound to a
            // row that has them.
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
        // OR-ing the underline flag leaves it unchanged on later binds, so rebinding never stacks
        // anything.
        holder.txtLab.setPaintFlags(holder.txtLab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The listener is set on every bind so that it captures this row's item; a recycled holder
        // would otherwise open the previous row's certificate.
        holder.txtLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("StoneGrid", "onClick: "+arrItem.getCertificate_file_url() );

                if (!arrItem.getCertificate_file_url().isEmpty()) {
                    // The certificate address travels under the extra key certificateurl.
                    activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("certificateurl", arrItem.getCertificate_file_url()));
                } else {

                    Toast.makeText(activity, "Certificate Not Found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (!arrItem.getWeight().isEmpty()) {
            holder.txtCarat.setVisibility(View.VISIBLE);
            // The weight text goes through Float.parseFloat before formatting, so a non-numeric
            // weight throws NumberFormatException during binding.
            holder.txtCarat.setText(Utils.df.format(Float.parseFloat(arrItem.getWeight())));
        } else {
            holder.txtCarat.setVisibility(View.GONE);
        }

        if (!arrItem.getCost_Rate().isEmpty()) {
            holder.txtCts.setVisibility(View.VISIBLE);
            // A cost rate of 5200 shows as "$5200/" followed by the cts string resource.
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
        if (!arrItem.getTotal_Depth_Per().isEmpty()) {
            // Depth and table stay visible at all times: label and value are on two lines, and an
            // empty value shows as 0%.
            holder.txtDepth.setText(activity.getResources().getString(R.string.depthDe) + "\n" + arrItem.getTotal_Depth_Per() + "%");
        } else {
            holder.txtDepth.setText(activity.getResources().getString(R.string.depthDe) + "\n" + "0%");
        }
        if (!arrItem.getTable_Diameter_Per().isEmpty()) {
            holder.txtTable.setText(activity.getResources().getString(R.string.tableDe) + "\n" + arrItem.getTable_Diameter_Per() + "%");
        } else {
            holder.txtTable.setText(activity.getResources().getString(R.string.tableDe) + "\n" + "0%");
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
        // Exactly one of the two color views is visible; a fancy color is shown with the "FC: "
        // prefix.
        if (!arrItem.getIs_FancyColor()) {
            holder.txtColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setVisibility(View.GONE);
            holder.txtColor.setText(arrItem.getColor());
        } else {
            holder.txtColor.setVisibility(View.GONE);
            holder.txtFancyColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setText("FC: " + arrItem.getColor());
        }

        // The cost views appear only when the app is in seller mode and the user is an admin.
        // Fancy-color stones show the original cost rate and others the original cost discount,
        // with "0.00" or "0.00%" when that value is empty.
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

        // Without an image URL the holder shows the no-image picture again, not the image of the
        // row it was recycled from.
        if (!arrItem.getStone_Img_url().isEmpty()) {
            Log.e("StoneGrid", "onBindViewHolder: " + arrItem.getStone_Img_url());
            // The placeholder shows while loading, and the same picture replaces a failed load.
            Glide.with(activity).load(arrItem.getStone_Img_url()).placeholder(R.drawable.ic_no_img_found).error(R.drawable.ic_no_img_found).into(holder.ivNoImg);
        } else {
            // Clearing cancels any request still pending for this ImageView, so a slow load
            // started for an earlier row cannot land after the placeholder is set.
            Glide.with(activity).clear(holder.ivNoImg);
            holder.ivNoImg.setImageResource(R.drawable.ic_no_img_found);
        }
        // The flag address is plain concatenation with ".png" added and no separator in between,
        // so the two app-wide prefixes must carry their own slashes; a load failure shows the
        // logo.
        Glide.with(activity).load(Uri.parse(appApplication.commonDataLink + appApplication.location + arrItem.getLocation() + ".png")).placeholder(R.drawable.ic_logo).error(R.drawable.ic_logo).into(holder.ivLocation);

        // Unlike the icon above, every status other than AVAILABLE and ONHOLD, unknown ones
        // included, gets the red "M" badge.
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
        // A faded icon still takes taps, but the handler does nothing when the URL is empty.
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

        holder.loutRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening details also stores the cart id app-wide.
                appApplication.Cart_ID = arrItem.getCart_ID();
                activity.startActivity(new Intent(activity, DiamondDetailActivity.class).putExtra("NAVIGATIONTYPE", navigationType).putExtra("stoneID", arrItem.getStone_No()));
            }
        });

        // The details icon does the same as a tap on the right panel: the same Cart_ID write and
        // the same extras.
        holder.ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appApplication.Cart_ID = arrItem.getCart_ID();
                activity.startActivity(new Intent(activity, DiamondDetailActivity.class).putExtra("NAVIGATIONTYPE", navigationType).putExtra("stoneID", arrItem.getStone_No()));
            }
        });

        holder.loutLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same text layout as each row in copyData: cut and polish are joined
                // with no space, and the lab report number and the price line each start on a new
                // line.
                copy = arrItem.getStone_No() + " " + arrItem.getShape() + " " + arrItem.getLocation() + " " + arrItem.getWeight() + " " + arrItem.getColor() + " " + arrItem.getClarity() + " " + arrItem.getCut() + arrItem.getPolish() + " " + arrItem.getSymm() + " " + arrItem.getFlrIntens() + " " + arrItem.getLab() + "\n" + arrItem.getLab_Report_No() + ",\n" + arrItem.getLive_Rap_Rate() + " " + arrItem.getCost_Discount() + " " + arrItem.getCost_Rate() + " " + arrItem.getCost_Amt();
                ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", copy));
                utils.toastView(activity, activity.getResources().getString(R.string.copied));
            }
        });

        // A row counts as selected only when its position is a key and that entry's isSelect is
        // true; an entry put with false draws as unselected.
        if (mapSelect.containsKey(position) && mapSelect.get(position).isSelect()) {
            // Selected rows get the same light background on all four layout sections; both media
            // icons get a black tint in either branch.
            holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            holder.loutHeader.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            holder.ivImages.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.ivVideo.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
            if (arrItem.getIs_FancyColor()) {
                // Fancy-color text turns white only when selected and goes back to the grey used
                // by the other branch when the row is not.
                holder.txtFancyColor.setTextColor(activity.getResources().getColor(R.color.c_FFFFFF));
            }
        } else {
            holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.loutHeader.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            // Only the unselected branch sets the text colors of depth, table and measurement.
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
     * Walks positions in list order, so the output follows row order, and map keys at or past the
     * list size are skipped. When the map holds more than one entry, counting entries whose
     * isSelect is false, the list keeps only AVAILABLE stones for SEARCH_RESULT, all selected
     * stones for HOLD_REQUEST and none for other navigation types. With a single entry, that stone
     * is kept whatever its status or the navigation type.
     */
    private String getSelectedItems() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < arrResultList.size(); i++) {
            if (mapSelect.containsKey(i)) {
                if (mapSelect.get(i).isSelect()) {
                    if (mapSelect.size() > 1) {
                        if (navigationType.equals(AppEnum.NavigationType.SEARCH_RESULT) && mapSelect.get(i).getStockStatus().equalsIgnoreCase("AVAILABLE")) {
                            sb.append("," + mapSelect.get(i).getStockId());
                        } else if (navigationType.equals(AppEnum.NavigationType.HOLD_REQUEST)) {
                            sb.append("," + mapSelect.get(i).getStockId());
                        }
                    } else {
                        sb.append("," + mapSelect.get(i).getStockId());
                    }
                }
            }
        }
        // Each id is appended with a leading comma, and substring(1) drops the first one; for
        // example ",11,14" becomes "11,14".
        strSelectedItems = sb.length() != 0 ? sb.toString().substring(1) : "";
        return strSelectedItems;
    }

    /**
     * Builds clipboard text for every selected row in list order, in the same layout as the
     * single-card copy.
     */
    public String copyData() {
        StringBuffer sb = new StringBuffer();
        String line = "";
        for (int i = 0; i < arrResultList.size(); i++) {
            if (mapSelect.containsKey(i)) {
                if (mapSelect.get(i).isSelect()) {
                    line = arrResultList.get(i).getStone_No() + " " + arrResultList.get(i).getShape() + " " + arrResultList.get(i).getLocation() + " " + arrResultList.get(i).getWeight() + " " + arrResultList.get(i).getColor() + " " + arrResultList.get(i).getClarity() + " " + arrResultList.get(i).getCut() + arrResultList.get(i).getPolish() + " " + arrResultList.get(i).getSymm() + " " + arrResultList.get(i).getFlrIntens() + " " + arrResultList.get(i).getLab() + "\n" + arrResultList.get(i).getLab_Report_No() + ",\n" + arrResultList.get(i).getLive_Rap_Rate() + " " + arrResultList.get(i).getCost_Discount() + " " + arrResultList.get(i).getCost_Rate() + " " + arrResultList.get(i).getCost_Amt();
                    // Each block is preceded by "\n \n", and only the first character is removed
                    // below, so two rows give " \nrow1\n \nrow2".
                    sb.append("\n" + " " + "\n" + line);
                }
            }
        }
        return sb.length() != 0 ? sb.toString().substring(1) : "";
    }

    @Override
    public void onViewRecycled(ResultGridHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Does nothing on an empty list, and the map is not cleared in that case. Otherwise every
     * position becomes a selected entry with its current stock id and status, calculation(true)
     * refreshes the totals and reports the ids, and the redraw shows the highlighting.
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
     * holdID is a comma-separated list of stock ids, compared to each row ignoring case. The
     * pieces are not trimmed, so "11, 13" does not match a stock id of "13".
     */
    public void afterHoldSetup(String holdID) {
        if (arrResultList.size() != 0) {
            List<String> idList = Arrays.asList(holdID.split(","));
            for (int i = 0; i < arrResultList.size(); i++) {
                for (int j = 0; j < idList.size(); j++) {
                    if (idList.get(j).equalsIgnoreCase(arrResultList.get(i).getStock_ID())) {
                        // Only the row model is changed; a HashMapModel already in mapSelect keeps
                        // the status it was given when it was selected.
                        arrResultList.get(i).setStockStatus("ONHOLD");
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * When fabMenu is false, it opens the media of position lastPosTemp in an external viewer. When
     * fabMenu is true, it only records which media that row has. lastPosTemp is -1 again whenever the
     * map is empty, so a stone that was deselected is not used.
     */
    public void imgVideoDownload(boolean isImage, boolean fabMenu) {
        lastPosTemp = -1;
        if (mapSelect.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The last key the map iterates to becomes lastPosTemp. That is not necessarily
                // the largest or the most recent position, since the order depends on the Map
                // implementation. Below API 24 nothing is assigned, and it stays -1.
                mapSelect.forEach((key, value) -> lastPosTemp = key);
            }
        }
        // With fabMenu false and an image requested, the image URL is opened when present,
        // otherwise the video URL. A video request opens only the video URL, and nothing starts
        // when neither applies.
        if (!fabMenu) {
            Intent browserIntent = null;
            if (lastPosTemp != -1) {
                if (isImage) {
                    if (!arrResultList.get(lastPosTemp).getStone_Img_url().isEmpty()) {
                        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(arrResultList.get(lastPosTemp).getStone_Img_url()));
                    } else if (!arrResultList.get(lastPosTemp).getVideo_url().isEmpty()) {
                        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(arrResultList.get(lastPosTemp).getVideo_url()));
                    }
                } else {
                    if (!arrResultList.get(lastPosTemp).getVideo_url().isEmpty()) {
                        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(arrResultList.get(lastPosTemp).getVideo_url()));
                    }
                }
                if (browserIntent != null) activity.startActivity(browserIntent);
            }
        } else {
            // 3: image and video, 2: image only, 1: video only, 0: none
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

    @Override
    public int getItemCount() {
        return arrResultList.size();
    }

    /**
     * Zeroes the six static totals first, since both summing paths add with +=. With sumSelected
     * true and a non-empty map, it sums the rows at the map's keys; an empty map, or sumSelected
     * false, sums every row instead.
     */
    public void calculation(boolean sumSelected) {
        DiamondResultFragment.Disc = 0.00f;
        DiamondResultFragment.Price = 0.00f;
        DiamondResultFragment.Amt = 0.00f;
        DiamondResultFragment.Cts = 0.00f;
        DiamondResultFragment.Pcs = 0;
        DiamondResultFragment.totalAvgPricePerCts = 0.00f;
        if (sumSelected) {
            Set<Integer> posId = mapSelect.keySet();
            if (posId.size() > 0) {
                // Pcs is the number of keys in the map, and each key is summed whether or not its
                // isSelect is true.
                DiamondResultFragment.Pcs = posId.size();
                for (int pos : posId) {
                    // Each field goes through parse, so an empty weight, amount or rap rate adds
                    // 0. A non-numeric one still throws NumberFormatException.
                    DiamondResultFragment.Amt += utils.parseOrZero(arrResultList.get(pos).getCost_Amt());
                    DiamondResultFragment.Cts += utils.parseOrZero(arrResultList.get(pos).getWeight());
                    // Price is the rap value, weight times live rap rate: a 2 ct stone at rap 5000
                    // adds 10000.
                    DiamondResultFragment.Price += (utils.parseOrZero(arrResultList.get(pos).getWeight()) * utils.parseOrZero(arrResultList.get(pos).getLive_Rap_Rate()));
                }
                // Discount against rap in percent: Amt 8000 over Price 10000 gives 80 - 100 = -20.
                // The average per carat for the same stone is 8000 / 2 = 4000.
                DiamondResultFragment.Disc = (float) (((DiamondResultFragment.Amt / DiamondResultFragment.Price) * 100)) - 100;
                DiamondResultFragment.totalAvgPricePerCts = (float) (DiamondResultFragment.Amt / DiamondResultFragment.Cts);
                // A Price of 0 makes the division infinite, or NaN when Amt is also 0; these
                // checks put such values back to 0 before display.
                if (Double.isNaN(DiamondResultFragment.Disc) || Double.isInfinite(DiamondResultFragment.Disc)) {
                    DiamondResultFragment.Disc = 0.00f;
                }
                if (Double.isNaN(DiamondResultFragment.Amt) || Double.isInfinite(DiamondResultFragment.Amt)) {
                    DiamondResultFragment.Amt = 0.00f;
                }
                if (Double.isNaN(DiamondResultFragment.totalAvgPricePerCts) || Double.isInfinite(DiamondResultFragment.totalAvgPricePerCts)) {
                    DiamondResultFragment.totalAvgPricePerCts = 0.00f;
                }
            } else {
                totalSummary();
            }
            // Runs on both the selected and the empty-map path, so the listener receives an empty
            // string when nothing qualifies.
            onClickRawInterface.onRawClick(getSelectedItems());
        } else {
            totalSummary();
        }
        // Writes into the fragment's static text views, so these must be set up before any call
        // that reaches calculation.
        DiamondResultFragment.txtTotalPcs.setText(String.valueOf(DiamondResultFragment.Pcs));
        DiamondResultFragment.txtTotalCts.setText(Utils.df.format(DiamondResultFragment.Cts));
        DiamondResultFragment.txtTotalDiscount.setText(Utils.df.format(DiamondResultFragment.Disc));
        DiamondResultFragment.txtTotalPricePerCts.setText(Utils.df.format(DiamondResultFragment.totalAvgPricePerCts));
        DiamondResultFragment.txtTotalAmount.setText(Utils.df.format(DiamondResultFragment.Amt));
    }

    /**
     * Depends on calculation having zeroed the totals first. An empty list leaves every total, Pcs
     * included, at 0.
     */
    private void totalSummary() {
        if (arrResultList.size() > 0) {
            DiamondResultFragment.Pcs = arrResultList.size();
            for (int i = 0; i < arrResultList.size(); i++) {
                DiamondResultFragment.Amt += utils.parseOrZero(arrResultList.get(i).getCost_Amt());
                DiamondResultFragment.Cts += utils.parseOrZero(arrResultList.get(i).getWeight());
                DiamondResultFragment.Price += (utils.parseOrZero(arrResultList.get(i).getWeight()) * utils.parseOrZero(arrResultList.get(i).getLive_Rap_Rate()));
            }
            // Same formula as the selected path, e.g. Amt 8000 and Price 10000 give -20. No NaN or
            // infinity reset happens on this path.
            DiamondResultFragment.Disc = (float) (((DiamondResultFragment.Amt / DiamondResultFragment.Price) * 100)) - 100;
            DiamondResultFragment.totalAvgPricePerCts = (float) (DiamondResultFragment.Amt / DiamondResultFragment.Cts);
        }
    }


    /**
     * Looks up every child view once per holder, so binding does no view lookups.
     */
    public class ResultGridHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView txtStoneNo, txtShape, txtColor, txtClarity, txtCut, txtPolish, txtSymmetry, txtFluorescence, txtLab, txtCarat, txtDisc, txtCts, txtAmt, txtDepth, txtTable, txtMeasurement, txtCostDisc, txtCostPrice, txtFancyColor;
        private ImageView ivImages, ivVideo, ivLocation, ivDetails, ivNoImg, ivStoneStatus;
        private LinearLayout loutLeftView, loutRightView, loutHeader, loutFancy, loutMain, loutdetail;
        private AppCompatTextView status;

        public ResultGridHolder(View itemView) {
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
            ivNoImg = itemView.findViewById(R.id.ivNoImg);

            // Both tap panels get all corners rounded with the primary color and the DP_3dp
            // dimension, once when the holder is created.
            new ViewCorner().setCorner(loutRightView, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
            new ViewCorner().setCorner(loutLeftView, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);


        }
    }


}
