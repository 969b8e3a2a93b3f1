/*
 * Shows shape choices as image chips, each picture fetched with Glide from a link built from
 * AppApplication fields and the item's code. The chosen shapes are tracked in mapSelect, keyed by
 * position. A tap flips the tapped row's views directly, without notifying the adapter, then
 * updates mapSelect. It also sends the comma-joined codes of all selected shapes to the
 * OnSearchClickRawInterface callback. Binding repaints each row from mapSelect so recycled rows
 * show their own state, and any number of shapes can be selected at once.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Model.SearchDiaModel;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Custom.ViewCorner;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiamondImageAdapter extends RecyclerView.Adapter<DiamondImageAdapter.MyViewHolder> {
    /**
     * A position maps to true while selected; deselecting removes the key rather than storing
     * false.
     */
    public Map<Integer, Boolean> mapSelect = new HashMap<>();
    public String strSelectedItems = "";

    private Activity activity;
    private ArrayList<SearchDiaModel> arrShapeList;
    private Utils utils;
    private AppInterface.OnSearchClickRawInterface onSearchClickRawInterface;
    private AppApplication appApplication;

    public DiamondImageAdapter(Activity activity, ArrayList<SearchDiaModel> arrShapeList,
                               Utils utils, AppInterface.OnSearchClickRawInterface onSearchClickRawInterface) {
        this.activity = activity;
        this.arrShapeList = arrShapeList;
        this.utils = utils;
        // The cast requires the app's Application class to be AppApplication, whose link fields
        // build each image URL.
        appApplication = (AppApplication) activity.getApplication();
        this.onSearchClickRawInterface = onSearchClickRawInterface;
    }

    /*
    onCreateViewHolder of recycleView....
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_diamond_image, null);
        return new MyViewHolder(view);
    }

    /*
    onBindViewHolder of recycleView....
    */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int pos) {
        // The code is used both as the visible label and as the image file name.
        holder.txtShapeRaw.setText(arrShapeList.get(pos).getMasterTypeValue_Code());

        // Logs the same URI that Glide loads below.
        Log.e("bhdfbhudsfdsfdsfsd", "onBindViewHolder: "+
                Uri.parse(appApplication.commonDataLink +
                        appApplication.shape+
                        arrShapeList.get(pos).getMasterTypeValue_Code()+"_active.png"));

        // The URL is commonDataLink, then shape, then the code with "_active.png" appended;
        // ic_logo shows while the image loads and if the load fails.
        Glide.
                with(activity).
                load(Uri.parse(
                        appApplication.commonDataLink +
                                appApplication.shape+
                                arrShapeList.get(pos).getMasterTypeValue_Code()+"_active.png")).
                placeholder(R.drawable.ic_logo).
                error(R.drawable.ic_logo).
                into(holder.ivShapeRaw);
        /*
        Click listener of holder....
         */
        holder.loutShapeRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // view is the clicked loutShapeRaw; findViewById returns the view itself when its
                // own id matches, so loutShapeRaw here is that same view and the other two are its
                // children.
                LinearLayout loutShapeRaw = view.findViewById(R.id.loutShapeRaw);
                ImageView ivShapeRaw = view.findViewById(R.id.ivShapeRaw);
                AppCompatTextView txtShapeRaw = view.findViewById(R.id.txtShapeRaw);
                // The view's selected flag, not mapSelect, decides which way the tap goes.
                if (view.isSelected())
                {
                    loutShapeRaw.setSelected(false);
                    // Deselected look: dim tint and text over plain bg_curve1.
                    ivShapeRaw.setColorFilter(activity.getResources().getColor(R.color.c_CCFFFFFF));
                    txtShapeRaw.setTextColor(activity.getResources().getColor(R.color.c_CCFFFFFF));
                    loutShapeRaw.setBackgroundResource(0);
                    loutShapeRaw.setBackgroundResource(R.drawable.bg_curve1);
                    mapSelect.remove(pos);
                } else
                {
                    loutShapeRaw.setSelected(true);
                    ivShapeRaw.setColorFilter(activity.getResources().getColor(R.color.c_FFFFFF));
                    txtShapeRaw.setTextColor(activity.getResources().getColor(R.color.c_FFFFFF));
                    loutShapeRaw.setBackgroundResource(R.drawable.bg_curve1);
                    // Painted on the holder's layout, which is the same view that was clicked.
                    new ViewCorner().setCorner(holder.loutShapeRaw, activity.getResources().getColor(R.color.colorPrimary),
                            activity.getResources().getDimension(R.dimen.DP_4dp), ViewCorner.CornerTypeEnum.C_ALL);
                    mapSelect.put(pos, true);
                }
                // Both this assignment and the callback argument come from the map as just
                // updated.
                strSelectedItems = getSelectedItems();
                if (onSearchClickRawInterface != null)
                {
                    onSearchClickRawInterface.onRawClick(getSelectedItems());
                }
            }
        });

        // Read before the cleanup below, but the cleanup removes only absent or false keys, which
        // getSelectedItems already skips, so the result is the same.
        strSelectedItems = getSelectedItems();
        if (mapSelect.containsKey(pos) && mapSelect.get(pos))
        {
            mapSelect.put(pos, true);
            holder.loutShapeRaw.setSelected(true);
            holder.ivShapeRaw.setColorFilter(activity.getResources().getColor(R.color.c_FFFFFF));
            holder.txtShapeRaw.setTextColor(activity.getResources().getColor(R.color.c_FFFFFF));
            new ViewCorner().setCorner(holder.loutShapeRaw, activity.getResources().getColor(R.color.colorPrimary),
                    activity.getResources().getDimension(R.dimen.DP_2dp), ViewCorner.CornerTypeEnum.C_ALL);
        } else
        {
            // Resets the tint, text color and fill a recycled row may still carry from a selected
            // item.
            mapSelect.remove(pos);
            holder.loutShapeRaw.setSelected(false);
            holder.loutShapeRaw.setBackgroundResource(0);
            holder.ivShapeRaw.setColorFilter(activity.getResources().getColor(R.color.c_CCFFFFFF));
            holder.txtShapeRaw.setTextColor(activity.getResources().getColor(R.color.c_CCFFFFFF));
            holder.loutShapeRaw.setBackgroundResource(R.drawable.bg_curve1);
        }
    }

    @Override
    public int getItemCount() {
        return arrShapeList.size();
    }

    /*
    All controllers of holder....
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout loutShapeRaw;
        private ImageView ivShapeRaw;
        private AppCompatTextView txtShapeRaw;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            loutShapeRaw = itemView.findViewById(R.id.loutShapeRaw);
            ivShapeRaw = itemView.findViewById(R.id.ivShapeRaw);
            txtShapeRaw = itemView.findViewById(R.id.txtShapeRaw);
        }
    }

    /**
     * Same join as the data adapter: codes in list order, the leading comma stripped, and "" when
     * nothing is selected or the list is null or empty.
     */
    private String getSelectedItems() {
        StringBuffer buffer = new StringBuffer();
        if (arrShapeList != null && arrShapeList.size() > 0)
        {
            for (int i = 0; i < arrShapeList.size(); i++)
            {
                if (mapSelect.containsKey(i))
                {
                    if (mapSelect.get(i))
                    {
                        buffer.append("," + arrShapeList.get(i).getMasterTypeValue_Code());
                    }
                }
            }
        }
        String selectedItems = "";
        if (buffer.length() != 0)
        {
            selectedItems = buffer.toString().substring(1);
        }
        strSelectedItems = selectedItems;
        return selectedItems;
    }
}
