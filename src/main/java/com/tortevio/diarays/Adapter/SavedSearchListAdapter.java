/*
 * Shows saved stock searches in a RecyclerView and lets the user delete one or reopen it. Each row
 * is bound from a DataModel, and the row's nested search model supplies the name. Tapping delete
 * asks for confirmation, builds a removal request in the shared requestModel field and sends it
 * through AppServiceObjectAsync. When the server answers, the row is removed from the list.
 * Tapping the search or result icon copies the saved criteria into a new RequestModel, stores it
 * on the Application object and navigates to the stock search or the search result screen.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Async.AppServiceObjectAsync;
import com.tortevio.diarays.Dialog.YesNoDialog;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

/**
 * Adapter over a list it does not copy, so a removal made here also changes the list the caller
 * passed in.
 */
public class SavedSearchListAdapter extends RecyclerView.Adapter<SavedSearchListAdapter.SavedSearchListHolder> {

    private Activity activity;
    /**
     * Held by reference. callRemoveSearchAPI removes items from this same list, and getItemCount
     * reads its size.
     */
    private ArrayList<DataModel> arrSavedList;
    private Utils utils;
    private AppEnum.NavigationType navigationType;
    private String totalRecord;
    private AppInterface.OnLoadMore onLoadMore;
    private AppApplication appApplication;
    /**
     * Shared by the delete path and dataModel. The confirm handler fills it just before
     * callRemoveSearchAPI reads it, and each icon tap replaces it with a new instance.
     */
    RequestModel requestModel;

    public SavedSearchListAdapter(Activity activity, ArrayList<DataModel> arrSavedList, AppEnum.NavigationType navigationType, String totalRecord, Utils utils, AppInterface.OnLoadMore onLoadMore) {
        this.activity = activity;
        this.arrSavedList = arrSavedList;
        this.navigationType = navigationType;
        this.utils = utils;
        this.totalRecord = totalRecord;
        this.onLoadMore = onLoadMore;
        // The cast requires the hosting Activity's Application to be an AppApplication, otherwise
        // a ClassCastException is thrown here.
        appApplication = (AppApplication) activity.getApplication();
    }

    @Override
    public SavedSearchListHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_list_saved_search, viewGroup, false);
        return new SavedSearchListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SavedSearchListHolder holder, int pos) {
        // The delete and navigation listeners capture arrItem at bind time.
        DataModel arrItem = arrSavedList.get(pos);
        // Puts the localized search label and " : " before the saved name taken from the nested
        // search model.
        holder.txtSavedName.setText(activity.getResources().getString(R.string.search) + " : " + arrItem.getSearchStock_Model().getSearchName());
        holder.txtSavedSearch.setText(arrItem.getDisplayString());
        // The stored search date is reformatted for display by utils.dateFormatChange.
        holder.txtDate.setText(utils.dateFormatChange(arrItem.getSearchDate()));
        // The localized "total found" label is followed by one space and the row's count.
        holder.txtTotalFound.setText(activity.getResources().getString(R.string.totalFound)+" "+arrItem.getTotalCount());

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The request is built only inside the yes callback, so dismissing the dialog
                // sends nothing.
                new YesNoDialog(activity, activity.getResources().getString(R.string.msgRemoveSavedSearch), new AppInterface.OnYesNoClickInterface() {
                    @Override
                    public void onYesNoClickInterface() {
                        // A fresh RequestModel is made each time, so criteria copied by an earlier
                        // icon tap are not sent with the removal.
                        requestModel = new RequestModel();
                        requestModel.setUserID(utils.getUserID(activity));
                        requestModel.setWebStoreID(utils.getWebStoreId(activity));
                        // The row's history ID is the key for the entry to remove, sent together
                        // with the saved search name.
                        requestModel.setHistoryID(arrItem.getHistoryID());
                        requestModel.setSearchName(arrItem.getSearchStock_Model().getSearchName());
                        // Passes the row's item, whose position is looked up when the answer
                        // comes, so an earlier removal does not shift it onto another row.
                        callRemoveSearchAPI(arrItem);
                    }
                });
            }
        });

        holder.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the criteria from the row and stores them on the Application object
                // before navigating. The result icon repeats this and changes only the destination
                // screen.
                appApplication.requestModel = dataModel(arrItem.getSearchStock_Model(),arrItem.getHistoryID());
                if (utils != null)
                    utils.navBack(activity, AppEnum.NavigationType.STOCK_SEARCH, false);
            }
        });

        holder.ivResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same criteria copy as the search icon; only the navigation type differs.
                appApplication.requestModel = dataModel(arrItem.getSearchStock_Model(),arrItem.getHistoryID());
                if (utils != null)
                    utils.navBack(activity, AppEnum.NavigationType.SEARCH_RESULT, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the live list size, so the count drops after each successful removal.
        return arrSavedList.size();
    }

    /**
     * Sends whatever requestModel holds at the time of the call, so the caller must fill that
     * field first. The item is passed so its position can be looked up when the answer arrives.
     */
    public void callRemoveSearchAPI(final DataModel arrItem) {
        new AppServiceObjectAsync(activity, requestModel,
                AppEnum.ServiceCallType.REMOVE_SAVE_SEARCH, true, new AppInterface.OnApiResponseObjectData() {
            @Override
            public void onApiResponseObjectData(ResponseObjectModel responseObjectModel) {

                // The position is found with indexOf when the answer arrives instead of using the
                // bind position. For example, in a list of five, if the items at 1 and 3 are
                // deleted and 1's answer comes first, the second item is then found at index 2.
                int pos = arrSavedList.indexOf(arrItem);
                // The item is removed from the list before the notifications, so the count
                // RecyclerView reads already matches.
                arrSavedList.remove(pos);
                notifyItemRemoved(pos);
                // Rebinds every row after the removed one at its new position.
                notifyItemRangeChanged(pos, arrSavedList.size());
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Looks each child view up once per inflated row, so rebinding a recycled row does not search
     * the layout again.
     */
    public class SavedSearchListHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView txtSavedName, txtTotalFound, txtDate, txtSavedSearch;
        private ImageView ivSearch, ivDelete, ivResult;

        public SavedSearchListHolder(View view) {
            super(view);
            txtSavedName = view.findViewById(R.id.txtSavedName);
            txtTotalFound = view.findViewById(R.id.txtTotalFound);
            txtDate = view.findViewById(R.id.txtDate);
            txtSavedSearch = view.findViewById(R.id.txtSavedSearch);
            ivSearch= view.findViewById(R.id.ivSearch);
            ivDelete= view.findViewById(R.id.ivDelete);
            ivResult= view.findViewById(R.id.ivResult);
        }
    }

    /**
     * Copies the saved search model's criteria field by field into a new RequestModel, stores it
     * in the requestModel field and returns it. The customer ID comes from utils for the current
     * activity. The saved-search ID is the history ID passed in, not a value read from the model.
     */
    private RequestModel dataModel(DataModel model, int saveSearchId) {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(activity));
        requestModel.setSearchName(model.getSearchName());
        requestModel.setDomainName("");
        requestModel.setShape(model.getShape());
        requestModel.setCaratsizeIds(model.getCaratsizeIds());
        requestModel.setColor(model.getColor());
        requestModel.setFCColor(model.getFCColor());
        requestModel.setFCItens(model.getFCItens());
        requestModel.setFCOverton(model.getFCOverton());
        requestModel.setClarity(model.getClarity());
        requestModel.setCut(model.getCut());
        requestModel.setPolish(model.getPolish());
        requestModel.setSymm(model.getSymm());
        requestModel.setFluroIntent(model.getFluroIntent());// flourescence intensity
        requestModel.setTinge(model.getTinge());
        requestModel.setLab(model.getLab());
        requestModel.setFluroColor(model.getFluroColor());
        requestModel.setLocation(model.getLocation());
        requestModel.setStoneNos(model.getStoneNos());
        requestModel.setCertiNos(model.getCertiNos());
        requestModel.setTableFrom(model.getTableFrom());
        requestModel.setTableTo(model.getTableTo());
        requestModel.setTableDepthF(model.getTableDepthF());
        requestModel.setTableDepthT(model.getTableDepthT());
        requestModel.setCrAngelF(model.getCrAngelF());
        requestModel.setCrAngelT(model.getCrAngelT());
        requestModel.setPavAngelF(model.getPavAngelF());
        requestModel.setPavAngelT(model.getPavAngelT());
        requestModel.setGirdlePerFrom(model.getGirdlePerFrom());
        requestModel.setGirdlePerTo(model.getGirdlePerTo());
        requestModel.setBlackInclusion(model.getBlackInclusion());
        requestModel.setCentralInclusion(model.getCentralInclusion());
        requestModel.setMilkey(model.getMilkey());
        requestModel.setEyeClean(model.getEyeClean());
        requestModel.setHNA(model.getHNA());
        requestModel.setSortingFilter(model.getSortingFilter());
        requestModel.setBIS(model.getBIS());
        requestModel.setBIC(model.getBIC());
        requestModel.setWIS(model.getWIS());
        requestModel.setWIC(model.getWIC());
        requestModel.setLengthFrom(model.getLengthFrom());
        requestModel.setLengthTo(model.getLengthTo());
        requestModel.setWidthFrom(model.getWidthFrom());
        requestModel.setWidthTo(model.getWidthTo());
        requestModel.setDepthFrom(model.getDepthFrom());
        requestModel.setDepthTo(model.getDepthTo());
        requestModel.setKeytosymbol(model.getKeytosymbol());
        requestModel.setTreatment(model.getTreatment());
        requestModel.setCuletsize(model.getCuletsize());
        requestModel.setCuletcondition(model.getCuletcondition());
        requestModel.setGirdlecondition(model.getGirdlecondition());
        requestModel.setShade(model.getShade());
        requestModel.setGirdleFrom(model.getGirdleFrom());
        requestModel.setGirdleTo(model.getGirdleTo());
        // The history ID the row passed in becomes the saved-search ID.
        requestModel.setSaveSearchID(saveSearchId);
        requestModel.setCaretFilterType(model.getCaretFilterType());
        requestModel.setColorType(model.getColorType());
        requestModel.setPriceFrom(model.getPriceFrom());
        requestModel.setPriceTo(model.getPriceTo());
        requestModel.setDiscFrom(model.getDiscFrom());
        requestModel.setDiscTo(model.getDiscTo());
        requestModel.setInStartIndex(model.getInStartIndex());
        requestModel.setInEndIndex(model.getInEndIndex());
        requestModel.setTabID(model.getTabID());
        // The page size is fixed at 1000 whatever the saved model holds, while the page number is
        // copied from it.
        requestModel.setPageSize(1000);
        requestModel.setPageNum(model.getPageNum());
        requestModel.setQuickSearch(model.isQuickSearch());
        requestModel.setNewArrival(model.isNewArrival());
        return requestModel;
    }
}
