/*
 * Shows a full-screen, bottom-anchored filter sheet and hands the user's choice back through
 * OnAppDealerFilterClickInterface. The choice is made of date bounds, an ascending or descending
 * sort, and any number of entries from arrList. All the work happens in the constructor: it builds
 * the window, restores the incoming dates, sort and comma separated selection, wires every
 * listener and shows the dialog. The selection lives in mapSelect, keyed by list position and
 * shared with the inner adapter. Row taps, select-all and Clear all edit that same map, and Done
 * reads it when it joins the selected filter names into one string.
 */
package com.tortevio.diarays.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Model.SearchResultModel;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppPurchaseFilterDialog {

    private Activity activity;

    private Dialog dialog;
    private ArrayList<SearchResultModel> arrList;
    /**
     * Incoming values copied from the caller. Done reads the edited views and strSortType instead
     * of these.
     */
    private String fromDate = "", toDate = "", sortType = "", orderType = "";
    /**
     * Selected list positions. On deselect an entry is removed rather than set to false, so size()
     * equals the number of ticked rows, which every select-all check relies on.
     */
    private Map<Integer, Boolean> mapSelect = new HashMap<>();
    private SingleMultiSelectionAdapter singleMultiSelectionAdapter;
    private AppInterface.OnAppDealerFilterClickInterface onAppDealerFilterClickInterface;
    private LinearLayout loutMain;
    private AppCompatImageView ivClose;
    private LinearLayout loutSelectAll;
    private AppCompatCheckBox chkSelectAll;
    private AppCompatEditText edtFrom;
    private AppCompatEditText edtTo;
    private RecyclerView rcvSelectionList;
    private RadioGroup rgSoftType;
    private AppCompatRadioButton rbAscending;
    private AppCompatRadioButton rbDescending;
    private AppCompatButton btnDone;
    private AppCompatButton btnClear;
    private Utils utils = new Utils();
    /**
     * Comma joined filter names sent on Done. It stays empty when nothing is selected.
     */
    private String selectedFilterData = "";
    /**
     * Sort sent on Done. It starts as the sort the dialog opens showing, and changes when the
     * radio group fires.
     */
    private String strSortType = "desc";

    /**
     * sortType must not be null, since equalsIgnoreCase is called on it. arrList must not be null
     * either, since its size is read straight away.
     */
    public AppPurchaseFilterDialog(final Activity activity, ArrayList<SearchResultModel> arrList, String fromDate, String toDate, String sortType, String orderType, AppInterface.OnAppDealerFilterClickInterface onAppDealerFilterClickInterface) {
        this.activity = activity;
        this.arrList = arrList;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.sortType = sortType;
        this.orderType = orderType;
        this.onAppDealerFilterClickInterface = onAppDealerFilterClickInterface;


        // dialog is null on every new instance, so this block always runs and looks up each view
        // once.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent window background, MATCH_PARENT size, bottom gravity and sheet
            // animation make the layout slide up over the whole screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_filter);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            loutMain = dialog.findViewById(R.id.loutMain);
            ivClose = dialog.findViewById(R.id.ivClose);
            loutSelectAll = dialog.findViewById(R.id.loutSelectAll);
            chkSelectAll = dialog.findViewById(R.id.chkSelectAll);
            edtFrom = dialog.findViewById(R.id.edtFrom);
            edtTo = dialog.findViewById(R.id.edtTo);
            rcvSelectionList = dialog.findViewById(R.id.rcvSelectionList);
            rgSoftType = dialog.findViewById(R.id.rgSoftType);
            rbAscending = dialog.findViewById(R.id.rbAscending);
            rbDescending = dialog.findViewById(R.id.rbDescending);
            btnDone = dialog.findViewById(R.id.btnDone);
            btnClear = dialog.findViewById(R.id.btnClear);
            // Entries are laid out two per row.
            rcvSelectionList.setLayoutManager(new GridLayoutManager(activity, 2));

        }

        // mapSelect is still empty at this point, so the box starts checked only when arrList is
        // empty too. It is computed again after the pre-selection below.
        if (mapSelect.size() == arrList.size()) {
            chkSelectAll.setChecked(true);
        } else {
            chkSelectAll.setChecked(false);
        }
        // The adapter gets the same map instance, so its row taps change the selection that Done
        // later reads.
        singleMultiSelectionAdapter = new SingleMultiSelectionAdapter(activity, arrList, mapSelect);
        rcvSelectionList.setAdapter(singleMultiSelectionAdapter);

        // A blank incoming date leaves the field as the layout defines it.
        if (!utils.isEmpty(fromDate)) {
            edtFrom.setText(fromDate);
        }

        if (!utils.isEmpty(toDate)) {
            edtTo.setText(toDate);
        }

        // Any value other than "desc" (case ignored), including an empty string, selects
        // ascending. strSortType is set directly because the radio listener is only attached
        // further down, so these setChecked calls do not reach it.
        if (sortType.equalsIgnoreCase("desc")) {
            rbAscending.setChecked(false);
            rbDescending.setChecked(true);
        } else {
            rbAscending.setChecked(true);
            rbDescending.setChecked(false);
            strSortType = "asc";
        }


        // Pre-select the entries named in the comma separated order type
        if (!utils.isEmpty(orderType)) {
            // Names are compared ignoring case but are not trimmed, so in "A, B" the second part
            // only matches a name " B". Example: orderType "a,C" with names A, B, C puts keys 0
            // and 2.
            List<String> arrSelectedType = Arrays.asList(orderType.split(","));
            for (int i = 0; i < arrList.size(); i++) {
                for (int j = 0; j < arrSelectedType.size(); j++) {
                    if (arrSelectedType.get(j).equalsIgnoreCase(arrList.get(i).getFilterName())) {
                        mapSelect.put(i, true);
                        break;
                    }
                }
            }
            // Recomputes the box now that the pre-selected keys are in the map.
            if (chkSelectAll != null) {
                if (mapSelect.size() == arrList.size()) {
                    chkSelectAll.setChecked(true);
                } else {
                    chkSelectAll.setChecked(false);
                }
            }
            // Rows bind from mapSelect, so they show the pre-selected ticks.
            rcvSelectionList.invalidate();
        }

        // Each date field is handed to Utils.openDatePiker together with the activity when tapped.
        edtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.openDatePiker(activity, edtFrom);
            }
        });

        edtTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.openDatePiker(activity, edtTo);
            }
        });


        // A click on the box has already flipped it, so its new state decides whether every
        // position is selected or the map is cleared.
        chkSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkSelectAll.isChecked()) {
                    setSelectAll(true);
                } else {
                    setSelectAll(false);
                }
            }
        });

        // Only these two ids change strSortType; any other id leaves it as it was.
        rgSoftType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rbAscending:
                        strSortType = "asc";
                        break;
                    case R.id.rbDescending:
                        strSortType = "desc";
                        break;
                }
            }
        });



        // Tapping the surrounding row does not toggle the box itself, so this flips it by hand and
        // applies the same state to the map.
        loutSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkSelectAll.isChecked()) {
                    chkSelectAll.setChecked(false);
                    setSelectAll(false);
                } else {
                    chkSelectAll.setChecked(true);
                    setSelectAll(true);
                }
            }
        });
        // Closing sends nothing back, so any edits made in the dialog are dropped with it.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog = null;
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and the views are read afterwards. Blank dates go
                // out as empty strings.
                dialog.dismiss();
                dialog = null;

                String strFrom = "";

                String strTo = "";

                if (!utils.isEmpty(edtFrom.getText().toString())) {
                    strFrom = edtFrom.getText().toString();
                }

                if (!utils.isEmpty(edtTo.getText().toString())) {
                    strTo = edtTo.getText().toString();
                }

                // With an empty map the builder is skipped and selectedFilterData is sent as it
                // stands, which is the empty string on a fresh dialog.
                if (!mapSelect.isEmpty()) {
                    buildSelectedFilterData();
                }
                onAppDealerFilterClickInterface.onAppDealerFilterClickInterface(strFrom, strTo, selectedFilterData, strSortType);
            }
        });

        // Clear resets the sheet without closing it. Both radio buttons end unchecked, yet
        // strSortType returns to "desc", so Done after Clear sends descending.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is cleared here as well because setSelectAll returns before clearing
                // when arrList is empty.
                mapSelect.clear();
                setSelectAll(false);
                rbAscending.setChecked(false);
                rbDescending.setChecked(false);
                chkSelectAll.setChecked(false);
                strSortType = "desc";
                edtFrom.setText("");
                edtTo.setText("");
            }
        });

        // Back presses and outside touches do not close the sheet, which leaves Close and Done as
        // the only ways out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog != null) {
            dialog.show();
        }
    }


    private boolean addFilterValidation() {

        if (utils.isEmptyEdt(edtFrom, true)) {
            utils.toastView(activity, activity.getResources().getString(R.string.msgTxtFromDate));
            return false;
        } else if (utils.isEmptyEdt(edtTo, true)) {
            utils.toastView(activity, activity.getResources().getString(R.string.msgTxtToDate));
            return false;
        }
        return true;
    }

    /**
     * Walks positions in list order, not in the order they were ticked, appending "," plus each
     * selected name. Example: names A, B, C with keys 0 and 2 give ",A,C", which becomes "A,C".
     * containsKey is checked first so a missing key is never unboxed.
     */
    private void buildSelectedFilterData() {
        selectedFilterData = "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < arrList.size(); i++) {
            if (mapSelect.containsKey(i) && mapSelect.get(i)) {
                stringBuilder.append("," + arrList.get(i).getFilterName());
            }
        }
        // Drop the leading comma
        selectedFilterData = !utils.isEmpty(stringBuilder.toString()) ? stringBuilder.toString().trim().substring(1) : "";
    }

    /**
     * Selecting all puts true for every position from 0 to size-1; deselecting clears the map. An
     * empty list returns at once and leaves the map and adapter untouched. Notifying the adapter
     * rebinds the rows so their ticks match the map.
     */
    private void setSelectAll(boolean isSelectAll) {
        if (arrList.size() == 0) {
            return;
        }
        if (isSelectAll) {
            for (int i = 0; i < arrList.size(); i++) {
                mapSelect.put(i, true);
            }
        } else {
            mapSelect.clear();
        }
        if (singleMultiSelectionAdapter != null) {
            singleMultiSelectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each entry as a title and a checkbox. It reads and writes the outer dialog's
     * mapSelect, and it sets chkSelectAll on each row tap.
     */
    private class SingleMultiSelectionAdapter extends RecyclerView.Adapter<SingleMultiSelectionAdapter.SingleMultiSelectionHolder> {

        ArrayList<SearchResultModel> arrList;
        private Map<Integer, Boolean> mapSelect;
        private Activity activity;

        public SingleMultiSelectionAdapter(Activity activity, ArrayList<SearchResultModel> arrList, Map<Integer, Boolean> mapSelect) {
            this.activity = activity;
            this.arrList = arrList;
            this.mapSelect = mapSelect;
        }

        @Override
        public SingleMultiSelectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_singlemultiselection, parent, false);
            return new SingleMultiSelectionHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final SingleMultiSelectionHolder holder, final int pos) {

            SearchResultModel data = arrList.get(pos);
            holder.txtTitle.setText(data.getFilterNameDisplay());

            // This listener only skips the check animation so a rebind shows the state at once. It
            // does not touch the selection.
            holder.chkRaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    holder.chkRaw.jumpDrawablesToCurrentState();
                }
            });


            // Each row tap flips the key for the pos captured at bind time, then checks the
            // select-all box only when every position is selected. Example: three entries with
            // keys 0 and 1 set; tapping row 2 adds key 2, size 3 equals 3, so the box is checked.
            holder.loutSingleMultiDialogRaw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The box to change is looked up inside the clicked row layout, while its
                    // current state is read from the holder's own box.
                    AppCompatCheckBox chkRaw = view.findViewById(R.id.chkRaw);
                    if (holder.chkRaw.isChecked()) {
                        mapSelect.remove(pos);
                        chkRaw.setChecked(false);
                    } else {
                        mapSelect.put(pos, true);
                        chkRaw.setChecked(true);
                    }
                    if (chkSelectAll != null) {
                        if (mapSelect.size() == arrList.size()) {
                            chkSelectAll.setChecked(true);
                        } else {
                            chkSelectAll.setChecked(false);
                        }
                    }
                }
            });

            // Binding also normalizes the map: a true entry stays and anything else is removed, so
            // a recycled holder never keeps a tick from another position. setChecked here fires
            // the listener above, which only snaps the drawable.
            if (mapSelect.containsKey(pos) && mapSelect.get(pos)) {
                mapSelect.put(pos, true);
                holder.chkRaw.setChecked(true);
            } else {
                mapSelect.remove(pos);
                holder.chkRaw.setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            return arrList.size();
        }

        public class SingleMultiSelectionHolder extends RecyclerView.ViewHolder {

            private LinearLayout loutSingleMultiDialogRaw;
            private AppCompatTextView txtTitle;
            private AppCompatCheckBox chkRaw;

            public SingleMultiSelectionHolder(View view) {
                super(view);

                loutSingleMultiDialogRaw = view.findViewById(R.id.loutSingleMultiDialogRaw);
                txtTitle = view.findViewById(R.id.txtTitle);
                chkRaw = view.findViewById(R.id.chkRaw);
            }
        }
    }
}
