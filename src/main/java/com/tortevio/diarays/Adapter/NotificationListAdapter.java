/*
 * Lists notifications with title and message, shading rows by whether each was viewed. A tap sends
 * a READ_NOTIFICATIONS request with the user id and notification id. Only after the server answers
 * does it set Utils.isNotificationFlag, store the notification's stone numbers on AppApplication
 * and navigate to the screen chosen by the form code. A failed request shows the error text as a
 * toast and stays on the list.
 */
package com.tortevio.diarays.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Activity.AppApplication;
import com.tortevio.diarays.Async.AppServiceIntAsync;
import com.tortevio.diarays.Model.DataModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseIntModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationListHolder> {

    private Activity activity;
    private Utils utils;
    private ArrayList<DataModel> arrNotificationList;

    public NotificationListAdapter(Activity activity, ArrayList<DataModel> arrNotificationList, Utils utils) {
        this.activity = activity;
        this.arrNotificationList = arrNotificationList;
        this.utils = utils;
    }

    @Override
    public NotificationListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_notification, parent, false);
        return new NotificationListHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationListHolder holder, final int position) {

        final DataModel arrItem = arrNotificationList.get(position);
        try {
            // Empty values become "" instead of being skipped, so a recycled row never keeps the
            // previous notification's text.
            holder.txtName.setText(!utils.isEmpty(arrItem.getTitle()) ? arrItem.getTitle() : "");
            holder.txtNoti.setText(!utils.isEmpty(arrItem.getMessage()) ? arrItem.getMessage() : "");

            // Both branches set a background, so a recycled row cannot keep the wrong read or
            // unread shading.
            if (arrItem.isViewed()) {
                holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_EFF8FF));
            } else {
                holder.loutMain.setBackgroundColor(activity.getResources().getColor(R.color.c_FFFFFF));

            }

            // The listener is replaced on each bind and captures this row's item, not the
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callReadNotificationAPI(arrItem);
                }
            });
        } catch (Exception e) {
            // A failure is only printed. Views set before it keep their new values, while later
            // ones keep what the recycled holder showed.
            e.printStackTrace();
        }
    }

    private void callReadNotificationAPI(final DataModel arrItem) {

        RequestModel requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(activity));
        requestModel.setNotificationId(arrItem.getId());

        // Navigation waits for the success callback, so the server has accepted the read request
        // before the user leaves the list.
        new AppServiceIntAsync(activity, requestModel, AppEnum.ServiceCallType.READ_NOTIFICATIONS, false, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel responseIntModel) {
                // Set before navBack, so it is already true by the time navigation runs.
                Utils.isNotificationFlag = true;
                // The stones this notification names are the ones the target screen filters by.
                ((AppApplication) activity.getApplication()).stoneNos = arrItem.getTitle_Values();
                // Form codes 1 to 7 each pick a screen, and only code 1 passes true to navBack.
                // For example, code 5 opens TRACK_YOUR_STONE, while 0, 8 or a negative code falls
                // to DASHBOARD.
                switch (arrItem.getFormCode()) {
                    case 1:
                        utils.navBack(activity, AppEnum.NavigationType.STOCK_SEARCH, true);
                        break;
                    case 2:
                        utils.navBack(activity, AppEnum.NavigationType.NEW_ARRIVAL_STOCK, false);
                        break;
                    case 3:
                        utils.navBack(activity, AppEnum.NavigationType.EXCLUSIVE_SEARCH, false);
                        break;
                    case 4:
                        utils.navBack(activity, AppEnum.NavigationType.MY_PURCHASE, false);
                        break;
                    case 5:
                        utils.navBack(activity, AppEnum.NavigationType.TRACK_YOUR_STONE, false);
                        break;
                    case 6:
                        utils.navBack(activity, AppEnum.NavigationType.READY_FOR_CONFIRM, false);
                        break;
                    case 7:
                        utils.navBack(activity, AppEnum.NavigationType.READY_FOR_PICKUP, false);
                        break;
                    default:
                        utils.navBack(activity, AppEnum.NavigationType.DASHBOARD, false);
                        break;
                }
            }

            // A failed request leaves the user on this list with the server's message.
            @Override
            public void onError(String strError) {
                utils.toastView(activity, strError);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrNotificationList.size();
    }

    /**
     * Holds the title, message and the layout whose background shows read state.
     */
    public class NotificationListHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView txtName, txtNoti;
        private LinearLayout loutMain;

        public NotificationListHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtNoti = itemView.findViewById(R.id.txtNoti);
            loutMain = itemView.findViewById(R.id.loutMain);
        }
    }
}
