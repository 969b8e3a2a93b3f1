/*
 * Shows a full-screen, non-cancelable dialog where the user picks one customer, with a search box
 * that narrows the list by company-name prefix. The constructor builds the views and preselects
 * every row whose user ID compares equal to the stored seller ID. It then wires the adapter, the
 * text watcher and both buttons, and shows the dialog. A tap on a row writes that customer's
 * details into the login session at once; Done only checks that a selection exists, then sets the
 * seller flag and either navigates to the dashboard or refreshes the given name view. The
 * selection map is one object shared by the dialog and its adapter, while filtering swaps the
 * adapter's list between the full list and narrowed copies.
 */
package com.tortevio.diarays.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen, non-cancelable dialog that lets the user pick exactly one customer from the given
 * list. The constructor builds the dialog and shows it at once. The selection is kept as a map
 * from the row's position in the given list to true, and holds at most one entry after a tap.
 */
public class CustomerSelectionDialog {
    private Activity activity;
    private AppApplication appApplication;
    private Utils utils = new Utils();
    private LinearLayout loutMain;
    private Dialog dialog;
    private AppCompatTextView txtTitle;
    private AppCompatImageView ivClose;
    private AppCompatEditText edtSelectCustomer;
    private RecyclerView rcvCustomerList;
    /**
     * The list as passed in; the dialog reads it only during construction.
     */
    private ArrayList<DataModel> arrCustomerList;
    private AppCompatButton btnDone;
    private AppCompatButton btnCancel;
    private CustomerListAdapter customerListAdapter;
    /**
     * Full list that resetData restores. After a non-empty list is passed in, this is the same
     * list object the adapter starts with, and filtering never changes it; filtering only replaces
     * the adapter's reference.
     */
    private ArrayList<DataModel> origArrCustomerList = new ArrayList<>();

    /**
     * Optional view that Done refreshes with the customer name; when it is null, Done navigates to
     * the dashboard instead.
     */
    private AppCompatTextView txtCustomerName;

    /**
     * Selection keyed by position in origArrCustomerList. The same map object is handed to the
     * adapter, so row taps and the Done check read and write one state.
     */
    private Map<Integer, Boolean> mapSelect = new HashMap<>();

    public CustomerSelectionDialog(final Activity activity, ArrayList<DataModel> arrCustomerList, AppCompatTextView txtCustomerName, final AppApplication appApplication) {
        this.activity = activity;
        this.arrCustomerList = arrCustomerList;
        this.txtCustomerName = txtCustomerName;
        this.appApplication = appApplication;
        // A new instance's dialog is always null here, so this block always runs: no title bar, a
        // transparent window background, and both dimensions MATCH_PARENT so the dialog fills the
        // screen.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_customer_selection);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setWindowAnimations(R.style.materialDialogSheetAnimation);

            loutMain = dialog.findViewById(R.id.loutMain);
            txtTitle = dialog.findViewById(R.id.txtTitle);
            ivClose = dialog.findViewById(R.id.ivClose);
            edtSelectCustomer = dialog.findViewById(R.id.edtSelectCustomer);
            rcvCustomerList = dialog.findViewById(R.id.rcvCustomerList);
            btnDone = dialog.findViewById(R.id.btnDone);
            btnCancel = dialog.findViewById(R.id.btnCancel);

            rcvCustomerList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        }
        // Any exception in the setup below is only printed; if it is thrown before the show call
        // at the end, the dialog built above is never shown.
        try {
            // An empty incoming list leaves origArrCustomerList the empty list it starts as, which
            // resetData then restores.
            if (arrCustomerList.size() > 0) {
                origArrCustomerList = arrCustomerList;
            }
            // Every position that matches the stored seller ID starts checked, so Done is accepted
            // without a tap. With no stored seller ID nothing is preselected, and Done then needs
            // a tap.
            if (!utils.isEmpty(utils.getSellerID(activity))) {
                for (int i = 0; i < arrCustomerList.size(); i++) {
                    if (utils.getSellerID(activity) == arrCustomerList.get(i).getUserID()) {
                        mapSelect.put(i, true);
                    }
                }
                rcvCustomerList.invalidate();
            }
            // The adapter keeps its own reference to the list, which the filter later replaces,
            // and writes into the shared map.
            customerListAdapter = new CustomerListAdapter(activity, arrCustomerList, mapSelect);
            rcvCustomerList.setAdapter(customerListAdapter);

            edtSelectCustomer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Characters were removed: filter again from the full list
                    if (count < before) {
                        customerListAdapter.resetData();
                    }
                    // Each change filters from the adapter's current list, so typing narrows
                    // further: with "Alpha", "Alps" and "Beta", typing "a" keeps Alpha and Alps,
                    // and "alp" then filters only those two. An edit that adds at least as many
                    // characters as it removes is also filtered from the already narrowed list.
                    customerListAdapter.getFilter().filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only clears the in-memory seller flag; session values written by an
                    // earlier row tap stay stored.
                    appApplication.isSeller=false;
                    dialog.dismiss();
                    dialog = null;
                }
            });
            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Done requires a selection. Keys are positions in the original list, whatever
                    // the filter shows.
                    if (!mapSelect.isEmpty()) {
dialog.dismiss();
dialog=null;
                        // The seller flag is set both in memory and in the login session. The
                        // customer details were stored by the row tap, and a selection that came
                        // only from preselection writes none.
                        appApplication.isSeller=true;
                        appApplication.setLoginSession(activity,appApplication.isSellerString,"true");

                        // A null name view sends the user to the dashboard; otherwise the view
                        // shows the name returned by utils.getCustomerName.
                        if (txtCustomerName==null)
                            utils.navSlider(activity,AppEnum.NavigationType.DASHBOARD);
                        else
                            txtCustomerName.setText(utils.getCustomerName(activity));
                    } else
                        utils.toastView(activity, activity.getResources().getString(R.string.msgTxtCustomer));
                }
            });
            // Back presses and outside touches are disabled, so only Done with a selection or
            // Cancel closes the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (dialog != null)
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter over the current (possibly filtered) list. Its selection state lives in the shared
     * map, keyed by each row's position in the original list.
     */
    private class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.CustomerListHolder> implements Filterable {
        private Activity activity;
        private ArrayList<DataModel> arrCustomerList;
        private Map<Integer, Boolean> mapSelect;

        public CustomerListAdapter(Activity activity, ArrayList<DataModel> arrCustomerList, Map<Integer, Boolean> mapSelect) {
            this.activity = activity;
            this.arrCustomerList = arrCustomerList;
            this.mapSelect = mapSelect;
        }

        @Override
        public Filter getFilter() {
            if (customerFilter == null)
                customerFilter = new CustomerFilter();

            return customerFilter;
        }

        private Filter customerFilter;

        /**
         * Points the adapter back at the full list without notifying; the filter call that follows
         * in onTextChanged publishes the result and redraws.
         */
        public void resetData() {
            arrCustomerList = origArrCustomerList;
        }

        /**
         * Filter runs performFiltering on a worker thread and publishResults on the main thread.
         * Matching is a case-insensitive prefix test on the company name, over whatever list the
         * adapter holds at that moment.
         */
        private class CustomerFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // An empty query returns the current list itself; because deleting text calls
                // resetData first, clearing the box restores every customer.
                if (constraint == null || constraint.length() == 0) {
                    results.values = arrCustomerList;
                    results.count = arrCustomerList.size();
                } else {
                    ArrayList<DataModel> filterList = new ArrayList<DataModel>();
                    for (DataModel customerModel : arrCustomerList) {
                        if (customerModel.getCompany_Name().toUpperCase()
                                .startsWith(constraint.toString().toUpperCase())) {
                            filterList.add(customerModel);
                        }
                    }
                    results.values = filterList;
                    results.count = filterList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Zero matches swap in a new empty list, so getItemCount returns 0, and further
                // typing keeps it empty until a deletion resets to the full list.
                if (results.count == 0) {
                    notifyDataSetChanged();
                    arrCustomerList = new ArrayList<>();
                } else {
                    arrCustomerList = (ArrayList<DataModel>) results.values;
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public CustomerListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_customer_list, parent, false);
            return new CustomerListHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CustomerListHolder holder, final int pos) {
            holder.txtCustomerName.setText(arrCustomerList.get(pos).getCompany_Name());
            // Rows can be filtered, so the selection key is the item's position in the full list,
            // found with indexOf (first equal element, or -1 if absent). This keeps the check mark
            // on the same customer as the list narrows.
            final int index = origArrCustomerList.indexOf(arrCustomerList.get(pos));

            // Binding only reads the state: a selected key stays true, and an unselected one is
            // removed, which does nothing if it was absent.
            if (mapSelect.containsKey(index) && mapSelect.get(index)) {
                mapSelect.put(index, true);
                holder.loutMain.setSelected(true);
                holder.txtCustomerName.setTextColor(activity.getResources().getColor(R.color.c_4F4F4F));
                holder.ivDone.setVisibility(View.VISIBLE);
            } else {
                mapSelect.remove(index);
                holder.loutMain.setSelected(false);
                holder.txtCustomerName.setTextColor(activity.getResources().getColor(R.color.c_999999));
                holder.ivDone.setVisibility(View.INVISIBLE);
            }

            // index and pos are captured at bind time; on a tap, pos is read against whatever list
            // the adapter holds then.
            holder.loutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing first leaves exactly one entry and drops any extra preselected
                    // positions. The tapped customer's user ID, web-store ID, login name, company
                    // name and contact number are then saved before Done is pressed, and
                    // notifyDataSetChanged rebinds the rows so the old check mark disappears.
                    mapSelect.clear();
                    mapSelect.put(index, true);


                    appApplication.setLoginSession(activity,appApplication.userID,String.valueOf(arrCustomerList.get(pos).getUserID()));
                    appApplication.setLoginSession(activity,appApplication.webStoreId,String.valueOf(arrCustomerList.get(pos).getWebStore_ID()));
                    appApplication.setLoginSession(activity,appApplication.email,arrCustomerList.get(pos).getLogin_Name());
                    appApplication.setLoginSession(activity,appApplication.companyName,arrCustomerList.get(pos).getCompany_Name());
                    appApplication.setLoginSession(activity,appApplication.contactNo,arrCustomerList.get(pos).getContact_No());

                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrCustomerList.size();
        }

        public class CustomerListHolder extends RecyclerView.ViewHolder {
            ImageView ivDone;
            AppCompatTextView txtCustomerName;
            RelativeLayout loutMain;

            public CustomerListHolder(@NonNull View itemView) {
                super(itemView);
                ivDone = itemView.findViewById(R.id.ivDone);
                txtCustomerName = itemView.findViewById(R.id.txtCustomerName);
                loutMain = itemView.findViewById(R.id.loutMain);
            }
        }
    }
}
