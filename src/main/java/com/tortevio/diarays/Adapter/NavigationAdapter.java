/*
 * Renders navigation drawer rows, each with a title and an icon whose drawable id is stored as a
 * string. A tap on a row hands the caller its position through OnNavigationOrFooterClickInterface.
 * The row whose raw id is "ENABLE_TOUCH_ID" also shows a switch. That switch reads and writes the
 * boolean "switchFlag" in the private SharedPreferences file of the same name.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Model.NavigationModel;

import java.util.ArrayList;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationHolder> {

    private Activity activity;
    private ArrayList<NavigationModel> arrNavigationList;
    private OnNavigationOrFooterClickInterface onNavigationOrFooterClickInterface;


    public NavigationAdapter(Activity activity, ArrayList<NavigationModel> arrNavigationList,
                             OnNavigationOrFooterClickInterface onNavigationOrFooterClickInterface) {
        this.activity = activity;
        this.arrNavigationList = arrNavigationList;
        this.onNavigationOrFooterClickInterface = onNavigationOrFooterClickInterface;
    }

    @Override
    public NavigationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root's layout_ attributes from the XML are not applied, so
        // RecyclerView gives the row default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_navigation, null);
        return new NavigationHolder(view);
    }

    @Override
    public void onBindViewHolder(NavigationHolder holder, final int position) {

        holder.txtNavTitle.setText(arrNavigationList.get(position).getTitle());
        // getImageIcon must hold a resource id in decimal form. An empty or non-numeric string
        // throws NumberFormatException and aborts the bind.
        holder.ivIcon.setImageResource(Integer.parseInt(arrNavigationList.get(position).getImageIcon()));

        holder.loutNavRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is reported. It stays correct only while the
                // list is not reordered without a rebind.
                onNavigationOrFooterClickInterface.onNavOrFooterClick(position);
            }
        });

        // Matching ignores case. A null raw id would throw here rather than fall into the else
        // branch.
        if (arrNavigationList.get(position).getRawId().equalsIgnoreCase("ENABLE_TOUCH_ID")) {
            holder.swFingerEnable.setVisibility(View.VISIBLE);
            SharedPreferences userDetails = activity.getSharedPreferences("switchFlag", Context.MODE_PRIVATE);
            // The stored value is applied before this bind's listener is attached. A recycled
            // holder may still carry an earlier listener, but that one writes the same key with
            // the same value.
            holder.swFingerEnable.setChecked(userDetails.getBoolean("switchFlag", false));
            holder.swFingerEnable.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SharedPreferences userDetails = activity.getSharedPreferences("switchFlag", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = userDetails.edit();
                    edit.putBoolean("switchFlag", isChecked);
                    // commit writes synchronously on the calling thread, and its success result is
                    // ignored.
                    edit.commit();
                }
            });
        } else {
           // Hiding is required on every other row because a recycled holder may come from the
           // touch-id row.
           holder.swFingerEnable.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return arrNavigationList.size();
    }

    public class NavigationHolder extends RecyclerView.ViewHolder {

        RelativeLayout loutNavRaw;
        ImageView ivIcon;
        AppCompatTextView txtNavTitle;
        SwitchCompat swFingerEnable;


        NavigationHolder(View itemView) {
            super(itemView);

            loutNavRaw = itemView.findViewById(R.id.loutNavRaw);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            txtNavTitle = itemView.findViewById(R.id.txtNavTitle);
            swFingerEnable = itemView.findViewById(R.id.swFingerEnable);

        }
    }

    /**
     * The caller implements this and receives the adapter position of the tapped row.
     */
    public interface OnNavigationOrFooterClickInterface {
        void onNavOrFooterClick(int position);
    }
}
