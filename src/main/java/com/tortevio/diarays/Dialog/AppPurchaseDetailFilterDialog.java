/*
 * Shows a full-screen, bottom-anchored filter dialog and returns the user's choices through
 * onAppDealerFilterClickInterface when Done is pressed. The choices are a from/to date pair, a
 * sort direction and any number of filter names from arrList, shown as a two-column checkbox grid.
 * The grid's checked state lives in mapSelect, keyed by list position. The same map object is
 * handed to the adapter, so row taps, select-all, Clear and the Done builder all read and change
 * one shared state. The constructor builds the dialog, restores the incoming values, wires the
 * listeners and shows the dialog. Close drops the edits without calling back.
 */
package com.tortevio.diarays.Dialog;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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

/**
 * Each instance shows one dialog; nothing is reused between openings, because the dialog field is
 * cleared when it closes.
 */
public class AppPurchaseDetailFilterDialog {
    private Activity activity;
    private ArrayList<SearchResultModel> arrList;

    /**
     * These four hold the incoming values; only sortType and orderType are read afterwards, to
     * preset the radios and the checked rows.
     */
    private String fromDate = "";
    private String toDate = "";
    private String sortType = "";
    private String orderType = "";
    /**
     * Maps a row position in arrList to true when that row is checked; the shown code only stores
     * true and removes unchecked entries. Because of that, size() equals the number of checked
     * rows, which the select-all checks compare with arrList.size().
     */
    private Map<Integer, Boolean> mapSelect = new HashMap<>();

    private Utils utils = new Utils();

    private Dialog dialog;
    private AppInterface.OnAppDealerFilterClickInterface onAppDealerFilterClickInterface;
    /**
     * Comma-joined filter names of the checked rows; it stays empty when nothing is checked,
     * because the builder then never runs.
     */
    private String selectedFilterData = "";
    /**
     * Starts as the sort the dialog opens showing, and changes when the radio group fires.
     */
    private String strSortType = "desc";

    public AppPurchaseDetailFilterDialog(Activity activity, final ArrayList<SearchResultModel> arrList, final String fromDate, final String toDate, final String sortType, final String orderType, final AppInterface.OnAppDealerFilterClickInterface onAppDealerFilterClickInterface) {
        this.activity = activity;
        this.arrList = arrList;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.sortType = sortType;
        this.orderType = orderType;
        this.onAppDealerFilterClickInterface = onAppDealerFilterClickInterface;

        // dialog is a fresh field at this point, so this block runs on every construction and
        // binds all view fields used later.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_filter);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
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
            rcvSelectionList.setLayoutManager(new GridLayoutManager(activity, 2));
        }

        // mapSelect is still empty here, so this only checks select-all when arrList is empty; the
        // real state is set again after preselection below.
        if (mapSelect.size() == arrList.size()) {
            chkSelectAll.setChecked(true);
        } else {
            chkSelectAll.setChecked(false);
        }
        // The adapter gets the same map, not a copy; rows are bound when the list lays out, after
        // the preselection below has filled the map.
        singleMultiSelectionAdapter = new SingleMultiSelectionAdapter(activity, arrList, mapSelect);
        rcvSelectionList.setAdapter(singleMultiSelectionAdapter);

        if (!utils.isEmpty(fromDate))
            edtFrom.setText(fromDate);
        if (!utils.isEmpty(toDate))
            edtTo.setText(toDate);

        // Any value other than "desc" (case ignored), including an empty string, opens with
        // Ascending checked and strSortType set to "asc".
        if (sortType.equalsIgnoreCase("desc")) {
            rbAscending.setChecked(false);
            rbDescending.setChecked(true);
        } else {
            rbAscending.setChecked(true);
            rbDescending.setChecked(false);
            strSortType = "asc";
        }

        if (!utils.isEmpty(orderType)) {
            // The split does not trim, so "A,B" checks rows named A and B, but "A, B" only matches
            // A because " B" keeps its space.
            List<String> listFilter = Arrays.asList(orderType.split(","));

            // Outer loop over rows, inner over requested names, matched without case. Example:
            // orderType "A,C" with row names [C, B, A] puts positions 0 and 2, leaving B
            // unchecked.
            for (int i = 0; i < arrList.size(); i++) {
                for (int j = 0; j < listFilter.size(); j++) {
                    if (listFilter.get(j).equalsIgnoreCase(arrList.get(i).getFilterName())) {
                        mapSelect.put(i, true);
                        break;
                    }
                }
            }

            if (chkSelectAll != null) {
                if (mapSelect.size() == arrList.size()) {
                    chkSelectAll.setChecked(true);
                } else {
                    chkSelectAll.setChecked(false);
                }
            }

            rcvSelectionList.invalidate();
        }

        edtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.openDatePiker(activity, edtFrom);
            }
        });

        edtTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.openDatePiker(activity, edtTo);
            }
        });

        // A click has already toggled the checkbox when onClick runs, so isChecked here is the new
        // state.
        chkSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chkSelectAll.isChecked()) {
                    setSelectAll(true);
                } else {
                    setSelectAll(false);
                }
            }
        });


        // Keeps strSortType in step with the radio the user picks; it is the value sent on Done.
        rgSoftType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbAscending:
                        strSortType = "asc";
                        break;
                    case R.id.rbDescending:
                        strSortType = "desc";
                        break;
                }
            }
        });


        // Tapping the surrounding row toggles the checkbox by code; setChecked does not fire the
        // checkbox's click listener, so setSelectAll is called here directly.
        loutSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chkSelectAll.isChecked()) {
                    chkSelectAll.setChecked(false);
                    setSelectAll(false);
                } else {
                    chkSelectAll.setChecked(true);
                    setSelectAll(true);
                }
            }
        });

        // Closing dismisses without calling back, so dates, sort and selection changed in the
        // dialog are discarded.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the fields are read; the view objects stay
                // usable, so the edit texts still return their text.
                dialog.dismiss();
                dialog = null;
                String tempFromDate = (!utils.isEmpty(edtFrom.getText().toString()) ? edtFrom.getText().toString() : "");
                String tempToDate = (!utils.isEmpty(edtTo.getText().toString()) ? edtTo.getText().toString() : "");
                // With no checked rows the builder is skipped, and the callback gets the empty
                // selectedFilterData.
                if (!mapSelect.isEmpty())
                    buildSelectedFilterData();
                onAppDealerFilterClickInterface.onAppDealerFilterClickInterface(tempFromDate, tempToDate, selectedFilterData, strSortType);
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The explicit "desc" comes after both radios are unchecked, so Clear leaves the
                // sort at descending, whatever the radio listener did, even though no radio is
                // shown as checked.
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

        // Back presses and outside touches do nothing, so the dialog only closes through Close or
        // Done.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        if (dialog != null)
            dialog.show();
    }

    /**
     * Requires both dates, checking From first; it toasts the matching message and returns false
     * at the first empty field.
     */
    private boolean addFilterValidation() {
        if (utils.isEmptyEdt(edtFrom, true)) {
            utils.toastView(activity, activity.getResources().getString(R.string.msgTxtFromDate));
            return false;
        } else if (utils.isEmptyEdt(edtTo, true)) {
            utils.toastView(activity, activity.getResources().getString(R.string.msgTxtToDate));
            return false;
        } else {
            return true;
        }
    }

    /**
     * The output follows arrList order, not the order in orderType. Example: rows [A, B, C] with 0
     * and 2 checked gives ",A,C", and substring(1) drops the leading comma to leave "A,C".
     */
    private void buildSelectedFilterData() {
        selectedFilterData = "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < arrList.size(); i++) {
            if (mapSelect.containsKey(i) && mapSelect.get(i)) {
                stringBuilder.append("," + arrList.get(i).getFilterName());
            }
            // This runs on every pass, so the value after the last pass is the one kept; with no
            // match the string stays empty.
            selectedFilterData = (!utils.isEmpty(stringBuilder.toString()) ? stringBuilder.toString().trim().substring(1) : "");
        }
    }

    /**
     * An empty list is left untouched. Otherwise, selecting puts every position 0..n-1 so the map
     * size equals the list size, clearing empties the map, and notifyDataSetChanged rebinds the
     * rows so the checkboxes follow.
     */
    private void setSelectAll(boolean isChecked) {
        if (arrList.size() != 0) {
            if (isChecked) {
                for (int i = 0; i < arrList.size(); i++) {
                    mapSelect.put(i, true);
                }
            } else {
                mapSelect.clear();
            }
            if (singleMultiSelectionAdapter != null)
                singleMultiSelectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * These views are looked up in the constructor and then used by listeners that run after it
     * has returned.
     */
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
    /**
     * Set before any listener can fire; setSelectAll uses it to refresh the rows after it changes
     * the map.
     */
    private SingleMultiSelectionAdapter singleMultiSelectionAdapter;

    /**
     * Binds one checkbox row per arrList entry and writes taps straight into the dialog's shared
     * mapSelect, also updating the outer select-all box.
     */
    private class SingleMultiSelectionAdapter extends RecyclerView.Adapter<SingleMultiSelectionAdapter.SingleMultiSelectionHolder> {
        private Activity activity;
        private ArrayList<SearchResultModel> arrList;
        private Map<Integer, Boolean> mapSelect;

        public SingleMultiSelectionAdapter(final Activity activity, final ArrayList<SearchResultModel> arrList, final Map<Integer, Boolean> mapSelect) {
            this.activity = activity;
            this.arrList = arrList;
            this.mapSelect = mapSelect;
        }

        @NonNull
        @Override
        public SingleMultiSelectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_singlemultiselection, parent, false);
            return new SingleMultiSelectionHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final SingleMultiSelectionHolder holder, @SuppressLint("RecyclerView") final int position) {
            // The shown label is getFilterNameDisplay, while matching and the Done output use
            // getFilterName.
            SearchResultModel model = arrList.get(position);
            holder.txtTitle.setText(model.getFilterNameDisplay());

            holder.chkRaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Skips the check animation, so a recycled row shows its new state at once
                    // instead of animating out of the previous row's state.
                    holder.chkRaw.jumpDrawablesToCurrentState();
                }
            });

            holder.loutSingleMultiDialogRaw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox is looked up inside the tapped row layout; the toggle decision
                    // reads holder.chkRaw.
                    AppCompatCheckBox chkRaw = view.findViewById(R.id.chkRaw);
                    if (holder.chkRaw.isChecked()) {
                        // position is the one captured at bind time; each rebind installs a new
                        // listener with the current position.
                        mapSelect.remove(position);
                        chkRaw.setChecked(false);
                    } else {
                        mapSelect.put(position, true);
                        chkRaw.setChecked(true);
                    }

                    // After each tap, select-all is checked only when every row is in the map,
                    // e.g. 3 of 3 checked, and unchecked otherwise.
                    if (chkSelectAll != null) {
                        if (mapSelect.size() == arrList.size()) {
                            chkSelectAll.setChecked(true);
                        } else {
                            chkSelectAll.setChecked(false);
                        }
                    }
                }
            });

            // Binding also brings the map in line with the row, removing any key whose value is
            // not true, so a rebind never leaves a false entry that would throw off the size
            // checks.
            if (mapSelect.containsKey(position) && mapSelect.get(position)) {
                mapSelect.put(position, true);
                holder.chkRaw.setChecked(true);
            } else {
                mapSelect.remove(position);
                holder.chkRaw.setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            return arrList.size();
        }

        /**
         * Caches the row's container, title and checkbox so binding does not look them up again.
         */
        public class SingleMultiSelectionHolder extends RecyclerView.ViewHolder {
            private LinearLayout loutSingleMultiDialogRaw;
            private AppCompatTextView txtTitle;
            private AppCompatCheckBox chkRaw;

            public SingleMultiSelectionHolder(@NonNull View itemView) {
                super(itemView);
                loutSingleMultiDialogRaw = itemView.findViewById(R.id.loutSingleMultiDialogRaw);
                txtTitle = itemView.findViewById(R.id.txtTitle);
                chkRaw = itemView.findViewById(R.id.chkRaw);
            }
        }
    }
}
