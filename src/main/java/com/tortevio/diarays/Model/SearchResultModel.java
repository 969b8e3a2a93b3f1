/*
 * Holds one row of stone search or order data as a mutable bean: every value is set through a
 * setter and read back through a getter, with no validation or conversion in between. Most values,
 * including prices, weights and percentages, are kept as text. The order id, piece count,
 * averages, total weight and fancy-color flag are primitives that start at 0 or false. Most String
 * getters turn a null field into the empty string and store it, so a reader gets "" rather than
 * null for an unset value; the three Ori_ cost fields and the two filter name fields skip this
 * step and can return null. No method depends on another, so calls can come in any order.
 */
package com.tortevio.diarays.Model;

public class SearchResultModel {
    /**
     * Each String field starts as null; its getter, not a constructor, supplies the empty-string
     * default on first read.
     */
    private String Measurement = null;
    private String Symm = null;
    private String Shape = null;
    private String Tinge = null;
    private String Is_imgExist = null;
    private String Is_CertyExist = null;
    private String MStockStatus = null;
    private String ROWNO = null;
    private String StockStatus = null;
    private String FlrIntens = null;
    private String Certificate_file_url = null;
    private String Cost_Amt = null;
    private String Stone_Img_url = null;
    private String Cost_Rate = null;
    private String Eyeclean = null;
    private String selected = null;
    private String Stone_No = null;
    private String Comment = null;
    private String Video_url = null;
    private String Cut = null;
    private String Polish = null;
    private String Stock_ID = null;
    private String Color = null;
    private String Total_Depth_Per = null;
    private String Lab = null;
    private String Clarity = null;
    private String Cost_Discount = null;
    private String Weight = null;
    private String Milkey = null;
    private String Table_Diameter_Per = null;
    /**
     * Starts at 0 and is never normalized, so a value of 0 cannot be told apart from an id that
     * was never set.
     */
    private int WebOrder_ID = 0;
    private String Is_VedioExist = null;
    private String Live_Rap_Rate = null;
    private String MasterTypeValue_Code = null;
    /**
     * Primitive flag defaulting to false; unlike the text flags such as Is_imgExist, it can never
     * be empty or null.
     */
    private boolean Is_FancyColor = false;
    private String Lab_Report_No = null;
    private String Location = null;
    private String Total_Amt = null;
    private String WebOrder_Status = null;
    private String OrderDate = null;
    private int Total_Pcs = 0;
    private String OrderNo = null;
    /**
     * Averages and the total weight are doubles with no rounding here; a value set to 2.5 reads
     * back as 2.5, and an unset one reads as 0.0.
     */
    private double AvgDisc = 0;
    private double AvgPriceCrt = 0;
    private double TotalWeight = 0;
    /**
     * These have no initializer and no null check in their getters, so they return null until set.
     */
    private String filterName;
    private String filterNameDisplay;

    /**
     * Replaces a null field with "" and writes it back, so reading changes state: on a new object
     * getMeasurement() returns "" and the field now holds "". The other String getters that begin
     * with a null test follow the same pattern.
     */
    public String getMeasurement() {
        if (Measurement == null)
            Measurement = "";
        return Measurement;
    }
    /**
     * Returns the field as stored, which is null on a new object because the Ori_ getters have no
     * empty-string fallback.
     */
    public String getOri_Cost_Discount() {
        return Ori_Cost_Discount;
    }
    public void setOri_Cost_Discount(String ori_Cost_Discount) {
        Ori_Cost_Discount = ori_Cost_Discount;
    }
    public String getOri_Cost_Rate() {
        return Ori_Cost_Rate;
    }
    public void setOri_Cost_Rate(String ori_Cost_Rate) {
        Ori_Cost_Rate = ori_Cost_Rate;
    }
    public String getOri_Cost_Amt() {
        return Ori_Cost_Amt;
    }
    public void setOri_Cost_Amt(String ori_Cost_Amt) {
        Ori_Cost_Amt = ori_Cost_Amt;
    }

    /**
     * Declared after their accessors, which Java permits; the position of a field among the
     * members has no effect on behavior.
     */
    private String Ori_Cost_Discount=null;
  private String Ori_Cost_Rate=null;
  private String Ori_Cost_Amt=null;
    /**
     * Stores the argument as given, including null; the next getMeasurement() turns that null back
     * into "", so setMeasurement(null) followed by a read yields "".
     */
    public void setMeasurement(String measurement) {
        Measurement = measurement;
    }

    public String getSymm() {
        if (Symm == null)
            Symm = "";
        return Symm;
    }

    public void setSymm(String symm) {
        Symm = symm;
    }

    public String getShape() {
        if (Shape == null)
            Shape = "";
        return Shape;
    }

    public void setShape(String shape) {
        Shape = shape;
    }

    public String getTinge() {
        if (Tinge == null)
            Tinge = "";
        return Tinge;
    }

    public void setTinge(String tinge) {
        Tinge = tinge;
    }

    public String getIs_imgExist() {
        if (Is_imgExist == null)
            Is_imgExist = "";
        return Is_imgExist;
    }

    public void setIs_imgExist(String is_imgExist) {
        Is_imgExist = is_imgExist;
    }

    public String getIs_CertyExist() {
        if (Is_CertyExist == null)
            Is_CertyExist = "";
        return Is_CertyExist;
    }

    public void setIs_CertyExist(String is_CertyExist) {
        Is_CertyExist = is_CertyExist;
    }

    /**
     * MStockStatus and StockStatus are separate fields set independently; nothing here keeps them
     * consistent with each other.
     */
    public String getMStockStatus() {
        if (MStockStatus == null)
            MStockStatus = "";
        return MStockStatus;
    }

    public void setMStockStatus(String MStockStatus) {
        this.MStockStatus = MStockStatus;
    }

    /**
     * Row number is text, so ordering rows by it needs parsing; a plain string comparison puts
     * "10" before "9".
     */
    public String getROWNO() {
        if (ROWNO == null)
            ROWNO = "";
        return ROWNO;
    }

    public void setROWNO(String ROWNO) {
        this.ROWNO = ROWNO;
    }

    public String getStockStatus() {
        if (StockStatus == null)
            StockStatus = "";
        return StockStatus;
    }

    public void setStockStatus(String stockStatus) {
        StockStatus = stockStatus;
    }

    public String getFlrIntens() {
        if (FlrIntens == null)
            FlrIntens = "";
        return FlrIntens;
    }

    public void setFlrIntens(String flrIntens) {
        FlrIntens = flrIntens;
    }

    public String getCertificate_file_url() {
        if (Certificate_file_url == null)
            Certificate_file_url = "";
        return Certificate_file_url;
    }

    public void setCertificate_file_url(String certificate_file_url) {
        Certificate_file_url = certificate_file_url;
    }

    /**
     * Amounts are kept as text, so a caller that parses this must handle "", which
     * Double.parseDouble rejects with a NumberFormatException.
     */
    public String getCost_Amt() {
        if (Cost_Amt == null)
            Cost_Amt = "";
        return Cost_Amt;
    }

    public void setCost_Amt(String cost_Amt) {
        Cost_Amt = cost_Amt;
    }

    public String getStone_Img_url() {
        if (Stone_Img_url == null)
            Stone_Img_url = "";
        return Stone_Img_url;
    }

    public void setStone_Img_url(String stone_Img_url) {
        Stone_Img_url = stone_Img_url;
    }

    public String getCost_Rate() {
        if (Cost_Rate == null)
            Cost_Rate = "";
        return Cost_Rate;
    }

    public void setCost_Rate(String cost_Rate) {
        Cost_Rate = cost_Rate;
    }

    public String getEyeclean() {
        if (Eyeclean == null)
            Eyeclean = "";
        return Eyeclean;
    }

    public void setEyeclean(String eyeclean) {
        Eyeclean = eyeclean;
    }

    /**
     * Selection state is held as a String rather than a boolean and reads as "" until set.
     */
    public String getSelected() {
        if (selected == null)
            selected = "";
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getStone_No() {
        if (Stone_No == null)
            Stone_No = "";
        return Stone_No;
    }

    public void setStone_No(String stone_No) {
        Stone_No = stone_No;
    }

    public String getComment() {
        if (Comment == null)
            Comment = "";
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getVideo_url() {
        if (Video_url == null)
            Video_url = "";
        return Video_url;
    }

    public void setVideo_url(String video_url) {
        Video_url = video_url;
    }

    public String getCut() {
        if (Cut == null)
            Cut = "";
        return Cut;
    }

    public void setCut(String cut) {
        Cut = cut;
    }

    public String getPolish() {
        if (Polish == null)
            Polish = "";
        return Polish;
    }

    public void setPolish(String polish) {
        Polish = polish;
    }

    /**
     * Returns "" for an unset stock id, so callers that test whether one is present must check for
     * emptiness rather than null.
     */
    public String getStock_ID() {
        if (Stock_ID == null)
            Stock_ID = "";
        return Stock_ID;
    }

    public void setStock_ID(String stock_ID) {
        Stock_ID = stock_ID;
    }

    public String getColor() {
        if (Color == null)
            Color = "";
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getTotal_Depth_Per() {
        if (Total_Depth_Per == null)
            Total_Depth_Per = "";
        return Total_Depth_Per;
    }

    public void setTotal_Depth_Per(String total_Depth_Per) {
        Total_Depth_Per = total_Depth_Per;
    }

    public String getLab() {
        if (Lab == null)
            Lab = "";
        return Lab;
    }

    public void setLab(String lab) {
        Lab = lab;
    }

    public String getClarity() {
        if (Clarity == null)
            Clarity = "";
        return Clarity;
    }

    public void setClarity(String clarity) {
        Clarity = clarity;
    }

    public String getCost_Discount() {
        if (Cost_Discount == null)
            Cost_Discount = "";
        return Cost_Discount;
    }

    public void setCost_Discount(String cost_Discount) {
        Cost_Discount = cost_Discount;
    }

    public String getWeight() {
        if (Weight == null)
            Weight = "";
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getMilkey() {
        if (Milkey == null)
            Milkey = "";
        return Milkey;
    }

    public void setMilkey(String milkey) {
        Milkey = milkey;
    }

    public String getTable_Diameter_Per() {
        if (Table_Diameter_Per == null)
            Table_Diameter_Per = "";
        return Table_Diameter_Per;
    }

    public void setTable_Diameter_Per(String table_Diameter_Per) {
        Table_Diameter_Per = table_Diameter_Per;
    }

    public String getIs_VedioExist() {
        if (Is_VedioExist == null)
            Is_VedioExist = "";
        return Is_VedioExist;
    }

    public void setIs_VedioExist(String is_VedioExist) {
        Is_VedioExist = is_VedioExist;
    }

    public String getLive_Rap_Rate() {
        if (Live_Rap_Rate == null)
            Live_Rap_Rate = "";
        return Live_Rap_Rate;
    }

    public void setLive_Rap_Rate(String live_Rap_Rate) {
        Live_Rap_Rate = live_Rap_Rate;
    }

    public String getMasterTypeValue_Code() {
        if (MasterTypeValue_Code == null)
            MasterTypeValue_Code = "";
        return MasterTypeValue_Code;
    }

    public void setMasterTypeValue_Code(String masterTypeValue_Code) {
        MasterTypeValue_Code = masterTypeValue_Code;
    }

    /**
     * Returns the primitive directly; no fallback is needed because a boolean cannot be null.
     */
    public boolean getIs_FancyColor() {
        return Is_FancyColor;
    }

    public void setIs_FancyColor(boolean is_FancyColor) {
        Is_FancyColor = is_FancyColor;
    }

    public String getLab_Report_No() {
        if (Lab_Report_No == null)
            Lab_Report_No = "";
        return Lab_Report_No;
    }

    public void setLab_Report_No(String lab_Report_No) {
        Lab_Report_No = lab_Report_No;
    }

    public String getLocation() {
        if (Location == null)
            Location = "";
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getTotal_Amt() {
        if (Total_Amt == null)
            Total_Amt = "";
        return Total_Amt;
    }

    public void setTotal_Amt(String total_Amt) {
        Total_Amt = total_Amt;
    }

    public String getWebOrder_Status() {
        if (WebOrder_Status == null)
            WebOrder_Status = "";
        return WebOrder_Status;
    }

    public void setWebOrder_Status(String webOrder_Status) {
        WebOrder_Status = webOrder_Status;
    }

    public String getOrderDate() {
        if (OrderDate == null)
            OrderDate = "";
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    /**
     * Returns 0 for an unset order id; the int fields have no empty-string fallback.
     */
    public int getWebOrder_ID() {
        return WebOrder_ID;
    }

    public void setWebOrder_ID(int webOrder_ID) {
        WebOrder_ID = webOrder_ID;
    }

    public int getTotal_Pcs() {
        return Total_Pcs;
    }

    /**
     * Accepts any int, including negative values; no range check is done.
     */
    public void setTotal_Pcs(int total_Pcs) {
        Total_Pcs = total_Pcs;
    }

    public double getTotalWeight() {
        return TotalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        TotalWeight = totalWeight;
    }

    public double getAvgDisc() {
        return AvgDisc;
    }

    public void setAvgDisc(double avgDisc) {
        AvgDisc = avgDisc;
    }

    public double getAvgPriceCrt() {
        return AvgPriceCrt;
    }

    /**
     * Stores the value unchanged, so NaN or negative input is kept as given.
     */
    public void setAvgPriceCrt(double avgPriceCrt) {
        AvgPriceCrt = avgPriceCrt;
    }

    /**
     * The order number is text while the web order id is an int; the two are stored separately and
     * neither is derived from the other.
     */
    public String getOrderNo() {
        if (OrderNo == null)
            OrderNo = "";
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    /**
     * Returns null when never set, unlike the neighbouring text getters, so callers must test for
     * null before using it.
     */
    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Has the same null behavior as getFilterName; the two filter values are set independently and
     * nothing keeps them in step.
     */
    public String getFilterNameDisplay() {
        return filterNameDisplay;
    }

    public void setFilterNameDisplay(String filterNameDisplay) {
        this.filterNameDisplay = filterNameDisplay;
    }
}
