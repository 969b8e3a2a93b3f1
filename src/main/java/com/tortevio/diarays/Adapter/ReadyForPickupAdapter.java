/*
 * Shows ready-for-pickup stones in a RecyclerView and lets the user select rows by tapping them.
 * Each DataModel is bound to one row. The selection lives in the caller's mapSelect, keyed by
 * adapter position. Row taps and setSelectAll call calculation, which writes piece count, carats,
 * discount, price per carat and amount into static fields and text views of
 * ReadyForPickupFragment, then reports the selected stock IDs through onClickRawInterface. With no
 * selection, or when calculation gets false, totals cover the whole list through totalSummary.
 * copyData turns the selected rows into text, and a tap on a row's left panel copies that one row
 * to the clipboard.
 */
package com.tortevio.diarays.Adapter;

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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Adapter over a list that it does not copy. Row positions index both arrReadyForPickupList and
 * mapSelect, so the caller must keep the two consistent when the list changes.
 */
public class ReadyForPickupAdapter extends RecyclerView.Adapter<ReadyForPickupAdapter.PendingListHolder> {

    private static DecimalFormat df = new DecimalFormat("0.00");
    public String strSelectedItems = "";
    String copy = "";
    private ArrayList<DataModel> arrReadyForPickupList;
    private Activity activity;
    private SparseBooleanArray sparseSelectArray;
    private String totalRecord;
    private Utils utils;
    private AppApplication appApplication;
    private AppInterface.OnLoadMore onLoadMore;
    /**
     * Selection state shared with the caller. A key is an adapter position, and a row counts as
     * selected only if its entry exists and isSelect() is true. Deselecting removes the entry
     * rather than storing false.
     */
    private Map<Integer, HashMapModel> mapSelect;
    private AppInterface.OnSearchClickRawInterface onClickRawInterface;

    /**
     * Keeps references to the caller's list, selection map and callbacks. It casts the activity's
     * Application to AppApplication, so the adapter only works inside an app whose application
     * class is AppApplication.
     */
    public ReadyForPickupAdapter(Activity activity, ArrayList<DataModel> arrReadyForPickupList, SparseBooleanArray sparseSelectArray, String totalRecord, Utils utils, AppInterface.OnLoadMore onLoadMore, Map<Integer, HashMapModel> mapSelect, AppInterface.OnSearchClickRawInterface onClickRawInterface) {
        this.activity = activity;
        this.arrReadyForPickupList = arrReadyForPickupList;
        this.sparseSelectArray = sparseSelectArray;
        this.utils = utils;
        this.totalRecord = totalRecord;
        this.onLoadMore = onLoadMore;
        appApplication = (AppApplication) activity.getApplication();
        // Every new adapter replaces the application-wide arrSelectedList with a fresh empty list.
        appApplication.arrSelectedList = new ArrayList<>();
        this.mapSelect = mapSelect;
        this.onClickRawInterface = onClickRawInterface;
    }

    @NonNull
    @Override
    public PendingListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ready_for_pickup, parent, false);
        return new PendingListHolder(view);
    }

    /**
     * Fills a recycled row from the item at pos and attaches its click listeners. Holders are
     * reused, so every visibility, text and color that one item changes is set again in both
     * branches for the next item. The listeners capture this pos and arrItem, so a tap acts on the
     * item that was bound last.
     */
    @Override
    public void onBindViewHolder(@NonNull final PendingListHolder holder, final int pos) {

        final DataModel arrItem = arrReadyForPickupList.get(pos);
        holder.txtStoneNo.setText(arrItem.getStone_No());

        // Each optional attribute is hidden when its string is empty, so the row closes up instead
        // of showing a blank cell. The getters are expected to return non-null strings.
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

        // The lab name is underlined on every bind to mark it as a link. Tapping it opens the
        // certificate URL in WebViewActivity under the extra key "certificateurl", or shows a
        // toast when the URL is empty.
        holder.txtLab.setPaintFlags(holder.txtLab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.txtLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("JohnSample", "onClick: " + arrItem.getCertificate_file_url());
                if (!arrItem.getCertificate_file_url().isEmpty()) {
                    activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("certificateurl", arrItem.getCertificate_file_url()));
                } else {
                    Toast.makeText(activity, "Certificate Not Found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (!arrItem.getWeight().isEmpty()) {
            holder.txtCarat.setVisibility(View.VISIBLE);
            // The weight string must parse as a float here. The same string is parsed again as a
            // double in calculation and totalSummary, where an empty one counts as 0.
            holder.txtCarat.setText(Utils.df.format(Float.parseFloat(arrItem.getWeight())));
        } else {
            holder.txtCarat.setVisibility(View.GONE);
        }

        // Cost rate, final amount and depth are shown as they come, with no empty check. An empty
        // rate would show as "$/" followed by the cts string.
        holder.txtCts.setText("$" + arrItem.getCost_Rate() + "/" + activity.getResources().getString(R.string.cts));
        holder.txtAmt.setText("$" + arrItem.getFinalAmount());
        holder.txtDepth.setText("Dep:\n" + arrItem.getTotal_Depth() + "%");

        // An empty table percentage falls back to ":0%" after the label. An empty measurement
        // shows "0" and an empty report number shows "-".
        if (!arrItem.getTable_Diameter_Per().isEmpty()) {
            holder.txtTable.setText(activity.getResources().getString(R.string.tableDe) + "\n" + arrItem.getTable_Diameter_Per() + "%");
        } else {
            holder.txtTable.setText(activity.getResources().getString(R.string.tableDe) + "\n" + ":0%");
        }

        if (!arrItem.getMeasurement().isEmpty()) {
            holder.txtMeasurement.setText(arrItem.getMeasurement());
        } else {
            holder.txtMeasurement.setText("0");
        }

        if (!arrItem.getLab_Report_No().isEmpty()) {
            holder.txtLabReportNo.setText(arrItem.getLab_Report_No());
        } else {
            holder.txtLabReportNo.setText("-");
        }

        holder.txtDisc.setText(arrItem.getCost_Discount() + "%");

        // Fancy-color stones hide the plain color cell and show the fancy block prefixed "FC: ".
        // Other stones show the plain color cell.
        if (arrItem.getIs_FancyColor()) {
            holder.txtColor.setVisibility(View.GONE);
            holder.loutFancy.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setText("FC: " + arrItem.getColor());
        } else {
            holder.txtColor.setVisibility(View.VISIBLE);
            holder.loutFancy.setVisibility(View.GONE);
            holder.txtColor.setText(arrItem.getColor());
        }

        // Cost figures appear only when the app is in seller mode and utils reports an admin.
        // Fancy-color stones then show the cost rate in two-decimal form after the costDollar
        // label, and others show the cost discount as a percent. When a value is empty the text
        // falls back to "0.00" or "0.00%".
        if (appApplication.isSeller) {
            if (utils.getIsAdmin(activity)) {

                if (arrItem.getIs_FancyColor()) {
                    holder.txtCostDisc.setVisibility(View.GONE);
                    holder.txtCostPrice.setVisibility(View.VISIBLE);
                    holder.txtCostPrice.setText(!utils.isEmpty(arrItem.getCost_Rate()) ? activity.getResources().getString(R.string.costDollar) + " " + utils.setTwoPointFormatter(arrItem.getCost_Rate()) : "0.00");

                } else {
                    holder.txtCostPrice.setVisibility(View.GONE);
                    holder.txtCostDisc.setVisibility(View.VISIBLE);
                    holder.txtCostDisc.setText(!utils.isEmpty(arrItem.getCost_Discount()) ? utils.setTwoPointFormatter(arrItem.getCost_Discount()) + "%" : "0.00%");
                }

            } else {
                holder.txtCostPrice.setVisibility(View.GONE);
                holder.txtCostDisc.setVisibility(View.GONE);
            }
        } else {
            holder.txtCostPrice.setVisibility(View.GONE);
            holder.txtCostDisc.setVisibility(View.GONE);
        }

        // The location flag image URL is built as commonDataLink + location + the item's location
        // code + ".png". The app logo is shown while loading and when the load fails.
        Glide.with(activity)
                .load(Uri.parse(appApplication.commonDataLink + appApplication.location + arrItem.getLocation() + ".png"))
                .placeholder(R.drawable.ic_logo)
                .error(R.drawable.ic_logo)
                .into(holder.ivLocation);

        // The image and video icons are raised to full alpha when a URL is present and set back
        // to the layout's 0.3 otherwise.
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

        // A tap opens ZoomDialog only when the matching URL is non-empty, so the dimmed icons do
        // nothing.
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

        // Unlike the lab name, the report number opens the certificate URL with an ACTION_VIEW
        // intent handled outside the app. With no URL it shows the msgNoCert message.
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

        // Builds one line of stone attributes, then a line with the report number, then a line
        // with live rap, cost discount, cost rate and final amount. It puts that text on the
        // clipboard and confirms with a toast. The text is also kept in the copy field.
        holder.loutLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copy = arrItem.getStone_No() + " " + arrItem.getShape() + " " + arrItem.getLocation()
                        + " " + arrItem.getWeight() + " " + arrItem.getColor() + " " + arrItem.getClarity() + " " + arrItem.getCut()
                        + " " + arrItem.getPolish() + " " + arrItem.getSymm() + " " + arrItem.getFlrIntens() + " " + arrItem.getLab() + "\n"
                        + arrItem.getLab_Report_No() + "\n" + arrItem.getLive_Rap() + " " + arrItem.getCost_Discount() + " " + arrItem.getCost_Rate()
                        + " " + arrItem.getFinalAmount();

                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", copy);
                clipboard.setPrimaryClip(clip);
                utils.toastView(activity, activity.getResources().getString(R.string.copied));
            }
        });


        // Tapping the row body toggles its selection and recolors the row at once, without asking
        // the adapter to rebind. It then recomputes the totals.
        holder.loutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forces the selected-items path in calculation, so the totals and the onRawClick
                // callback follow the new selection.
                ReadyForPickupFragment.calc = true;
                // An already selected row is removed from the map and reset to the white,
                // unselected colors.
                if (mapSelect.containsKey(pos) && mapSelect.get(pos).isSelect()) {
                    mapSelect.remove(pos);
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
                    // Stores the stock ID and status with the selection so getSelectedItems can
                    // read them from the map alone.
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

        // Restores the selection look on every bind from mapSelect, because a recycled holder may
        // still carry the colors of another position.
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
     * Selects every position 0 to size-1 and recomputes the totals for all of them.
     * notifyDataSetChanged then repaints the visible rows. It does nothing on an empty list, so
     * the existing selection is kept in that case.
     */
    public void setSelectAll() {

        if (arrReadyForPickupList.size() != 0) {

            mapSelect.clear();
            ReadyForPickupFragment.calc = true;

            for (int i = 0; i < arrReadyForPickupList.size(); i++) {
                mapSelect.put(i, new HashMapModel(true, arrReadyForPickupList.get(i).getStock_ID(), arrReadyForPickupList.get(i).getStockStatus()));
            }
            calculation(ReadyForPickupFragment.calc);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the selected rows as text in list order, each as two attribute lines plus a price
     * line. This price line uses live rap rate and cost amount, and a comma follows the report
     * number.
     */
    public String copyData() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < arrReadyForPickupList.size(); i++) {
            if (mapSelect.containsKey(i) && mapSelect.get(i).isSelect()) {
                String line = arrReadyForPickupList.get(i).getStone_No() + " "
                        + arrReadyForPickupList.get(i).getShape() + " "
                        + arrReadyForPickupList.get(i).getLocation() + " "
                        + arrReadyForPickupList.get(i).getWeight() + " "
                        + arrReadyForPickupList.get(i).getColor() + " "
                        + arrReadyForPickupList.get(i).getClarity() + " "
                        + arrReadyForPickupList.get(i).getCut() + " " + arrReadyForPickupList.get(i).getPolish() + " "
                        + arrReadyForPickupList.get(i).getSymm() + " "
                        + arrReadyForPickupList.get(i).getFlrIntens() + " "
                        + arrReadyForPickupList.get(i).getLab() + "\n"
                        + arrReadyForPickupList.get(i).getLab_Report_No() + ",\n"
                        + arrReadyForPickupList.get(i).getLive_Rap_Rate() + " "
                        + arrReadyForPickupList.get(i).getCost_Discount() + " "
                        + arrReadyForPickupList.get(i).getCost_Rate() + " "
                        + arrReadyForPickupList.get(i).getCost_Amt();

                // Each block is preceded by "\n \n", so blocks are separated by a line holding a
                // single space.
                stringBuffer.append("\n \n" + line);
            }

        }

        // Only the first character, the leading newline, is dropped. The result therefore starts
        // with " \n", and an empty selection gives "".
        return stringBuffer.length() != 0 ? stringBuffer.toString().substring(1) : "";
    }

    /**
     * Resets the six static totals, fills them from the selection or the whole list, then writes
     * them into the fragment's summary views. Those views must already exist when this is called.
     */
    public void calculation(boolean isSelect) {
        ReadyForPickupFragment.Disc = 0;
        ReadyForPickupFragment.Price = 0;
        ReadyForPickupFragment.Amt = 0;
        ReadyForPickupFragment.Cts = 0;
        ReadyForPickupFragment.Pcs = 0;
        ReadyForPickupFragment.totalAvgPricePerCts = 0;
        // The selected-items path iterates the map's keys, so each key is used as a list index and
        // must be below the list size.
        if (isSelect) {
            Set<Integer> arrKey = mapSelect.keySet();
            if (arrKey.size() > 0) {
                ReadyForPickupFragment.Pcs = arrKey.size();
                for (Integer key : arrKey) {
                    // Amt sums final amounts and Cts sums weights, an empty weight counting as 0.
                    // Price sums weight times live rap, which gives the rap value of the selection.
                    ReadyForPickupFragment.Amt = ReadyForPickupFragment.Amt + arrReadyForPickupList.get(key).getFinalAmount();
                    ReadyForPickupFragment.Cts = ReadyForPickupFragment.Cts + utils.parseOrZero(arrReadyForPickupList.get(key).getWeight());
                    ReadyForPickupFragment.Price += utils.parseOrZero(arrReadyForPickupList.get(key).getWeight()) * arrReadyForPickupList.get(key).getLive_Rap();
                }
                // Disc is the percent above or below rap. For example, a selection with final
                // amount 4500 and weight 1.5 at live rap 5000 gives Price 7500 and 4500 / 7500 *
                // 100 - 100 = -40.
                ReadyForPickupFragment.Disc = (float) ((ReadyForPickupFragment.Amt / ReadyForPickupFragment.Price) * 100) - 100;
                // Average price per carat is total amount over total carats. In the same example,
                // 4500 / 1.5 = 3000.
                ReadyForPickupFragment.totalAvgPricePerCts = (float) (ReadyForPickupFragment.Amt / ReadyForPickupFragment.Cts);
            } else {
                // When nothing is selected, the summary falls back to totals over every row, not
                // to zeros.
                totalSummary();
            }
            // The caller gets the comma-joined stock IDs on both selected-path branches, including
            // "" when nothing is selected. The isSelect false path skips this callback.
            onClickRawInterface.onRawClick(getSelectedItems());
        } else {
            totalSummary();
        }
        // The totals are formatted with Utils.df, not with this class's own df.
        ReadyForPickupFragment.txtTotalPcs.setText(String.valueOf(ReadyForPickupFragment.Pcs));
        ReadyForPickupFragment.txtTotalCts.setText(Utils.df.format(ReadyForPickupFragment.Cts));
        ReadyForPickupFragment.txtTotalDiscount.setText(Utils.df.format(ReadyForPickupFragment.Disc));
        ReadyForPickupFragment.txtTotalPricePerCts.setText(Utils.df.format(ReadyForPickupFragment.totalAvgPricePerCts));
        ReadyForPickupFragment.txtTotalAmount.setText(Utils.df.format(ReadyForPickupFragment.Amt));
    }

    /**
     * Computes the same totals as calculation, but over every row in the list, and leaves the view
     * updates to the caller. An empty list leaves all totals at 0.
     */
    public void totalSummary() {
        ReadyForPickupFragment.Disc = 0;
        ReadyForPickupFragment.Price = 0;
        ReadyForPickupFragment.Amt = 0;
        ReadyForPickupFragment.Cts = 0;
        ReadyForPickupFragment.Pcs = 0;
        ReadyForPickupFragment.totalAvgPricePerCts = 0;
        // Pcs is the row count, and Amt, Cts and Price are summed the same way as for a selection,
        // with empty weights counting as 0.
        if (arrReadyForPickupList.size() > 0) {
            ReadyForPickupFragment.Pcs = arrReadyForPickupList.size();

            for (int i = 0; i < arrReadyForPickupList.size(); i++) {
                ReadyForPickupFragment.Amt = ReadyForPickupFragment.Amt + arrReadyForPickupList.get(i).getFinalAmount();
                ReadyForPickupFragment.Cts = ReadyForPickupFragment.Cts + utils.parseOrZero(arrReadyForPickupList.get(i).getWeight());
                ReadyForPickupFragment.Price += utils.parseOrZero(arrReadyForPickupList.get(i).getWeight()) * arrReadyForPickupList.get(i).getLive_Rap();
            }
            ReadyForPickupFragment.Disc = (float) ((ReadyForPickupFragment.Amt / ReadyForPickupFragment.Price) * 100) - 100;
            ReadyForPickupFragment.totalAvgPricePerCts = (float) (ReadyForPickupFragment.Amt / ReadyForPickupFragment.Cts);
        }
    }

    /**
     * Collects the stock IDs of the selected positions in list order and also stores them in the
     * public strSelectedItems.
     */
    private String getSelectedItems() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < arrReadyForPickupList.size(); i++) {
            if (mapSelect.containsKey(i) && mapSelect.get(i).isSelect()) {
                buffer.append("," + mapSelect.get(i).getStockId());
            }
        }
        // Each ID is appended with a leading comma, and the first comma is dropped. IDs 12 and 40
        // give ",12,40", which becomes "12,40".
        strSelectedItems = buffer.length() != 0 ? buffer.toString().substring(1) : "";
        return strSelectedItems;
    }

    @Override
    public void onViewRecycled(@NonNull PendingListHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return arrReadyForPickupList.size();
    }

    /**
     * Looks up every view of row_ready_for_pickup once per holder, so binding does not search the
     * view tree again.
     */
    public class PendingListHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView txtStoneNo, txtShape, txtColor, txtClarity, txtCut, txtPolish, txtSymmetry, txtFluorescence, txtLab, txtCarat,
                txtDisc, txtCts, txtAmt, txtDepth, txtTable, txtMeasurement, txtLabReportNo, txtFancyColor,status,txtCostDisc,txtCostPrice;
        private ImageView ivDetails, ivLocation, ivImages, ivVideo;
        private LinearLayout loutRightView, loutLeftView, loutHeader, loutFancy, loutMain,loutdetail;

        public PendingListHolder(@NonNull View view) {
            super(view);
            txtStoneNo = view.findViewById(R.id.txtStoneNo);
            txtShape = view.findViewById(R.id.txtShape);
            txtColor = view.findViewById(R.id.txtColor);
            txtClarity = view.findViewById(R.id.txtClarity);
            txtCut = view.findViewById(R.id.txtCut);
            txtPolish = view.findViewById(R.id.txtPolish);
            txtSymmetry = view.findViewById(R.id.txtSymmetry);
            txtFluorescence = view.findViewById(R.id.txtFluorescence);
            txtLab = view.findViewById(R.id.txtLab);
            txtLabReportNo = view.findViewById(R.id.txtLabReportNo);
            ivDetails = view.findViewById(R.id.ivDetails);
            txtCarat = view.findViewById(R.id.txtCarat);
            ivLocation = view.findViewById(R.id.ivLocation);
            txtDisc = view.findViewById(R.id.txtDisc);
            txtCts = view.findViewById(R.id.txtCts);
            txtAmt = view.findViewById(R.id.txtAmt);
            txtDepth = view.findViewById(R.id.txtDepth);
            txtTable = view.findViewById(R.id.txtTable);
            txtMeasurement = view.findViewById(R.id.txtMeasurement);
            ivImages = view.findViewById(R.id.ivImages);
            ivVideo = view.findViewById(R.id.ivVideo);
            loutRightView = view.findViewById(R.id.loutRightView);
            loutLeftView = view.findViewById(R.id.loutLeftView);
            loutHeader = view.findViewById(R.id.loutHeader);
            loutFancy = view.findViewById(R.id.linLayFancy);
            txtFancyColor = view.findViewById(R.id.txtFancyColor);
            loutMain = view.findViewById(R.id.loutMain);
            loutdetail = view.findViewById(R.id.loutdetail);
            status = view.findViewById(R.id.status);
            txtCostDisc = view.findViewById(R.id.txtCostDisc);
            txtCostPrice = view.findViewById(R.id.txtCostPrice);

            // Both side panels get rounded corners in the primary color with a 3dp radius on all
            // corners. This style does not depend on the item, so it is set once here instead of
            // on every bind.
            new ViewCorner().setCorner(loutRightView, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
            new ViewCorner().setCorner(loutLeftView, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
            // The report number is underlined once per holder. Binding never clears this flag, so
            // it stays on for every item the holder shows.
            txtLabReportNo.setPaintFlags(txtLabReportNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        }
    }

}
