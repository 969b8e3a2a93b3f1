/*
 * Renders filter values as tappable chips in a RecyclerView and keeps the chosen ones in
 * mapSelect, keyed by adapter position. A tap edits mapSelect, refreshes every row, and reports
 * the comma-joined codes of all selected items to the OnSearchClickRawInterface callback. Binding
 * then repaints each chip from the map. Depending on the constructor flags, a tap toggles a single
 * choice, toggles one of many, or extends a range upward. strSelectedItems is recomputed on every
 * bind and on every getSelectedItems call.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Model.SearchDiaModel;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Custom.ViewCorner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiamondDataAdapter extends RecyclerView.Adapter<DiamondDataAdapter.MyViewHolder>
{
    private Activity activity;
    private List<SearchDiaModel> arrList;
    public int minPos = 0;
    public int maxPos = 0;
    /**
     * Keys are list positions, not item ids, and only true entries count: bind removes any
     * position that is absent or false, and getSelectedItems skips such positions.
     */
    public Map<Integer, Boolean> mapSelect = new HashMap<>();
    public String strSelectedItems = "";
    private boolean limitSelectionFlag;
    private boolean isSingleSelection;
    private AppInterface.OnSearchClickRawInterface onSearchClickRawInterface;

    public DiamondDataAdapter(Activity activity, List<SearchDiaModel> arrList, boolean limitSelectionFlag
            , boolean isSingleSelection, AppInterface.OnSearchClickRawInterface onSearchClickRawInterface)
    {
        this.activity = activity;
        this.arrList = arrList;
        this.limitSelectionFlag = limitSelectionFlag;
        this.isSingleSelection = isSingleSelection;
        this.onSearchClickRawInterface = onSearchClickRawInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_diamond_data, null);
        return new MyViewHolder(view);
    }

    /*
    onBindViewHolder of recycleView....
    */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int pos)
    {
        holder.txtData.setText(arrList.get(pos).getDisplayName());
        // A selected chip gets white text on a 4dp rounded fill in the primary color; an
        // unselected chip gets dimmer text and the bg_curve1 drawable.
        if (mapSelect.containsKey(pos) && mapSelect.get(pos))
        {
            mapSelect.put(pos, true);
            holder.txtData.setSelected(true);
            holder.txtData.setTextColor(activity.getResources().getColor(R.color.c_FFFFFF));
            new ViewCorner().setCorner(holder.txtData, activity.getResources().getColor(R.color.colorPrimary),
                    activity.getResources().getDimension(R.dimen.DP_4dp), ViewCorner.CornerTypeEnum.C_ALL);
        } else
        {
            // Drops absent or false entries, so after a bind the map holds only true values for
            // positions seen so far.
            mapSelect.remove(pos);
            holder.txtData.setSelected(false);
            holder.txtData.setTextColor(activity.getResources().getColor(R.color.c_CCFFFFFF));
            holder.txtData.setBackgroundResource(0);
            holder.txtData.setBackgroundResource(R.drawable.bg_curve1);
        }

        // Refreshed on every bind, so the string follows the map even when no tap has happened.
        strSelectedItems = getSelectedItems();

        /*
        Click listener of holder....
         */
        holder.txtData.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AppCompatTextView txtData = (AppCompatTextView) view;
                // Single mode empties the map and sets this position, then clears it again if the
                // chip was already selected, so a second tap on the same chip leaves nothing
                // chosen.
                if (isSingleSelection)
                {
                    mapSelect.clear();
                    mapSelect.put(pos, true);
                    if (txtData.isSelected())
                    {
                        strSelectedItems = "";
                        mapSelect.remove(pos);
                    }
                } else
                {
                    if (txtData.isSelected())
                    {
                        strSelectedItems = "";
                        mapSelect.remove(pos);
                        minPos = maxPos;
                    } else
                    {
                        txtData.setSelected(true);
                        // Range mode example: with positions 2 and 3 selected, tapping 6 marks 3
                        // through 6; tapping 1 instead marks only 1, because the highest selected
                        // position, 3, is above it. With nothing selected, the range is just the
                        // tapped position.
                        if (limitSelectionFlag)
                        {
                            int maxSelectedPos = pos;
                            List<Integer> arrSelectedPos = new ArrayList<>();
                            for (Map.Entry<Integer, Boolean> entry : mapSelect.entrySet()) {
                                if (entry.getValue()) {
                                    arrSelectedPos.add(entry.getKey());
                                }
                            }

                            if (arrSelectedPos.size() > 0) {
                                maxSelectedPos = Collections.max(arrSelectedPos);
                            }
                            if (maxSelectedPos <= pos) {
                                for (int i = maxSelectedPos; i <= pos; i++) {
                                    mapSelect.put(i, true);
                                }
                            } else {
                                mapSelect.put(pos, true);
                            }
                        } else {
                            mapSelect.put(pos, true);
                        }
                    }
                }

                // A full refresh is needed because a single-mode or range tap can change rows
                // other than the tapped one.
                notifyDataSetChanged();
                if (onSearchClickRawInterface != null)
                {
                    onSearchClickRawInterface.onRawClick(getSelectedItems());
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return arrList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public AppCompatTextView txtData;

        public MyViewHolder(View view)
        {
            super(view);
            txtData = view.findViewById(R.id.txtData);
        }
    }

    /**
     * Walks positions in list order, so codes come out in list order whatever order they were
     * tapped in. For example, codes D, E and F with positions 0 and 2 selected give "D,F". A comma
     * goes before every code and substring(1) drops the first one; an empty selection returns "".
     */
    public String getSelectedItems()
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < arrList.size(); i++)
        {
            if (mapSelect.containsKey(i))
            {
                if (mapSelect.get(i))
                {
                    buffer.append("," + arrList.get(i).getMasterTypeValue_Code());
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
