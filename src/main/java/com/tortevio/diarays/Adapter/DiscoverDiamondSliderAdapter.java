/*
 * Builds one swipeable page per search result from row_exclusive_list. It shows the stone image
 * plus carat, colour, clarity, shape and location labels. A tap opens DiamondDetailActivity for
 * that stone. instantiateItem inflates a page, attaches it to the container and returns that same
 * view as its key. isViewFromObject matches pages by identity, and destroyItem detaches them. The
 * page root must therefore be a LinearLayout for destroyItem's cast to hold.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.diarays.app.R;
import com.tortevio.diarays.Activity.DiamondDetailActivity;
import com.tortevio.diarays.Model.SearchResultModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.Custom.TouchyWebView;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

public class DiscoverDiamondSliderAdapter extends PagerAdapter {


    private Utils utils = new Utils();

    private Activity activity;
    /**
     * Reassigned by each instantiateItem call and returned from it, so it always refers to the
     * most recently built page.
     */
    private View view;
    private ArrayList<SearchResultModel> arrDiscoverDiamondList;


    public DiscoverDiamondSliderAdapter(Activity activity, ArrayList<SearchResultModel> arrDiscoverDiamondList) {
        this.activity = activity;
        this.arrDiscoverDiamondList = arrDiscoverDiamondList;
    }

    @Override
    public int getCount() {
        return arrDiscoverDiamondList.size();
    }


    public Object instantiateItem(ViewGroup container, int position) {


        try {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.row_exclusive_list, container, false);
            LinearLayout loutDiamond = view.findViewById(R.id.loutDiamond);
            LinearLayout loutHeader = view.findViewById(R.id.loutHeader);
            ImageView ivDiamond = view.findViewById(R.id.ivDiamond);
            AppCompatTextView txtCarat = view.findViewById(R.id.txtCarat);
            AppCompatTextView txtColor = view.findViewById(R.id.txtColor);
            AppCompatTextView txtClarity = view.findViewById(R.id.txtClarity);
            AppCompatTextView txtShape = view.findViewById(R.id.txtShape);
            AppCompatTextView txtLocation = view.findViewById(R.id.txtLocation);

            TouchyWebView wvImage = view.findViewById(R.id.wvImage);
            // JavaScript, wide viewport and overview mode let non-JPG image pages run their
            // scripts and load zoomed out to the web view's width.
            wvImage.getSettings().setJavaScriptEnabled(true);
            wvImage.getSettings().setUseWideViewPort(true);
            wvImage.getSettings().setLoadWithOverviewMode(true);

            final SearchResultModel arrItem = arrDiscoverDiamondList.get(position);

            // JPG images go to the ImageView, anything else is shown in the web view
            if (arrItem.getStone_Img_url().endsWith(".jpg")) {
                // The suffix check is case-sensitive and sees the whole URL. An address ending
                // ".JPG" or "a.jpg?x=1" therefore takes the web view branch.
                wvImage.setVisibility(View.GONE);
                ivDiamond.setVisibility(View.VISIBLE);
                // The logo is shown while loading and also if loading fails.
                Glide.with(activity).load(Uri.parse(arrItem.getStone_Img_url())).
                        placeholder(R.drawable.ic_logo).error(R.drawable.ic_logo).into(ivDiamond);
            } else {
                wvImage.loadUrl(arrItem.getStone_Img_url());
                wvImage.setVisibility(View.VISIBLE);
                ivDiamond.setVisibility(View.GONE);
            }

            // Each label reads "<string resource> : <value>", or "-" when utils.isEmpty reports
            // the value empty. Only the weight goes through setTwoPointFormatter first.
            txtCarat.setText(!utils.isEmpty(arrItem.getWeight()) ? (activity.getResources().getString(R.string.carat) + " : " + utils.setTwoPointFormatter(arrItem.getWeight())) : "-");
            txtColor.setText(!utils.isEmpty(arrItem.getColor()) ? (activity.getResources().getString(R.string.color) + " : " + arrItem.getColor()) : "-");
            txtClarity.setText(!utils.isEmpty(arrItem.getClarity()) ? (activity.getResources().getString(R.string.clarity) + " : " + arrItem.getClarity()) : "-");
            txtShape.setText(!utils.isEmpty(arrItem.getShape()) ? (activity.getResources().getString(R.string.shape) + " : " + arrItem.getShape()) : "-");
            txtLocation.setText(!utils.isEmpty(arrItem.getLocation()) ? (activity.getResources().getString(R.string.location) + " : " + arrItem.getLocation()) : "-");
            loutDiamond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen receives the EXCLUSIVE_SEARCH navigation type under
                    // "NAVIGATIONTYPE" and the stone number under "stoneID".
                    activity.startActivity(new Intent(activity, DiamondDetailActivity.class).putExtra("NAVIGATIONTYPE", AppEnum.NavigationType.EXCLUSIVE_SEARCH).putExtra("stoneID", arrItem.getStone_No()));
                }
            });
            // Clears loutDiamond and re-adds loutHeader as its only child. Any other direct child
            // of loutDiamond is left off the page.
            loutDiamond.removeAllViews();
            loutDiamond.addView(loutHeader);
            // PagerAdapter requires the page to be attached to the container before
            // instantiateItem returns it.
            container.addView(view);
        } catch (Exception e) {
            // Any failure is only printed. The page is then not attached, yet view is still
            // returned.
            e.printStackTrace();
        }


        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Throws ClassCastException if the page root is not a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough because instantiateItem returns the page view itself as the key
        // object.
        return (view == object);
    }
}
