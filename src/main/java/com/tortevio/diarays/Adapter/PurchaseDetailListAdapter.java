/*
 * Binds a list of SearchResultModel stones to purchase-detail rows in a RecyclerView, filling each
 * row's grading fields, prices, status icon, location image and media buttons. Row selection is
 * tracked in two places. The caller-supplied SparseBooleanArray, keyed by adapter position, drives
 * row styling on every bind. The application-wide arrSelectedList is reset to empty by the
 * constructor, and row clicks add items to it or remove them. Click handlers open certificates
 * through WebViewActivity or an ACTION_VIEW intent, and show images or videos in ZoomDialog. Cost
 * columns appear only when the application is in seller mode and utils reports an admin.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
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
import com.tortevio.diarays.Model.SearchResultModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

public class PurchaseDetailListAdapter extends RecyclerView.Adapter<PurchaseDetailListAdapter.PurchaseDetailListHolder> {

	/**
	 * The caller's list is kept by reference, so getItemCount and binding read its current
	 * contents; changes need a notify call before the rows redraw.
	 */
	private ArrayList<SearchResultModel> arrResultList;
	/**
	 * An Activity rather than a plain Context, because the constructor needs getApplication and
	 * the click handlers start activities from it.
	 */
	private Activity context;
	private AppApplication app;
	/**
	 * Shared with the caller and keyed by adapter position; a true entry marks a selected row, and
	 * deselected positions are deleted rather than stored as false.
	 */
	private SparseBooleanArray sparseSelectArray;
	private Utils utils;

	public PurchaseDetailListAdapter(Activity context, ArrayList<SearchResultModel> arrResultList, SparseBooleanArray sparseSelectArray, Utils utils) {
		this.context = context;
		this.arrResultList = arrResultList;
		this.sparseSelectArray = sparseSelectArray;
		this.utils = utils;
		app = (AppApplication) context.getApplication();
		// Each new adapter replaces the application's selected list with an empty one, so items
		// added through an earlier adapter are no longer in it.
		app.arrSelectedList = new ArrayList<>();
	}

	@NonNull
	@Override
	public PurchaseDetailListAdapter.PurchaseDetailListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		// Inflated with attachToRoot false because RecyclerView attaches the row itself.
		return new PurchaseDetailListAdapter.PurchaseDetailListHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_list_order_purchase_details, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(@NonNull final PurchaseDetailListAdapter.PurchaseDetailListHolder holder, final int pos) {
		// The listeners created below capture this item and pos from the current bind.
		final SearchResultModel arrItem = arrResultList.get(pos);

		// The status match ignores case, so "onhold" also gets the H icon. Any other status,
		// including an empty one, clears the image with resource 0, so a reused row drops the
		// previous stone's icon.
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
		// These fields are hidden when empty and made visible again when they have a value, so a
		// reused row that once hid a field shows it for the next stone. Null values throw on
		// isEmpty.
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

		// Underlining is reapplied on each bind; OR-ing the flag leaves it unchanged if it is
		// already set.
		holder.txtLab.setPaintFlags(holder.txtLab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// Opens the certificate in the app's WebViewActivity under the "certificateurl" extra.
		// txtLabReportNo below opens the same URL through an ACTION_VIEW intent instead.
		holder.txtLab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("StoneListDebug", "onClick: " + arrItem.getCertificate_file_url());
				if (!arrItem.getCertificate_file_url().isEmpty()) {
					context.startActivity(new Intent(context, WebViewActivity.class).putExtra("certificateurl", arrItem.getCertificate_file_url()));
				} else {
					Toast.makeText(context, "Certificate Not Found", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// A non-empty weight must parse as a float, otherwise Float.parseFloat throws
		// NumberFormatException. The parsed value is then formatted by the shared Utils.df, and an
		// empty weight shows "0".
		if (!arrItem.getWeight().isEmpty())
			holder.txtCarat.setText(Utils.df.format(Float.parseFloat(arrItem.getWeight())));
		else
			holder.txtCarat.setText("0");
		// For a cost rate of "5200" this shows "$5200/" followed by the cts string resource; the
		// rate text is used as given, not reformatted.
		if (!arrItem.getCost_Rate().isEmpty())
			holder.txtCts.setText("$" + arrItem.getCost_Rate() + "/" + context.getResources().getString(R.string.cts));
		else
			holder.txtCts.setText("$ 0/" + context.getResources().getString(R.string.cts));
		if (!arrItem.getCost_Amt().isEmpty())
			holder.txtAmt.setText(arrItem.getCost_Amt());
		else
			holder.txtAmt.setText("$0");
		// Depth and table put the label and the value on two lines. For example, "61.5" becomes
		// the depthDe label, a newline, then "61.5%".
		if (!arrItem.getTotal_Depth_Per().isEmpty())
			holder.txtDepth.setText(context.getResources().getString(R.string.depthDe) + "\n" + arrItem.getTotal_Depth_Per() + "%");
		else
			holder.txtDepth.setText("Dep:\n0%");

		if (!arrItem.getTable_Diameter_Per().isEmpty())
			holder.txtTable.setText(context.getResources().getString(R.string.tableDe) + "\n" + arrItem.getTable_Diameter_Per() + "%");
		else
			holder.txtTable.setText(context.getResources().getString(R.string.tableDe) + "\n0%");

		if (!arrItem.getMeasurement().isEmpty())
			holder.txtMeasurement.setText(arrItem.getMeasurement());
		else
			holder.txtMeasurement.setText("0");

		if (!arrItem.getCost_Discount().isEmpty())
			holder.txtDisc.setText(arrItem.getCost_Discount() + "%");
		else
			holder.txtDisc.setText("0%");
		// A fancy colour hides the plain colour field and shows "FC: " plus the colour. Otherwise
		// the fancy field is cleared and made INVISIBLE, which keeps its layout space, while the
		// plain field shows the colour.
		if (arrItem.getIs_FancyColor()) {
			holder.txtColor.setVisibility(View.GONE);
			holder.txtFancyColor.setVisibility(View.VISIBLE);
			holder.txtFancyColor.setText("FC: " + arrItem.getColor());
		} else {
			holder.txtColor.setVisibility(View.VISIBLE);
			holder.txtFancyColor.setText("");
			holder.txtFancyColor.setVisibility(View.INVISIBLE);
			holder.txtColor.setText(arrItem.getColor());
		}

		// Original cost is shown only for an admin in seller mode. Fancy colours show the rate
		// with the costDollar prefix, and other stones show the discount with a percent sign; both
		// go through setTwoPointFormatter. Each falls back to "0.00" or "0.00%" when utils.isEmpty
		// reports the value blank. Every other case hides both fields, so reused rows do not keep
		// them.
		if (app.isSeller) {
			if (utils.getIsAdmin(context)) {
				if (arrItem.getIs_FancyColor()) {
					holder.txtCostDisc.setVisibility(View.GONE);
					holder.txtCostPrice.setVisibility(View.VISIBLE);
					holder.txtCostPrice.setText(!utils.isEmpty(arrItem.getOri_Cost_Rate()) ? context.getResources().getString(R.string.costDollar) + " " + utils.setTwoPointFormatter(arrItem.getOri_Cost_Rate()) : "0.00");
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

		holder.txtStatus.setText(arrItem.getWebOrder_Status());
		// The location image URL is commonDataLink, then app.location, then the stone's location
		// code plus ".png". The logo shows while loading and when the load fails.
		Glide.with(context).load(Uri.parse(app.commonDataLink + app.location + arrItem.getLocation() + ".png")).placeholder(R.drawable.ic_logo).error(R.drawable.ic_logo).into(holder.ivLocation);
		// Alpha is raised for a stone with an image or video and set back to the layout's 0.3
		// otherwise, so a reused row does not keep full alpha from the stone it showed before.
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
		// Toggles selection for this position. Selecting stores true, applies the c_D7F8FF
		// background to the three layouts and adds the item to the shared list. Deselecting
		// removes the item, restores white backgrounds and the default text colours, and deletes
		// the key, so the sparse array holds only selected rows.
		holder.loutMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!sparseSelectArray.get(pos, false)) {
					sparseSelectArray.put(pos, true);
					holder.loutMain.setSelected(true);
					holder.loutMain.setBackgroundColor(context.getResources().getColor(R.color.c_D7F8FF));
					holder.loutdetail.setBackgroundColor(context.getResources().getColor(R.color.c_D7F8FF));
					holder.loutHeader.setBackgroundColor(context.getResources().getColor(R.color.c_D7F8FF));
					holder.ivImages.setColorFilter(ContextCompat.getColor(context, R.color.c_000000), PorterDuff.Mode.SRC_IN);
					holder.ivVideo.setColorFilter(ContextCompat.getColor(context, R.color.c_000000), PorterDuff.Mode.SRC_IN);
					// The fancy colour text turns white on the selected background and goes back
					// to c_4F4F4F when the row is deselected.
					if (arrItem.getIs_FancyColor()) {
						holder.txtFancyColor.setTextColor(context.getResources().getColor(R.color.c_FFFFFF));
					}
					app.arrSelectedList.add(arrItem);
				} else {
					// ArrayList.remove(Object) matches by the model's equals and drops only the
					// first matching entry in the shared list.
					app.arrSelectedList.remove(arrItem);
					holder.loutMain.setBackgroundColor(context.getResources().getColor(R.color.c_FFFFFF));
					holder.loutdetail.setBackgroundColor(context.getResources().getColor(R.color.c_FFFFFF));
					holder.loutHeader.setBackgroundColor(context.getResources().getColor(R.color.c_FFFFFF));
					holder.txtDepth.setTextColor(context.getResources().getColor(R.color.c_4F4F4F));
					holder.txtTable.setTextColor(context.getResources().getColor(R.color.c_4F4F4F));
					holder.txtMeasurement.setTextColor(context.getResources().getColor(R.color.c_4F4F4F));
					holder.txtLabReportNo.setTextColor(context.getResources().getColor(R.color.colorPrimary));
					holder.ivImages.setColorFilter(ContextCompat.getColor(context, R.color.c_000000), PorterDuff.Mode.SRC_IN);
					holder.ivVideo.setColorFilter(ContextCompat.getColor(context, R.color.c_000000), PorterDuff.Mode.SRC_IN);
					if (arrItem.getIs_FancyColor()) {
						holder.txtFancyColor.setTextColor(context.getResources().getColor(R.color.c_4F4F4F));
					}
					holder.loutMain.setSelected(false);
					sparseSelectArray.delete(pos);
				}
			}
		});

		// The image and video buttons open a ZoomDialog only when utils.isEmpty reports the URL
		// non-blank; for a blank URL the click does nothing.
		holder.ivImages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!utils.isEmpty(arrItem.getStone_Img_url()))
					new ZoomDialog(context, AppEnum.DetailsType.IMAGES, arrItem.getStone_Img_url());
			}
		});

		holder.ivVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!utils.isEmpty(arrItem.getVideo_url()))
					new ZoomDialog(context, AppEnum.DetailsType.VIDEO, arrItem.getVideo_url());
			}
		});
		// Hands the certificate URL to whatever app handles ACTION_VIEW; with no URL, a toast
		// shows the msgNoCert string.
		holder.txtLabReportNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!utils.isEmpty(arrItem.getCertificate_file_url())) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arrItem.getCertificate_file_url())));
				} else {
					utils.toastView(context, context.getResources().getString(R.string.msgNoCert));
				}
			}
		});
		// Styling is reapplied from the sparse array on every bind, because a recycled row still
		// carries the backgrounds and filters of the stone it last showed. This path only restyles
		// the row; it does not add to or remove from the app's selected list.
		if (sparseSelectArray.get(pos, false)) {
			sparseSelectArray.put(pos, true);
			holder.loutMain.setSelected(true);
			holder.loutMain.setBackgroundColor(context.getResources().getColor(R.color.c_D7F8FF));
			holder.loutdetail.setBackgroundColor(context.getResources().getColor(R.color.c_D7F8FF));
			holder.loutHeader.setBackgroundColor(context.getResources().getColor(R.color.c_D7F8FF));
			holder.ivImages.setColorFilter(ContextCompat.getColor(context, R.color.c_000000), PorterDuff.Mode.SRC_IN);
			holder.ivVideo.setColorFilter(ContextCompat.getColor(context, R.color.c_000000), PorterDuff.Mode.SRC_IN);
			if (arrItem.getIs_FancyColor()) {
				holder.txtFancyColor.setTextColor(context.getResources().getColor(R.color.c_FFFFFF));
			}

		} else {
			sparseSelectArray.delete(pos);
			holder.loutMain.setSelected(false);
			holder.loutMain.setBackgroundColor(context.getResources().getColor(R.color.c_FFFFFF));
			holder.loutdetail.setBackgroundColor(context.getResources().getColor(R.color.c_FFFFFF));
			holder.loutHeader.setBackgroundColor(context.getResources().getColor(R.color.c_FFFFFF));
			holder.txtDepth.setTextColor(context.getResources().getColor(R.color.c_4F4F4F));
			holder.txtTable.setTextColor(context.getResources().getColor(R.color.c_4F4F4F));
			holder.txtMeasurement.setTextColor(context.getResources().getColor(R.color.c_4F4F4F));
			holder.txtLabReportNo.setTextColor(context.getResources().getColor(R.color.colorPrimary));
			holder.ivImages.setColorFilter(ContextCompat.getColor(context, R.color.c_000000), PorterDuff.Mode.SRC_IN);
			holder.ivVideo.setColorFilter(ContextCompat.getColor(context, R.color.c_000000), PorterDuff.Mode.SRC_IN);
			if (arrItem.getIs_FancyColor()) {
				holder.txtFancyColor.setTextColor(context.getResources().getColor(R.color.c_4F4F4F));
			}
		}
	}

	@Override
	public void onViewRecycled(@NonNull PurchaseDetailListAdapter.PurchaseDetailListHolder holder) {
		super.onViewRecycled(holder);
	}

	@Override
	public int getItemCount() {
		return arrResultList.size();
	}

	/**
	 * Looks up each row view once when the row is created, so binding only sets values.
	 */
	public class PurchaseDetailListHolder extends RecyclerView.ViewHolder {
		private AppCompatTextView txtCostPrice, txtCostDisc, txtStoneNo, txtShape, txtColor, txtClarity, txtCut, txtPolish, txtSymmetry, txtFluorescence, txtLab, txtCarat, txtDisc, txtCts, txtAmt, txtDepth, txtTable, txtMeasurement, txtLabReportNo, txtFancyColor;
		private ImageView ivLocation, ivImages, ivVideo, ivStoneStatus;
		private LinearLayout loutFancy, loutMain, loutdetail, loutHeader;
		private AppCompatTextView txtStatus;

		public PurchaseDetailListHolder(@NonNull View itemView) {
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
			txtCarat = itemView.findViewById(R.id.txtCarat);
			ivLocation = itemView.findViewById(R.id.ivLocation);
			txtDisc = itemView.findViewById(R.id.txtDisc);
			txtCts = itemView.findViewById(R.id.txtCts);
			txtAmt = itemView.findViewById(R.id.txtAmt);
			txtDepth = itemView.findViewById(R.id.txtDepth);
			txtTable = itemView.findViewById(R.id.txtTable);
			txtMeasurement = itemView.findViewById(R.id.txtMeasurement);
			txtLabReportNo = itemView.findViewById(R.id.txtLabReportNo);
			ivImages = itemView.findViewById(R.id.ivImages);
			ivVideo = itemView.findViewById(R.id.ivVideo);
			loutHeader = itemView.findViewById(R.id.loutHeader);
			loutMain = itemView.findViewById(R.id.loutMain);
			txtFancyColor = itemView.findViewById(R.id.txtFancyColor);
			txtStatus = itemView.findViewById(R.id.txtStatus);
			loutdetail = itemView.findViewById(R.id.loutdetail);
			txtCostDisc = itemView.findViewById(R.id.txtCostDisc);
			txtCostPrice = itemView.findViewById(R.id.txtCostPrice);
			ivStoneStatus = itemView.findViewById(R.id.ivStoneStatus);
			// Set once here because paint flags stay on the view across rebinds, unlike txtLab,
			// which is underlined in each bind.
			txtLabReportNo.setPaintFlags(txtLabReportNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		}

	}
}
