/*
 * Lists recent searches and turns a tapped one into a RequestModel that the next screen can use.
 * Each row shows the search name, the count of stones found and the date, and has two icons. The
 * result icon builds a small request from just the row's ID and goes to SEARCH_RESULT. The search
 * icon copies every filter of the stored search into a new request, sets static save-search values
 * on NavigationActivity, and goes to STOCK_SEARCH. In both handlers, the request goes into
 * appApplication.requestModel before navigation starts.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Activity.NavigationActivity;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

public class RecentSearchListAdapter extends RecyclerView.Adapter<RecentSearchListAdapter.RecentSearchListHolder>
{
    private Activity activity;
    private ArrayList<DataModel> arrRecentList;
    private AppEnum.NavigationType navigationType;
    private AppInterface.OnLoadMore onLoadMore;
    private Utils utils;
    private String totalRecord;
    private AppApplication appApplication;
    /**
     * Replaced on each search-icon tap by dataModelForSearch. dataModel builds its request in a
     * local variable of the same name and leaves this field alone.
     */
    RequestModel  requestModel;

    public RecentSearchListAdapter(Activity activity, ArrayList<DataModel> arrRecentList, AppEnum.NavigationType navigationType, String totalRecord, Utils utils, AppInterface.OnLoadMore onLoadMore  ) {

        this.activity = activity;
        this.arrRecentList = arrRecentList;
        this.navigationType = navigationType;
        this.utils = utils;
        this.totalRecord = totalRecord;
        this.onLoadMore = onLoadMore;
        appApplication = (AppApplication) activity.getApplication();
    }

    @Override
    public RecentSearchListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_list_recent_search, parent, false);
        return new RecentSearchListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecentSearchListHolder holder, final int position)
    {
        final DataModel arrItem = arrRecentList.get(position);

        holder.txtRecentName.setText(arrItem.getDisplayString());
        // Joins the localized totalFound label, a space and the count, so a count of 12 reads as
        // the label followed by " 12".
        holder.txtTotalFound.setText(activity.getResources().getString(R.string.totalFound)+" " + arrItem.getTotalCount());
        holder.txtDate.setText(arrItem.getDate());

        holder.ivResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The request is stored in the shared application field before navBack runs, so it
                // is already set when navigation begins.
                appApplication.requestModel = dataModel( arrItem.getID());
                // When utils is null, the request is still stored but no navigation happens.
                if(utils != null)
                {
                    utils.navBack(activity, AppEnum.NavigationType.SEARCH_RESULT, false);
                }
            }
        });

        holder.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // getSearchStock_Model() must return a non-null model, because dataModelForSearch
                // calls its getters without checking.
                appApplication.requestModel = dataModelForSearch(arrItem.getSearchStock_Model());
                // These three statics and the request's SaveSearchID all come from the same stored
                // model, so they agree on which saved search is active.
                NavigationActivity.globalSavesearchId = arrItem.getSearchStock_Model().getSaveSearchID();
                NavigationActivity.globalSavesearchTotalStone = arrItem.getTotalCount();
                NavigationActivity.globalSavesearchIdBoolean =true;
                // Logs at error level, so the count appears even when lower log levels are
                // filtered.
                Log.e("RecentSearchDebug","onClick: SaveSearchId::k "+arrItem.getTotalCount());
                if(utils != null){
                    utils.navBack(activity, AppEnum.NavigationType.STOCK_SEARCH, false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrRecentList.size();
    }

    public class RecentSearchListHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView txtRecentName, txtTotalFound, txtDate;
        private ImageView ivSearch, ivResult;

        public RecentSearchListHolder(View itemView) {
            super(itemView);
            txtRecentName = itemView.findViewById(R.id.txtRecentName);
            txtTotalFound = itemView.findViewById(R.id.txtTotalFound);
            txtDate = itemView.findViewById(R.id.txtDate);
            ivSearch = itemView.findViewById(R.id.ivSearch);
            ivResult = itemView.findViewById(R.id.ivResult);
        }
    }

    /**
     * Only the customer ID and the save-search ID vary. The carat range "0-50", colour type 1,
     * carat filter type 1 and page size 1000 are fixed for every result-icon tap.
     */
    private RequestModel dataModel(int saveSearchId)
    {
        RequestModel  requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(activity));
        requestModel.setCaratsizeIds("0-50");
        requestModel.setSaveSearchID(saveSearchId);
        requestModel.setColorType(1);
        requestModel.setCaretFilterType(1);
        requestModel.setPageSize(1000);

        return requestModel;
    }
    /**
     * Copies the stored search field by field into a new request. A filter added to the request
     * model is not carried over unless a line for it is added here.
     */
    private RequestModel dataModelForSearch(DataModel model)
    {
         // Assigns the adapter field, not a local, so the field holds the most recently built
         // search request.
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
        requestModel.setFluroIntent(model.getFluroIntent());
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
        // Keeps the saved-search ID, matching the value the click handler writes to
        // NavigationActivity.globalSavesearchId.
        requestModel.setSaveSearchID(model.getSaveSearchID());

        requestModel.setCaretFilterType(model.getCaretFilterType());
        requestModel.setColorType(model.getColorType());

        requestModel.setPriceFrom(model.getPriceFrom());
        requestModel.setPriceTo(model.getPriceTo());
        requestModel.setDiscFrom(model.getDiscFrom());
        requestModel.setDiscTo(model.getDiscTo());

        requestModel.setInStartIndex(model.getInStartIndex());
        requestModel.setInEndIndex(model.getInEndIndex());
        requestModel.setTabID(model.getTabID());
        // Page size is forced to 1000 rather than copied, while the page number and start and end
        // indexes come from the stored search.
        requestModel.setPageSize(1000);
        requestModel.setPageNum(model.getPageNum());
        requestModel.setQuickSearch(model.isQuickSearch());
        requestModel.setNewArrival(model.isNewArrival());

        return requestModel;
    }
}
