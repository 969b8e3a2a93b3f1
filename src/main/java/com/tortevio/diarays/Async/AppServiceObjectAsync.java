/*
 * Sends one request to the app's web API and reports the outcome to the caller, all from the
 * constructor. When the connectivity check passes, it builds an API interface from the shared
 * client, optionally shows a progress dialog, and uses serviceCallType to pick one endpoint
 * method. It then queues the call. Success reaches onApiResponseObjectData only when the parsed
 * body carries a true success flag; an empty body, a false flag, a transport failure or an
 * exception during setup goes to onError, with a toast. Results for a destroyed activity are
 * dropped.
 */
package com.tortevio.diarays.Async;

import android.app.Activity;

import com.diarays.app.R;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Utility.ApiClient;
import com.tortevio.diarays.Utility.ApiInterface;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance performs one request, started from its constructor, so constructing the object is
 * the whole API; nothing is left to call afterwards.
 */
public class AppServiceObjectAsync {
    private Activity activity;
    private RequestModel requestModel;
    private AppEnum.ServiceCallType serviceCallType;
    private AppInterface.OnApiResponseObjectData onApiResponseObjectData;
    /**
     * Holds the endpoint call the switch picks; it is queued once and not reused.
     */
    private Call<ResponseObjectModel> call;
    /**
     * Replaced by the constructor argument; when true, a progress dialog is shown before the
     * request and dismissed in each completion path.
     */
    private boolean isProgressVisible = false;
    /**
     * Helper that supplies the connectivity check, the progress dialog and the toasts used below.
     */
    private Utils utils = new Utils();

    /**
     * The activity and callback must be non-null, because the reporting paths, including the catch
     * block, use both.
     */
    public AppServiceObjectAsync(final Activity activity, RequestModel requestModel, AppEnum.ServiceCallType serviceCallType, final boolean isProgressVisible, final AppInterface.OnApiResponseObjectData onApiResponseObjectData) {
        this.activity = activity;
        this.requestModel = requestModel;
        this.serviceCallType = serviceCallType;
        this.isProgressVisible = isProgressVisible;
        this.onApiResponseObjectData = onApiResponseObjectData;


        try {
            // When the check fails, nothing is sent and this code calls neither callback, so a
            // caller waiting on onError gets no answer from here.
            if (utils.checkInternetConnection(activity)) {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

                // The progress dialog is shown before the call is built, so an exception in the
                // switch or enqueue is handled by the catch block, which dismisses it again.
                if (isProgressVisible)
                    utils.showProgressDialog(activity);

                // Every branch yields a Call of the same ResponseObjectModel type, so one callback
                // below handles all endpoints and the caller decides how to read the data.
                switch (serviceCallType) {
                    case LOGIN_IN:
                        call = apiInterface.getLogin(requestModel);
                        break;

                    case STOCK_SEARCH_DIAMONDS:
                        call = apiInterface.getStockSearchDiamond(requestModel);
                        break;

                    case LOGIN_INFO:
                        call = apiInterface.getLoginInfo(requestModel);
                        break;
                    case UPDATE_USER_INFO:
                        call = apiInterface.updateUserInfo(requestModel);
                        break;
                    case UPDATE_ADDITIONAL_INFO:
                        call = apiInterface.updateAdditionalInfo(requestModel);
                        break;

                    case CHANGE_USER_PASSWORD:
                        call = apiInterface.changePassword(requestModel);
                        break;

                    case CONTACT_US:
                        call = apiInterface.contactUs(requestModel);
                        break;
                    case SEARCH_STOCK:
                        call = apiInterface.getSearchStock(requestModel);
                        break;
                    case DASHBOARD_COUNT:
                        call = apiInterface.getDashBoardCount(requestModel);
                        break;

                    case HOLD_LIST:
                        call = apiInterface.getHoldList(requestModel);
                        break;

                    case ADD_HOLD:
                        call = apiInterface.addHold(requestModel);
                        break;
                    case REMOVE_HOLD_STONES:
                        call = apiInterface.getRemoveHoldData(requestModel);
                        break;

                    case WATCH_LIST:
                        call = apiInterface.getWatchListList(requestModel);
                        break;

                    case ADD_WATCHLIST:
                        call = apiInterface.addWatchList(requestModel);
                        break;
                    case REMOVE_WATCH_LIST:
                        call = apiInterface.getRemoveWatchListData(requestModel);
                        break;
                    case ADD_CART:
                        call = apiInterface.addCart(requestModel);
                        break;


                    case EXCLUSIVE_LIST:
                        call = apiInterface.getExclusiveList(requestModel);
                        break;

                    case STOCK_DETAIL:
                        call = apiInterface.getStockDetail(requestModel);
                        break;

                    case EXPORT_EXCEL:
                        call = apiInterface.getExportExcel(requestModel);
                        break;
                    case EXPORT_EXCEL_ORDER_DETAIL:
                        call = apiInterface.getExportExcelOrderDetail(requestModel);
                        break;
                    case EXPORT_EXCEL_SUMMARY:
                        call = apiInterface.getExportExcelSummary(requestModel);
                        break;
                    case EXPORT_EXCEL_READY_FOR_PICKUP:
                        call = apiInterface.getExportExcelReadyForPickup(requestModel);
                        break;
                    case EMAIL_STONE:
                        call = apiInterface.getEmailStone(requestModel);
                        break;

                    case ADD_COMPARE:
                        call = apiInterface.addCompareStone(requestModel);
                        break;
                    case ADD_SAVE_SEARCH:
                        call = apiInterface.addSaveSearch(requestModel);
                        break;
                    case REMOVE_SAVE_SEARCH:
                        call = apiInterface.removeSaveSearch(requestModel);
                        break;
                    case PURCHASED_LIST:
                        call = apiInterface.getOrderList(requestModel);
                        break;
                    case PURCHASED_DETAIL_LIST:
                        call = apiInterface.getOrderDetailList(requestModel);
                        break;
                    // This endpoint, like the domain image list below, takes no request body, so
                    // requestModel is ignored for these two types.
                    case CALC_DETAIL:
                        call = apiInterface.getCalcDetailList();
                        break;
                    case ARRIVAL_LIST:
                        call = apiInterface.getArrivalStoneList(requestModel);
                        break;
                    case BUY_NOW:
                        call = apiInterface.confirmOrder(requestModel);
                        break;
                    case ORDER_DETAIL:
                        call = apiInterface.getOrderDetail(requestModel);
                        break;
                    case REMOVE_FROM_COMPARE:
                        call = apiInterface.removeFromCompare(requestModel);
                        break;


                    case RAP_PRICE_LIST:
                        call = apiInterface.getRapPriceList(requestModel);
                        break;
                    case DEMAND_RESULT_LIST:
                        call = apiInterface.getDemandResultList(requestModel);
                        break;
                    case STOCK_SEARCH_RAP_COUNT:
                        call = apiInterface.getStockRapSearchCount(requestModel);
                        break;

                    case SELLER_LOGIN_IN:
                        call = apiInterface.getSellerLogin(requestModel);
                        break;

                    case GET_DOMAIN_IMAGE_LIST:
                        call = apiInterface.getDomainImageList();
                        break;
                    case GET_CONTACT_US_DETAIL:
                        call = apiInterface.getContactDetail(requestModel);
                        break;
                    case EDIT_PROFILE_INFO:
                        call = apiInterface.editProfileInfo(requestModel);
                        break;
                }

                // Queuing returns at once; on Android, Retrofit delivers these callbacks on the
                // main thread, which is where the dialog and toast calls must run.
                call.enqueue(new Callback<ResponseObjectModel>() {
                    @Override
                    public void onResponse(Call<ResponseObjectModel> call, Response<ResponseObjectModel> response) {
                        // A screen closed before the answer came gets no callback.
                        if (activity.isDestroyed()) return;
                        // Retrofit gives a null body for non-2xx responses, so an HTTP error
                        // status ends up in the generic service-error branch below.
                        final ResponseObjectModel responseObjectModel = response.body();
                        // In this path the dialog is dismissed before the caller's callback runs;
                        // in onFailure it is dismissed only after onError.
                        if (isProgressVisible)
                            utils.dismissProgressDialog(activity);
                        if (responseObjectModel != null) {
                            // The success flag is a nullable Boolean; null counts as failure, so a
                            // body with no flag goes to onError with the body's message.
                            if (responseObjectModel.getSuccess() != null && responseObjectModel.getSuccess()) {
                                onApiResponseObjectData.onApiResponseObjectData(responseObjectModel);
                            } else {
                                // The server message is passed on and toasted as received, even if
                                // it is null or empty.
                                onApiResponseObjectData.onError(responseObjectModel.getMessage());
                                utils.toastView(activity, responseObjectModel.getMessage());
                            }
                        } else {
                            // The empty-body case has no server message, so the caller gets the
                            // generic service-error string.
                            utils.toastView(activity, activity.getResources().getString(R.string.msgServiceError));
                            onApiResponseObjectData.onError(activity.getResources().getString(R.string.msgServiceError));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseObjectModel> call, Throwable t) {
                        // A screen closed before the answer came gets no callback.
                        if (activity.isDestroyed()) return;
                        // Reached for transport problems such as no route, a timeout or an
                        // unreadable response; the throwable is not passed on, only the generic
                        // message.
                        utils.toastView(activity, activity.getResources().getString(R.string.msgServiceError));
                        onApiResponseObjectData.onError(activity.getResources().getString(R.string.msgServiceError));
                        if (isProgressVisible)
                            utils.dismissProgressDialog(activity);
                    }
                });
            }
        } catch (Exception e) {
            // Covers only what is thrown synchronously while building or queuing the call;
            // exceptions inside the callbacks happen later and do not come here.
            e.printStackTrace();
            utils.toastView(activity, activity.getResources().getString(R.string.somethingWentToWrong));
            onApiResponseObjectData.onError(activity.getResources().getString(R.string.somethingWentToWrong));
            if (isProgressVisible)
                utils.dismissProgressDialog(activity);
        }

    }

}
