/*
 * Sends one of several API requests chosen by a ServiceCallType and reports the outcome through
 * OnApiResponseIntData. As with the ResponseModel service, the constructor does everything: it
 * checks the connection, optionally shows a progress dialog, picks the endpoint and enqueues the
 * call. Every path after the connection check ends in a callback. A true success flag calls
 * onApiResponseIntData. A false or missing flag passes the server message to onError without a
 * toast. An empty body, a network failure or a setup exception both toasts and passes a generic
 * message to onError.
 */
package com.tortevio.diarays.Async;

import android.app.Activity;

import com.diarays.app.R;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseIntModel;
import com.tortevio.diarays.Utility.ApiClient;
import com.tortevio.diarays.Utility.ApiInterface;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Constructing an instance starts the request, and the outcome comes only through the callback.
 */
public class AppServiceIntAsync {

    private Utils utils = new Utils();

    /**
     * Stays null for a ServiceCallType with no case in the switch, which sends control to the
     * catch and its onError.
     */
    private Call<ResponseIntModel> call;
    private boolean isProgressVisible = false;
    private Activity activity;
    private RequestModel requestModel;
    private AppEnum.ServiceCallType serviceCallType;
    private AppInterface.OnApiResponseIntData onApiResponseIntData;

    public AppServiceIntAsync(Activity activity, RequestModel requestModel, AppEnum.ServiceCallType serviceCallType,
                              boolean isProgressVisible, AppInterface.OnApiResponseIntData onApiResponseIntData) {
        this.activity = activity;
        this.requestModel = requestModel;
        this.serviceCallType = serviceCallType;
        this.isProgressVisible = isProgressVisible;
        this.onApiResponseIntData = onApiResponseIntData;

        try {
            // When offline, no callback fires at all, not even onError, so a caller waiting on
            // either must handle that case itself.
            if (utils.checkInternetConnection(activity)) {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                if (isProgressVisible)
                    utils.showProgressDialog(activity);

                // Every case here posts the whole requestModel.
                switch (serviceCallType) {

                    case STOCK_SEARCH_COUNT:
                        call = apiInterface.getStockSearchCount(requestModel);
                        break;
                    case DEMAND_DETAIL:
                        call = apiInterface.addDemandDetail(requestModel);
                        break;
                    case REMOVE_DEMAND_ID:
                        call = apiInterface.removeDemandId(requestModel);
                        break;
                    case NOTIFICATIONS_COUNT:
                        call = apiInterface.getNotificationCount(requestModel);
                        break;
                    case READ_NOTIFICATIONS:
                        call = apiInterface.readNotification(requestModel);
                        break;

                    case GET_SELLER_PASSWORD:
                        call = apiInterface.getSellerPassword(requestModel);
                        break;
                    case LOGOUT:
                        call = apiInterface.logout(requestModel);
                        break;

                }

                // Retrofit delivers these callbacks on the Android main thread, so the UI work
                // below can run directly.
                call.enqueue(new Callback<ResponseIntModel>() {
                    @Override
                    public void onResponse(Call<ResponseIntModel> call, Response<ResponseIntModel> response) {
                        // A screen closed before the answer came gets no callback.
                        if (activity.isDestroyed()) return;
                        ResponseIntModel responseIntModel = response.body();
                        if (responseIntModel != null) {
                            // A null getSuccess counts as failure, and the server message then
                            // goes to onError with no toast.
                            if (responseIntModel.getSuccess() != null && responseIntModel.getSuccess())
                                onApiResponseIntData.onApiResponseIntData(responseIntModel);
                            else
                                onApiResponseIntData.onError(responseIntModel.getMessage());
                        } else {
                            // An empty body, or a non-2xx status for which body() returns null,
                            // both toasts and reports the same generic string through onError.
                            utils.toastView(activity, activity.getResources().getString(R.string.msgServiceError));
                            onApiResponseIntData.onError(activity.getResources().getString(R.string.msgServiceError));
                        }
                        if (isProgressVisible)
                            utils.dismissProgressDialog(activity);
                    }

                    @Override
                    public void onFailure(Call<ResponseIntModel> call, Throwable t) {
                        // A screen closed before the answer came gets no callback.
                        if (activity.isDestroyed()) return;
                        // A transport or conversion failure is handled like an empty body: a toast
                        // plus onError with the generic message.
                        utils.toastView(activity, activity.getResources().getString(R.string.msgServiceError));
                        onApiResponseIntData.onError(activity.getResources().getString(R.string.msgServiceError));
                        // Dismissed only after onError has run, so the caller's error handling
                        // sees the dialog still showing.
                        if (isProgressVisible)
                            utils.dismissProgressDialog(activity);
                    }
                });
            }
        } catch (Exception e) {
            // Catches setup failures such as a null call. Unlike the ResponseModel service, it
            // also tells the caller through onError.
            e.printStackTrace();
            utils.toastView(activity, activity.getResources().getString(R.string.somethingWentToWrong));
            onApiResponseIntData.onError(activity.getResources().getString(R.string.somethingWentToWrong));
            if (isProgressVisible)
                utils.dismissProgressDialog(activity);
        }
    }
}
