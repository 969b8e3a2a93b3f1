/*
 * Shows the user's saved demands in a RecyclerView, one row per DataModel with its title, found
 * count, expiry status and remark, and gives each row three actions. Delete asks for confirmation
 * in a YesNoDialog and then sends a REMOVE_DEMAND_ID request through AppServiceIntAsync. A
 * positive result removes the row from the list and, when no rows remain, swaps MyDemandFragment's
 * list for its no-data layout. Search and result each put a RequestModel on the shared
 * AppApplication object and then, when utils is set, ask Utils to navigate. Search rebuilds the
 * demand's saved stock filter, while result carries only the demand and user ids and sets
 * checkDemand. The requestModel field is written by both the delete call and the filter copy, so
 * each replaces what the other last built.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Async.AppServiceIntAsync;
import com.tortevio.diarays.Dialog.YesNoDialog;
import com.tortevio.diarays.Fragment.MyDemandFragment;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseIntModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

public class DemandListAdapter extends RecyclerView.Adapter<DemandListAdapter.DemandListHolder>
{
    private Activity activity;
    /**
     * The caller's list is kept by reference, not copied, so removals in callRemoveDemandAPI
     * change that same list object.
     */
    private ArrayList<DataModel> arrDemandList;
    private AppEnum.NavigationType navigationType;
    /**
     * Package-private and reassigned by both callRemoveDemandAPI and dataModel; each builds a
     * fresh RequestModel here, so the field holds only the one built most recently.
     */
    RequestModel requestModel;
    private Utils utils;
    private String totalRecord;
    private AppInterface.OnLoadMore onLoadMore;
    private AppApplication appApplication;

    public DemandListAdapter(Activity activity, ArrayList<DataModel> arrDemandList, AppEnum.NavigationType navigationType,
                             String totalRecord, Utils utils, AppInterface.OnLoadMore onLoadMore)
    {
        this.activity = activity;
        this.arrDemandList = arrDemandList;
        this.navigationType = navigationType;
        this.utils = utils;
        this.totalRecord = totalRecord;
        this.onLoadMore = onLoadMore;
        // The cast requires the app's Application class to be AppApplication; the search and
        // result handlers write their request and flag into it.
        appApplication = (AppApplication) activity.getApplication();
    }

    @NonNull
    @Override
    public DemandListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflated against the parent with attachToRoot false, so the row gets layout params from
        // the RecyclerView while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_demand, parent, false);
        return new DemandListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DemandListHolder holder, int pos)
    {
        // The click listeners below capture arrItem, so each handler acts on the item bound here,
        // not on whatever sits at this position later.
        final DataModel arrItem = arrDemandList.get(pos);

        // Each line is a string-resource label, one space, then the item's value.
        holder.txtDemandName.setText(activity.getResources().getString(R.string.demandName)+" "+arrItem.getTitle());
        holder.txtTotalFound.setText(activity.getResources().getString(R.string.totalFound)+" "+arrItem.getTotalCount());
        holder.txtDemandDuration.setText(activity.getResources().getString(R.string.duration)+" "+arrItem.getExpireStatus());
        holder.txtDemandNote.setText(activity.getResources().getString(R.string.note)+" "+arrItem.getRemark());

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Nothing is sent until the user confirms; only the yes path of
                // OnYesNoClickInterface is handled here.
                new YesNoDialog(activity, activity.getResources().getString(R.string.msgRemoveDemand), new AppInterface.OnYesNoClickInterface() {
                    @Override
                    public void onYesNoClickInterface()
                    {
                        // The row's item goes along, and its position is looked up when the
                        // answer comes, so an earlier removal does not shift it onto another row.
                        callRemoveDemandAPI(arrItem.getDemand_ID(), arrItem);
                    }
                });
            }
        });

        holder.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The demand's saved filter is copied into a new request by dataModel and stored
                // on the application object before navigating to STOCK_SEARCH.
                appApplication.requestModel = dataModel(arrItem.getSearchStock_Model());
                if (utils != null)
                {
                    utils.navBack(activity, AppEnum.NavigationType.STOCK_SEARCH, false);
                }
            }
        });

        holder.ivResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A local RequestModel, separate from the field, that carries only the demand id
                // and the current user's id.
                RequestModel requestModel = new RequestModel();
                requestModel.setDemand_ID(arrItem.getDemand_ID());
                requestModel.setUserID(utils.getUserID(activity));
                // Both application fields are set before navigating to SEARCH_RESULT; checkDemand
                // stays true after this call because nothing here resets it.
                appApplication.checkDemand = true;
                appApplication.requestModel = requestModel;
                if (utils != null)
                {
                    utils.navBack(activity, AppEnum.NavigationType.SEARCH_RESULT, false);
                }
            }
        });
    }

    /**
     * Builds a remove request for one demand and calls the service with it. On success, the
     * demand's row is dropped from this adapter. requestModel is reused as a field, so a later call
     * replaces it.
     */
    public void callRemoveDemandAPI(int demandID, final DataModel arrItem)
    {
        // A new object on each call, so a request still in flight keeps its own instance even
        // after the field points at a newer one.
        requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(activity));
        requestModel.setDemandID(demandID);
        // The reply arrives through OnApiResponseIntData; onError is empty, so a failed call
        // leaves the list unchanged and shows no message.
        new AppServiceIntAsync(activity, requestModel, AppEnum.ServiceCallType.REMOVE_DEMAND_ID, true, new AppInterface.OnApiResponseIntData()
        {
            @Override
            public void onApiResponseIntData(ResponseIntModel response)
            {
                // A result of 1 or more counts as success; zero or a negative result keeps the row
                // and only shows the server's message.
                if (response.getResult() >= 1)
                {
                    utils.toastView(activity, response.getMessage());
                    // indexOf finds where the captured item sits now, using DataModel equality, so
                    // earlier removals that shifted positions do not matter.
                    int pos = arrDemandList.indexOf(arrItem);
                    arrDemandList.remove(pos);
                    notifyItemRemoved(pos);
                    // Rows after the removed one shift down by one, so they are rebound at their
                    // new positions.
                    notifyItemRangeChanged(pos,arrDemandList.size());

                    // When the last row is removed, the fragment's static views switch from the
                    // list to the no-data layout.
                    if(arrDemandList.size()==0)
                    {
                        MyDemandFragment.loutnoDataFound.setVisibility(View.VISIBLE);
                        MyDemandFragment.rcvDemandList.setVisibility(View.GONE);
                    }
                } else
                {
                    utils.toastView(activity, response.getMessage());
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // The count reads the shared list directly, so it drops as soon as callRemoveDemandAPI
        // removes a row.
        return arrDemandList.size();
    }

    /**
     * Looks up the seven row views once per holder, so binding only sets text and listeners.
     */
    public class DemandListHolder extends RecyclerView.ViewHolder
    {
        private AppCompatTextView txtDemandName;
        private AppCompatTextView txtTotalFound;
        private AppCompatTextView txtDemandDuration;
        private AppCompatTextView txtDemandNote;
        private ImageView ivSearch;
        private ImageView ivDelete;
        private ImageView ivResult;

        public DemandListHolder(@NonNull View itemView)
        {
            super(itemView);
            txtDemandName = itemView.findViewById(R.id.txtDemandName);
            txtTotalFound = itemView.findViewById(R.id.txtTotalFound);
            txtDemandDuration = itemView.findViewById(R.id.txtDemandDuration);
            txtDemandNote = itemView.findViewById(R.id.txtDemandNote);
            ivSearch = itemView.findViewById(R.id.ivSearch);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            ivResult = itemView.findViewById(R.id.ivResult);
        }
    }

    /**
     * Copies every filter field from the demand's saved search model into the requestModel field
     * and returns that same object. The customer id comes from the logged-in user rather than the
     * saved model, and the domain name is always set empty. The page size is fixed at 1000, while
     * the page number is copied from the saved model.
     */
    private RequestModel dataModel(DataModel searchStockModel)
    {
        requestModel = new RequestModel();
        requestModel.setCustomerId(utils.getUserID(activity));
        requestModel.setSearchName(searchStockModel.getSearchName());
        requestModel.setDomainName("");
        requestModel.setShape(searchStockModel.getShape());
        requestModel.setCaratsizeIds(searchStockModel.getCaratsizeIds());
        requestModel.setColor(searchStockModel.getColor());
        requestModel.setFCColor(searchStockModel.getFCColor());
        requestModel.setFCItens(searchStockModel.getFCItens());
        requestModel.setFCOverton(searchStockModel.getFCOverton());
        requestModel.setClarity(searchStockModel.getClarity());
        requestModel.setCut(searchStockModel.getCut());
        requestModel.setPolish(searchStockModel.getPolish());
        requestModel.setSymm(searchStockModel.getSymm());
        requestModel.setFluroIntent(searchStockModel.getFluroIntent());
        requestModel.setTinge(searchStockModel.getTinge());
        requestModel.setLab(searchStockModel.getLab());
        requestModel.setFluroColor(searchStockModel.getFluroColor());
        requestModel.setLocation(searchStockModel.getLocation());
        requestModel.setStoneNos(searchStockModel.getStoneNos());
        requestModel.setCertiNos(searchStockModel.getCertiNos());
        requestModel.setTableFrom(searchStockModel.getTableFrom());
        requestModel.setTableTo(searchStockModel.getTableTo());
        requestModel.setTableDepthF(searchStockModel.getTableDepthF());
        requestModel.setTableDepthT(searchStockModel.getTableDepthT());
        requestModel.setCrAngelF(searchStockModel.getCrAngelF());
        requestModel.setCrAngelT(searchStockModel.getCrAngelT());
        requestModel.setPavAngelF(searchStockModel.getPavAngelF());
        requestModel.setPavAngelT(searchStockModel.getPavAngelT());
        requestModel.setGirdlePerFrom(searchStockModel.getGirdlePerFrom());
        requestModel.setGirdlePerTo(searchStockModel.getGirdlePerTo());
        requestModel.setBlackInclusion(searchStockModel.getBlackInclusion());
        requestModel.setCentralInclusion(searchStockModel.getCentralInclusion());
        requestModel.setMilkey(searchStockModel.getMilkey());
        requestModel.setEyeClean(searchStockModel.getEyeClean());
        requestModel.setHNA(searchStockModel.getHNA());
        requestModel.setSortingFilter(searchStockModel.getSortingFilter());
        requestModel.setBIS(searchStockModel.getBIS());
        requestModel.setBIC(searchStockModel.getBIC());
        requestModel.setWIS(searchStockModel.getWIS());
        requestModel.setWIC(searchStockModel.getWIC());
        requestModel.setLengthFrom(searchStockModel.getLengthFrom());
        requestModel.setLengthTo(searchStockModel.getLengthTo());
        requestModel.setWidthFrom(searchStockModel.getWidthFrom());
        requestModel.setWidthTo(searchStockModel.getWidthTo());
        requestModel.setDepthFrom(searchStockModel.getDepthFrom());
        requestModel.setDepthTo(searchStockModel.getDepthTo());
        requestModel.setKeytosymbol(searchStockModel.getKeytosymbol());
        requestModel.setTreatment(searchStockModel.getTreatment());
        requestModel.setCuletsize(searchStockModel.getCuletsize());
        requestModel.setCuletcondition(searchStockModel.getCuletcondition());
        requestModel.setGirdlecondition(searchStockModel.getGirdlecondition());
        requestModel.setShade(searchStockModel.getShade());
        requestModel.setGirdleFrom(searchStockModel.getGirdleFrom());
        requestModel.setGirdleTo(searchStockModel.getGirdleTo());
        requestModel.setSaveSearchID(searchStockModel.getSaveSearchID());
        requestModel.setCaretFilterType(searchStockModel.getCaretFilterType());
        requestModel.setColorType(searchStockModel.getColorType());
        requestModel.setPriceFrom(searchStockModel.getPriceFrom());
        requestModel.setPriceTo(searchStockModel.getPriceTo());
        requestModel.setDiscFrom(searchStockModel.getDiscFrom());
        requestModel.setDiscTo(searchStockModel.getDiscTo());
        requestModel.setInStartIndex(searchStockModel.getInStartIndex());
        requestModel.setInEndIndex(searchStockModel.getInEndIndex());
        requestModel.setTabID(searchStockModel.getTabID());
        requestModel.setPageSize(1000);
        requestModel.setPageNum(searchStockModel.getPageNum());
        requestModel.setQuickSearch(searchStockModel.isQuickSearch());
        requestModel.setNewArrival(searchStockModel.isNewArrival());
        return requestModel;
    }
}
