/*
 * Binds a list of stone search results into grid rows and keeps the list's selection totals.
 * onBindViewHolder fills each row's text, status badge, picture (through Glide or the web view),
 * location flag and seller-only cost field, and wires the click handlers for certificate, zoom,
 * details and copy. Selection lives in the caller's mapSelect, keyed by adapter position.
 * setSelectAll and calculation read that map to build the static totals and footer views in
 * DiamondResultFragment, and send the selected stock ids to the caller through onRawClick.
 * imgVideoDownload uses the same map to pick one row whose image to download or video link to
 * share, or to set appApplication.fabMenuImgVdoPos for the floating menu.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.tortevio.diarays.Utility.Custom.TouchyWebView;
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
 * Rows are addressed by their index in arrResultList. That same index is the key into mapSelect,
 * so the list and the map must keep matching positions.
 */
public class ResultGridAdapter extends RecyclerView.Adapter<ResultGridAdapter.ResultGridHolder> {
    private Activity activity;
    private ArrayList<SearchResultModel> arrResultList;

    private static DecimalFormat df = new DecimalFormat("0.00");
    private Utils utils;
    private AppEnum.NavigationType navigationType;
    /**
     * Comma-separated stock ids, rebuilt by getSelectedItems each time calculation runs with calc
     * true; empty when nothing qualifies.
     */
    public String strSelectedItems = "";
    private String totalRecord;
    /**
     * Position to selection entry. The constructor stores the caller's map reference, so entries
     * written here by setSelectAll are seen by the caller and the reverse.
     */
    private Map<Integer, HashMapModel> mapSelect;
    private SparseBooleanArray sparseSelectArray;
    private AppInterface.OnLoadMore onLoadMore;
    private AppInterface.OnSearchClickRawInterface onClickRawInterface;
    private AppApplication appApplication;
    /**
     * Row position picked by imgVideoDownload; -1 means no row. Package-private, and assigned from
     * inside a lambda, which is why it is a field rather than a local.
     */
    int lastPosTemp = -1;
    /**
     * Share text for one row. imgVideoDownload fills it before a download or share, shareImage
     * sends it and then empties it, and shareVideo appends the video link to it.
     */
    private String CopyText = "";

    /**
     * Stores every argument as given, without copying the list or map, and replaces
     * appApplication.arrSelectedList with a new empty list, so building an adapter drops whatever
     * that shared list held before.
     */
    public ResultGridAdapter(Activity activity,
                             ArrayList<SearchResultModel> arrResultList,
                             SparseBooleanArray sparseSelectArray,
                             Map<Integer, HashMapModel> mapSelect,
                             AppEnum.NavigationType navigationType,
                             String totalRecord, Utils utils,
                             AppInterface.OnLoadMore onLoadMore,
                             AppInterface.OnSearchClickRawInterface onSearchClickRawInterface) {

        this.activity = activity;
        this.arrResultList = arrResultList;
        this.sparseSelectArray = sparseSelectArray;
        this.navigationType = navigationType;
        this.utils = utils;
        this.totalRecord = totalRecord;
        this.mapSelect = mapSelect;
        this.onLoadMore = onLoadMore;
        this.onClickRawInterface = onSearchClickRawInterface;

        // The cast needs the activity's application object to be an AppApplication, otherwise it
        // throws ClassCastException.
        appApplication = (AppApplication) activity.getApplication();

        appApplication.arrSelectedList = new ArrayList<>();
    }


    @Override
    public ResultGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; parent is
        // passed only so the layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grid_result, parent, false);
        return new ResultGridHolder(v);
    }

    @Override
    public void onBindViewHolder(final ResultGridHolder holder, int position) {
        // final so the click listeners below capture this row's item. The listeners are replaced
        // on every bind, so a recycled holder never acts on the row it showed before.
        final SearchResultModel arrItem = arrResultList.get(position);

        // getStockStatus must not be null, since equalsIgnoreCase is called on it. Any status
        // other than the three known ones clears the icon with resource 0.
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

        // Each optional text is set back to VISIBLE in the non-empty branch because holders are
        // recycled and may still be GONE from an earlier row.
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

        // OR-ing the underline flag into the current flags is idempotent, so repeated binds of the
        // same holder leave it set once.
        holder.txtLab.setPaintFlags(holder.txtLab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        holder.txtLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("ResultGridAdapter", "onClick: " + arrItem.getCertificate_file_url());

                // The certificate link goes to WebViewActivity under the extra key
                // "certificateurl"; an empty link only shows a toast.
                if (!arrItem.getCertificate_file_url().isEmpty()) {
                    activity.startActivity(new Intent(activity, WebViewActivity.class)
                            .putExtra("certificateurl", arrItem.getCertificate_file_url()));

                } else {
                    Toast.makeText(activity, "Certificate Not Found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (!arrItem.getLab().isEmpty()) {
            holder.txtLab.setVisibility(View.VISIBLE);
            holder.txtLab.setText(arrItem.getLab());
        } else {
            holder.txtLab.setVisibility(View.GONE);
        }


        // Float.parseFloat throws NumberFormatException on a non-numeric weight; only the empty
        // string takes the "0" fallback.
        if (!arrItem.getWeight().isEmpty()) {
            holder.txtCarat.setText(Utils.df.format(Float.parseFloat(arrItem.getWeight())));
        } else {
            holder.txtCarat.setText("0");
        }

        // The rate string is shown as received, with "$" in front and "/" plus the cts string
        // after; the empty fallback text has a space after "$".
        if (!arrItem.getCost_Rate().isEmpty()) {
            holder.txtCts.setText("$" + arrItem.getCost_Rate() + "/" + activity.getResources().getString(R.string.cts));
        } else {
            holder.txtCts.setText("$ 0" + "/" + activity.getResources().getString(R.string.cts));
        }

        if (!arrItem.getCost_Amt().isEmpty()) {
            holder.txtAmt.setText("$" + arrItem.getCost_Amt());
        } else {
            holder.txtAmt.setText("$0");
        }

        // The filled case takes its label from resources, while the empty fallback uses the fixed
        // text "Dep:", so the two cases can show different labels.
        if (!arrItem.getTotal_Depth_Per().isEmpty()) {
            holder.txtDepth.setText(activity.getResources().getString(R.string.depthDe) + "\n" + arrItem.getTotal_Depth_Per() + "%");
        } else {
            holder.txtDepth.setText("Dep" + ":\n0%");
        }


        if (!arrItem.getTable_Diameter_Per().isEmpty()) {
            holder.txtTable.setText(activity.getResources().getString(R.string.tableDe) + "\n" + arrItem.getTable_Diameter_Per() + "%");
        } else {
            holder.txtTable.setText(activity.getResources().getString(R.string.tableDe) + "\n" + "0%");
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

        // Exactly one of the two colour views is visible per row; the fancy one shows the colour
        // with the prefix "FC: ".
        if (arrItem.getIs_FancyColor()) {
            holder.txtColor.setVisibility(View.GONE);
            holder.txtFancyColor.setVisibility(View.VISIBLE);

            holder.txtFancyColor.setText("FC: " + arrItem.getColor());

        } else {
            holder.txtColor.setVisibility(View.VISIBLE);
            holder.txtFancyColor.setVisibility(View.GONE);

            holder.txtColor.setText(arrItem.getColor());
        }

        // Settings are applied again on every bind; the web view is used only for image URLs that
        // do not end in ".jpg".
        holder.wvImage.getSettings().setJavaScriptEnabled(true);
        holder.wvImage.getSettings().setUseWideViewPort(true);
        holder.wvImage.getSettings().setLoadWithOverviewMode(true);

        if (!arrItem.getStone_Img_url().isEmpty()) {
            Log.e("ResultGridAdapter", "onBindViewHolder: " + arrItem.getStone_Img_url());

            // .jpg images go through Glide, anything else is rendered in the web view
            if (arrItem.getStone_Img_url().endsWith(".jpg")) {
                // The placeholder and error drawables are the same, so a slow load and a failed
                // load look alike.
                Glide.with(activity).load(arrItem.getStone_Img_url()).placeholder(R.drawable.ic_no_img_found)
                        .error(R.drawable.ic_no_img_found).into(
                        holder.ivNoImg);

                holder.ivNoImg.setVisibility(View.VISIBLE);
                holder.wvImage.setVisibility(View.GONE);
            } else {
                // endsWith is case-sensitive, so a URL ending in ".JPG" is loaded in the web view,
                // not through Glide.
                holder.wvImage.loadUrl(arrItem.getStone_Img_url());

                holder.wvImage.setVisibility(View.VISIBLE);
                holder.ivNoImg.setVisibility(View.GONE);
            }

        } else {
            // Without an image URL the holder shows the no-image picture again, not the image of
            // the row it was recycled from.
            Glide.with(activity).clear(holder.ivNoImg);
            holder.ivNoImg.setImageResource(R.drawable.ic_no_img_found);
            holder.ivNoImg.setVisibility(View.VISIBLE);
            holder.wvImage.setVisibility(View.GONE);
        }

        // The cost field appears only when the seller flag and the admin check are both true.
        // Fancy-colour stones show the original cost rate with a label, and others show the
        // original cost discount as a percent. Both empty fallbacks have no label.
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

        // The flag URL is the plain join of commonDataLink, location, the row's location code and
        // ".png". The logo drawable covers loading and failure.
        Glide.with(activity).load(Uri.parse(appApplication.commonDataLink + appApplication.location + arrItem.getLocation() + ".png")).placeholder(R.drawable.ic_keystart_logo)
                .error(R.drawable.ic_keystart_logo).into(
                holder.ivLocation);

        // HOLD_REQUEST lists hide the badge. Elsewhere, any status other than AVAILABLE or ONHOLD,
        // including unknown ones, shows "M" on red; ivStoneStatus above clears its icon for
        // unknown statuses instead.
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

        // ZoomDialog is built only when the row has the media, so tapping a faded icon does
        // nothing.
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


        // The right-hand area and the details icon start the same detail screen, passing the
        // navigation type and the stone number under "stoneID".
        holder.loutRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, DiamondDetailActivity.class)
                        .putExtra("NAVIGATIONTYPE", navigationType).putExtra("stoneID", arrItem.getStone_No())
                );
            }
        });

        holder.ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, DiamondDetailActivity.class)
                        .putExtra("NAVIGATIONTYPE", navigationType).putExtra("stoneID", arrItem.getStone_No())
                );
            }
        });

        // Copies this one row's text, built by copyData(SearchResultModel), to the clipboard as
        // plain text, then shows the copied message.
        holder.loutLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String data = copyData(arrItem);
                ClipboardManager mClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", data);
                mClipboard.setPrimaryClip(clip);
                utils.toastView(activity, activity.getResources().getString(R.string.copied));
            }
        });


        // A row counts as selected only when its position has an entry whose isSelect is true; an
        // entry with isSelect false is drawn as unselected.
        if (mapSelect.containsKey(position) && mapSelect.get(position).isSelect()) {
            holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_D7F8FF));
            // Both branches apply the same black tint to the media icons, so the tint does not
            // depend on selection.
            holder.ivImages.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.ivVideo.setColorFilter(ContextCompat.getColor(activity, R.color.c_000000), android.graphics.PorterDuff.Mode.SRC_IN);

            if (arrItem.getIs_FancyColor()) {
                holder.txtFancyColor.setTextColor(activity.getResources().getColor(R.color.c_FFFFFF));
            }


        } else {
            // The unselected branch also resets the depth, table and measurement text colours.
            holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.loutdetail.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.loutFancy.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));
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
     * Walks list positions in order, so ids come out in row order whatever the map's order. With
     * more than one map entry, SEARCH_RESULT adds only AVAILABLE stones, HOLD_REQUEST adds all of
     * them, and other navigation types add none. With a single entry it is added whatever its
     * status. Example in SEARCH_RESULT: position 0 (id 11, AVAILABLE) and position 2 (id 13,
     * ONHOLD) give ",11", which becomes "11".
     */
    private String getSelectedItems() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < arrResultList.size(); i++) {
            if (mapSelect.containsKey(i) && mapSelect.get(i).isSelect()) {
                // size counts every entry in the map, including ones whose isSelect is false.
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
        // Every id was appended with a leading comma, so substring(1) removes only the first one.
        if (buffer.length() != 0) {
            strSelectedItems = buffer.toString().substring(1);
        } else {
            strSelectedItems = "";
        }
        return strSelectedItems;
    }

    @Override
    public void onViewRecycled(ResultGridHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * An empty list leaves the map and the totals untouched. Otherwise the map is cleared and
     * refilled with one selected entry per position, the static calc flag is set, and
     * calculation(true) sums every row and calls onRawClick. notifyDataSetChanged then redraws all
     * highlights.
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
     * stockId is a comma-separated id list; each row whose stock id matches one of them, ignoring
     * case, becomes ONHOLD. Parts are not trimmed, so "11, 13" matches 11 but not " 13". Each row
     * is compared with each id, which costs list size times id count. The full redraw shows the
     * new badges.
     */
    public void afterHoldSetup(String stockId) {
        if (arrResultList.size() != 0) {
            List<String> idList = Arrays.asList(stockId.split(","));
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
     * Resolves which row the image and video actions apply to. lastPosTemp ends up as the last key
     * the map's forEach visits. Below API 24 it is not updated. The value -1 means no row is
     * picked.
     */
    public void imgVideoDownload(boolean isImages, boolean isFabMenu) {
        // remember the last selected position, or -1 when nothing is selected
        lastPosTemp = -1;
        if (mapSelect.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Map.forEach exists only from API 24, which is why the version check guards it.
                mapSelect.forEach((k, v) -> {
                    this.lastPosTemp = k;
                });
            }
        }

        // Outside the floating menu, an image request downloads the row's image if it has one.
        // Otherwise, including an image request for a row without an image, the video link is
        // shared if there is one. Either way CopyText is refilled first.
        if (!isFabMenu) {
            if (lastPosTemp != -1) {

                if (isImages && !arrResultList.get(lastPosTemp).getStone_Img_url().isEmpty()) {
                    CopyText = copyData(arrResultList.get(lastPosTemp));
                    // The file always gets the ".png" extension, whatever format the image URL
                    // points to.
                    downloadFile(arrResultList.get(lastPosTemp).getStone_Img_url(), ".png");
                } else if (!arrResultList.get(lastPosTemp).getVideo_url().isEmpty()) {
                    CopyText = copyData(arrResultList.get(lastPosTemp));
                    shareVideo(arrResultList.get(lastPosTemp).getVideo_url());
                }
            }

        } else {
            // Menu code for the floating menu: 0 means no row or no media, 1 video only, 2 image
            // only, 3 both.
            if (lastPosTemp == -1) {
                appApplication.fabMenuImgVdoPos = 0;
            } else {
                //image and video download
                if (!arrResultList.get(lastPosTemp).getStone_Img_url().isEmpty() && !arrResultList.get(lastPosTemp).getVideo_url().isEmpty()
                ) {
                    appApplication.fabMenuImgVdoPos = 3;

                    //Image download
                } else if (!arrResultList.get(lastPosTemp).getStone_Img_url().isEmpty() && arrResultList.get(lastPosTemp).getVideo_url().isEmpty()
                ) {
                    appApplication.fabMenuImgVdoPos = 2;
                    //Video download
                } else if (arrResultList.get(lastPosTemp).getStone_Img_url().isEmpty() && !arrResultList.get(lastPosTemp).getVideo_url().isEmpty()
                ) {
                    appApplication.fabMenuImgVdoPos = 1;
                } else {
                    appApplication.fabMenuImgVdoPos = 0;
                }
            }
        }
    }

    /**
     * Produces the row's fields separated by spaces, then the lab report number on its own line,
     * then rap rate, discount, rate and amount on a last line.
     */
    private String copyData(SearchResultModel searchResultModel) {
        StringBuffer copydata = new StringBuffer();
        copydata.append(searchResultModel.getStone_No())
                .append(" ").append(searchResultModel.getShape())
                .append(" ").append(searchResultModel.getLocation())
                .append(" ").append(searchResultModel.getWeight())
                .append(" ").append(searchResultModel.getColor())
                .append(" ").append(searchResultModel.getClarity())
                .append(" ").append(searchResultModel.getCut())
                .append(" ").append(searchResultModel.getPolish())
                .append(" ").append(searchResultModel.getSymm())
                .append(" ").append(searchResultModel.getFlrIntens())
                .append(" ").append(searchResultModel.getLab()).append("\n")
                .append(searchResultModel.getLab_Report_No()).append("\n")
                .append(searchResultModel.getLive_Rap_Rate())
                .append(" ").append(searchResultModel.getCost_Discount())
                .append(" ").append(searchResultModel.getCost_Rate())
                .append(" ").append(searchResultModel.getCost_Amt());

        return copydata.toString();
    }

    /**
     * Joins every selected row in list order, each preceded by "\n \n". substring(1) removes only
     * the first newline, so two rows give " \n<row1>\n \n<row2>". Unlike the one-row version, a
     * comma follows the lab report number. With no selection it returns "".
     */
    public String copyData() {
        StringBuffer copydata = new StringBuffer();
        for (int i = 0; i < arrResultList.size(); i++) {
            if (mapSelect.containsKey(i) && mapSelect.get(i).isSelect()) {
                String items = arrResultList.get(i).getStone_No() + " " + arrResultList.get(i).getShape()
                        + " " + arrResultList.get(i).getLocation()
                        + " " + arrResultList.get(i).getWeight()
                        + " " + arrResultList.get(i).getColor()
                        + " " + arrResultList.get(i).getClarity()
                        + " " + arrResultList.get(i).getCut()
                        + " " + arrResultList.get(i).getPolish()
                        + " " + arrResultList.get(i).getSymm()
                        + " " + arrResultList.get(i).getFlrIntens()
                        + " " + arrResultList.get(i).getLab() + "\n"
                        + arrResultList.get(i).getLab_Report_No() + ",\n"
                        + arrResultList.get(i).getLive_Rap_Rate() + " "
                        + arrResultList.get(i).getCost_Discount() + " "
                        + arrResultList.get(i).getCost_Rate() + " "
                        + arrResultList.get(i).getCost_Amt();
                copydata.append("\n \n" + items);
            }
        }
        return (copydata.length() != 0) ? copydata.toString().substring(1) : "";
    }

    /**
     * Sends CopyText as the text and finalPath parsed as the stream URI, then empties CopyText so
     * the next share starts fresh.
     */
    public void shareImage(String finalPath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, CopyText);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(finalPath));
        activity.startActivity(Intent.createChooser(shareIntent, "Share Diamond"));
        CopyText = "";
    }

    public void shareVideo(String finalPath) {
        // CopyText is not cleared here, so each call adds another link line until imgVideoDownload
        // refills it or shareImage clears it.
        CopyText = CopyText + "\n \n Check this Link : " + finalPath;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, CopyText);
        activity.startActivity(Intent.createChooser(shareIntent, "Share Diamond"));
    }

    /**
     * Files go to Downloads/Diarays on external storage, named "Diarays" plus the current epoch
     * milliseconds plus ext, for example "Diarays<millis>.png". The download runs in
     * DownloadManager, whose notification stays visible and remains once the download completes.
     * enqueue returns at once, before the file exists.
     */
    public void downloadFile(String url, String ext) {
        /*Image download*/
        File folder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "/Diarays");

        // The folder is created ahead of time so that the public-directory destination set below
        // has a parent directory.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String fileName = "Diarays" + new Date().getTime() + ext;
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Diarays/" + fileName);

        downloadManager.enqueue(request);
    }


    @Override
    public int getItemCount() {
        // The count is the list size alone; the selection map has no effect on it.
        return arrResultList.size();
    }

    /**
     * Rebuilds the footer totals held in DiamondResultFragment's static fields. Every total is
     * zeroed first because both paths add onto them with +=. When calc is true and the map has keys,
     * only mapped positions are summed. When calc is true with no keys, or calc is false, the whole list
     * is summed instead. The footer text views are written last, whichever path ran.
     */
    public void calculation(boolean calc) {
        DiamondResultFragment.Disc = 0.0;
        DiamondResultFragment.Price = 0.0;
        DiamondResultFragment.Amt = 0.0;
        DiamondResultFragment.Cts = 0.0;
        DiamondResultFragment.Pcs = 0;
        DiamondResultFragment.totalAvgPricePerCts = 0.0;

        if (calc) {
            Set<Integer> keySet = mapSelect.keySet();
            if (keySet.size() > 0) {
                // Pcs is the number of map keys, so an entry whose isSelect is false still counts
                // as a piece and adds to the sums.
                DiamondResultFragment.Pcs = keySet.size();
                for (Integer key : keySet) {
                    // Each key must be a valid index into arrResultList. An empty amount, weight
                    // or rap rate counts as 0; a non-numeric one makes parseDouble throw
                    // NumberFormatException.
                    DiamondResultFragment.Amt += utils.parseOrZero(arrResultList.get(key).getCost_Amt());
                    DiamondResultFragment.Cts += utils.parseOrZero(arrResultList.get(key).getWeight());
                    DiamondResultFragment.Price += utils.parseOrZero(arrResultList.get(key).getWeight()) * utils.parseOrZero(arrResultList.get(key).getLive_Rap_Rate());
                }

                // Example: Amt 9000 and Price (the sum of weight × rap rate) 10000 give
                // 9000/10000×100−100 = −10. With Cts 2 the average per carat is 9000/2 = 4500.
                // Both results pass through float before being stored.
                DiamondResultFragment.Disc = (float) ((DiamondResultFragment.Amt / DiamondResultFragment.Price) * 100) - 100f;
                DiamondResultFragment.totalAvgPricePerCts = (float) (DiamondResultFragment.Amt / DiamondResultFragment.Cts);

                // if total discount or total amount is infinity then set value to zero for diplay default value
                if (Double.isNaN(DiamondResultFragment.Disc) || Double.isInfinite(DiamondResultFragment.Disc)) {
                    DiamondResultFragment.Disc = 0.0;
                }
                if (Double.isNaN(DiamondResultFragment.Amt) || Double.isInfinite(DiamondResultFragment.Amt)) {
                    DiamondResultFragment.Amt = 0.0;
                }
                if (Double.isNaN(DiamondResultFragment.totalAvgPricePerCts) || Double.isInfinite(DiamondResultFragment.totalAvgPricePerCts)) {
                    DiamondResultFragment.totalAvgPricePerCts = 0.0;
                }
            } else {
                totalSummary();
            }
            // Called with the selected ids whether or not the map had keys, and only on the
            // calc-true path; calc false never calls onRawClick.
            onClickRawInterface.onRawClick(getSelectedItems());
        } else {
            totalSummary();
        }


        // The footer views are static fields of DiamondResultFragment and must point to live views
        // before this runs, or setText throws NullPointerException.
        DiamondResultFragment.txtTotalPcs.setText(String.valueOf(DiamondResultFragment.Pcs));
        DiamondResultFragment.txtTotalCts.setText(Utils.df.format(DiamondResultFragment.Cts));
        DiamondResultFragment.txtTotalDiscount.setText(Utils.df.format(DiamondResultFragment.Disc));
        DiamondResultFragment.txtTotalPricePerCts.setText(Utils.df.format(DiamondResultFragment.totalAvgPricePerCts));
        DiamondResultFragment.txtTotalAmount.setText(Utils.df.format(DiamondResultFragment.Amt));
    }

    /**
     * Adds onto the totals with +=, so it relies on calculation having zeroed them first. An empty
     * list leaves every total at zero.
     */
    private void totalSummary() {
        if (arrResultList.size() > 0) {
            DiamondResultFragment.Pcs = arrResultList.size();
            for (int i = 0; i < arrResultList.size(); i++) {
                DiamondResultFragment.Amt += utils.parseOrZero(arrResultList.get(i).getCost_Amt());
                DiamondResultFragment.Cts += utils.parseOrZero(arrResultList.get(i).getWeight());
                DiamondResultFragment.Price += utils.parseOrZero(arrResultList.get(i).getWeight()) * utils.parseOrZero(arrResultList.get(i).getLive_Rap_Rate());
            }

            // Same formula as the keyed path; a zero Price or Cts yields NaN or infinity through
            // double division.
            DiamondResultFragment.Disc = (float) ((DiamondResultFragment.Amt / DiamondResultFragment.Price) * 100) - 100f;
            DiamondResultFragment.totalAvgPricePerCts = (float) (DiamondResultFragment.Amt / DiamondResultFragment.Cts);

        }
    }

    /**
     * Inner class rather than static, because its constructor reads the adapter's activity for
     * colours and dimensions.
     */
    public class ResultGridHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView txtStoneNo, txtShape, txtColor, txtClarity, txtCut, txtPolish, txtSymmetry, txtFluorescence, txtLab, txtCarat, txtDisc, txtCts, txtAmt, txtDepth, txtTable, txtMeasurement, txtFancyColor, status, txtCostDisc, txtCostPrice;
        private ImageView ivStoneStatus, ivLocation, ivImages, ivVideo, ivDetails, ivNoImg;
        private LinearLayout loutRightView, loutLeftView, loutHeader, loutMain, loutdetail, loutFancy;
        private TouchyWebView wvImage;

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
            ivStoneStatus = itemView.findViewById(R.id.ivStoneStatus);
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
            txtCostPrice = itemView.findViewById(R.id.txtCostPrice);
            ivNoImg = itemView.findViewById(R.id.ivNoImg);
            wvImage = itemView.findViewById(R.id.wvImage);

            // The rounded primary-coloured corners are set once per holder here, not on each bind,
            // because recycling keeps the same views.
            new ViewCorner().setCorner(loutRightView, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
            new ViewCorner().setCorner(loutLeftView, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_3dp), ViewCorner.CornerTypeEnum.C_ALL);
        }
    }
}
