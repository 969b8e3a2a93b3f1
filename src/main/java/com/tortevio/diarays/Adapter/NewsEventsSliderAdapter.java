/*
 * Supplies one pager page per news or event item. Each page holds a single image loaded as a
 * bitmap from the item's file path, with the logo drawable used if that load fails.
 * instantiateItem inflates row_news_events, starts the load, attaches the page and returns it as
 * its own key. isViewFromObject matches by identity, and destroyItem detaches pages by casting
 * them to RelativeLayout.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.diarays.app.R;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

public class NewsEventsSliderAdapter extends PagerAdapter {


    private ArrayList<DataModel> arrNewsEventsList;
    private Activity activity;
    /**
     * Reassigned by each instantiateItem call; it holds the page that call returns.
     */
    private View view;
    private Utils utils;


    public NewsEventsSliderAdapter(Activity activity, ArrayList<DataModel> arrNewsEventsList, Utils utils) {
        this.activity = activity;
        this.arrNewsEventsList = arrNewsEventsList;
        this.utils = utils;
    }

    @Override
    public int getCount() {
        return arrNewsEventsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        try {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.row_news_events, container, false);
            RelativeLayout loutNewsEvents = view.findViewById(R.id.loutNewsEvents);
            ImageView ivNewsEvents = view.findViewById(R.id.ivNewsEvents);

            DataModel arrItem = arrNewsEventsList.get(position);

            // Glide refuses requests for a destroyed activity, so a finishing activity skips the
            // load. The page is still attached, just without an image.
            if (!activity.isFinishing()) {
                // An empty path starts no request at all, so the page stays without an image and
                // the logo fallback never runs.
                if (!utils.isEmpty(arrItem.get_filePath())) {

                    // Returning false from both callbacks lets Glide carry on normally, delivering
                    // the bitmap to the target or starting the error request.
                    Glide.with(activity).asBitmap().load(arrItem.get_filePath()).listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).error(Glide.with(activity).asBitmap().load(R.drawable.ic_logo).listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bm, @Nullable Transition<? super Bitmap> transition) {
                            ivNewsEvents.setImageBitmap(bm);
                        }
                    });
                }
            }

            // Leaves ivNewsEvents as the only child of loutNewsEvents.
            loutNewsEvents.removeAllViews();
            loutNewsEvents.addView(ivNewsEvents);
            container.addView(view);
        } catch (Exception e) {
            // A failure is only printed. The page is then not attached, but view is still
            // returned.
            e.printStackTrace();
        }

        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page root must be a RelativeLayout, or this cast throws ClassCastException.
        container.removeView((RelativeLayout) object);
    }
}
