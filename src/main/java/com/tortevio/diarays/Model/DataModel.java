/*
 * Holds one mutable, serializable bag of unrelated properties: a stone's grading, measurement and
 * pricing values, search-filter criteria and option lists, paging indexes, user, company and
 * address details, dashboard counts, order and pickup data, and banner entries. There is no logic
 * beyond getters and setters, and no setter updates any other field. Many String getters replace a
 * null field with "" and write that "" back, so reading a property changes its stored state. Many
 * other String getters return the field as it is and may yield null. List properties start as
 * empty ArrayLists and are handed out and stored by reference, never copied.
 */
package com.tortevio.diarays.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because the class is Serializable, writing an instance with ObjectOutputStream walks every
 * non-null field. That includes nested DataModel instances in SearchStock_Model, _countryList,
 * caretSizeList and BannerDetail, and every element of the SearchDiaModel, SearchResultModel and
 * DbBindModel lists, plus _OrderDetail. Each of those objects must itself be Serializable, or the
 * write throws NotSerializableException. Cycles, such as a model whose SearchStock_Model is
 * itself, are written once and restored as back-references, so they do not loop.
 */
public class DataModel implements Serializable {

    /**
     * RDate starts as "", but this getter does not replace null. After setRDate(null) it returns
     * null, unlike the lazily defaulted String getters further down.
     */
    public String getRDate() {
        return RDate;
    }

    public void setRDate(String RDate) {
        this.RDate = RDate;
    }

    public String getSizeCode() {
        return SizeCode;
    }

    public void setSizeCode(String sizeCode) {
        SizeCode = sizeCode;
    }

    /**
     * FromSize and ToSize are floats, so values are rounded to single precision. For example,
     * setFromSize(0.3f) stores about 0.30000001192, which widens to a double that is not equal to
     * the literal 0.3. Comparisons against double constants therefore need a tolerance or a float
     * literal. Nothing checks that FromSize is at most ToSize.
     */
    public float getFromSize() {
        return FromSize;
    }

    public void setFromSize(float fromSize) {
        FromSize = fromSize;
    }

    public float getToSize() {
        return ToSize;
    }

    public void setToSize(float toSize) {
        ToSize = toSize;
    }

    /**
     * NValue and Ovalue are plain float slots with no relation to each other or to any other
     * field. Both start at 0, so an unset value cannot be told apart from a real zero.
     */
    public float getNValue() {
        return NValue;
    }

    public void setNValue(float NValue) {
        this.NValue = NValue;
    }

    public float getOvalue() {
        return Ovalue;
    }

    public void setOvalue(float ovalue) {
        Ovalue = ovalue;
    }

    /**
     * These six fields are given values at construction, unlike the later String fields. A fresh
     * instance returns "" for RDate and SizeCode and 0 for the floats before any setter runs.
     */
    private String RDate = "";
    private String SizeCode = "";
    private float FromSize = 0;
    private float ToSize = 0;
    private float NValue = 0;
    private float Ovalue = 0;

    /**
     * This is the lazy-default pattern used by many String getters here. If the field is null, ""
     * is assigned into the field and then returned, so the first read changes the object. Example:
     * on a new instance, getInvoice_No() stores "" and returns it, and the field no longer holds
     * null. After setInvoice_No(null), the field is null again until the next read.
     */
    public String getInvoice_No() {
        if (Invoice_No == null)
            Invoice_No = "";
        return Invoice_No;
    }

    public void setInvoice_No(String invoice_No) {
        Invoice_No = invoice_No;
    }

    /**
     * The field has no initializer, so it starts as null. Only the check in getInvoice_No hides
     * that from callers; code that reads the field directly, such as reflection-based copiers,
     * sees null.
     */
    private String Invoice_No;

    public String getInvoice_Date() {
        if (Invoice_Date == null)
            Invoice_Date = "";
        return Invoice_Date;
    }

    public void setInvoice_Date(String invoice_Date) {
        Invoice_Date = invoice_Date;
    }

    private String Invoice_Date;

    /**
     * The date is kept as raw text. No parsing or format check happens here, so whatever string
     * the setter receives is exactly what display and comparison code see. Ordering by this value
     * is lexicographic, not chronological.
     */
    public String getSaleOrderTranscationDate() {
        if (SaleOrderTranscationDate == null)
            SaleOrderTranscationDate = "";
        return SaleOrderTranscationDate;
    }

    public void setSaleOrderTranscationDate(String saleOrderTranscationDate) {
        SaleOrderTranscationDate = saleOrderTranscationDate;
    }

    private String SaleOrderTranscationDate;

    public String getPartyName() {
        if (PartyName == null)
            PartyName = "";
        return PartyName;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
    }

    private String PartyName;

    /**
     * The colour id is held as a String, not a number. Comparing it with an int needs an explicit
     * conversion, and "" after a lazy read would make Integer.parseInt throw
     * NumberFormatException.
     */
    public String getFLR_Color_ID() {
        if (FLR_Color_ID == null)
            FLR_Color_ID = "";
        return FLR_Color_ID;
    }

    public void setFLR_Color_ID(String FLR_Color_ID) {
        this.FLR_Color_ID = FLR_Color_ID;
    }

    private String FLR_Color_ID;

    public String getControl_No() {
        if (Control_No == null)
            Control_No = "";
        return Control_No;
    }

    public void setControl_No(String control_No) {
        Control_No = control_No;
    }

    private String Control_No;

    public String getPickupLocation() {
        if (PickupLocation == null)
            PickupLocation = "";
        return PickupLocation;
    }

    public void setPickupLocation(String pickupLocation) {
        PickupLocation = pickupLocation;
    }

    private String PickupLocation;

    public String getPickupBy() {
        if (PickupBy == null)
            PickupBy = "";
        return PickupBy;
    }

    public void setPickupBy(String pickupBy) {
        PickupBy = pickupBy;
    }

    private String PickupBy;

    public String getPickupDateTime() {
        if (PickupDateTime == null)
            PickupDateTime = "";
        return PickupDateTime;
    }

    public void setPickupDateTime(String pickupDateTime) {
        PickupDateTime = pickupDateTime;
    }

    private String PickupDateTime;

    public String getPickupRemark() {
        if (PickupRemark == null)
            PickupRemark = "";
        return PickupRemark;
    }

    public void setPickupRemark(String pickupRemark) {
        PickupRemark = pickupRemark;
    }

    private String PickupRemark;

    public String getPickupStatus() {
        if (PickupStatus == null)
            PickupStatus = "";
        return PickupStatus;
    }

    public void setPickupStatus(String pickupStatus) {
        PickupStatus = pickupStatus;
    }

    private String PickupStatus;

    public String getConsignParty() {
        if (ConsignParty == null)
            ConsignParty = "";
        return ConsignParty;
    }

    public void setConsignParty(String consignParty) {
        ConsignParty = consignParty;
    }

    private String ConsignParty;

    /**
     * DetailID starts at 0, so an instance that was never given a detail id reads the same as one
     * explicitly set to 0. Callers that need to tell the two apart must track that separately.
     */
    public int getDetailID() {
        return DetailID;
    }

    public void setDetailID(int detailID) {
        DetailID = detailID;
    }

    private int DetailID = 0;

    public int getP_Days() {
        return P_Days;
    }

    public void setP_Days(int p_Days) {
        P_Days = p_Days;
    }

    private int P_Days = 0;

    public int getLive_Rap() {
        return Live_Rap;
    }

    public void setLive_Rap(int live_Rap) {
        Live_Rap = live_Rap;
    }

    private int Live_Rap = 0;

    public int getBranch_ID() {
        return Branch_ID;
    }

    public void setBranch_ID(int branch_ID) {
        Branch_ID = branch_ID;
    }

    private int Branch_ID = 0;

    public int getSaleOrderBranch() {
        return SaleOrderBranch;
    }

    public void setSaleOrderBranch(int saleOrderBranch) {
        SaleOrderBranch = saleOrderBranch;
    }

    private int SaleOrderBranch = 0;

    /**
     * PricePerCrt and Amount are independent doubles. Nothing here derives Amount from PricePerCrt
     * or any weight, so code that changes one must set the other itself to keep them consistent.
     */
    public double getPricePerCrt() {
        return PricePerCrt;
    }

    public void setPricePerCrt(double pricePerCrt) {
        PricePerCrt = pricePerCrt;
    }

    private double PricePerCrt = 0;

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    private double Amount = 0;

    public double getRapSum() {
        return RapSum;
    }

    public void setRapSum(double rapSum) {
        RapSum = rapSum;
    }

    private double RapSum = 0;

    public double getTotal_Depth() {
        return Total_Depth;
    }

    public void setTotal_Depth(double total_Depth) {
        Total_Depth = total_Depth;
    }

    private double Total_Depth = 0;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    private boolean available = false;

    /**
     * The getter name is "is" followed by the field name, so JavaBeans introspection reports the
     * property as "is_FromConsign", not "fromConsign".
     */
    public boolean isIs_FromConsign() {
        return is_FromConsign;
    }

    public void setIs_FromConsign(boolean is_FromConsign) {
        this.is_FromConsign = is_FromConsign;
    }

    private boolean is_FromConsign = false;

    /**
     * Disabled is a Boolean wrapper with no initializer, so it is null until set. Using the result
     * in an if test or assigning it to a boolean unboxes it and throws NullPointerException when
     * unset. Boolean.TRUE.equals(getDisabled()) avoids that.
     */
    public Boolean getDisabled() {
        return Disabled;
    }

    public void setDisabled(Boolean disabled) {
        Disabled = disabled;
    }

    private Boolean Disabled;

    /**
     * This returns only the Boolean field Selected. The String field selected is a separate field,
     * and setting it through the String overload leaves this result unchanged.
     */
    public Boolean getSelected() {
        return Selected;
    }

    public void setSelected(Boolean selected) {
        Selected = selected;
    }

    private Boolean Selected;

    /**
     * Java names are case-sensitive, so selected and Selected are two distinct fields with
     * different types that happen to share a spelling apart from the first letter.
     */
    private String selected;

    /**
     * This overloads setSelected(Boolean), and the compiler picks one by the argument's static
     * type. A bare null literal fits both overloads and neither is more specific, so
     * setSelected(null) does not compile. A cast such as (Boolean) null or (String) null chooses
     * one.
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    /**
     * Group, Text and Value follow the lazy-default pattern. After any read they hold "" instead
     * of null, so an isEmpty() check covers both the unset and the explicitly null case.
     */
    public String getGroup() {
        if (Group == null)
            Group = "";
        return Group;
    }

    public void setGroup(String group) {
        Group = group;
    }

    private String Group;

    public String getText() {
        if (Text == null)
            Text = "";
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    private String Text;

    public String getValue() {
        if (Value == null)
            Value = "";
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    private String Value;

    /**
     * Because this getter never returns null, checking getToken().isEmpty() is enough to detect a
     * missing token. Comparing against null would always be false after the substitution.
     */
    public String getToken() {
        if (Token == null)
            Token = "";
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    private String Token;
    /**
     * Full_Name is declared before its accessors, which makes no difference in Java. Like the
     * other lazy fields, it starts as null and becomes "" on the first getFull_Name call.
     */
    private String Full_Name;

    public String getFull_Name() {
        if (Full_Name == null)
            Full_Name = "";
        return Full_Name;
    }

    public void setFull_Name(String full_Name) {
        Full_Name = full_Name;
    }

    public String getCompany_Name() {
        if (Company_Name == null)
            Company_Name = "";
        return Company_Name;
    }

    public void setCompany_Name(String company_Name) {
        Company_Name = company_Name;
    }

    private String Company_Name;

    private String lang;

    public String getLang() {
        if (lang == null)
            lang = "";
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * Login_Name follows the lazy-default pattern. Note that Company_Name, Full_Name and
     * Login_Name are unrelated fields, and setting one does not fill the others.
     */
    public String getLogin_Name() {
        if (Login_Name == null)
            Login_Name = "";
        return Login_Name;

    }

    public void setLogin_Name(String login_Name) {
        this.Login_Name = login_Name;
    }

    private String Login_Name;

    /**
     * A dollar sign is a legal identifier character in Java, so $id is an ordinary String field.
     * JavaBeans naming derives the property name "$id" from get$id and set$id.
     */
    public String get$id() {
        if ($id == null)
            $id = "";
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    private String $id;

    /**
     * UserID, WebStore_ID and the other int ids start at 0 and are never checked for being
     * positive, so negative or zero ids are stored as given.
     */
    public int getUserID() {
        return UserID;

    }

    public void setUserID(int userID) {
        this.UserID = userID;
    }

    private int UserID = 0;

    public int getWebStore_ID() {
        return WebStore_ID;
    }

    public void setWebStore_ID(int WebStore_ID) {
        this.WebStore_ID = WebStore_ID;
    }

    private int WebStore_ID = 0;

    public String getContact_No() {
        if (Contact_No == null)
            Contact_No = "";
        return Contact_No;

    }

    public void setContact_No(String contact_No) {
        this.Contact_No = contact_No;
    }

    private String Contact_No;

    /**
     * The numeric ids for country, state and city are independent of the matching name fields.
     * Setting Country_Id to a new value leaves Country_Name unchanged, so both must be set
     * together when they need to agree.
     */
    public int getCountry_Id() {
        return Country_Id;

    }

    public void setCountry_Id(int country_Id) {
        this.Country_Id = country_Id;
    }

    private int Country_Id = 0;


    public int getState_Id() {
        return State_Id;
    }

    public void setState_Id(int state_Id) {
        this.State_Id = state_Id;
    }

    private int State_Id = 0;


    public int getCity_Id() {
        return City_Id;
    }

    public void setCity_Id(int city_Id) {
        this.City_Id = city_Id;
    }

    private int City_Id = 0;


    /**
     * Country_Name, State_Name and City_Name lazily default to "". The similarly named
     * CountryName, StateName and CityName further down are separate fields that stay null until
     * set.
     */
    public String getCountry_Name() {
        if (Country_Name == null)
            Country_Name = "";
        return Country_Name;
    }

    public void setCountry_Name(String country_Name) {
        this.Country_Name = country_Name;
    }

    private String Country_Name;

    public String getState_Name() {
        if (State_Name == null)
            State_Name = "";
        return State_Name;
    }

    public void setState_Name(String state_Name) {
        this.State_Name = state_Name;
    }

    private String State_Name;


    public String getCity_Name() {
        if (City_Name == null)
            City_Name = "";
        return City_Name;
    }

    public void setCity_Name(String city_Name) {
        this.City_Name = city_Name;
    }

    private String City_Name;

    /**
     * This returns the live list, not a copy. Adding or removing entries through the result
     * changes this model directly, and the list may be shared with whatever object supplied it
     * through the setter.
     */
    public ArrayList<DataModel> get_countryList() {
        return _countryList;
    }

    public void set_countryList(ArrayList<DataModel> _countryList) {
        this._countryList = _countryList;
    }

    /**
     * These lists start empty, so the getters return a non-null list on a fresh instance. A setter
     * called with null stores null, and the getter then returns null, because nothing here
     * restores an empty list.
     */
    private ArrayList<DataModel> _countryList = new ArrayList<DataModel>();
    /**
     * caretSizeList is a list of nested DataModel instances whose accessors appear further down.
     * Each element is a full DataModel with all of its own fields and lists.
     */
    private ArrayList<DataModel> caretSizeList = new ArrayList<DataModel>();
    /**
     * The list field shape is distinct from the String field Shape: getShapeList returns this
     * list, and getShape returns the String. The same lowercase list and capitalized String
     * pairing holds for color, clarity, cut, polish, lab, location, shade, treatment and tinge.
     */
    private ArrayList<SearchDiaModel> shape = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getShapeList() {
        return shape;
    }

    public void setShapeList(ArrayList<SearchDiaModel> shape) {
        this.shape = shape;
    }

    private ArrayList<SearchDiaModel> color = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getColorList() {
        return color;
    }

    public void setColorList(ArrayList<SearchDiaModel> color) {
        this.color = color;
    }

    /**
     * Each filter-option list is an independent ArrayList. Filling fcintese does not affect fc or
     * fcoverton, and the three are replaced only through their own setters.
     */
    private ArrayList<SearchDiaModel> fcintese = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getFCintenseList() {
        return fcintese;
    }

    public void setFCintenseList(ArrayList<SearchDiaModel> fcintese) {
        this.fcintese = fcintese;
    }

    private ArrayList<SearchDiaModel> fcoverton = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getFCovertonList() {
        return fcoverton;
    }

    public void setFCovertonList(ArrayList<SearchDiaModel> fcoverton) {
        this.fcoverton = fcoverton;
    }

    private ArrayList<SearchDiaModel> fc = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getFCList() {
        return fc;
    }

    public void setFCList(ArrayList<SearchDiaModel> fc) {
        this.fc = fc;
    }

    private ArrayList<SearchDiaModel> clarity = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getClarityList() {
        return clarity;
    }

    public void setClarityList(ArrayList<SearchDiaModel> clarity) {
        this.clarity = clarity;
    }

    private ArrayList<SearchDiaModel> cut = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getCutList() {
        return cut;
    }

    public void setCutList(ArrayList<SearchDiaModel> cut) {
        this.cut = cut;
    }

    private ArrayList<SearchDiaModel> polish = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getPolishList() {
        return polish;
    }

    public void setPolishList(ArrayList<SearchDiaModel> polish) {
        this.polish = polish;
    }

    private ArrayList<SearchDiaModel> symmetry = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getSymmetryList() {
        return symmetry;
    }

    public void setSymmetryList(ArrayList<SearchDiaModel> symmetry) {
        this.symmetry = symmetry;
    }

    private ArrayList<SearchDiaModel> fluroint = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getFlurointList() {
        return fluroint;
    }

    public void setFlurointList(ArrayList<SearchDiaModel> fluroint) {
        this.fluroint = fluroint;
    }

    /**
     * hna is one of three separate fields with this spelling. The String HnA has a lazy default,
     * and the String HNA further down has none, so each has its own getter and its own value.
     */
    private ArrayList<SearchDiaModel> hna = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getHNAList() {
        return hna;
    }

    public void setHNAList(ArrayList<SearchDiaModel> hna) {
        this.hna = hna;
    }

    private ArrayList<SearchDiaModel> flurocol = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getFlurocolList() {
        return flurocol;
    }

    public void setFlurocolList(ArrayList<SearchDiaModel> flurocol) {
        this.flurocol = flurocol;
    }

    private ArrayList<SearchDiaModel> lab = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getLabList() {
        return lab;
    }

    public void setLabList(ArrayList<SearchDiaModel> lab) {
        this.lab = lab;
    }

    private ArrayList<SearchDiaModel> location = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getLocationList() {
        return location;
    }

    public void setLocationList(ArrayList<SearchDiaModel> location) {
        this.location = location;
    }

    private ArrayList<SearchDiaModel> bis = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getBisList() {
        return bis;
    }

    public void setBisList(ArrayList<SearchDiaModel> bis) {
        this.bis = bis;
    }

    private ArrayList<SearchDiaModel> bic = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getBicList() {
        return bic;
    }

    public void setBicList(ArrayList<SearchDiaModel> bic) {
        this.bic = bic;
    }

    private ArrayList<SearchDiaModel> wis = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getWisList() {
        return wis;
    }

    public void setWisList(ArrayList<SearchDiaModel> wis) {
        this.wis = wis;
    }

    private ArrayList<SearchDiaModel> wic = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getWicList() {
        return wic;
    }

    /**
     * The setter for wic is named setWic, not setWicList. Under JavaBeans naming it defines a
     * property "wic" apart from the read-only property "wicList" that getWicList defines, so
     * name-based mapping sees them as two properties.
     */
    public void setWic(ArrayList<SearchDiaModel> wic) {
        this.wic = wic;
    }

    private ArrayList<SearchDiaModel> milky = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getMilkyList() {
        return milky;
    }

    public void setMilkyList(ArrayList<SearchDiaModel> milky) {
        this.milky = milky;
    }

    private ArrayList<SearchDiaModel> eyeclean = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getEyecleanList() {
        return eyeclean;
    }

    public void setEyecleanList(ArrayList<SearchDiaModel> eyeclean) {
        this.eyeclean = eyeclean;
    }

    private ArrayList<SearchDiaModel> blackinc = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getBlackincList() {
        return blackinc;
    }

    public void setBlackincList(ArrayList<SearchDiaModel> blackinc) {
        this.blackinc = blackinc;
    }

    private ArrayList<SearchDiaModel> centerinc = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getCenterincList() {
        return centerinc;
    }

    public void setCenterincList(ArrayList<SearchDiaModel> centerinc) {
        this.centerinc = centerinc;
    }

    private ArrayList<SearchDiaModel> culsize = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getCulsizeList() {
        return culsize;
    }

    public void setCulsizeList(ArrayList<SearchDiaModel> culsize) {
        this.culsize = culsize;
    }

    private ArrayList<SearchDiaModel> culcondi = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getCulcondiList() {
        return culcondi;
    }

    public void setCulcondiList(ArrayList<SearchDiaModel> culcondi) {
        this.culcondi = culcondi;
    }

    private ArrayList<SearchDiaModel> girdlecon = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getGirdleconList() {
        return girdlecon;
    }

    public void setGirdleconList(ArrayList<SearchDiaModel> girdlecon) {
        this.girdlecon = girdlecon;
    }

    private ArrayList<SearchDiaModel> shade = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getShadeList() {
        return shade;
    }

    public void setShadeList(ArrayList<SearchDiaModel> shade) {
        this.shade = shade;
    }

    private ArrayList<SearchDiaModel> girdle = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getGirdleList() {
        return girdle;
    }

    public void setGirdleList(ArrayList<SearchDiaModel> girdle) {
        this.girdle = girdle;
    }

    private ArrayList<SearchDiaModel> treatment = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getTreatmentList() {
        return treatment;
    }

    public void setTreatmentList(ArrayList<SearchDiaModel> treatment) {
        this.treatment = treatment;
    }

    private ArrayList<SearchDiaModel> tinge = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> getTingeList() {
        return tinge;
    }

    public void setTingeList(ArrayList<SearchDiaModel> tinge) {
        this.tinge = tinge;
    }

    /**
     * This returns the caretSizeList declared near the top, again by reference. Elements are whole
     * DataModel objects, so editing one element through the list edits the model held there.
     */
    public ArrayList<DataModel> getCaretSizeList() {
        return caretSizeList;
    }

    public void setCaretSizeList(ArrayList<DataModel> caretSizeList) {
        this.caretSizeList = caretSizeList;
    }

    /**
     * CaratSizeFrom and CaratSizeTo are separate float bounds with no check that From is at most
     * To. A caller passing 2.0f and 1.0f gets them stored as given.
     */
    private float CaratSizeFrom = 0;

    public float getCaratSizeFrom() {
        return CaratSizeFrom;
    }

    public void setCaratSizeFrom(float caratSizeFrom) {
        CaratSizeFrom = caratSizeFrom;
    }

    private float CaratSizeTo = 0;

    public float getCaratSizeTo() {
        return CaratSizeTo;
    }

    public void setCaratSizeTo(float caratSizeTo) {
        CaratSizeTo = caratSizeTo;
    }

    /**
     * Aggregate values such as avgRapCrt and totalPrice are kept as text. Arithmetic needs
     * parsing, and after a lazy read an unset value is "", for which Double.parseDouble("") throws
     * NumberFormatException.
     */
    private String avgRapCrt;

    public String getAvgRapCrt() {
        if (avgRapCrt == null)
            avgRapCrt = "";
        return avgRapCrt;
    }

    public void setAvgRapCrt(String avgRapCrt) {
        this.avgRapCrt = avgRapCrt;
    }

    private String totalPrice;

    public String getTotalPrice() {
        if (totalPrice == null)
            totalPrice = "";
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * rows is returned by reference, so a caller can append SearchResultModel entries directly.
     * Replacing it with setRows swaps the whole list without merging the old entries.
     */
    private ArrayList<SearchResultModel> rows = new ArrayList<SearchResultModel>();

    public ArrayList<SearchResultModel> getRows() {
        return rows;
    }

    public void setRows(ArrayList<SearchResultModel> rows) {
        this.rows = rows;
    }

    /**
     * The String pagenum is separate from the int PageNum further down. Setting one does not
     * change the other, and this one becomes "" after a read while PageNum stays 0.
     */
    private String pagenum;

    public String getPagenum() {
        if (pagenum == null)
            pagenum = "";
        return pagenum;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    /**
     * Grid counts are kept as Strings with a lazy "" default. Integer.parseInt("") throws
     * NumberFormatException, so code that converts the count needs to handle the empty case.
     */
    private String HoldGridCount;

    public String getHoldGridCount() {
        if (HoldGridCount == null)
            HoldGridCount = "";
        return HoldGridCount;
    }

    public void setHoldGridCount(String holdGridCount) {
        HoldGridCount = holdGridCount;
    }

    private String NewarrivalCount;

    public String getNewarrivalCount() {
        if (NewarrivalCount == null)
            NewarrivalCount = "";
        return NewarrivalCount;
    }

    public void setNewarrivalCount(String newarrivalCount) {
        NewarrivalCount = newarrivalCount;
    }

    private String total;

    public String getTotal() {
        if (total == null)
            total = "";
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    private String avgPriceCrt;

    public String getAvgPriceCrt() {
        if (avgPriceCrt == null)
            avgPriceCrt = "";
        return avgPriceCrt;
    }

    public void setAvgPriceCrt(String avgPriceCrt) {
        this.avgPriceCrt = avgPriceCrt;
    }

    private String TrackGridCount;

    public String getTrackGridCount() {
        if (TrackGridCount == null)
            TrackGridCount = "";
        return TrackGridCount;
    }

    public void setTrackGridCount(String trackGridCount) {
        TrackGridCount = trackGridCount;
    }

    private String TotalRows;

    public String getTotalRows() {
        if (TotalRows == null)
            TotalRows = "";
        return TotalRows;
    }

    public void setTotalRows(String totalRows) {
        TotalRows = totalRows;
    }

    /**
     * The String isfromquicksearch is unrelated to the boolean IsQuickSearch further down. Each
     * has its own accessors, and setting one does not update the other.
     */
    private String isfromquicksearch;

    public String getIsfromquicksearch() {
        if (isfromquicksearch == null)
            isfromquicksearch = "";
        return isfromquicksearch;
    }

    public void setIsfromquicksearch(String isfromquicksearch) {
        this.isfromquicksearch = isfromquicksearch;
    }

    private String ExclusiveGridCount;

    public String getExclusiveGridCount() {
        if (ExclusiveGridCount == null)
            ExclusiveGridCount = "";
        return ExclusiveGridCount;
    }

    public void setExclusiveGridCount(String exclusiveGridCount) {
        ExclusiveGridCount = exclusiveGridCount;
    }

    private String totalWeight;

    public String getTotalWeight() {
        if (totalWeight == null)
            totalWeight = "";
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    private String OfferGridCount;

    public String getOfferGridCount() {
        if (OfferGridCount == null)
            OfferGridCount = "";
        return OfferGridCount;
    }

    public void setOfferGridCount(String offerGridCount) {
        OfferGridCount = offerGridCount;
    }

    private String avgDiscount;

    public String getAvgDiscount() {
        if (avgDiscount == null)
            avgDiscount = "";
        return avgDiscount;
    }

    public void setAvgDiscount(String avgDiscount) {
        this.avgDiscount = avgDiscount;
    }

    /**
     * Measurement is one combined text value. Nothing here splits it into or builds it from
     * LengthFrom, WidthFrom or DepthFrom, which are separate search-range fields.
     */
    private String Measurement;

    public String getMeasurement() {
        if (Measurement == null)
            Measurement = "";
        return Measurement;
    }

    public void setMeasurement(String measurement) {
        Measurement = measurement;
    }

    public String getSymm() {
        if (Symm == null)
            Symm = "";
        return Symm;
    }

    public void setSymm(String symm) {
        this.Symm = symm;
    }

    private String Symm;

    /**
     * getShape returns the String field Shape, while getShapeList and get_shapeList return two
     * different lists. The three are stored independently.
     */
    public String getShape() {
        if (Shape == null)
            Shape = "";
        return Shape;
    }

    public void setShape(String shape) {
        this.Shape = shape;
    }

    private String Shape;

    public String getTinge() {
        if (Tinge == null)
            Tinge = "";
        return Tinge;
    }

    public void setTinge(String tinge) {
        this.Tinge = tinge;
    }

    private String Tinge;


    /**
     * The image-exists flag is text, not a boolean. No conversion happens here, so any test must
     * compare against the exact string the setter received, and an unset flag reads as "".
     */
    public String getIs_imgExist() {
        if (Is_imgExist == null)
            Is_imgExist = "";
        return Is_imgExist;
    }

    public void setIs_imgExist(String is_imgExist) {
        this.Is_imgExist = is_imgExist;
    }

    private String Is_imgExist;


    public String getIs_CertyExist() {
        if (Is_CertyExist == null)
            Is_CertyExist = "";
        return Is_CertyExist;
    }

    public void setIs_CertyExist(String is_CertyExist) {
        this.Is_CertyExist = is_CertyExist;
    }

    private String Is_CertyExist;

    public String getMStockStatus() {
        if (MStockStatus == null)
            MStockStatus = "";
        return MStockStatus;
    }

    public void setMStockStatus(String mStockStatus) {
        MStockStatus = mStockStatus;
    }

    private String MStockStatus;

    public String getROWNO() {
        if (ROWNO == null)
            ROWNO = "";
        return ROWNO;
    }

    public void setROWNO(String rOWNO) {
        ROWNO = rOWNO;
    }

    private String ROWNO;

    public String getStockStatus() {
        if (StockStatus == null)
            StockStatus = "";
        return StockStatus;
    }

    public void setStockStatus(String stockStatus) {
        StockStatus = stockStatus;
    }

    private String StockStatus;

    public String getFlrIntens() {
        if (FlrIntens == null)
            FlrIntens = "";
        return FlrIntens;
    }

    public void setFlrIntens(String flrIntens) {
        FlrIntens = flrIntens;
    }

    private String FlrIntens;

    /**
     * The certificate, image and video links are stored exactly as given, with no URL parsing or
     * validation. An unset link reads as "".
     */
    public String getCertificate_file_url() {
        if (Certificate_file_url == null)
            Certificate_file_url = "";
        return Certificate_file_url;
    }

    public void setCertificate_file_url(String certificate_file_url) {
        Certificate_file_url = certificate_file_url;
    }

    private String Certificate_file_url;

    /**
     * Cost_Amt, Cost_Rate and Cost_Discount are text values separate from the double Amount and
     * Discount fields and from the Ori_Cost_ fields further down. No field is copied from another.
     */
    public String getCost_Amt() {
        if (Cost_Amt == null)
            Cost_Amt = "";
        return Cost_Amt;
    }

    public void setCost_Amt(String cost_Amt) {
        Cost_Amt = cost_Amt;
    }

    private String Cost_Amt;

    public String getStone_Img_url() {
        if (Stone_Img_url == null)
            Stone_Img_url = "";
        return Stone_Img_url;
    }

    public void setStone_Img_url(String stone_Img_url) {
        Stone_Img_url = stone_Img_url;
    }

    private String Stone_Img_url;

    public String getCost_Rate() {
        if (Cost_Rate == null)
            Cost_Rate = "";
        return Cost_Rate;
    }

    public void setCost_Rate(String cost_Rate) {
        Cost_Rate = cost_Rate;
    }

    private String Cost_Rate;

    /**
     * Eyeclean, which lazily defaults to "", and EyeClean further down, which can return null, are
     * different fields. Code must use the same accessor pair on both the writing and reading
     * sides.
     */
    public String getEyeclean() {
        if (Eyeclean == null)
            Eyeclean = "";
        return Eyeclean;
    }

    public void setEyeclean(String eyeclean) {
        Eyeclean = eyeclean;
    }

    private String Eyeclean;

    /**
     * Stone_No is separate from Stone_NO further down and from the plural StoneNos. Each has its
     * own value, and setting one leaves the others untouched.
     */
    public String getStone_No() {
        if (Stone_No == null)
            Stone_No = "";
        return Stone_No;
    }

    public void setStone_No(String stone_No) {
        Stone_No = stone_No;
    }

    private String Stone_No;

    public String getComment() {
        if (Comment == null)
            Comment = "";
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    private String Comment;

    public String getVideo_url() {
        if (Video_url == null)
            Video_url = "";
        return Video_url;
    }

    public void setVideo_url(String video_url) {
        Video_url = video_url;
    }

    private String Video_url;


    public String getCut() {
        if (Cut == null)
            Cut = "";
        return Cut;
    }

    public void setCut(String cut) {
        Cut = cut;
    }

    private String Cut;


    public String getPolish() {
        if (Polish == null)
            Polish = "";
        return Polish;
    }

    public void setPolish(String polish) {
        Polish = polish;
    }

    private String Polish;

    public String getStock_ID() {
        if (Stock_ID == null)
            Stock_ID = "";
        return Stock_ID;
    }

    public void setStock_ID(String stock_ID) {
        Stock_ID = stock_ID;
    }

    private String Stock_ID;

    public String getColor() {
        if (Color == null)
            Color = "";
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    private String Color;

    /**
     * Total_Depth_Per is text, unrelated to the double Total_Depth above. The two are stored
     * independently.
     */
    public String getTotal_Depth_Per() {
        if (Total_Depth_Per == null)
            Total_Depth_Per = "";
        return Total_Depth_Per;
    }

    /**
     * This is the only setter that turns null into "" at write time. After this call the field is
     * non-null even before any read, unlike other fields, where null stays stored until the getter
     * substitutes "".
     */
    public void setTotal_Depth_Per(String total_Depth_Per) {
        if (total_Depth_Per == null)
            total_Depth_Per = "";
        Total_Depth_Per = total_Depth_Per;
    }

    private String Total_Depth_Per;

    public String getLab() {
        if (Lab == null)
            Lab = "";
        return Lab;
    }

    public void setLab(String lab) {
        Lab = lab;
    }

    private String Lab;

    public String getClarity() {
        if (Clarity == null)
            Clarity = "";
        return Clarity;
    }

    public void setClarity(String clarity) {
        this.Clarity = clarity;
    }

    private String Clarity;


    public String getCost_Discount() {
        if (Cost_Discount == null)
            Cost_Discount = "";
        return Cost_Discount;
    }

    public void setCost_Discount(String cost_Discount) {
        Cost_Discount = cost_Discount;
    }

    private String Cost_Discount;


    public String getWeight() {
        if (Weight == null)
            Weight = "";
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    private String Weight;


    /**
     * The String Milkey is unrelated to the list milky. One holds a single stone's value, the
     * other a set of filter options.
     */
    public String getMilkey() {
        if (Milkey == null)
            Milkey = "";
        return Milkey;
    }

    public void setMilkey(String milkey) {
        Milkey = milkey;
    }

    private String Milkey;

    public String getTable_Diameter_Per() {
        if (Table_Diameter_Per == null)
            Table_Diameter_Per = "";
        return Table_Diameter_Per;
    }

    public void setTable_Diameter_Per(String table_Diameter_Per) {
        Table_Diameter_Per = table_Diameter_Per;
    }

    private String Table_Diameter_Per;

    public String getIs_VedioExist() {
        if (Is_VedioExist == null)
            Is_VedioExist = "";
        return Is_VedioExist;
    }

    public void setIs_VedioExist(String is_VedioExist) {
        Is_VedioExist = is_VedioExist;
    }

    private String Is_VedioExist;

    public String getLive_Rap_Rate() {
        if (Live_Rap_Rate == null)
            Live_Rap_Rate = "";
        return Live_Rap_Rate;
    }

    public void setLive_Rap_Rate(String live_Rap_Rate) {
        Live_Rap_Rate = live_Rap_Rate;
    }

    private String Live_Rap_Rate;


    public String getMasterTypeValue_Code() {
        if (MasterTypeValue_Code == null)
            MasterTypeValue_Code = "";
        return MasterTypeValue_Code;
    }

    public void setMasterTypeValue_Code(String masterTypeValue_Code) {
        MasterTypeValue_Code = masterTypeValue_Code;
    }

    private String MasterTypeValue_Code;


    public String getLab_Report_No() {
        if (Lab_Report_No == null)
            Lab_Report_No = "";
        return Lab_Report_No;
    }

    public void setLab_Report_No(String lab_Report_No) {
        Lab_Report_No = lab_Report_No;
    }

    private String Lab_Report_No;

    public String getLocation() {
        if (Location == null)
            Location = "";
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    private String Location;

    /**
     * This boolean getter uses the "get" prefix, and its setter, setIs_FancyColor, sits far below.
     * JavaBeans accepts both the get and is forms for a boolean, so the property is named
     * "is_FancyColor".
     */
    public boolean getIs_FancyColor() {
        return Is_FancyColor;
    }


    /**
     * With no initializer, this boolean defaults to false, so an instance never told otherwise
     * reads as not fancy.
     */
    private boolean Is_FancyColor;


    public String getGirdle_Per() {
        if (Girdle_Per == null)
            Girdle_Per = "";
        return Girdle_Per;
    }

    public void setGirdle_Per(String girdle_Per) {
        Girdle_Per = girdle_Per;
    }

    private String Girdle_Per;


    public String getCuletSize() {
        if (CuletSize == null)
            CuletSize = "";
        return CuletSize;
    }

    public void setCuletSize(String culetSize) {
        CuletSize = culetSize;
    }

    private String CuletSize;


    public String getCrownHeight() {
        if (CrownHeight == null)
            CrownHeight = "";
        return CrownHeight;
    }

    public void setCrownHeight(String crownHeight) {
        CrownHeight = crownHeight;
    }

    private String CrownHeight;


    public String getCrownAngle() {
        if (CrownAngle == null)
            CrownAngle = "";
        return CrownAngle;
    }

    public void setCrownAngle(String crownAngle) {
        CrownAngle = crownAngle;
    }

    private String CrownAngle;


    public String getPavillionHeight() {
        if (PavillionHeight == null)
            PavillionHeight = "";
        return PavillionHeight;
    }

    public void setPavillionHeight(String pavillionHeight) {
        PavillionHeight = pavillionHeight;
    }

    private String PavillionHeight;


    public String getPavillionAngle() {
        if (PavillionAngle == null)
            PavillionAngle = "";
        return PavillionAngle;
    }

    public void setPavillionAngle(String pavillionAngle) {
        PavillionAngle = pavillionAngle;
    }

    private String PavillionAngle;

    public String getPairStock_No() {
        if (PairStock_No == null)
            PairStock_No = "";
        return PairStock_No;
    }

    public void setPairStock_No(String pairStock_No) {
        PairStock_No = pairStock_No;
    }

    private String PairStock_No;


    public String getStarLength() {
        if (StarLength == null)
            StarLength = "";
        return StarLength;
    }

    public void setStarLength(String starLength) {
        StarLength = starLength;
    }

    private String StarLength;


    public String getLowerHalve() {
        if (LowerHalve == null)
            LowerHalve = "";
        return LowerHalve;
    }

    public void setLowerHalve(String lowerHalve) {
        LowerHalve = lowerHalve;
    }

    private String LowerHalve;


    public String getTable_Inclusion() {
        if (Table_Inclusion == null)
            Table_Inclusion = "";
        return Table_Inclusion;
    }

    public void setTable_Inclusion(String table_Inclusion) {
        Table_Inclusion = table_Inclusion;
    }

    private String Table_Inclusion;


    public String getBlack_Inclusion() {
        if (Black_Inclusion == null)
            Black_Inclusion = "";
        return Black_Inclusion;
    }

    public void setBlack_Inclusion(String black_Inclusion) {
        Black_Inclusion = black_Inclusion;
    }

    /**
     * Black_Inclusion is separate from BlackInclusion further down, which has no lazy default.
     * Each inclusion field here returns "" when unset.
     */
    private String Black_Inclusion;


    public String getSide_Inclusion() {
        if (Side_Inclusion == null)
            Side_Inclusion = "";
        return Side_Inclusion;
    }

    public void setSide_Inclusion(String side_Inclusion) {
        Side_Inclusion = side_Inclusion;
    }

    private String Side_Inclusion;


    public String getOpen_Inclusion() {
        if (Open_Inclusion == null)
            Open_Inclusion = "";
        return Open_Inclusion;
    }

    public void setOpen_Inclusion(String open_Inclusion) {
        Open_Inclusion = open_Inclusion;
    }

    private String Open_Inclusion;


    public String getFeather_Inclusion() {
        if (Feather_Inclusion == null)
            Feather_Inclusion = "";
        return Feather_Inclusion;
    }

    public void setFeather_Inclusion(String feather_Inclusion) {
        Feather_Inclusion = feather_Inclusion;
    }

    private String Feather_Inclusion;


    public String getCenter_Inclusion() {
        if (Center_Inclusion == null)
            Center_Inclusion = "";
        return Center_Inclusion;
    }

    public void setCenter_Inclusion(String center_Inclusion) {
        Center_Inclusion = center_Inclusion;
    }

    private String Center_Inclusion;


    public String getKeyToSymbols() {
        if (KeyToSymbols == null)
            KeyToSymbols = "";
        return KeyToSymbols;
    }

    public void setKeyToSymbols(String keyToSymbols) {
        KeyToSymbols = keyToSymbols;
    }

    private String KeyToSymbols;


    public String getLaser_Inscription() {
        if (Laser_Inscription == null)
            Laser_Inscription = "";
        return Laser_Inscription;
    }

    public void setLaser_Inscription(String laser_Inscription) {
        Laser_Inscription = laser_Inscription;
    }

    private String Laser_Inscription;


    /**
     * BIS, BIC, WIS and WIC are single String values, each separate from the lists bis, bic, wis
     * and wic of the same letters in lower case.
     */
    public String getBIS() {
        if (BIS == null)
            BIS = "";
        return BIS;
    }

    public void setBIS(String BIS) {
        this.BIS = BIS;
    }

    private String BIS;

    public String getBIC() {
        if (BIC == null)
            BIC = "";
        return BIC;
    }

    public void setBIC(String BIC) {
        this.BIC = BIC;
    }

    private String BIC;


    public String getWIS() {
        if (WIS == null)
            WIS = "";
        return WIS;
    }

    public void setWIS(String WIS) {
        this.WIS = WIS;
    }

    private String WIS;

    public String getWIC() {
        if (WIC == null)
            WIC = "";
        return WIC;
    }

    public void setWIC(String WIC) {
        this.WIC = WIC;
    }

    private String WIC;


    public String getHnA() {
        if (HnA == null)
            HnA = "";
        return HnA;
    }

    public void setHnA(String HnA) {
        this.HnA = HnA;
    }

    private String HnA;

    /**
     * SearchStock_Model holds a nested DataModel and is null until set. Callers must null-check
     * before reading through it, because no empty instance is created.
     */
    public DataModel getSearchStock_Model() {
        return SearchStock_Model;
    }

    public void setSearchStock_Model(DataModel dataModel) {
        this.SearchStock_Model = dataModel;
    }

    private DataModel SearchStock_Model;

    public String getSearchName() {
        if (SearchName == null)
            SearchName = "";
        return SearchName;
    }

    public void setSearchName(String searchName) {
        this.SearchName = searchName;
    }

    private String SearchName;

    /**
     * Unlike the other lazy getters, this one substitutes the literal "0-50" instead of "", and
     * writes it back. A caller cannot tell an unset value from one explicitly set to "0-50". After
     * setCaratsizeIds(null), the next read restores "0-50".
     */
    public String getCaratsizeIds() {
        if (CaratsizeIds == null)
            CaratsizeIds = "0-50";
        return CaratsizeIds;
    }

    public void setCaratsizeIds(String caratsizeIds) {
        this.CaratsizeIds = caratsizeIds;
    }

    private String CaratsizeIds;

    public String getSearchDate() {
        if (SearchDate == null)
            SearchDate = "";
        return SearchDate;
    }

    public void setSearchDate(String searchDate) {
        this.SearchDate = searchDate;
    }

    private String SearchDate;

    /**
     * TotalCount is independent of Count further down, of the String TotalRows, and of the size of
     * rows. None is computed from the others here.
     */
    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        this.TotalCount = totalCount;
    }

    private int TotalCount = 0;

    public int getDemand_ID() {
        return Demand_ID;
    }

    public void setDemand_ID(int demand_ID) {
        this.Demand_ID = demand_ID;
    }

    private int Demand_ID = 0;

    public String getTitle() {
        if (Title == null)
            Title = "";
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    private String Title;


    public String getRemark() {
        if (Remark == null)
            Remark = "";
        return Remark;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    private String Remark;

    public String getExpireStatus() {
        if (ExpireStatus == null)
            ExpireStatus = "";
        return ExpireStatus;
    }

    public void setExpireStatus(String expireStatus) {
        this.ExpireStatus = expireStatus;
    }

    private String ExpireStatus;

    /**
     * ID and the Id field further down are distinct ints with separate accessors, getID/setID and
     * getId/setId. Writing through one pair and reading through the other returns 0.
     */
    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        this.ID = iD;
    }

    private int ID = 0;

    public String getDisplayString() {
        if (DisplayString == null)
            DisplayString = "";
        return DisplayString;
    }

    public void setDisplayString(String displayString) {
        this.DisplayString = displayString;
    }

    private String DisplayString;

    /**
     * Date here is a String field, not java.util.Date, which is not imported. Its value is
     * whatever text was set, or "" after a read.
     */
    public String getDate() {
        if (Date == null)
            Date = "";
        return Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    private String Date;

    public int getHistoryID() {
        return HistoryID;
    }

    public void setHistoryID(int historyID) {
        this.HistoryID = historyID;
    }

    private int HistoryID = 0;

    public int getCart_ID() {
        return Cart_ID;
    }

    public void setCart_ID(int cart_ID) {
        this.Cart_ID = cart_ID;
    }

    private int Cart_ID = 0;

    public String getOrderNo() {
        if (OrderNo == null)
            OrderNo = "";
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.OrderNo = orderNo;
    }

    private String OrderNo;

    public String getWebOrder_Date() {
        if (WebOrder_Date == null)
            WebOrder_Date = "";
        return WebOrder_Date;
    }

    public void setWebOrder_Date(String webOrder_Date) {
        this.WebOrder_Date = webOrder_Date;
    }

    private String WebOrder_Date;

    /**
     * The grading ids are Strings with lazy "" defaults, unlike the int ids elsewhere. An id of 0
     * set as text reads back as "0", not as an empty value.
     */
    public String getShape_ID() {
        if (Shape_ID == null)
            Shape_ID = "";
        return Shape_ID;
    }

    public void setShape_ID(String shape_ID) {
        this.Shape_ID = shape_ID;
    }

    private String Shape_ID;

    public String getColor_ID() {
        if (Color_ID == null)
            Color_ID = "";
        return Color_ID;
    }

    public void setColor_ID(String color_ID) {
        this.Color_ID = color_ID;
    }

    private String Color_ID;

    public String getClarity_ID() {
        if (Clarity_ID == null)
            Clarity_ID = "";
        return Clarity_ID;
    }

    public void setClarity_ID(String clarity_ID) {
        this.Clarity_ID = clarity_ID;
    }

    private String Clarity_ID;

    public String getCut_ID() {
        if (Cut_ID == null)
            Cut_ID = "";
        return Cut_ID;
    }

    public void setCut_ID(String cut_ID) {
        this.Cut_ID = cut_ID;
    }

    private String Cut_ID;

    public String getPolish_ID() {
        if (Polish_ID == null)
            Polish_ID = "";
        return Polish_ID;
    }

    public void setPolish_ID(String polish_ID) {
        this.Polish_ID = polish_ID;
    }

    private String Polish_ID;

    public String getSymm_ID() {
        if (Symm_ID == null)
            Symm_ID = "";
        return Symm_ID;
    }

    public void setSymm_ID(String symm_ID) {
        this.Symm_ID = symm_ID;
    }

    private String Symm_ID;

    public String getFLR_Intens_ID() {
        if (FLR_Intens_ID == null)
            FLR_Intens_ID = "";
        return FLR_Intens_ID;
    }

    public void setFLR_Intens_ID(String flr_Intens_ID) {
        this.FLR_Intens_ID = flr_Intens_ID;
    }

    private String FLR_Intens_ID;

    public String getLab_ID() {
        if (Lab_ID == null)
            Lab_ID = "";
        return Lab_ID;
    }

    public void setLab_ID(String lab_ID) {
        this.Lab_ID = lab_ID;
    }

    private String Lab_ID;


    public String getCurrency_Sym() {
        if (Currency_Sym == null)
            Currency_Sym = "";
        return Currency_Sym;
    }

    public void setCurrency_Sym(String currency_Sym) {
        this.Currency_Sym = currency_Sym;
    }

    private String Currency_Sym;

    /**
     * WebOrder_ID is a double. Whole numbers are exact only up to 2^53, which is 9007199254740992.
     * Above that, neighbouring ids can round to the same value, and printing it directly gives
     * forms such as "12.0" rather than "12".
     */
    public double getWebOrder_ID() {
        return WebOrder_ID;
    }

    public void setWebOrder_ID(double webOrder_ID) {
        this.WebOrder_ID = webOrder_ID;
    }

    private double WebOrder_ID = 0;

    public double getOrder_Amt() {
        return Order_Amt;
    }

    public void setOrder_Amt(double order_Amt) {
        this.Order_Amt = order_Amt;
    }

    private double Order_Amt = 0;

    /**
     * _shapeList, _colorList and _clarityList are separate from the lists returned by
     * getShapeList, getColorList and getClarityList. Filling one leaves its counterpart empty.
     */
    public ArrayList<SearchDiaModel> get_shapeList() {
        return _shapeList;
    }

    public void set_shapeList(ArrayList<SearchDiaModel> _shapeList) {
        this._shapeList = _shapeList;
    }

    private ArrayList<SearchDiaModel> _shapeList = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> get_colorList() {
        return _colorList;
    }

    public void set_colorList(ArrayList<SearchDiaModel> _colorList) {
        this._colorList = _colorList;
    }

    private ArrayList<SearchDiaModel> _colorList = new ArrayList<SearchDiaModel>();

    public ArrayList<SearchDiaModel> get_clarityList() {
        return _clarityList;
    }

    public void set_clarityList(ArrayList<SearchDiaModel> _clarityList) {
        this._clarityList = _clarityList;
    }

    private ArrayList<SearchDiaModel> _clarityList = new ArrayList<SearchDiaModel>();

    /**
     * _OrderDetailList holds SearchResultModel entries separate from rows. _OrderDetail below is a
     * single object that is null until set, so it needs a null check.
     */
    public ArrayList<SearchResultModel> get_OrderDetailList() {
        return _OrderDetailList;
    }

    public void set_OrderDetailList(ArrayList<SearchResultModel> _OrderDetailList) {
        this._OrderDetailList = _OrderDetailList;
    }

    private ArrayList<SearchResultModel> _OrderDetailList = new ArrayList<SearchResultModel>();

    public OrderDetail get_OrderDetail() {
        return _OrderDetail;
    }

    public void set_OrderDetail(OrderDetail _OrderDetail) {
        this._OrderDetail = _OrderDetail;
    }

    private OrderDetail _OrderDetail;

    public String getStone_NO() {
        if (Stone_NO == null)
            Stone_NO = "";
        return Stone_NO;
    }

    public void setStone_NO(String stone_NO) {
        this.Stone_NO = stone_NO;
    }

    private String Stone_NO;

    /**
     * From here on, many String getters return the field unchanged, so they can return null, not
     * "". StoneLocation is also separate from Location above, which lazily defaults.
     */
    public String getStoneLocation() {
        return StoneLocation;
    }

    public void setStoneLocation(String stoneLocation) {
        this.StoneLocation = stoneLocation;
    }

    private String StoneLocation;

    /**
     * FinalAmount and Discount are stored, not computed. Nothing here derives FinalAmount from
     * Amount, Order_Amt or Discount, so callers must keep them consistent.
     */
    public double getFinalAmount() {
        return FinalAmount;
    }

    public void setFinalAmount(double finalAmount) {
        this.FinalAmount = finalAmount;
    }

    private double FinalAmount = 0;

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        this.Discount = discount;
    }

    private double Discount = 0;


    /**
     * list is handed out by reference like the other lists. It is separate from rows and from
     * every filter-option list.
     */
    private ArrayList<DbBindModel> list = new ArrayList<DbBindModel>();

    public ArrayList<DbBindModel> getList() {
        return list;
    }

    public void setList(ArrayList<DbBindModel> list) {
        this.list = list;
    }


    /**
     * RoundDate and PearDate are independent text dates with lazy "" defaults and no parsing.
     */
    public String getRoundDate() {
        if (RoundDate == null)
            RoundDate = "";
        return RoundDate;
    }

    public void setRoundDate(String roundDate) {
        this.RoundDate = roundDate;
    }

    private String RoundDate;

    public String getPearDate() {
        if (PearDate == null)
            PearDate = "";
        return PearDate;
    }

    public void setPearDate(String pearDate) {
        this.PearDate = pearDate;
    }

    private String PearDate;

    public int getSaveSearchID() {
        return SaveSearchID;

    }

    public void setSaveSearchID(int saveSearchID) {
        this.SaveSearchID = saveSearchID;
    }

    private int SaveSearchID = 0;

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        this.CustomerId = customerId;
    }

    private int CustomerId = 0;

    /**
     * CaretFilterType and ColorType are plain ints starting at 0. No range check is applied, so
     * any int is stored as given.
     */
    public int getCaretFilterType() {
        return CaretFilterType;

    }

    public void setCaretFilterType(int caretFilterType) {
        this.CaretFilterType = caretFilterType;
    }

    private int CaretFilterType = 0;

    public int getColorType() {
        return ColorType;
    }

    public void setColorType(int colorType) {
        this.ColorType = colorType;
    }

    private int ColorType = 0;

    /**
     * The start and end indexes are not checked against each other or derived from PageSize and
     * PageNum. A caller that changes the page must also update the indexes itself.
     */
    public int getInStartIndex() {
        return inStartIndex;
    }

    public void setInStartIndex(int inStartIndex) {
        this.inStartIndex = inStartIndex;
    }

    private int inStartIndex = 0;

    public int getInEndIndex() {
        return inEndIndex;
    }

    public void setInEndIndex(int inEndIndex) {
        this.inEndIndex = inEndIndex;
    }

    private int inEndIndex = 0;

    public int getTabID() {
        return TabID;
    }

    public void setTabID(int tabID) {
        this.TabID = tabID;
    }

    private int TabID = 0;

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        this.PageSize = pageSize;
    }

    private int PageSize = 0;

    public int getPageNum() {
        return PageNum;
    }

    public void setPageNum(int pageNum) {
        this.PageNum = pageNum;
    }

    private int PageNum = 0;

    /**
     * FCColor, FCItens, FCOverton, FluroIntent and FluroColor return null until set. Callers
     * building filter text from them need a null check, or "null" is appended by string
     * concatenation.
     */
    public String getFCColor() {
        return FCColor;
    }

    public void setFCColor(String FCColor) {
        this.FCColor = FCColor;
    }

    private String FCColor;

    public String getFCItens() {
        return FCItens;
    }

    public void setFCItens(String FCItens) {
        this.FCItens = FCItens;
    }

    private String FCItens;

    public String getFCOverton() {
        return FCOverton;
    }

    public void setFCOverton(String FCOverton) {
        this.FCOverton = FCOverton;
    }

    private String FCOverton;

    public String getFluroIntent() {
        return FluroIntent;
    }

    public void setFluroIntent(String FluroIntent) {
        this.FluroIntent = FluroIntent;
    }

    private String FluroIntent;

    public String getFluroColor() {
        return FluroColor;
    }

    public void setFluroColor(String FluroColor) {
        this.FluroColor = FluroColor;
    }

    private String FluroColor;

    /**
     * StoneNos and CertiNos each hold one String that may contain several values. Nothing here
     * splits or validates it.
     */
    public String getStoneNos() {
        return StoneNos;
    }

    public void setStoneNos(String StoneNos) {
        this.StoneNos = StoneNos;
    }

    private String StoneNos;

    public String getCertiNos() {
        return CertiNos;
    }

    public void setCertiNos(String CertiNos) {
        this.CertiNos = CertiNos;
    }

    private String CertiNos;

    /**
     * Range bounds such as TableFrom and TableTo are text with no check that From is at most To.
     * Comparing them as Strings is lexicographic, so "9".compareTo("10") is positive even though 9
     * is less than 10. Numeric comparison needs parsing first.
     */
    public String getTableFrom() {
        return TableFrom;
    }

    public void setTableFrom(String TableFrom) {
        this.TableFrom = TableFrom;
    }

    private String TableFrom;

    public String getTableTo() {
        return TableTo;
    }

    public void setTableTo(String TableTo) {
        this.TableTo = TableTo;
    }

    private String TableTo;

    public String getTableDepthF() {
        return TableDepthF;
    }

    public void setTableDepthF(String TableDepthF) {
        this.TableDepthF = TableDepthF;
    }

    private String TableDepthF;

    public String getTableDepthT() {
        return TableDepthT;
    }

    public void setTableDepthT(String TableDepthT) {
        this.TableDepthT = TableDepthT;
    }

    private String TableDepthT;

    public String getCrAngelF() {
        return CrAngelF;
    }

    public void setCrAngelF(String CrAngelF) {
        this.CrAngelF = CrAngelF;
    }

    private String CrAngelF;

    public String getCrAngelT() {
        return CrAngelT;
    }

    public void setCrAngelT(String CrAngelT) {
        this.CrAngelT = CrAngelT;
    }

    private String CrAngelT;

    public String getPavAngelF() {
        return PavAngelF;
    }

    public void setPavAngelF(String PavAngelF) {
        this.PavAngelF = PavAngelF;
    }

    private String PavAngelF;

    public String getPavAngelT() {
        return PavAngelT;
    }

    public void setPavAngelT(String PavAngelT) {
        this.PavAngelT = PavAngelT;
    }

    private String PavAngelT;

    /**
     * GirdlePerFrom and GirdlePerTo are separate from GirdleFrom and GirdleTo below and from the
     * single value Girdle_Per above. Each range is set on its own.
     */
    public String getGirdlePerFrom() {
        return GirdlePerFrom;
    }

    public void setGirdlePerFrom(String GirdlePerFrom) {
        this.GirdlePerFrom = GirdlePerFrom;
    }

    private String GirdlePerFrom;

    public String getGirdlePerTo() {
        return GirdlePerTo;
    }

    public void setGirdlePerTo(String GirdlePerTo) {
        this.GirdlePerTo = GirdlePerTo;
    }

    private String GirdlePerTo;

    public String getBlackInclusion() {
        return BlackInclusion;
    }

    public void setBlackInclusion(String BlackInclusion) {
        this.BlackInclusion = BlackInclusion;
    }

    private String BlackInclusion;

    /**
     * CentralInclusion is separate from Center_Inclusion and from the list centerinc. It has no
     * lazy default and returns null until set.
     */
    public String getCentralInclusion() {
        return CentralInclusion;
    }

    public void setCentralInclusion(String CentralInclusion) {
        this.CentralInclusion = CentralInclusion;
    }

    private String CentralInclusion;

    public String getEyeClean() {
        return EyeClean;
    }

    public void setEyeClean(String EyeClean) {
        this.EyeClean = EyeClean;
    }

    private String EyeClean;

    /**
     * HNA is the third field of this spelling, after the list hna and the String HnA. This one
     * returns null until set.
     */
    public String getHNA() {
        return HNA;
    }

    public void setHNA(String HNA) {
        this.HNA = HNA;
    }

    private String HNA;

    public String getSortingFilter() {
        return SortingFilter;
    }

    public void setSortingFilter(String SortingFilter) {
        this.SortingFilter = SortingFilter;
    }

    private String SortingFilter;

    public String getLengthFrom() {
        return LengthFrom;
    }

    public void setLengthFrom(String LengthFrom) {
        this.LengthFrom = LengthFrom;
    }

    private String LengthFrom;

    public String getLengthTo() {
        return LengthTo;
    }

    public void setLengthTo(String LengthTo) {
        this.LengthTo = LengthTo;
    }

    private String LengthTo;

    public String getWidthFrom() {
        return WidthFrom;
    }

    public void setWidthFrom(String WidthFrom) {
        this.WidthFrom = WidthFrom;
    }

    private String WidthFrom;

    public String getWidthTo() {
        return WidthTo;
    }

    public void setWidthTo(String WidthTo) {
        this.WidthTo = WidthTo;
    }

    private String WidthTo;

    public String getDepthFrom() {
        return DepthFrom;
    }

    public void setDepthFrom(String DepthFrom) {
        this.DepthFrom = DepthFrom;
    }

    private String DepthFrom;

    public String getDepthTo() {
        return DepthTo;
    }

    public void setDepthTo(String DepthTo) {
        this.DepthTo = DepthTo;
    }

    private String DepthTo;

    /**
     * Keytosymbol is separate from KeyToSymbols above, which lazily defaults to "". Reading the
     * wrong one returns an unrelated or null value.
     */
    public String getKeytosymbol() {
        return Keytosymbol;
    }

    public void setKeytosymbol(String Keytosymbol) {
        this.Keytosymbol = Keytosymbol;
    }

    private String Keytosymbol;

    /**
     * The String Treatment is separate from the list treatment returned by getTreatmentList. The
     * same is true for Shade and shade below.
     */
    public String getTreatment() {
        return Treatment;
    }

    public void setTreatment(String Treatment) {
        this.Treatment = Treatment;
    }

    private String Treatment;

    public String getCuletsize() {
        return Culetsize;
    }

    public void setCuletsize(String Culetsize) {
        this.Culetsize = Culetsize;
    }

    private String Culetsize;

    public String getCuletcondition() {
        return Culetcondition;
    }

    public void setCuletcondition(String Culetcondition) {
        this.Culetcondition = Culetcondition;
    }

    private String Culetcondition;

    public String getGirdlecondition() {
        return Girdlecondition;
    }

    public void setGirdlecondition(String Girdlecondition) {
        this.Girdlecondition = Girdlecondition;
    }

    private String Girdlecondition;

    public String getShade() {
        return Shade;
    }

    public void setShade(String Shade) {
        this.Shade = Shade;
    }

    private String Shade;

    public String getGirdleFrom() {
        return GirdleFrom;
    }

    public void setGirdleFrom(String GirdleFrom) {
        this.GirdleFrom = GirdleFrom;
    }

    private String GirdleFrom;

    public String getGirdleTo() {
        return GirdleTo;
    }

    public void setGirdleTo(String GirdleTo) {
        this.GirdleTo = GirdleTo;
    }

    private String GirdleTo;

    /**
     * This is the setter paired with getIs_FancyColor, declared far from its getter and field.
     * Moving it does not change behaviour.
     */
    public void setIs_FancyColor(boolean is_FancyColor) {
        this.Is_FancyColor = is_FancyColor;
    }

    /**
     * Because the getter uses "is" on a boolean field, JavaBeans reports the property as
     * "quickSearch". It starts false and is separate from the String isfromquicksearch.
     */
    public boolean isQuickSearch() {
        return IsQuickSearch;
    }

    public void setQuickSearch(boolean quickSearch) {
        IsQuickSearch = quickSearch;
    }

    private boolean IsQuickSearch = false;

    public boolean isNewArrival() {
        return IsNewArrival;
    }

    public void setNewArrival(boolean newArrival) {
        IsNewArrival = newArrival;
    }

    private boolean IsNewArrival = false;

    public String getLab_Report_Date() {
        return Lab_Report_Date;
    }

    public void setLab_Report_Date(String Lab_Report_Date) {
        this.Lab_Report_Date = Lab_Report_Date;
    }

    private String Lab_Report_Date;

    /**
     * Count has no initializer, but an int field defaults to 0, so it behaves like the explicitly
     * zeroed ints.
     */
    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    private int Count;

    public String getDiagram_Link() {
        return Diagram_Link;
    }

    public void setDiagram_Link(String Diagram_Link) {
        this.Diagram_Link = Diagram_Link;
    }

    private String Diagram_Link;

    /**
     * FilePath and filePath are two fields that differ only in case. get_filePath/set_filePath use
     * FilePath and can return null. getFilePath/setFilePath use filePath and never return null. A
     * value written through one pair is not visible through the other.
     */
    public String get_filePath() {
        return FilePath;
    }

    public void set_filePath(String FilePath) {
        this.FilePath = FilePath;
    }

    private String FilePath;

    public String getFilePath() {
        if (filePath == null)
            filePath = "";
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String filePath;


    public String getStone_Comment() {
        return Stone_Comment;
    }

    public void setStone_Comment(String Stone_Comment) {
        this.Stone_Comment = Stone_Comment;
    }

    private String Stone_Comment;


    public String getGirdleName() {
        return GirdleName;
    }

    public void setGirdleName(String GirdleName) {
        this.GirdleName = GirdleName;
    }

    private String GirdleName;


    /**
     * Fax_No, Skype_ID, QQ_ID and Wechat_ID are separate from the shorter Fax, Skype, QQ and
     * Wechat fields below. Both sets return null until set.
     */
    public String getFax_No() {
        return Fax_No;
    }

    public void setFax_No(String fax_No) {
        this.Fax_No = fax_No;
    }

    private String Fax_No;


    public String getSkype_ID() {
        return Skype_ID;
    }

    public void setSkype_ID(String skype_ID) {
        this.Skype_ID = skype_ID;
    }

    private String Skype_ID;


    public String getQQ_ID() {
        return QQ_ID;
    }

    public void setQQ_ID(String QQ_ID) {
        this.QQ_ID = QQ_ID;
    }

    private String QQ_ID;


    public String getWechat_ID() {
        return Wechat_ID;
    }

    public void setWechat_ID(String wechat_ID) {
        this.Wechat_ID = wechat_ID;
    }

    private String Wechat_ID;

    public String getWebsite_URL() {
        return Website_URL;
    }

    public void setWebsite_URL(String Website_URL) {
        this.Website_URL = Website_URL;
    }

    private String Website_URL;


    public String getContact_Person_Name() {
        return Contact_Person_Name;
    }

    public void setContact_Person_Name(String contact_Person_Name) {
        this.Contact_Person_Name = contact_Person_Name;
    }

    private String Contact_Person_Name;


    public String getContact_Person_Contact() {
        return Contact_Person_Contact;
    }

    public void setContact_Person_Contact(String contact_Person_Contact) {
        this.Contact_Person_Contact = contact_Person_Contact;
    }

    private String Contact_Person_Contact;


    public String getContact_Person_EmailRef_Name() {
        return Contact_Person_EmailRef_Name;
    }

    public void setContact_Person_EmailRef_Name(String contact_Person_EmailRef_Name) {
        Contact_Person_EmailRef_Name = contact_Person_EmailRef_Name;
    }

    private String Contact_Person_EmailRef_Name;


    public String getRef_Contact() {
        return Ref_Contact;
    }

    public void setRef_Contact(String ref_Contact) {
        this.Ref_Contact = ref_Contact;
    }

    private String Ref_Contact;


    /**
     * Address_1 and Address_2 are separate from Address1, Address2 and Address3 further down. None
     * of them has a lazy default.
     */
    public String getAddress_1() {
        return Address_1;
    }

    public void setAddress_1(String address_1) {
        this.Address_1 = address_1;
    }

    private String Address_1;


    public String getAddress_2() {
        return Address_2;
    }

    public void setAddress_2(String address_2) {
        this.Address_2 = address_2;
    }

    private String Address_2;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    private String Message;


    /**
     * Notification_Tokens is one String separate from Token above. Token lazily defaults to "",
     * and this one can return null.
     */
    public String getNotification_Tokens() {
        return Notification_Tokens;
    }

    public void setNotification_Tokens(String notification_Tokens) {
        this.Notification_Tokens = notification_Tokens;
    }

    private String Notification_Tokens;


    public String getTitle_Values() {
        return Title_Values;
    }

    public void setTitle_Values(String title_Values) {
        this.Title_Values = title_Values;
    }

    private String Title_Values;


    /**
     * IsViewed starts false, and JavaBeans reports its property as "viewed" because the accessors
     * are isViewed and setViewed.
     */
    public boolean isViewed() {
        return IsViewed;
    }

    public void setViewed(boolean viewed) {
        IsViewed = viewed;
    }

    private boolean IsViewed = false;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    private int Id = 0;

    public int getWebUserID() {
        return WebUserID;
    }

    public void setWebUserID(int webUserID) {
        this.WebUserID = webUserID;
    }

    private int WebUserID = 0;

    public int getSendBy() {
        return SendBy;
    }

    public void setSendBy(int sendBy) {
        this.SendBy = sendBy;
    }

    private int SendBy = 0;

    public int getFormCode() {
        return FormCode;
    }

    public void setFormCode(int formCode) {
        this.FormCode = formCode;
    }

    private int FormCode = 0;

    /**
     * The getter name isIs_Admin makes JavaBeans name the property "is_Admin". The field defaults
     * to false.
     */
    public boolean isIs_Admin() {
        return Is_Admin;
    }

    public void setIs_Admin(boolean is_Admin) {
        this.Is_Admin = is_Admin;
    }

    private boolean Is_Admin = false;

    /**
     * The Ori_Cost_ values are stored separately from Cost_Discount, Cost_Rate and Cost_Amt.
     * Updating a current cost value does not touch the matching Ori_ field, and these can return
     * null.
     */
    public String getOri_Cost_Discount() {
        return Ori_Cost_Discount;
    }

    public void setOri_Cost_Discount(String Ori_Cost_Discount) {
        this.Ori_Cost_Discount = Ori_Cost_Discount;
    }

    private String Ori_Cost_Discount;

    public String getOri_Cost_Rate() {
        return Ori_Cost_Rate;
    }

    public void setOri_Cost_Rate(String Ori_Cost_Rate) {
        this.Ori_Cost_Rate = Ori_Cost_Rate;
    }

    private String Ori_Cost_Rate;

    public String getOri_Cost_Amt() {
        return Ori_Cost_Amt;
    }

    public void setOri_Cost_Amt(String Ori_Cost_Amt) {
        this.Ori_Cost_Amt = Ori_Cost_Amt;
    }

    private String Ori_Cost_Amt;

    public String getCommonDataLink() {
        return CommonDataLink;
    }

    public void setCommonDataLink(String link) {
        this.CommonDataLink = link;
    }

    private String CommonDataLink;

    /**
     * Dashboard counts from here on are Strings without a lazy default, unlike HoldGridCount and
     * the other grid counts. An unset count reads as null, and Integer.parseInt(null) throws
     * NumberFormatException.
     */
    public String getStockWhiteCount() {
        return StockWhiteCount;
    }

    public void setStockWhiteCount(String stockWhiteCount) {
        this.StockWhiteCount = stockWhiteCount;
    }

    private String StockWhiteCount;

    public String getStockFancyCount() {
        return StockFancyCount;
    }

    public void setStockFancyCount(String stockFancyCount) {
        this.StockFancyCount = stockFancyCount;
    }

    private String StockFancyCount;


    public String getStockNewArrivalCount() {
        return StockNewArrivalCount;
    }

    public void setStockNewArrivalCount(String stockNewArrivalCount) {
        this.StockNewArrivalCount = stockNewArrivalCount;
    }

    private String StockNewArrivalCount;

    public String getStockHoldCount() {
        return StockHoldCount;
    }

    public void setStockHoldCount(String stockHoldCount) {
        this.StockHoldCount = stockHoldCount;
    }

    private String StockHoldCount;

    public String getStockOfferCount() {
        return StockOfferCount;
    }

    public void setStockOfferCount(String stockOfferCount) {
        this.StockOfferCount = stockOfferCount;
    }

    private String StockOfferCount;

    public String getStockWatchlistCount() {
        return StockWatchlistCount;
    }

    public void setStockWatchlistCount(String stockWatchlistCount) {
        this.StockWatchlistCount = stockWatchlistCount;
    }

    private String StockWatchlistCount;

    public String getCartCount() {
        return CartCount;
    }

    public void setCartCount(String cartCount) {
        this.CartCount = cartCount;
    }

    private String CartCount;

    public String getTotalOrderCount() {
        return TotalOrderCount;
    }

    public void setTotalOrderCount(String totalOrderCount) {
        this.TotalOrderCount = totalOrderCount;
    }

    private String TotalOrderCount;

    public String getSaveSeachCount() {
        return SaveSeachCount;
    }

    public void setSaveSeachCount(String saveSeachCount) {
        this.SaveSeachCount = saveSeachCount;
    }

    private String SaveSeachCount;

    public String getTotalExclusiveStoneCount() {
        return TotalExclusiveStoneCount;
    }

    public void setTotalExclusiveStoneCount(String totalExclusiveStoneCount) {
        this.TotalExclusiveStoneCount = totalExclusiveStoneCount;
    }

    private String TotalExclusiveStoneCount;

    public String getTotalReadyForPickupStone() {
        return TotalReadyForPickupStone;
    }

    public void setTotalReadyForPickupStone(String TotalReadyForPickupStone) {
        this.TotalReadyForPickupStone = TotalReadyForPickupStone;
    }

    private String TotalReadyForPickupStone;

    public String getTotalRoundStone() {
        return TotalRoundStone;
    }

    public void setTotalRoundStone(String TotalRoundStone) {
        this.TotalRoundStone = TotalRoundStone;
    }

    private String TotalRoundStone;

    public String getTotalFancyShapeStone() {
        return TotalFancyShapeStone;
    }

    public void setTotalFancyShapeStone(String TotalFancyShapeStone) {
        this.TotalFancyShapeStone = TotalFancyShapeStone;
    }

    private String TotalFancyShapeStone;

    public String getTotalSearchStock() {
        return TotalSearchStock;
    }

    public void setTotalSearchStock(String TotalSearchStock) {
        this.TotalSearchStock = TotalSearchStock;
    }

    private String TotalSearchStock;

    public String getPriceRevicedCount() {
        return PriceRevicedCount;
    }

    public void setPriceRevicedCount(String PriceRevicedCount) {
        this.PriceRevicedCount = PriceRevicedCount;
    }

    private String PriceRevicedCount;

    /**
     * CompanyCode is separate from Company_Name. It has no lazy default.
     */
    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    private String CompanyCode;

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String Address1) {
        this.Address1 = Address1;
    }

    private String Address1;

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String Address2) {
        this.Address2 = Address2;
    }

    private String Address2;

    public String getAddress3() {
        return Address3;
    }

    public void setAddress3(String Address3) {
        this.Address3 = Address3;
    }

    private String Address3;

    /**
     * CountryName, StateName and CityName are separate from Country_Name, State_Name and City_Name
     * above, and from the numeric ids. These return null until set.
     */
    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String CountryName) {
        this.CountryName = CountryName;
    }

    private String CountryName;

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String StateName) {
        this.StateName = StateName;
    }

    private String StateName;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    private String CityName;

    public String getPhone1() {
        return Phone1;
    }

    public void setPhone1(String Phone1) {
        this.Phone1 = Phone1;
    }

    private String Phone1;

    public String getPhone2() {
        return Phone2;
    }

    public void setPhone2(String Phone2) {
        this.Phone2 = Phone2;
    }

    private String Phone2;

    public String getFax() {
        return Fax;
    }

    public void setFax(String Fax) {
        this.Fax = Fax;
    }

    private String Fax;

    public String getSkype() {
        return Skype;
    }

    public void setSkype(String Skype) {
        this.Skype = Skype;
    }

    private String Skype;

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    private String QQ;

    public String getWechat() {
        return Wechat;
    }

    public void setWechat(String Wechat) {
        this.Wechat = Wechat;
    }

    private String Wechat;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    private String Email;

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String Website) {
        this.Website = Website;
    }

    private String Website;

    /**
     * Ratio is kept as text with no parsing, so it reads back exactly as set, or null.
     */
    public String getRatio() {
        return Ratio;
    }

    public void setRatio(String Ratio) {
        this.Ratio = Ratio;
    }

    private String Ratio;

    /**
     * Versions are held as doubles, so text versions that differ only by a trailing zero collapse:
     * 1.10 and 1.1 are the same double. A two-part version like 1.10 is also not greater than 1.9
     * under numeric comparison. AndroidVersion has no initializer but defaults to 0.0.
     */
    public double getAndroidVersion() {
        return AndroidVersion;
    }

    public void setAndroidVersion(double AndroidVersion) {
        this.AndroidVersion = AndroidVersion;
    }

    private double AndroidVersion;

    public double getIosVersion() {
        return IosVersion;
    }

    public void setIosVersion(double IosVersion) {
        this.IosVersion = IosVersion;
    }

    private double IosVersion = 0;

    /**
     * IsShowBanner defaults to false and is independent of BannerDetail. An empty banner list with
     * the flag true, or the reverse, is stored as given.
     */
    public boolean isShowBanner() {
        return IsShowBanner;
    }

    public void setShowBanner(boolean isShowBanner) {
        this.IsShowBanner = isShowBanner;
    }

    private boolean IsShowBanner = false;


    /**
     * BannerDetail holds nested DataModel instances and is returned by reference, like the other
     * lists.
     */
    public ArrayList<DataModel> getBannerDetail() {
        return BannerDetail;
    }

    public void setBannerDetail(ArrayList<DataModel> BannerDetail) {
        this.BannerDetail = BannerDetail;
    }

    private ArrayList<DataModel> BannerDetail = new ArrayList<DataModel>();

    public String getZip_Code() {
        return Zip_Code;
    }

    public void setZip_Code(String Zip_Code) {
        this.Zip_Code = Zip_Code;
    }

    private String Zip_Code;


    public String getBuildingUnitNo() {
        return BuildingUnitNo;
    }

    public void setBuildingUnitNo(String BuildingUnitNo) {
        this.BuildingUnitNo = BuildingUnitNo;
    }

    private String BuildingUnitNo;


    /**
     * LName and FName are separate from Full_Name. Nothing combines them, so setting the parts
     * leaves Full_Name unchanged.
     */
    public String getLName() {
        return LName;
    }

    public void setLName(String LName) {
        this.LName = LName;
    }

    private String LName;


    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    private String FName;

    /**
     * PriceFrom, PriceTo, DiscFrom and DiscTo are text bounds that return null until set, with no
     * order check between From and To. Numeric filtering needs each value parsed first.
     */
    public String getPriceFrom() {
        return PriceFrom;
    }

    public void setPriceFrom(String PriceFrom) {
        this.PriceFrom = PriceFrom;
    }

    private String PriceFrom;


    public String getPriceTo() {
        return PriceTo;
    }

    public void setPriceTo(String PriceTo) {
        this.PriceTo = PriceTo;
    }

    private String PriceTo;


    public String getDiscFrom() {
        return DiscFrom;
    }

    public void setDiscFrom(String DiscFrom) {
        this.DiscFrom = DiscFrom;
    }

    private String DiscFrom;


    public String getDiscTo() {
        return DiscTo;
    }

    public void setDiscTo(String DiscTo) {
        this.DiscTo = DiscTo;
    }

    private String DiscTo;
}
