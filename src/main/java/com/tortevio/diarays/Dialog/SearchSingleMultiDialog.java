/*
 * Presents a bottom-anchored, full-screen picker over a list of SearchDiaModel options and writes
 * the chosen names back into a caller's EditText. It offers a live text filter, a checkbox on each
 * row and, in multi-selection mode, a select-all row. The constructor builds the dialog, attaches
 * the inner adapter, pre-ticks options whose display names already appear comma-separated in that
 * EditText, wires the listeners and shows the dialog. Selection state lives in mapSelect, a map
 * from full-list index to true that the dialog and adapter share; filtering changes only which
 * rows are shown. On Done, getArrSelectedList turns the map into an ordered list and a
 * comma-joined string, and the list goes to the callback.
 */
package com.tortevio.diarays.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Model.SearchDiaModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
  Class: SearchSingleMultiDialog
  Purpose: Dialog For Searching Single Or Multi Selection List
  Methods: listener()
           setSelectAll()
           getArrSelectedList()
 */

public class SearchSingleMultiDialog {

    private Activity activity;
    /**
     * Full option list; its positions are the keys stored in mapSelect, whatever the filter
     * currently shows.
     */
    private ArrayList<SearchDiaModel> arrList;
    /**
     * Source of the initial selection and target of the comma-joined result; Done does nothing
     * while it is null.
     */
    private EditText editText;
    private AppEnum.SelectionType selectionType;
    /**
     * When true, the select-all row is hidden and row taps leave mapSelect unchanged.
     */
    private boolean isSingleSelection;

    /**
     * Receives onCancel from the Cancel button, or onDoneSearch with the ticked entries from Done.
     */
    private AppInterface.OnSheetDialogClickInterface onSheetDialogClickInterface;
    private Dialog dialog;
    private RelativeLayout loutHeader;
    private AppCompatTextView txtTitle;
    private AppCompatImageView ivClose;
    private LinearLayout loutSelectAll;
    private AppCompatCheckBox chkSelectAll;
    private RecyclerView rcvSelectionList;
    private LinearLayout linLaySearch;
    private AppCompatEditText txtSearchView;
    private AppCompatButton btnDone;
    private AppCompatButton btnCancel;

    private SingleMultiSelectionAdapter singleMultiSelectionAdapter;
    /**
     * Keys are positions in arrList and values are only ever true, because deselecting removes the
     * key; size() therefore equals the number of ticked options, which the select-all checks rely
     * on.
     */
    private Map<Integer, Boolean> mapSelect = new HashMap<>();
    private Map<String, Boolean> nameSelect = new HashMap<>();
    private Utils utils = new Utils();
    /**
     * Filled during pre-selection, then cleared and rebuilt from mapSelect when Done is pressed,
     * before it is handed to the callback.
     */
    private ArrayList<SearchDiaModel> arrSelectedList = new ArrayList<>();


    /**
     * Builds, fills and shows the dialog in one step, so callers only construct it and wait for a
     * callback.
     */
    public SearchSingleMultiDialog(Activity activity, ArrayList<SearchDiaModel> arrList, EditText editText, AppEnum.SelectionType selectionType, boolean isSingleSelection, AppInterface.OnSheetDialogClickInterface onSheetDialogClickInterface) {
        this.activity = activity;
        this.arrList = arrList;
        this.editText = editText;
        this.selectionType = selectionType;
        this.isSingleSelection = isSingleSelection;
        this.onSheetDialogClickInterface = onSheetDialogClickInterface;

        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_selection);
            WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
            lay.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lay.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lay);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);
            // Together with the MATCH_PARENT size and the sheet animation, bottom gravity anchors
            // the window to the bottom edge of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            loutHeader = dialog.findViewById(R.id.loutHeader);
            txtTitle = dialog.findViewById(R.id.txtTitle);
            ivClose = dialog.findViewById(R.id.ivClose);
            loutSelectAll = dialog.findViewById(R.id.loutSelectAll);
            chkSelectAll = dialog.findViewById(R.id.chkSelectAll);
            rcvSelectionList = dialog.findViewById(R.id.rcvSelectionList);
            linLaySearch = dialog.findViewById(R.id.linLaySearch);
            txtSearchView = dialog.findViewById(R.id.txtSearchView);
            btnDone = dialog.findViewById(R.id.btnDone);
            btnCancel = dialog.findViewById(R.id.btnCancel);
            rcvSelectionList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        }
        //setAdapter
        singleMultiSelectionAdapter = new SingleMultiSelectionAdapter(activity, arrList, mapSelect, nameSelect);
        // The adapter receives the same mapSelect object, so ticks made in rows are seen by
        // setSelectAll, the select-all checks and Done.
        rcvSelectionList.setAdapter(singleMultiSelectionAdapter);

        // The field's current text is split on commas, the same format getArrSelectedList writes,
        // so reopening the picker re-ticks earlier choices.
        if (!utils.isEmptyEdt(editText, false)) {
            List<String> itemsList = Arrays.asList(utils.getEdtVal(editText).split(","));
            // Each option is compared, ignoring case, with every item. For example, the text
            // "Faint,Light" against the options Faint, Light, Dark puts keys 0 and 1 into
            // mapSelect. Items are not trimmed, so "Faint, Light" would not match Light.
            for (int i = 0; i < arrList.size(); i++) {
                for (int j = 0; j < itemsList.size(); j++) {
                    switch (selectionType) {
                        case FINTENSITY:
                        case FCOVERTONE:
                        case FCCOLOR:
                        case BIS:
                        case BIC:
                        case WIS:
                        case WIC:
                        case MILKY:
                        case Location:
                        case EYECLEAN:
                        case CULSIZE:
                        case CULCON:
                        case GIRCON:
                        case SHADE:
                        case GIRDLEFROMTO:
                            if (itemsList.get(j).equalsIgnoreCase(arrList.get(i).getDisplayName())) {
                                mapSelect.put(i, true);
                                arrSelectedList.add(arrList.get(i));
                            }
                            break;
                    }
                }
            }
            rcvSelectionList.invalidate();
        }
        // Select-all only makes sense for multi-selection, so its row is hidden otherwise.
        loutSelectAll.setVisibility(isSingleSelection ? View.GONE : View.VISIBLE);
        // Ticked only when every option is pre-selected; in the example above, 2 keys against 3
        // options leaves it unticked, while an empty option list gives 0 equals 0 and starts
        // ticked.
        chkSelectAll.setChecked(mapSelect.size() == arrList.size());
        // listener() wires every handler and also sets the title from selectionType.
        listener();

        // Back and outside taps are ignored, so Cancel and Done are the ways to close the dialog
        // and reach a callback.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog != null) {
            dialog.show();
        }

    }

    /**
     * Reads the views found in the constructor, so it must run after they are assigned; besides
     * wiring the search box, both select-all controls, Cancel and Done, it sets the title text.
     */
    private void listener() {
        txtSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on each keystroke. The adapter swaps its visible list; selections
                // stay keyed by each row's index in the full list.
                singleMultiSelectionAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The checkbox has already flipped itself when onClick fires, so its new state is applied
        // to the whole list directly.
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
        // A tap on the row outside the checkbox flips the box by hand before applying the same
        // state, which keeps the box and mapSelect in step.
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
        // Stays empty for any selection type not listed below, leaving only the select prefix and
        // a space in the title.
        String title = "";
        switch (selectionType) {
            case FINTENSITY:
                title = activity.getResources().getString(R.string.fancyIntensity);
                break;
            case FCOVERTONE:
                title = activity.getResources().getString(R.string.fancyOvertone);
                break;
            case FCCOLOR:
                title = activity.getResources().getString(R.string.fancyColor);
                break;
            case BIS:
                title = activity.getResources().getString(R.string.bis);
                break;
            case BIC:
                title = activity.getResources().getString(R.string.bic);
                break;
            case WIS:
                title = activity.getResources().getString(R.string.wis);
                break;
            case WIC:
                title = activity.getResources().getString(R.string.wic);
                break;
            case MILKY:
                title = activity.getResources().getString(R.string.milky);
                break;
            case Location:
                title = activity.getResources().getString(R.string.location);
                break;
            case EYECLEAN:
                title = activity.getResources().getString(R.string.eyeClean);
                break;
            case CULSIZE:
                title = activity.getResources().getString(R.string.culSize);
                break;
            case CULCON:
                title = activity.getResources().getString(R.string.culCon);
                break;
            case GIRCON:
                title = activity.getResources().getString(R.string.girCon);
                break;
            case SHADE:
                title = activity.getResources().getString(R.string.shade);
                break;
            case GIRDLEFROMTO:
                title = activity.getResources().getString(R.string.girdle);
                break;
        }
        // For example, SHADE yields the select string, a space, then the shade string.
        txtTitle.setText(activity.getResources().getString(R.string.select) + " " + title);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel notifies the caller before dismissing and leaves both mapSelect and the
                // EditText text untouched.
                onSheetDialogClickInterface.onCancel();
                dialog.dismiss();
                dialog = null;
            }
        });
        // Done is ignored while editText is null, and the dialog then stays open.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editText != null) {
                    // Clearing first drops the pre-selection entries, so the callback gets exactly
                    // the rows ticked now, in full-list order; getArrSelectedList also rewrites
                    // the EditText before the dismiss.
                    arrSelectedList.clear();
                    arrSelectedList.addAll(getArrSelectedList());
                    dialog.dismiss();
                    dialog = null;
                    onSheetDialogClickInterface.onDoneSearch(arrSelectedList);
                }
            }
        });
    }

    /**
     * Selecting all puts true under keys 0 to size-1 and deselecting clears the map; both act on
     * the full list even while a filter hides rows, and the adapter refresh makes every shown row
     * rebind from the map.
     */
    private void setSelectAll(boolean isSelectAll) {
        // With no options there is nothing to select or redraw, so the map and adapter are left
        // alone.
        if (arrList.size() != 0) {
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
    }

    /**
     * Walks the full list in order, collects ticked entries and builds a comma-joined string of
     * their display names. It writes that string into editText as a side effect before returning
     * the entries, and is called only from Done after editText was checked as non-null.
     */
    private List<SearchDiaModel> getArrSelectedList() {
        ArrayList<SearchDiaModel> arrRawSelectList = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        if (!isSingleSelection) {
            for (int i = 0; i < arrList.size(); i++) {
                // containsKey guards the unboxing of get, which would throw on a missing key
                // because get returns null.
                if (mapSelect.containsKey(i) && mapSelect.get(i)) {
                    arrRawSelectList.add(arrList.get(i));

                    switch (selectionType) {
                        case FINTENSITY:
                        case FCOVERTONE:
                        case FCCOLOR:
                        case BIS:
                        case BIC:
                        case WIS:
                        case WIC:
                        case MILKY:
                        case Location:
                        case EYECLEAN:
                        case CULSIZE:
                        case CULCON:
                        case GIRCON:
                        case SHADE:
                        case GIRDLEFROMTO:

                            // Each name gets a leading comma; for example, ticked Faint and Dark
                            // build ",Faint,Dark".
                            names.append("," + arrList.get(i).getDisplayName());
                            break;
                    }
                }
            }
        }
        // substring(1) drops the leading comma, so the example becomes "Faint,Dark", the format
        // the constructor splits on. trim runs first and strips only surrounding whitespace, never
        // that comma.
        editText.setText(!utils.isEmpty(names.toString()) ? names.toString().trim().substring(1) : "");
        return arrRawSelectList;
    }

    /**
     * Adapter over the options. It keeps arrList as the rows currently shown and origArrList
     * as the full list the filter searches.
     */
    private class SingleMultiSelectionAdapter extends RecyclerView.Adapter<SingleMultiSelectionAdapter.SingleMultiSelectionHolder> implements Filterable {
        private Activity activity;
        /**
         * Rows currently shown; each filter result replaces it, and getItemCount and
         * onBindViewHolder read it.
         */
        private ArrayList<SearchDiaModel> arrList = new ArrayList<>();
        /**
         * Full list; a shown position is converted to its index here before mapSelect is read or
         * changed.
         */
        private ArrayList<SearchDiaModel> origArrList = new ArrayList<>();
        private Map<Integer, Boolean> mapSelect;
        private Map<String, Boolean> nameSelect;

        public SingleMultiSelectionAdapter(Activity activity, ArrayList<SearchDiaModel> arrList, Map<Integer, Boolean> mapSelect, Map<String, Boolean> nameSelect) {
            this.activity = activity;
            this.arrList = arrList;
            // Both fields start as the same list object. origArrList is never reassigned, so
            // it stays the unfiltered source.
            this.origArrList = arrList;
            this.mapSelect = mapSelect;
            this.nameSelect = nameSelect;
        }

        @NonNull
        @Override
        public SingleMultiSelectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.row_singlemultiselection, parent, false);
            return new SingleMultiSelectionHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final SingleMultiSelectionHolder holder, final int position) {
            final SearchDiaModel singleMultiSelectionModel = arrList.get(position);
            // indexOf maps the shown position back to the full list and returns the first entry
            // equal to the model. For example, with the query "da" showing only Dark at position
            // 0, index is 2, so key 2 is what this row reads and toggles.
            final int index = origArrList.indexOf(singleMultiSelectionModel);
            switch (selectionType) {
                case FINTENSITY:
                case FCOVERTONE:
                case FCCOLOR:
                case BIS:
                case BIC:
                case WIS:
                case WIC:
                case MILKY:
                case Location:
                case EYECLEAN:
                case CULSIZE:
                case CULCON:
                case GIRCON:
                case SHADE:
                case GIRDLEFROMTO:
                    holder.txtTitle.setText(singleMultiSelectionModel.getDisplayName());
                    break;
            }

            // This listener only snaps the checkbox drawable to its final state, skipping the
            // toggle animation, and never touches mapSelect; it is set before the setChecked calls
            // below, so a rebound row shows its state without animating.
            holder.chkRaw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    holder.chkRaw.jumpDrawablesToCurrentState();
                }
            });
            // The position captured here belongs to whatever list is shown at bind time, so
            // mapSelect is keyed by index, the row's place in the full list that Done reads.
            holder.loutSingleMultiDialogRaw.setTag(position);
            holder.loutSingleMultiDialogRaw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppCompatCheckBox chkRaw = v.findViewById(R.id.chkRaw);
                    // In single-selection mode a tap changes nothing in the map, but the
                    // select-all box is still rechecked.
                    if (!isSingleSelection) {
                        // The holder checkbox's current state decides the direction: a ticked row
                        // is removed from mapSelect and an unticked one is added under its
                        // full-list index.
                        if (holder.chkRaw.isChecked()) {
                            mapSelect.remove(index);
                            chkRaw.setChecked(false);
                        } else {
                            mapSelect.put(index, true);
                            chkRaw.setChecked(true);
                        }
                    }
                    if (chkSelectAll != null) {
                        // Select-all is ticked only when every entry of the full list is selected.
                        if (mapSelect.size() == origArrList.size()) {
                            chkSelectAll.setChecked(true);
                        } else {
                            chkSelectAll.setChecked(false);
                        }
                    }
                }
            });

            // Rebinding restores the checkbox from mapSelect because recycled holders keep the
            // previous row's state. A missing or false key is removed so the map size stays equal
            // to the ticked count.
            if (!isSingleSelection) {
                if (mapSelect.containsKey(index) && mapSelect.get(index)) {
                    mapSelect.put(index, true);
                    holder.chkRaw.setChecked(true);
                } else {
                    mapSelect.remove(index);
                    holder.chkRaw.setChecked(false);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Counts the shown, filtered rows, not the full list.
            return arrList.size();
        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on each call, and each keystroke's result replaces the shown
            // list when it is published.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    ArrayList<SearchDiaModel> filteredList = new ArrayList<>();
                    // An empty query restores the full list. This runs on a worker thread, so the
                    // shown list is swapped only in publishResults, on the main thread.
                    if (charString.isEmpty()) {
                        filteredList = origArrList;
                    } else {
                        for (SearchDiaModel searchDiaModel : origArrList) {
                            // Matching is a case-insensitive substring test on the display name;
                            // for example, the query "AIN" matches Faint because "faint" contains
                            // "ain".
                            if (searchDiaModel.getDisplayName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(searchDiaModel);
                            }
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Replacing arrList never touches origArrList or mapSelect, so clearing the
                    // query brings back every row with its ticks intact.
                    arrList = (ArrayList<SearchDiaModel>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Holds one row's parts: the container that takes taps, the label and the checkbox.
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
