/*
 * Shows a full-screen, bottom-anchored dialog that lists DataModel entries as checkbox rows. The
 * user picks one entry by name or several by row position, and the picks are written back into the
 * caller's EditText as comma-separated text. The constructor builds the window and finds the
 * views. It then pre-selects rows that match the EditText's current values and wires the
 * listeners. The outer class and its inner adapter share two maps: nameSelect, keyed by entry
 * text, serves single selection, and mapSelect, keyed by adapter position, serves multi selection.
 * Done rebuilds the chosen list from those maps, rewrites the EditText and hands the list to the
 * callback, while Cancel only notifies and closes.
 */
package com.tortevio.diarays.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleMultiSelectionDialog {
    private Activity activity;
    private Dialog dialog;
    private EditText editText;

    private AppEnum.SelectionType selectionType;

    /**
     * arrList is the caller's list, held by reference and given unchanged to the adapter;
     * arrSelectedList starts empty, collects the pre-selected entries in the constructor, and is
     * cleared and refilled on Done.
     */
    private ArrayList<DataModel> arrList, arrSelectedList = new ArrayList<>();
    private SingleMultiSelectionAdapter singleMultiSelectionAdapter;
    private RelativeLayout loutHeader;
    private AppCompatImageView ivClose;

    private AppCompatTextView txtTitle;
    private LinearLayout linLaySearch, loutSelectAll;
    private AppCompatButton btnDone, btnCancel;
    private RecyclerView rcvSelectionList;
    private AppCompatEditText txtSearchView;
    private AppCompatCheckBox chkSelectAll;

    private Utils utils = new Utils();
    private boolean isSingleSelection;
    private AppInterface.OnSheetDialogClickInterface onSheetDialogClickInterface;

    /**
     * Row position to selected flag, used in multi mode; bind removes any key that is not true, so
     * the map's size counts selected rows, which is what the select-all checks compare against the
     * list size.
     */
    private Map<Integer, Boolean> mapSelect = new HashMap<>();
    /**
     * Entry text to selected flag, used by single selection of COUNTRY, CITY and STATE; a row
     * click clears it before adding, so after any click it holds one name.
     */
    private Map<String, Boolean> nameSelect = new HashMap<>();

    public SingleMultiSelectionDialog(Activity activity, ArrayList<DataModel> arrList, EditText editText, AppEnum.SelectionType selectionType, boolean isSingleSelection, AppInterface.OnSheetDialogClickInterface onSheetDialogClickInterface) {
        this.activity = activity;
        this.arrList = arrList;
        this.editText = editText;
        this.selectionType = selectionType;
        this.isSingleSelection = isSingleSelection;
        this.onSheetDialogClickInterface = onSheetDialogClickInterface;

        // In a new object dialog is still null here, so this block runs on every construction: a
        // title-less, transparent window sized MATCH_PARENT both ways, pinned to the bottom with
        // the sheet animation.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_selection);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            txtTitle = dialog.findViewById(R.id.txtTitle);
            ivClose = dialog.findViewById(R.id.ivClose);
            loutSelectAll = dialog.findViewById(R.id.loutSelectAll);
            chkSelectAll = dialog.findViewById(R.id.chkSelectAll);
            rcvSelectionList = dialog.findViewById(R.id.rcvSelectionList);
            linLaySearch = dialog.findViewById(R.id.linLaySearch);
            txtSearchView = dialog.findViewById(R.id.txtSearchView);
            btnDone = dialog.findViewById(R.id.btnDone);
            btnCancel = dialog.findViewById(R.id.btnCancel);
            loutHeader = dialog.findViewById(R.id.loutHeader);

            // CARAT lists get the taller DP_500dp header and every other type gets DP_320dp;
            // getDimension returns pixels and the cast drops the fraction.
            switch (selectionType) {

                case CARAT:
                    loutHeader.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.DP_500dp);
                    break;
                default:
                    loutHeader.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.DP_320dp);
                    break;

            }

            rcvSelectionList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        }

        // The adapter receives the same map instances, so selections made in rows are seen
        // directly by setSelectAll and getArrSelectedList without any copying.
        singleMultiSelectionAdapter = new SingleMultiSelectionAdapter(activity, arrList, mapSelect, nameSelect);
        rcvSelectionList.setAdapter(singleMultiSelectionAdapter);

        // Pre-select the entries already listed (comma separated) in the edit text
        if (!utils.isEmptyEdt(editText, false)) {

            // Example: field text "India,Nepal" splits into "India" and "Nepal", and each part is
            // compared ignoring case with every entry, so an entry whose text is "india" still
            // matches; parts are not trimmed, so " Nepal" after a comma and space would not match
            // "Nepal".
            List<String> arrEditText = Arrays.asList(utils.getEdtVal(editText).split(","));

            // Every entry is compared with every part; a value repeated in the field adds the same
            // entry to arrSelectedList twice, while the maps just overwrite the same key.
            for (int i = 0; i < arrList.size(); i++) {
                for (int j = 0; j < arrEditText.size(); j++) {
                    switch (selectionType) {

                        case COUNTRY:
                        case CITY:
                        case STATE:
                            if (arrEditText.get(j).equalsIgnoreCase(arrList.get(i).getText())) {
                                mapSelect.put(i, true);
                                // The key is the model's getText(), as bind and Done look it up,
                                // whatever the case of the text in the field.
                                nameSelect.put(arrList.get(i).getText(), true);
                                arrSelectedList.add(arrList.get(i));
                            }
                            break;
                        // CARAT entries are matched on the same "from-to" text, formatted with
                        // Utils.df, that bind and Done produce, and only mapSelect is set because
                        // single mode does not handle CARAT.
                        case CARAT:
                            if (arrEditText.get(j).equalsIgnoreCase(Utils.df.format(arrList.get(i).getCaratSizeFrom()) + "-" + Utils.df.format(arrList.get(i).getCaratSizeTo()))) {
                                mapSelect.put(i, true);
                                arrSelectedList.add(arrList.get(i));
                            }
                            break;

                    }
                }
            }
            // The adapter reads both maps on every bind, and it was attached just above, so the
            // first layout already shows the pre-selected checks.
            rcvSelectionList.invalidate();
        }

        // The search bar is made visible only for single selection of COUNTRY, CITY or STATE; in
        // every other case it keeps the visibility from the layout.
        if (isSingleSelection) {
            switch (selectionType) {
                case COUNTRY:
                case CITY:
                case STATE:
                    linLaySearch.setVisibility(View.VISIBLE);
                    break;

            }
        }
        loutSelectAll.setVisibility((!isSingleSelection) ? View.VISIBLE : View.GONE);

        // Starts checked when every row was pre-selected; with an empty list and nothing selected,
        // 0 equals 0 and it starts checked as well.
        chkSelectAll.setChecked(mapSelect.size() == arrList.size());
        listener();

        // Back and outside touches are ignored, so the dialog closes only through Cancel or Done.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog != null)
            dialog.show();
    }

    /**
     * Attaches the search, select-all, Cancel and Done handlers and sets the title; it relies on
     * the views and the adapter already set by the constructor.
     */
    private void listener() {

        txtSearchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change starts an asynchronous filter on the adapter; the narrowed list
                // replaces the adapter's list only when the results are published.
                singleMultiSelectionAdapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // By the time onClick fires the checkbox has already toggled itself, so its new state is
        // passed straight to setSelectAll.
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

        // A click on the surrounding row does not toggle the checkbox, so the state is flipped by
        // hand here and then applied the same way.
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

        String strTitle = "";
        switch (selectionType) {

            case COUNTRY:
                strTitle = activity.getResources().getString(R.string.countryRegion);
                break;
            case CITY:
                strTitle = activity.getResources().getString(R.string.city);
                break;
            case STATE:
                strTitle = activity.getResources().getString(R.string.state);
                break;
            case CARAT:
                strTitle = activity.getResources().getString(R.string.carat);
                break;
            default:
                strTitle = "";
                break;

        }
        // The title is the "select" string, a space, then the type name; a type not listed above
        // gets an empty name, leaving only the prefix and the space.
        txtTitle.setText(activity.getResources().getString(R.string.select) + " " + strTitle);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dialog closes, and the EditText is left as it was,
                // so Cancel discards the choices made in this session.
                onSheetDialogClickInterface.onCancel();
                dialog.dismiss();
                dialog = null;
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an EditText, Done does nothing, and the dialog stays open.
                if (editText != null) {
                    arrSelectedList.clear();
                    // getArrSelectedList also rewrites the EditText, so the field already shows
                    // the new values when the callback sees the list.
                    arrSelectedList.addAll(getArrSelectedList());
                    dialog.dismiss();
                    dialog = null;
                    // onDone runs only when utils.checkArrayEmptyAndNull returns true for the
                    // list; the dialog has closed in either case.
                    if (utils.checkArrayEmptyAndNull(arrSelectedList)) {
                        onSheetDialogClickInterface.onDone(arrSelectedList);
                    }
                }
            }
        });

    }

    /**
     * Selecting marks positions 0 to size minus 1 of the outer list, and deselecting clears the
     * map; an empty list changes nothing. Only mapSelect is touched, so this affects multi mode
     * alone, and notifyDataSetChanged makes the visible rows rebind from the map.
     */
    private void setSelectAll(boolean isSelectAll) {
        if (arrList.size() != 0) {
            if (isSelectAll) {
                for (int i = 0; i < arrList.size(); i++)
                    mapSelect.put(i, true);
            } else {
                mapSelect.clear();
            }
            if (singleMultiSelectionAdapter != null)
                singleMultiSelectionAdapter.notifyDataSetChanged();
        }
    }

    // Collects the selected entries and writes them comma separated into the edit text
    private List<DataModel> getArrSelectedList() {
        List<DataModel> searchCriteriaList = new ArrayList<>();
        StringBuilder strB = new StringBuilder();
        // Single mode keeps each entry whose text is marked true in nameSelect; for CARAT nothing
        // is collected here, so the builder stays empty and the field is cleared.
        if (isSingleSelection) {

            switch (selectionType) {

                case COUNTRY:
                case CITY:
                case STATE:
                    for (int i = 0; i < arrList.size(); i++) {
                        if (nameSelect.containsKey(arrList.get(i).getText()) && nameSelect.get(arrList.get(i).getText())) {
                            searchCriteriaList.add(arrList.get(i));

                            switch (selectionType) {
                                case COUNTRY:
                                case CITY:
                                case STATE:
                                    strB.append("," + arrList.get(i).getText());
                                    break;
                            }

                        }
                    }
                    break;

            }
        } else {
            // Multi mode keeps each position of the outer list that mapSelect marks true, writing
            // names for COUNTRY, CITY and STATE and the Utils.df "from-to" range for CARAT.
            for (int i = 0; i < arrList.size(); i++) {
                if (mapSelect.containsKey(i) && mapSelect.get(i)) {
                    searchCriteriaList.add(arrList.get(i));
                    switch (selectionType) {
                        case COUNTRY:
                        case CITY:
                        case STATE:
                            strB.append("," + arrList.get(i).getText());
                            break;
                        case CARAT:
                            strB.append("," + Utils.df.format(arrList.get(i).getCaratSizeFrom()) + "-" + Utils.df.format(arrList.get(i).getCaratSizeTo()));
                            break;
                    }

                }
            }
        }
        // Every part is added with a leading comma, and substring(1) removes the first one: parts
        // "India" and "Nepal" build ",India,Nepal", which becomes "India,Nepal"; when
        // utils.isEmpty reports the builder empty, the field gets "".
        editText.setText(!utils.isEmpty(strB.toString()) ? strB.toString().trim().substring(1) : "");
        return searchCriteriaList;
    }

    /**
     * Binds each row's label and check state from the shared maps, toggles those maps on row
     * clicks, and narrows the shown list by a case-insensitive text search.
     */
    private class SingleMultiSelectionAdapter extends RecyclerView.Adapter<SingleMultiSelectionAdapter.SingleMultiSelectionHolder> implements Filterable {

        private Activity activity;
        private ArrayList<DataModel> arrList;
        private ArrayList<DataModel> origArrList;
        private Map<Integer, Boolean> mapSelect;
        private Map<String, Boolean> nameSelect;


        public SingleMultiSelectionAdapter(Activity activity, ArrayList<DataModel> arrList, Map<Integer, Boolean> mapSelect, Map<String, Boolean> nameSelect) {
            this.activity = activity;
            this.arrList = arrList;
            // Both fields start as the same list; filtering replaces only arrList, so origArrList
            // keeps the full list for every later search.
            this.origArrList = arrList;
            this.mapSelect = mapSelect;
            this.nameSelect = nameSelect;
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

        @Override
        public SingleMultiSelectionAdapter.SingleMultiSelectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_singlemultiselection, parent, false);
            return new SingleMultiSelectionHolder(view);
        }

        @Override
        public void onBindViewHolder(SingleMultiSelectionAdapter.SingleMultiSelectionHolder holder, int pos) {
            // pos indexes the adapter's current list, which is the filtered one while a search is
            // active.
            DataModel dataModel = arrList.get(pos);
            switch (selectionType) {
                case COUNTRY:
                case CITY:
                case STATE:
                    holder.txtTitle.setText(dataModel.getText());
                    break;
                case CARAT:
                    // The "from-to" label uses the same Utils.df format as pre-selection and Done,
                    // so the three stay comparable.
                    holder.txtTitle.setText(Utils.df.format(dataModel.getCaratSizeFrom()) + "-" + Utils.df.format(dataModel.getCaratSizeTo()));
                    break;
            }

            // Skip the check animation when a recycled row changes state
            holder.chkRaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    holder.chkRaw.jumpDrawablesToCurrentState();
                }
            });

            // The tag stores the bound position, which the single-mode click reads back to find
            // the clicked entry.
            holder.loutSingleMultiDialogRaw.setTag(pos);
            holder.loutSingleMultiDialogRaw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppCompatCheckBox chk = v.findViewById(R.id.chkRaw);
                    if (isSingleSelection) {
                        switch (selectionType) {

                            case COUNTRY:
                            case CITY:
                            case STATE:
                                // Clearing nameSelect before adding the clicked text leaves one
                                // selected name; notifyDataSetChanged rebinds the rows, so the row
                                // that was checked before is unchecked.
                                int position = (int) v.getTag();
                                nameSelect.clear();
                                chk.setChecked(true);
                                nameSelect.put(arrList.get(position).getText(), true);
                                notifyDataSetChanged();
                                break;

                        }
                    } else {
                        // The checkbox's current state decides the toggle: a checked row loses its
                        // key and an unchecked one is added under its position.
                        if (holder.chkRaw.isChecked()) {
                            mapSelect.remove(pos);
                            chk.setChecked(false);
                        } else {
                            mapSelect.put(pos, true);
                            chk.setChecked(true);
                        }
                    }

                    // Select-all stays checked only while the map covers every row of the current
                    // list; single-mode clicks never change mapSelect, so there it only reflects
                    // earlier state.
                    if (chkSelectAll != null) {
                        if (mapSelect.size() == arrList.size()) {
                            chkSelectAll.setChecked(true);
                        } else {
                            chkSelectAll.setChecked(false);
                        }
                    }

                }
            });

            // Holders are reused, so each bind sets the checkbox from the map rather than keeping
            // the previous row's state; a key whose value is not true is removed on the way.
            if (isSingleSelection) {
                switch (selectionType) {

                    case COUNTRY:
                    case CITY:
                    case STATE:
                        if (nameSelect.containsKey(arrList.get(pos).getText()) && nameSelect.get(arrList.get(pos).getText())) {
                            nameSelect.put(arrList.get(pos).getText(), true);
                            holder.chkRaw.setChecked(true);
                        } else {
                            nameSelect.remove(arrList.get(pos).getText());
                            holder.chkRaw.setChecked(false);
                        }

                        break;
                    default:

                        break;
                }
            }

            // Same rule for multi mode, keyed by position, so visible rows always agree with
            // mapSelect after notifyDataSetChanged.
            if (!isSingleSelection) {
                if (mapSelect.containsKey(pos) && mapSelect.get(pos)) {
                    mapSelect.put(pos, true);
                    holder.chkRaw.setChecked(true);
                } else {
                    mapSelect.remove(pos);
                    holder.chkRaw.setChecked(false);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the current list and shrinks while a search narrows it.
            return arrList.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // The filter narrows arrList, so every later pos refers to the filtered list.
                    // mapSelect keys are therefore only stable while the search text is unchanged.
                    // This runs on a worker thread, so arrList is swapped only in publishResults,
                    // on the main thread.
                    String charString = constraint.toString();
                    ArrayList<DataModel> filteredList = new ArrayList<>();
                    if (charString.isEmpty()) {
                        // origArrList holds the unfiltered list for the adapter's lifetime,
                        // so an empty query restores every row.
                        filteredList = origArrList;
                    } else {
                        for (DataModel row : origArrList) {
                            // Matching is a case-insensitive substring test on getText(), so "ind"
                            // keeps an entry whose text is "India".
                            if (row.getText().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The cast holds because performFiltering only ever stores an ArrayList; this
                    // runs on the main thread, after which the rows rebind.
                    arrList = (ArrayList<DataModel>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
    }
}
