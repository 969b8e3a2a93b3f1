/*
 * Collects the header of one web order: number, status, date and total amount as text, separate
 * billing and shipping name and address fields, the id as an int, and the doubles TotalWeight,
 * TotalPcs, AvgDisc and AvgPriceCrt. Values arrive only through setters, and nothing is computed
 * here. Every string getter swaps a null field for an empty string and keeps it, so after the
 * first read that field is no longer null. The numeric fields start at zero and are returned as
 * stored.
 */
package com.tortevio.diarays.Model;

public class OrderDetail {

    private String OrderNo;
    /**
     * Total_Amt is text, not a number, so no arithmetic or rounding is applied to it in this
     * class.
     */
    private String Total_Amt;
    private String WebOrder_Status;
    private String Billing_First_Name;
    private String Billing_AddressLine1;
    private String Billing_AddressLine2;
    private String BillingCity;
    private String BillingState;
    private String BillingCountry;
    private String Billing_Zip_Code;
    private String Shipping_First_Name;
    private String Shipping_AddressLine1;
    private String Shipping_AddressLine2;
    private String ShippingCity;
    private String shippingState;
    private String shippingCountry;
    private String Shipping_Zip_Code;
    private String WebOrder_Date;
    /**
     * Reads as 0 until setWebOrder_ID is called.
     */
    private int WebOrder_ID = 0;
    private double TotalWeight = 0.0;
    private double AvgDisc = 0.0;
    private double AvgPriceCrt = 0.0;
    /**
     * TotalPcs is a double like the other totals, so a count of three pieces comes back as 3.0,
     * not 3.
     */
    private double TotalPcs = 0.0;

    public int getWebOrder_ID() {
        return WebOrder_ID;
    }

    public void setWebOrder_ID(int webOrder_ID) {
        WebOrder_ID = webOrder_ID;
    }

    public double getTotalWeight() {
        return TotalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        TotalWeight = totalWeight;
    }

    /**
     * AvgDisc and AvgPriceCrt are stored values, not derived from TotalWeight or TotalPcs, so
     * changing a total does not update them.
     */
    public double getAvgDisc() {
        return AvgDisc;
    }

    public void setAvgDisc(double avgDisc) {
        AvgDisc = avgDisc;
    }

    public double getAvgPriceCrt() {
        return AvgPriceCrt;
    }

    public void setAvgPriceCrt(double avgPriceCrt) {
        AvgPriceCrt = avgPriceCrt;
    }

    public String getOrderNo() {
        // A null OrderNo becomes "" and is stored, so later calls skip this branch and a caller
        // can use isEmpty() without a null check.
        if (OrderNo == null) {
            OrderNo = "";
        }
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getTotal_Amt() {
        if (Total_Amt == null) {
            Total_Amt = "";
        }
        return Total_Amt;
    }

    public void setTotal_Amt(String total_Amt) {
        Total_Amt = total_Amt;
    }

    /**
     * Status is free text; no allowed set of values is checked, only that null reads back as
     * empty.
     */
    public String getWebOrder_Status() {
        if (WebOrder_Status == null) {
            WebOrder_Status = "";
        }
        return WebOrder_Status;
    }

    public void setWebOrder_Status(String webOrder_Status) {
        WebOrder_Status = webOrder_Status;
    }

    public String getBilling_First_Name() {
        if (Billing_First_Name == null) {
            Billing_First_Name = "";
        }
        return Billing_First_Name;
    }

    public void setBilling_First_Name(String billing_First_Name) {
        Billing_First_Name = billing_First_Name;
    }

    public String getBilling_AddressLine1() {
        if (Billing_AddressLine1 == null) {
            Billing_AddressLine1 = "";
        }
        return Billing_AddressLine1;
    }

    public void setBilling_AddressLine1(String billing_AddressLine1) {
        Billing_AddressLine1 = billing_AddressLine1;
    }

    public String getBilling_AddressLine2() {
        if (Billing_AddressLine2 == null) {
            Billing_AddressLine2 = "";
        }
        return Billing_AddressLine2;
    }

    public void setBilling_AddressLine2(String billing_AddressLine2) {
        Billing_AddressLine2 = billing_AddressLine2;
    }

    public String getBillingCity() {
        if (BillingCity == null) {
            BillingCity = "";
        }
        return BillingCity;
    }

    public void setBillingCity(String billingCity) {
        BillingCity = billingCity;
    }

    public String getBillingState() {
        if (BillingState == null) {
            BillingState = "";
        }
        return BillingState;
    }

    public void setBillingState(String billingState) {
        BillingState = billingState;
    }

    public String getBillingCountry() {
        if (BillingCountry == null) {
            BillingCountry = "";
        }
        return BillingCountry;
    }

    public void setBillingCountry(String billingCountry) {
        BillingCountry = billingCountry;
    }

    public String getBilling_Zip_Code() {
        if (Billing_Zip_Code == null) {
            Billing_Zip_Code = "";
        }
        return Billing_Zip_Code;
    }

    public void setBilling_Zip_Code(String billing_Zip_Code) {
        Billing_Zip_Code = billing_Zip_Code;
    }

    /**
     * Shipping fields are stored apart from the billing ones and nothing copies between them, so
     * an order with the same address in both needs each group set.
     */
    public String getShipping_First_Name() {
        if (Shipping_First_Name == null) {
            Shipping_First_Name = "";
        }
        return Shipping_First_Name;
    }

    public void setShipping_First_Name(String shipping_First_Name) {
        Shipping_First_Name = shipping_First_Name;
    }

    public String getShipping_AddressLine1() {
        if (Shipping_AddressLine1 == null) {
            Shipping_AddressLine1 = "";
        }
        return Shipping_AddressLine1;
    }

    public void setShipping_AddressLine1(String shipping_AddressLine1) {
        Shipping_AddressLine1 = shipping_AddressLine1;
    }

    /**
     * Because an unset line reads as "", concatenating AddressLine1 and AddressLine2 never inserts
     * the text "null".
     */
    public String getShipping_AddressLine2() {
        if (Shipping_AddressLine2 == null) {
            Shipping_AddressLine2 = "";
        }
        return Shipping_AddressLine2;
    }

    public void setShipping_AddressLine2(String shipping_AddressLine2) {
        Shipping_AddressLine2 = shipping_AddressLine2;
    }

    public String getShippingCity() {
        if (ShippingCity == null) {
            ShippingCity = "";
        }
        return ShippingCity;
    }

    public void setShippingCity(String shippingCity) {
        ShippingCity = shippingCity;
    }

    public String getShippingState() {
        if (shippingState == null) {
            shippingState = "";
        }
        return shippingState;
    }

    public void setShippingState(String shippingState) {
        // The field name matches the parameter name, so this. is required; a bare assignment would
        // only reassign the parameter and leave the field unchanged.
        this.shippingState = shippingState;
    }

    public String getShippingCountry() {
        if (shippingCountry == null) {
            shippingCountry = "";
        }
        return shippingCountry;
    }

    public void setShippingCountry(String shippingCountry) {
        this.shippingCountry = shippingCountry;
    }

    public String getShipping_Zip_Code() {
        if (Shipping_Zip_Code == null) {
            Shipping_Zip_Code = "";
        }
        return Shipping_Zip_Code;
    }

    public void setShipping_Zip_Code(String shipping_Zip_Code) {
        Shipping_Zip_Code = shipping_Zip_Code;
    }

    /**
     * Returns the stored double unchanged; primitive fields have no null case.
     */
    public double getTotalPcs() {
        return TotalPcs;
    }

    public void setTotalPcs(double totalPcs) {
        TotalPcs = totalPcs;
    }

    /**
     * The date is held as an unparsed string, so its format is whatever the setter received.
     */
    public String getWebOrder_Date() {
        if (WebOrder_Date == null) {
            WebOrder_Date = "";
        }
        return WebOrder_Date;
    }

    public void setWebOrder_Date(String webOrder_Date) {
        WebOrder_Date = webOrder_Date;
    }
}
