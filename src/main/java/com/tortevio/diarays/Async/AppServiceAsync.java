/*
 * Sends one of several API requests chosen by a ServiceCallType and hands a successful
 * ResponseModel to the caller's callback. All the work happens in the constructor. If the device
 * is online, it builds the Retrofit ApiInterface, optionally shows a progress dialog, picks the
 * matching endpoint in the switch and enqueues the call. A true success flag sends the response to
 * OnApiResponseData. A false or missing flag, an empty body, a network failure or a setup
 * exception only shows a toast, and the caller's callback is not invoked.
 */
package com.tortevio.diarays.Async;

import android.app.Activity;

import com.diarays.app.R;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseModel;
import com.tortevio.diarays.Utility.ApiClient;
import com.tortevio.diarays.Utility.ApiInterface;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Constructing an instance starts the request, and the result arrives only through the callback.
 */
public class AppServiceAsync {

    private Utils utils = new Utils();
    /**
     * Assigned only by the switch, so a ServiceCallType with no case here leaves it null. The
     * enqueue then throws, and the catch below handles it.
     */
    private Call<ResponseModel> call;
    private boolean isProgressVisible = false;
    private Activity activity;
    private RequestModel requestModel;
    private AppEnum.ServiceCallType serviceCallType;
    private AppInterface.OnApiResponseData onApiResponseData;

    public AppServiceAsync(Activity activity, RequestModel requestModel, AppEnum.ServiceCallType serviceCallType,
                           boolean isProgressVisible, AppInterface.OnApiResponseData onApiResponseData) {
        this.activity = activity;
        this.requestModel = requestModel;
        this.serviceCallType = serviceCallType;
        this.isProgressVisible = isProgressVisible;
        this.onApiResponseData = onApiResponseData;

        try {
            // When offline, nothing is sent, no dialog is shown and the callback never fires.
            if (utils.checkInternetConnection(activity)) {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                // The dialog is shown before the request is queued, so it covers the whole wait.
                if (isProgressVisible)
                    utils.showProgressDialog(activity);

                // Most cases post the whole requestModel. The country list takes no arguments, and
                // the state and city lists pass only the country and state IDs as separate
                // arguments.
                switch (serviceCallType) {
                    case REGISTRATION:
                        call = apiInterface.getRegistration(requestModel);
                        break;
                    case GET_COUNTRY_LIST:
                        call = apiInterface.getCountryList();
                        break;
                    case GET_STATE_LIST:
                        call = apiInterface.getStateList(requestModel.getCountry_ID());
                        break;
                    case GET_CITY_LIST:
                        call = apiInterface.getCityList(requestModel.getCountry_ID(), requestModel.getState_ID());
                        break;
                    case FORGET_PASSWORD:
                        call = apiInterface.getForgetPassword(requestModel);
                        break;
                    case SAVED_SEARCH:
                        call = apiInterface.getSavedSearchList(requestModel);
                        break;
                    case COMPARE_LIST:
                        call = apiInterface.getCompareStoneList(requestModel);
                        break;
                    case DEMAND_LIST:
                        call = apiInterface.getDemandList(requestModel);
                        break;
                    case RECENT_SEARCH_LIST:
                        call = apiInterface.getRecentSearchList(requestModel);
                        break;
                    case CART_LIST:
                        call = apiInterface.getCartList(requestModel);
                        break;
                    case REMOVE_CART_BY_ID:
                        call = apiInterface.removeCartByID(requestModel);
                        break;
                    case PENDING_READY_FOR_PICKUP:
                        call = apiInterface.getPendingReadyForPickupList(requestModel);
                        break;
                    case DELIVERED_READY_FOR_PICKUP:
                        call = apiInterface.getDeliveredReadyForPickupList(requestModel);
                        break;
                    case GET_NOTIFICATIONS_LIST:
                        call = apiInterface.getNotificationList(requestModel);
                        break;
                    case GET_CUSTOMER_LIST:
                        call = apiInterface.getCustomerList(requestModel);
                        break;
                }

                // enqueue runs the request off the main thread, and on Android, Retrofit delivers
                // these callbacks on the main thread, so the toasts and the dialog can be touched
                // directly.
                call.enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // A screen closed before the answer came gets no callback.
                        if (activity.isDestroyed()) return;
                        // For a non-2xx status, body() returns null, which falls through to the
                        // generic service error toast.
                        ResponseModel responseModel = response.body();
                        if (responseModel != null) {
                            // getSuccess returns a Boolean object. Null counts as failure, and
                            // then the server's own message is toasted.
                            if (responseModel.getSuccess() != null && responseModel.getSuccess())
                                onApiResponseData.onApiResponseData(responseModel);
                            else
                                utils.toastView(activity, responseModel.getMessage());
                        } else
                            utils.toastView(activity, activity.getResources().getString(R.string.msgServiceError));
                        // Dismissed after the callback has run, so the caller's handler runs while
                        // the dialog is still up.
                        if (isProgressVisible)
                            utils.dismissProgressDialog(activity);
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        // A screen closed before the answer came gets no callback.
                        if (activity.isDestroyed()) return;
                        // Reached on transport or conversion failures. The Throwable is not shown,
                        // only the generic service message.
                        utils.toastView(activity, activity.getResources().getString(R.string.msgServiceError));
                        if (isProgressVisible)
                            utils.dismissProgressDialog(activity);
                    }
                });
            }
        } catch (Exception e) {
            // Anything thrown while building or queueing the call ends here, for example a null
            // call.
            e.printStackTrace();
            utils.toastView(activity, activity.getResources().getString(R.string.somethingWentToWrong));
            if (isProgressVisible)
                utils.dismissProgressDialog(activity);
        }
    }

}
