/*
 * Declares the remote HTTP endpoints the app calls, as a Retrofit service interface. Each
 * annotated method maps to one relative path, which Retrofit resolves against the base URL of the
 * Retrofit instance the interface is created from. Nearly every call is a POST whose RequestModel
 * body is serialized by the configured converter. Each method returns an unexecuted Call typed to
 * one of three wrappers: ResponseObjectModel, ResponseModel or ResponseIntModel. Nothing reaches
 * the network until a caller runs execute() or enqueue() on the Call, and a Call can run only
 * once, so a retry needs clone().
 */
package com.tortevio.diarays.Utility;

import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseIntModel;
import com.tortevio.diarays.Model.ResponseModel;
import com.tortevio.diarays.Model.ResponseObjectModel;
import com.tortevio.diarays.Model.userIdResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    // Authorisation...
    @POST("login")
    Call<ResponseObjectModel> getLogin(@Body RequestModel Request);

    /**
     * Takes the same RequestModel body as getLogin but posts to a separate path; both decode into
     * ResponseObjectModel.
     */
    @POST("seller-login")
    Call<ResponseObjectModel> getSellerLogin(@Body RequestModel Request);

    /**
     * Decodes into ResponseIntModel, the type that OnApiResponseIntData in AppInterface receives,
     * rather than the object wrapper the login calls use.
     */
    @POST("seller-login-check")
    Call<ResponseIntModel> getSellerPassword(@Body RequestModel Request);

    /**
     * The request carries a RequestModel body just like the data calls, so the server gets
     * whatever fields the caller filled in before posting.
     */
    @POST("logout")
    Call<ResponseIntModel> logout(@Body RequestModel Request);

    @POST("registration")
    Call<ResponseModel> getRegistration(@Body RequestModel Request);

    @POST("forget-password")
    Call<ResponseModel> getForgetPassword(@Body RequestModel Request);

     //Dropdown..
    @POST("get-country-list")
    Call<ResponseModel> getCountryList();

    /**
     * Sends no body; the country id travels as a CountryID query parameter appended to the URL of
     * the POST, so an id of 5 gives get-state-list?CountryID=5.
     */
    @POST("get-state-list")
    Call<ResponseModel> getStateList(@Query("CountryID") int countryID);

    /**
     * Both ids go out as query parameters in declared order, CountryID then StateID, giving for
     * example get-city-list?CountryID=5&StateID=12. Because both are primitive ints, neither can
     * be left out.
     */
    @POST("get-city-list")
    Call<ResponseModel> getCityList(@Query("CountryID") int countryID,
                                    @Query("StateID") int stateID);

    // Home-Dashboard...
    @POST("get-dashboard-detail")
    Call<ResponseObjectModel> getDashBoardCount(@Body RequestModel Request);

    // Result-...
    @POST("get-search-stock")
    Call<ResponseObjectModel> getSearchStock(@Body RequestModel Request);

    /**
     * Takes the same RequestModel shape as getSearchStock but decodes into ResponseIntModel, so
     * callers handle it through the int-response path.
     */
    @POST("get-search-stock-count")
    Call<ResponseIntModel> getStockSearchCount(@Body RequestModel Request);

    /**
     * Unlike the plain stock count above, this count decodes into ResponseObjectModel.
     */
    @POST("get-rape-search-stock-count")
    Call<ResponseObjectModel> getStockRapSearchCount(@Body RequestModel Request);

    @POST("stock-search-diamond")
    Call<ResponseObjectModel> getStockSearchDiamond(@Body RequestModel Request);

   // Stock-Detail...
    @POST("get-stock-detail-common")
    Call<ResponseObjectModel> getStockDetail(@Body RequestModel Request);

    /**
     * The only GET in the interface; with no parameters, the request carries neither a body nor a
     * query string.
     */
    @GET("get-calculator-detail-list")
    Call<ResponseObjectModel> getCalcDetailList();

    /**
     * Posted with no body at all, like getCountryList.
     */
    @POST("get-domain-data")
    Call<ResponseObjectModel> getDomainImageList();


   // Profiles...
    @POST("get-my-profile-detail")
    Call<ResponseObjectModel> getLoginInfo(@Body RequestModel Request);

    /**
     * This path and edit-my-profile below are separate endpoints that take the same body type and
     * return the same wrapper.
     */
    @POST("edit-my-profile-rushi")
    Call<ResponseObjectModel> editProfileInfo(@Body RequestModel Request);

    @POST("edit-my-profile")
    Call<ResponseObjectModel> updateUserInfo(@Body RequestModel Request);

    @POST("edit-additional-info")
    Call<ResponseObjectModel> updateAdditionalInfo(@Body RequestModel Request);

    @POST("change-password")
    Call<ResponseObjectModel> changePassword(@Body RequestModel Request);


    // Count...
    @POST("get-push-notifications-count")
    Call<ResponseIntModel> getNotificationCount(@Body RequestModel Request);

    @POST("get-push-notifications-list")
    Call<ResponseModel> getNotificationList(@Body RequestModel Request);

    /**
     * Marking a notification read returns ResponseIntModel, as the notification count does, while
     * the list call above returns ResponseModel.
     */
    @POST("edit-push-notifications")
    Call<ResponseIntModel> readNotification(@Body RequestModel Request);


    // OrderList...
    @POST("confirm-order")
    Call<ResponseObjectModel> confirmOrder(@Body RequestModel Request);

    @POST("get-order-list")
    Call<ResponseObjectModel> getOrderList(@Body RequestModel Request);

    /**
     * Maps to the same path as getOrderDetail below, so for an equal body both methods send
     * identical requests.
     */
    @POST("get-order-detail-by-order-id")
    Call<ResponseObjectModel> getOrderDetailList(@Body RequestModel Request);

    @POST("get-order-detail-by-order-id")
    Call<ResponseObjectModel> getOrderDetail(@Body RequestModel Request);

    @POST("get-contact-detail-by-seller-or-customer-id")
    Call<ResponseObjectModel> getContactDetail(@Body RequestModel Request);



   // Hold-WatchList...
    @POST("add-to-hold")
    Call<ResponseObjectModel> addHold(@Body RequestModel Request);

    @POST("get-stock-hold")
    Call<ResponseObjectModel> getHoldList(@Body RequestModel Request);

    @POST("remove-from-hold")
    Call<ResponseObjectModel> getRemoveHoldData(@Body RequestModel Request);

    @POST("get-stock-watchlist")
    Call<ResponseObjectModel> getWatchListList(@Body RequestModel Request);

    @POST("add-to-watch-list")
    Call<ResponseObjectModel> addWatchList(@Body RequestModel Request);

    @POST("remove-from-watch-list")
    Call<ResponseObjectModel> getRemoveWatchListData(@Body RequestModel Request);

    // Contact-Us ...
    @POST("save-contact-detail")
    Call<ResponseObjectModel> contactUs(@Body RequestModel Request);

    // Export ...
    @POST("export-stock-data")
    Call<ResponseObjectModel> getExportExcel(@Body RequestModel Request);

    @POST("export-ready-for-pickup-stock-data")
    Call<ResponseObjectModel> getExportExcelReadyForPickup(@Body RequestModel Request);

    @POST("order-detail-excel-export")
    Call<ResponseObjectModel> getExportExcelOrderDetail(@Body RequestModel Request);

    @POST("order-summary-excel-export")
    Call<ResponseObjectModel> getExportExcelSummary(@Body RequestModel Request);

    @POST("stock-excel-send-mail")
    Call<ResponseObjectModel> getEmailStone(@Body RequestModel Request);

    /**
     * Saving a demand returns ResponseIntModel, unlike the other save calls here, which return
     * ResponseObjectModel.
     */
    @POST("save-demand-detail")
    Call<ResponseIntModel> addDemandDetail(@Body RequestModel Request);

    @POST("add-to-compare")
    Call<ResponseObjectModel> addCompareStone(@Body RequestModel Request);

    @POST("get-compare-list")
    Call<ResponseModel> getCompareStoneList(@Body RequestModel Request);

    @POST("get-customer-demand-list")
    Call<ResponseModel> getDemandList(@Body RequestModel Request);

    @POST("get-stock-by-demandid")
    Call<ResponseObjectModel> getDemandResultList(@Body RequestModel Request);

    @POST("get-recent-search-list")
    Call<ResponseModel> getRecentSearchList(@Body RequestModel Request);

    @POST("save-search-template")
    Call<ResponseObjectModel> addSaveSearch(@Body RequestModel Request);

    @POST("get-saved-search-template-list")
    Call<ResponseModel> getSavedSearchList(@Body RequestModel Request);

    // Exclusive-Stone...
    @POST("get-stock-exclusive-list")
    Call<ResponseObjectModel> getExclusiveList(@Body RequestModel Request);

    // Buy-Now...
    @POST("add-to-cart")
    Call<ResponseObjectModel> addCart(@Body RequestModel Request);

    @POST("get-cart-list")
    Call<ResponseModel> getCartList(@Body RequestModel Request);

    @POST("get-delivered-ready-for-pickup-list")
    Call<ResponseModel> getDeliveredReadyForPickupList(@Body RequestModel Request);

    @POST("get-pending-ready-for-pickup-list")
    Call<ResponseModel> getPendingReadyForPickupList(@Body RequestModel Request);

    // Rap-Price...
    @POST("get-rape-price-list")
    Call<ResponseObjectModel> getRapPriceList(@Body RequestModel Request);

    // New-Arrival...
    @POST("get-new-arrival-stone-list")
    Call<ResponseObjectModel> getArrivalStoneList(@Body RequestModel Request);

    /**
     * Of the removal calls, this one decodes into ResponseIntModel, removeCartByID into
     * ResponseModel, and the rest into ResponseObjectModel.
     */
    @POST("remove-demand-by-demandid")
    Call<ResponseIntModel> removeDemandId(@Body RequestModel Request);

    @POST("remove-saved-search-template")
    Call<ResponseObjectModel> removeSaveSearch(@Body RequestModel Request);

    @POST("remove-from-compare-list")
    Call<ResponseObjectModel> removeFromCompare(@Body RequestModel Request);

    @POST("remove-cart-item-by-cartids")
    Call<ResponseModel> removeCartByID(@Body RequestModel Request);

    //----------------------- SuperAdmin---------------------------------------------------------------
    @POST("get-web-customer-list")
    Call<ResponseModel> getCustomerList(@Body RequestModel Request);

    /**
     * The only endpoint whose body is a userIdResponse instead of a RequestModel, so the converter
     * serializes that type's fields.
     */
    @POST("delete-customer")
    Call<ResponseObjectModel> DeleteCustomer(@Body userIdResponse Request);



}
