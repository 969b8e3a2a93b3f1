/*
 * Carries a large set of independent String, int and boolean values, plus one nested
 * SearchDemandModel, as a plain serializable object with a getter and setter for each field. No
 * method computes a result from another field. The only logic is in most String getters in the
 * first part of the class: they replace a null field with "" and store that, so reading such a
 * property changes the object's state. Several fields have similar names but are separate storage.
 * Only one field, Message, is shared by two accessor pairs. No field is final and no method is
 * synchronized.
 */
package com.tortevio.diarays.Model;

import java.io.Serializable;

/**
 * Implements Serializable with no custom hooks, so default Java serialization writes every
 * non-transient field, including fields that are still null. A non-null SearchCriteria can only be
 * serialized if SearchDemandModel is itself serializable; otherwise writeObject throws
 * NotSerializableException.
 */
public class RequestModel implements Serializable {

    /**
     * The only reference field that is not a String. Its getter returns it unchanged, null
     * included, and never substitutes a default object.
     */
    private SearchDemandModel SearchCriteria;
    private String StockIDs;
    private String StoneNumber;
    /**
     * Demand_ID and the later DemandID are separate ints with their own accessors. Setting one
     * leaves the other at its own value, which is 0 unless set.
     */
    private int Demand_ID = 0;
    private int Stock_Type = 0;
    /**
     * Starts at 1, the only field with a non-zero initializer. A freshly built object therefore
     * reports 1 here, 0 for every other int and false for every boolean. This int has no link to
     * the String DemandStatus.
     */
    private int Demand_Status = 1;
    private String DemandTitle;
    private String Remark;
    private String Expire_Date;
    /**
     * Is_Customer and Is_with_Expiredate are not tied to any other field. Setting
     * Is_with_Expiredate to false does not clear Expire_Date, and setting it to true does not
     * require Expire_Date to be filled.
     */
    private boolean Is_Customer = false;
    private boolean Is_with_Expiredate = false;
    private String DomainName;
    private String Full_Name;
    private String Company_Name;
    private String Login_Name;
    /**
     * Login_Pass, Login_Pass_New and Login_Pass_Confirm are held as given. The class never
     * compares them, so this object does not ensure that the new and confirm values match.
     */
    private String Login_Pass;
    private String Contact_No;
    /**
     * Country_ID, City_ID and State_ID are separate from Country_Id, City_Id and State_Id declared
     * near the end. Each has its own getter and setter, and no code copies a value from one to the
     * other.
     */
    private int Country_ID = 0;
    private int City_ID = 0;
    private int State_ID = 0;
    private String EmailID;
    private String UserName;
    /**
     * Read by getPassword. The lowercase field password belongs to getPassWord/setPassWord; the
     * two names differ only in case and hold independent values.
     */
    private String Password;
    private String DeviceType;
    private int UserID = 0;
    private int WebStoreID = 0;
    /**
     * Cust_ID, CustomerId and CustomerID are three independent ints. A value set through one
     * accessor is not visible through the other two.
     */
    private int Cust_ID = 0;
    private String Login_Pass_New;
    private String Login_Pass_Confirm;
    /**
     * This field backs two accessor pairs, getContact_Msg/setContact_Msg and
     * getMessage/setMessage. getContact_Msg turns null into "" and stores it, while getMessage
     * does not. So getMessage returns null on a fresh object, but returns "" once getContact_Msg
     * has been called.
     */
    private String Message;
    /**
     * Fname and Lname are distinct from FName and LName declared below. These two have getters
     * that turn null into "", while getFName and getLName return null when unset.
     */
    private String Fname;
    private String Lname;
    private String Email;
    private String SubJect;
    private String CreatedOn;
    private String PhoneNo;
    private int ID = 0;

    /**
     * Each String from here to GirdleTo is stored exactly as passed. The class never trims,
     * splits, parses or validates these values; it only turns null into "" when they are read.
     */
    private String SearchName;
    private String Shape;
    private String CaratsizeIds;
    private String Color;
    private String FCColor;
    private String FCItens;
    private String FCOverton;
    private String Clarity;
    private String Cut;
    private String Polish;
    private String Symm;
    private String FluroIntent;
    private String Tinge;
    private String Lab;
    private String FluroColor;
    private String Location;
    private String StoneNos;
    private String CertiNos;
    /**
     * The From/To pairs here are Strings, not numbers, and the class does not compare them.
     * Setting TableFrom "70" and TableTo "50" stores both unchanged, and an unset bound reads back
     * as "" through its getter.
     */
    private String TableFrom;
    private String TableTo;
    private String TableDepthF;
    private String TableDepthT;
    private String CrAngelF;
    private String CrAngelT;
    private String PavAngelF;
    private String PavAngelT;
    private String GirdlePerFrom;
    private String GirdlePerTo;
    private String BlackInclusion;
    private String CentralInclusion;
    private String Milkey;
    private String EyeClean;
    private String HNA;
    private String SortingFilter;
    private String BIS;
    private String BIC;
    private String WIS;
    private String LengthFrom;
    private String LengthTo;
    private String WidthFrom;
    private String WidthTo;
    private String DepthFrom;
    private String DepthTo;
    private String Keytosymbol;
    private String Treatment;
    private String Culetsize;
    private String Culetcondition;
    private String Girdlecondition;
    private String Shade;
    private String GirdleFrom;
    private String GirdleTo;

    private int SaveSearchID = 0;
    private int CustomerId = 0;

    private int CaretFilterType = 0;
    private int ColorType = 0;
    /**
     * inStartIndex, inEndIndex, PageSize and PageNum are not linked. For example, setting PageNum
     * to 3 and PageSize to 20 does not compute inStartIndex 40 or inEndIndex 60; each stays 0
     * unless set directly.
     */
    private int inStartIndex = 0;
    private int inEndIndex = 0;
    private int TabID = 0;
    private int PageSize = 0;
    private int PageNum = 0;
    /**
     * These Is-prefixed booleans use accessors without the prefix (isQuickSearch/setQuickSearch,
     * isNewArrival, isPriceReviced). JavaBeans introspection therefore exposes them as
     * quickSearch, newArrival and priceReviced rather than under their field names.
     */
    private boolean IsQuickSearch = false;
    private boolean IsNewArrival = false;
    private boolean IsPriceReviced = false;
    private String WIC;
    private String lang;
    private String SelectedStone;

    /**
     * HistoryID and HistoryId, declared near the end, are separate ints read by getHistoryID and
     * getHistoryId. Their names differ only in case.
     */
    private int HistoryID = 0;
    private String PartySearch;
    /**
     * A String stored separately from the int Demand_Status. This one reads back as "" when unset.
     */
    private String DemandStatus;
    /**
     * FromDate, ToDate, RoundDate, PearDate, Expire_Date and CreatedOn are plain Strings. No
     * format is enforced or parsed, and the class does not check that FromDate comes before
     * ToDate.
     */
    private String FromDate;
    private String ToDate;

    /**
     * The int CartID and the String cartIDs are independent. getCartIDs has no null-to-empty step,
     * so it returns null when cartIDs was never set.
     */
    private int CartID = 0;
    private String OrderType;
    private String Sort;

    private int Web_OrderId = 0;

    private int DemandID = 0;

    private String RoundDate;
    private String PearDate;
    /**
     * IsPdf and IsPending are read through getIsPdf and getIsPending. This naming differs from the
     * isQuickSearch style used above, which matters to any code that looks up accessors by name.
     */
    private boolean IsPdf = false;
    private boolean IsPending = false;
    /**
     * Despite the Is prefix this field is an int that starts at 0. Callers pass a number rather
     * than true/false, and any int value, including a negative one, is stored unchanged.
     */
    private int IsFancyShape = 0;

    private String cartIDs;

    public SearchDemandModel getSearchCriteria() {
        return SearchCriteria;
    }

    public void setSearchCriteria(SearchDemandModel searchCriteria) {
        SearchCriteria = searchCriteria;
    }

    /**
     * Lazy default: a null field is replaced with "" and the replacement is kept. After the first
     * read the field stays non-null until a setter assigns null again. Every getter written with
     * this check behaves the same way.
     */
    public String getStockIDs() {
        if (StockIDs == null) {
            // Storing "" instead of only returning it means the object changes on read. If it is
            // serialized after this getter ran, this field is written as "" rather than null.
            StockIDs = "";
        }
        return StockIDs;
    }

    /**
     * Accepts null. The next getStockIDs call turns it back into "", so through the getter a null
     * and an empty value cannot be told apart. Trace: setStockIDs(null), then getStockIDs()
     * returns "" and StockIDs holds "".
     */
    public void setStockIDs(String stockIDs) {
        StockIDs = stockIDs;
    }

    public String getStoneNumber() {
        if (StoneNumber == null) {
            StoneNumber = "";
        }
        return StoneNumber;
    }

    public void setStoneNumber(String stoneNumber) {
        StoneNumber = stoneNumber;
    }

    public int getDemand_ID() {
        return Demand_ID;
    }

    public void setDemand_ID(int demand_ID) {
        Demand_ID = demand_ID;
    }

    public int getStock_Type() {
        return Stock_Type;
    }

    public void setStock_Type(int stock_Type) {
        Stock_Type = stock_Type;
    }

    public int getDemand_Status() {
        return Demand_Status;
    }

    public void setDemand_Status(int demand_Status) {
        Demand_Status = demand_Status;
    }

    public String getDemandTitle() {
        if (DemandTitle == null) {
            DemandTitle = "";
        }
        return DemandTitle;
    }

    public void setDemandTitle(String demandTitle) {
        DemandTitle = demandTitle;
    }

    public String getRemark() {
        if (Remark == null) {
            Remark = "";
        }
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getExpire_Date() {
        if (Expire_Date == null) {
            Expire_Date = "";
        }
        return Expire_Date;
    }

    public void setExpire_Date(String expire_Date) {
        Expire_Date = expire_Date;
    }

    public boolean isIs_Customer() {
        return Is_Customer;
    }

    public void setIs_Customer(boolean is_Customer) {
        Is_Customer = is_Customer;
    }

    public boolean isIs_with_Expiredate() {
        return Is_with_Expiredate;
    }

    public void setIs_with_Expiredate(boolean is_with_Expiredate) {
        Is_with_Expiredate = is_with_Expiredate;
    }

    public String getDomainName() {
        if (DomainName == null) {
            DomainName = "";
        }
        return DomainName;
    }

    public void setDomainName(String domainName) {
        DomainName = domainName;
    }

    public String getFull_Name() {
        if (Full_Name == null) {
            Full_Name = "";
        }
        return Full_Name;
    }

    public void setFull_Name(String full_Name) {
        Full_Name = full_Name;
    }

    public String getCompany_Name() {
        if (Company_Name == null) {
            Company_Name = "";
        }
        return Company_Name;
    }

    public void setCompany_Name(String company_Name) {
        Company_Name = company_Name;
    }

    public String getLogin_Name() {
        if (Login_Name == null) {
            Login_Name = "";
        }
        return Login_Name;
    }

    public void setLogin_Name(String login_Name) {
        Login_Name = login_Name;
    }

    public String getLogin_Pass() {
        if (Login_Pass == null) {
            Login_Pass = "";
        }
        return Login_Pass;
    }

    public void setLogin_Pass(String login_Pass) {
        Login_Pass = login_Pass;
    }

    public String getContact_No() {
        if (Contact_No == null) {
            Contact_No = "";
        }
        return Contact_No;
    }

    public void setContact_No(String contact_No) {
        Contact_No = contact_No;
    }

    public int getCountry_ID() {
        return Country_ID;
    }

    public void setCountry_ID(int country_ID) {
        Country_ID = country_ID;
    }

    public int getCity_ID() {
        return City_ID;
    }

    public void setCity_ID(int city_ID) {
        City_ID = city_ID;
    }

    public int getState_ID() {
        return State_ID;
    }

    public void setState_ID(int state_ID) {
        State_ID = state_ID;
    }

    public String getEmailID() {
        if (EmailID == null) {
            EmailID = "";
        }
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getUserName() {
        if (UserName == null) {
            UserName = "";
        }
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        if (Password == null) {
            Password = "";
        }
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getDeviceType() {
        if (DeviceType == null) {
            DeviceType = "";
        }
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getWebStoreID() {
        return WebStoreID;
    }

    public void setWebStoreID(int webStoreID) {
        WebStoreID = webStoreID;
    }

    public int getCust_ID() {
        return Cust_ID;
    }

    public void setCust_ID(int cust_ID) {
        Cust_ID = cust_ID;
    }

    public String getLogin_Pass_New() {
        if (Login_Pass_New == null) {
            Login_Pass_New = "";
        }
        return Login_Pass_New;
    }

    public void setLogin_Pass_New(String login_Pass_New) {
        Login_Pass_New = login_Pass_New;
    }

    public String getLogin_Pass_Confirm() {
        if (Login_Pass_Confirm == null) {
            Login_Pass_Confirm = "";
        }
        return Login_Pass_Confirm;
    }

    public void setLogin_Pass_Confirm(String login_Pass_Confirm) {
        Login_Pass_Confirm = login_Pass_Confirm;
    }

    /**
     * Reads the shared Message field and, when it is null, stores "" into it. That also changes
     * what getMessage returns from then on.
     */
    public String getContact_Msg() {
        if (Message == null) {
            Message = "";
        }
        return Message;
    }

    /**
     * Writes the same Message field that setMessage writes, so whichever of the two setters runs
     * last decides the value both getters see.
     */
    public void setContact_Msg(String contact_Msg) {
        Message = contact_Msg;
    }

    public String getFname() {
        if (Fname == null) {
            Fname = "";
        }
        return Fname;
    }

    public void setFname(String fname) {
        Fname = fname;
    }

    public String getLname() {
        if (Lname == null) {
            Lname = "";
        }
        return Lname;
    }

    public void setLname(String lname) {
        Lname = lname;
    }

    public String getEmail() {
        if (Email == null) {
            Email = "";
        }
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getSubJect() {
        if (SubJect == null) {
            SubJect = "";
        }
        return SubJect;
    }

    public void setSubJect(String subJect) {
        SubJect = subJect;
    }

    public String getCreatedOn() {
        if (CreatedOn == null) {
            CreatedOn = "";
        }
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getPhoneNo() {
        if (PhoneNo == null) {
            PhoneNo = "";
        }
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getSearchName() {
        if (SearchName == null) {
            SearchName = "";
        }
        return SearchName;
    }

    public void setSearchName(String searchName) {
        SearchName = searchName;
    }

    public String getShape() {
        if (Shape == null) {
            Shape = "";
        }
        return Shape;
    }

    public void setShape(String shape) {
        Shape = shape;
    }

    public String getCaratsizeIds() {
        if (CaratsizeIds == null) {
            CaratsizeIds = "";
        }
        return CaratsizeIds;
    }

    public void setCaratsizeIds(String caratsizeIds) {
        CaratsizeIds = caratsizeIds;
    }

    public String getColor() {
        if (Color == null) {
            Color = "";
        }
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getFCColor() {
        if (FCColor == null) {
            FCColor = "";
        }
        return FCColor;
    }

    public void setFCColor(String FCColor) {
        this.FCColor = FCColor;
    }

    public String getFCItens() {
        if (FCItens == null) {
            FCItens = "";
        }
        return FCItens;
    }

    public void setFCItens(String FCItens) {
        this.FCItens = FCItens;
    }

    public String getFCOverton() {
        if (FCOverton == null) {
            FCOverton = "";
        }
        return FCOverton;
    }

    public void setFCOverton(String FCOverton) {
        this.FCOverton = FCOverton;
    }

    public String getClarity() {
        if (Clarity == null) {
            Clarity = "";
        }
        return Clarity;
    }

    public void setClarity(String clarity) {
        Clarity = clarity;
    }

    public String getCut() {
        if (Cut == null) {
            Cut = "";
        }
        return Cut;
    }

    public void setCut(String cut) {
        Cut = cut;
    }

    public String getPolish() {
        if (Polish == null) {
            Polish = "";
        }
        return Polish;
    }

    public void setPolish(String polish) {
        Polish = polish;
    }

    public String getSymm() {
        if (Symm == null) {
            Symm = "";
        }
        return Symm;
    }

    public void setSymm(String symm) {
        Symm = symm;
    }

    public String getFluroIntent() {
        if (FluroIntent == null) {
            FluroIntent = "";
        }
        return FluroIntent;
    }

    public void setFluroIntent(String fluroIntent) {
        FluroIntent = fluroIntent;
    }

    public String getTinge() {
        if (Tinge == null) {
            Tinge = "";
        }
        return Tinge;
    }

    public void setTinge(String tinge) {
        Tinge = tinge;
    }

    public String getLab() {
        if (Lab == null) {
            Lab = "";
        }
        return Lab;
    }

    public void setLab(String lab) {
        Lab = lab;
    }

    public String getFluroColor() {
        if (FluroColor == null) {
            FluroColor = "";
        }
        return FluroColor;
    }

    public void setFluroColor(String fluroColor) {
        FluroColor = fluroColor;
    }

    public String getLocation() {
        if (Location == null) {
            Location = "";
        }
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getStoneNos() {
        if (StoneNos == null) {
            StoneNos = "";
        }
        return StoneNos;
    }

    public void setStoneNos(String stoneNos) {
        StoneNos = stoneNos;
    }

    public String getCertiNos() {
        if (CertiNos == null) {
            CertiNos = "";
        }
        return CertiNos;
    }

    public void setCertiNos(String certiNos) {
        CertiNos = certiNos;
    }

    public String getTableFrom() {
        if (TableFrom == null) {
            TableFrom = "";
        }
        return TableFrom;
    }

    public void setTableFrom(String tableFrom) {
        TableFrom = tableFrom;
    }

    public String getTableTo() {
        if (TableTo == null) {
            TableTo = "";
        }
        return TableTo;
    }

    public void setTableTo(String tableTo) {
        TableTo = tableTo;
    }

    public String getTableDepthF() {
        if (TableDepthF == null) {
            TableDepthF = "";
        }
        return TableDepthF;
    }

    public void setTableDepthF(String tableDepthF) {
        TableDepthF = tableDepthF;
    }

    public String getTableDepthT() {
        if (TableDepthT == null) {
            TableDepthT = "";
        }
        return TableDepthT;
    }

    public void setTableDepthT(String tableDepthT) {
        TableDepthT = tableDepthT;
    }

    public String getCrAngelF() {
        if (CrAngelF == null) {
            CrAngelF = "";
        }
        return CrAngelF;
    }

    public void setCrAngelF(String crAngelF) {
        CrAngelF = crAngelF;
    }

    public String getCrAngelT() {
        if (CrAngelT == null) {
            CrAngelT = "";
        }
        return CrAngelT;
    }

    public void setCrAngelT(String crAngelT) {
        CrAngelT = crAngelT;
    }

    public String getPavAngelF() {
        if (PavAngelF == null) {
            PavAngelF = "";
        }
        return PavAngelF;
    }

    public void setPavAngelF(String pavAngelF) {
        PavAngelF = pavAngelF;
    }

    public String getPavAngelT() {
        if (PavAngelT == null) {
            PavAngelT = "";
        }
        return PavAngelT;
    }

    public void setPavAngelT(String pavAngelT) {
        PavAngelT = pavAngelT;
    }

    public String getGirdlePerFrom() {
        if (GirdlePerFrom == null) {
            GirdlePerFrom = "";
        }
        return GirdlePerFrom;
    }

    public void setGirdlePerFrom(String girdlePerFrom) {
        GirdlePerFrom = girdlePerFrom;
    }

    public String getGirdlePerTo() {
        if (GirdlePerTo == null) {
            GirdlePerTo = "";
        }
        return GirdlePerTo;
    }

    public void setGirdlePerTo(String girdlePerTo) {
        GirdlePerTo = girdlePerTo;
    }

    public String getBlackInclusion() {
        if (BlackInclusion == null) {
            BlackInclusion = "";
        }
        return BlackInclusion;
    }

    public void setBlackInclusion(String blackInclusion) {
        BlackInclusion = blackInclusion;
    }

    public String getCentralInclusion() {
        if (CentralInclusion == null) {
            CentralInclusion = "";
        }
        return CentralInclusion;
    }

    public void setCentralInclusion(String centralInclusion) {
        CentralInclusion = centralInclusion;
    }

    public String getMilkey() {
        if (Milkey == null) {
            Milkey = "";
        }
        return Milkey;
    }

    public void setMilkey(String milkey) {
        Milkey = milkey;
    }

    public String getEyeClean() {
        if (EyeClean == null) {
            EyeClean = "";
        }
        return EyeClean;
    }

    public void setEyeClean(String eyeClean) {
        EyeClean = eyeClean;
    }

    public String getHNA() {
        if (HNA == null) {
            HNA = "";
        }
        return HNA;
    }

    public void setHNA(String HNA) {
        this.HNA = HNA;
    }

    public String getSortingFilter() {
        if (SortingFilter == null) {
            SortingFilter = "";
        }
        return SortingFilter;
    }

    public void setSortingFilter(String sortingFilter) {
        SortingFilter = sortingFilter;
    }

    public String getBIS() {
        if (BIS == null) {
            BIS = "";
        }
        return BIS;
    }

    public void setBIS(String BIS) {
        this.BIS = BIS;
    }

    public String getBIC() {
        if (BIC == null) {
            BIC = "";
        }
        return BIC;
    }

    public void setBIC(String BIC) {
        this.BIC = BIC;
    }

    public String getWIS() {
        if (WIS == null) {
            WIS = "";
        }
        return WIS;
    }

    public void setWIS(String WIS) {
        this.WIS = WIS;
    }

    public String getLengthFrom() {
        if (LengthFrom == null) {
            LengthFrom = "";
        }
        return LengthFrom;
    }

    public void setLengthFrom(String lengthFrom) {
        LengthFrom = lengthFrom;
    }

    public String getLengthTo() {
        if (LengthTo == null) {
            LengthTo = "";
        }
        return LengthTo;
    }

    public void setLengthTo(String lengthTo) {
        LengthTo = lengthTo;
    }

    public String getWidthFrom() {
        if (WidthFrom == null) {
            WidthFrom = "";
        }
        return WidthFrom;
    }

    public void setWidthFrom(String widthFrom) {
        WidthFrom = widthFrom;
    }

    public String getWidthTo() {
        if (WidthTo == null) {
            WidthTo = "";
        }
        return WidthTo;
    }

    public void setWidthTo(String widthTo) {
        WidthTo = widthTo;
    }

    public String getDepthFrom() {
        if (DepthFrom == null) {
            DepthFrom = "";
        }
        return DepthFrom;
    }

    public void setDepthFrom(String depthFrom) {
        DepthFrom = depthFrom;
    }

    public String getDepthTo() {
        if (DepthTo == null) {
            DepthTo = "";
        }
        return DepthTo;
    }

    public void setDepthTo(String depthTo) {
        DepthTo = depthTo;
    }

    public String getKeytosymbol() {
        if (Keytosymbol == null) {
            Keytosymbol = "";
        }
        return Keytosymbol;
    }

    public void setKeytosymbol(String keytosymbol) {
        Keytosymbol = keytosymbol;
    }

    public String getTreatment() {
        if (Treatment == null) {
            Treatment = "";
        }
        return Treatment;
    }

    public void setTreatment(String treatment) {
        Treatment = treatment;
    }

    public String getCuletsize() {
        if (Culetsize == null) {
            Culetsize = "";
        }
        return Culetsize;
    }

    public void setCuletsize(String culetsize) {
        Culetsize = culetsize;
    }

    public String getCuletcondition() {
        if (Culetcondition == null) {
            Culetcondition = "";
        }
        return Culetcondition;
    }

    public void setCuletcondition(String culetcondition) {
        Culetcondition = culetcondition;
    }

    public String getGirdlecondition() {
        if (Girdlecondition == null) {
            Girdlecondition = "";
        }
        return Girdlecondition;
    }

    public void setGirdlecondition(String girdlecondition) {
        Girdlecondition = girdlecondition;
    }

    public String getShade() {
        if (Shade == null) {
            Shade = "";
        }
        return Shade;
    }

    public void setShade(String shade) {
        Shade = shade;
    }

    public String getGirdleFrom() {
        if (GirdleFrom == null) {
            GirdleFrom = "";
        }
        return GirdleFrom;
    }

    public void setGirdleFrom(String girdleFrom) {
        GirdleFrom = girdleFrom;
    }

    public String getGirdleTo() {
        if (GirdleTo == null) {
            GirdleTo = "";
        }
        return GirdleTo;
    }

    public void setGirdleTo(String girdleTo) {
        GirdleTo = girdleTo;
    }

    public int getSaveSearchID() {
        return SaveSearchID;
    }

    public void setSaveSearchID(int saveSearchID) {
        SaveSearchID = saveSearchID;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public int getCaretFilterType() {
        return CaretFilterType;
    }

    public void setCaretFilterType(int caretFilterType) {
        CaretFilterType = caretFilterType;
    }

    public int getColorType() {
        return ColorType;
    }

    public void setColorType(int colorType) {
        ColorType = colorType;
    }

    public int getInStartIndex() {
        return inStartIndex;
    }

    public void setInStartIndex(int inStartIndex) {
        this.inStartIndex = inStartIndex;
    }

    public int getInEndIndex() {
        return inEndIndex;
    }

    public void setInEndIndex(int inEndIndex) {
        this.inEndIndex = inEndIndex;
    }

    public int getTabID() {
        return TabID;
    }

    public void setTabID(int tabID) {
        TabID = tabID;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getPageNum() {
        return PageNum;
    }

    public void setPageNum(int pageNum) {
        PageNum = pageNum;
    }

    public boolean isQuickSearch() {
        return IsQuickSearch;
    }

    public void setQuickSearch(boolean quickSearch) {
        IsQuickSearch = quickSearch;
    }

    public boolean isNewArrival() {
        return IsNewArrival;
    }

    public void setNewArrival(boolean newArrival) {
        IsNewArrival = newArrival;
    }

    public boolean isPriceReviced() {
        return IsPriceReviced;
    }

    public void setPriceReviced(boolean priceReviced) {
        IsPriceReviced = priceReviced;
    }

    public String getWIC() {
        if (WIC == null) {
            WIC = "";
        }
        return WIC;
    }

    public void setWIC(String WIC) {
        this.WIC = WIC;
    }

    public String getLang() {
        if (lang == null) {
            lang = "";
        }
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getSelectedStone() {
        if (SelectedStone == null) {
            SelectedStone = "";
        }
        return SelectedStone;
    }

    public void setSelectedStone(String selectedStone) {
        SelectedStone = selectedStone;
    }

    public int getHistoryID() {
        return HistoryID;
    }

    public void setHistoryID(int historyID) {
        HistoryID = historyID;
    }

    public String getPartySearch() {
        if (PartySearch == null) {
            PartySearch = "";
        }
        return PartySearch;
    }

    public void setPartySearch(String partySearch) {
        PartySearch = partySearch;
    }

    public String getDemandStatus() {
        if (DemandStatus == null) {
            DemandStatus = "";
        }
        return DemandStatus;
    }

    public void setDemandStatus(String demandStatus) {
        DemandStatus = demandStatus;
    }

    public String getFromDate() {
        if (FromDate == null) {
            FromDate = "";
        }
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        if (ToDate == null) {
            ToDate = "";
        }
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public int getCartID() {
        return CartID;
    }

    public void setCartID(int cartID) {
        CartID = cartID;
    }

    public String getOrderType() {
        if (OrderType == null) {
            OrderType = "";
        }
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getSort() {
        if (Sort == null) {
            Sort = "";
        }
        return Sort;
    }

    public void setSort(String sort) {
        Sort = sort;
    }

    public int getWeb_OrderId() {
        return Web_OrderId;
    }

    public void setWeb_OrderId(int web_OrderId) {
        Web_OrderId = web_OrderId;
    }

    public int getDemandID() {
        return DemandID;
    }

    public void setDemandID(int demandID) {
        DemandID = demandID;
    }

    public String getRoundDate() {
        if (RoundDate == null) {
            RoundDate = "";
        }
        return RoundDate;
    }

    public void setRoundDate(String roundDate) {
        RoundDate = roundDate;
    }

    public String getPearDate() {
        if (PearDate == null) {
            PearDate = "";
        }
        return PearDate;
    }

    public void setPearDate(String pearDate) {
        PearDate = pearDate;
    }

    public boolean getIsPdf() {
        return IsPdf;
    }

    public void setIsPdf(boolean IsPdf) {
        this.IsPdf = IsPdf;
    }

    /**
     * Returns an int, not a boolean, so callers compare against a number. The default is 0.
     */
    public int getIsFancyShape() {
        return IsFancyShape;
    }

    public void setIsFancyShape(int isFancyShape) {
        IsFancyShape = isFancyShape;
    }

    /**
     * Unlike the String getters above it, this returns the field unchanged, null when never set.
     * Code that concatenates or compares the result has to handle null.
     */
    public String getCartIDs() {
        return cartIDs;
    }

    public void setCartIDs(String cartIDs) {
        this.cartIDs = cartIDs;
    }

    public boolean getIsPending() {
        return IsPending;
    }

    public void setIsPending(boolean IsPending) {
        this.IsPending = IsPending;
    }

    /**
     * Declared between methods. Java lets fields appear anywhere in a class, and it is still set
     * to 0 when the object is constructed.
     */
    private int BackEndClientId = 0;

    /**
     * Returns Message unchanged, so it gives null on a fresh object. getContact_Msg reads the same
     * field but would store "" first.
     */
    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Weight and the fields it reads sit further down, which Java allows. From getMessage to the
     * end of the class, every getter except getPassWord returns its field unchanged, so unset
     * Strings come back null here instead of "".
     */
    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    /**
     * IsXml has no initializer but, being a boolean field, starts false. The accessors drop the Is
     * prefix, giving isXml/setXml.
     */
    public boolean isXml() {
        return IsXml;
    }

    public void setXml(boolean xml) {
        IsXml = xml;
    }

    public String getOrderIds() {
        return OrderIds;
    }

    public void setOrderIds(String orderIds) {
        OrderIds = orderIds;
    }

    public String getDeviceId_Token() {
        return DeviceId_Token;
    }

    public void setDeviceId_Token(String deviceId_Token) {
        DeviceId_Token = deviceId_Token;
    }

    public String getContact_Person_Name() {
        return Contact_Person_Name;
    }

    public void setContact_Person_Name(String contact_Person_Name) {
        Contact_Person_Name = contact_Person_Name;
    }

    public String getContact_Person_Contact() {
        return Contact_Person_Contact;
    }

    public void setContact_Person_Contact(String contact_Person_Contact) {
        Contact_Person_Contact = contact_Person_Contact;
    }

    public String getFax_No() {
        return Fax_No;
    }

    public void setFax_No(String fax_No) {
        Fax_No = fax_No;
    }

    public String getSkype_ID() {
        return Skype_ID;
    }

    public void setSkype_ID(String skype_ID) {
        Skype_ID = skype_ID;
    }

    public String getQQ_ID() {
        return QQ_ID;
    }

    public void setQQ_ID(String QQ_ID) {
        this.QQ_ID = QQ_ID;
    }

    public String getWechat_ID() {
        return Wechat_ID;
    }

    public void setWechat_ID(String wechat_ID) {
        Wechat_ID = wechat_ID;
    }

    public String getWebsite_URL() {
        return Website_URL;
    }

    public void setWebsite_URL(String website_URL) {
        Website_URL = website_URL;
    }

    public String getAddress_1() {
        return Address_1;
    }

    public void setAddress_1(String address_1) {
        Address_1 = address_1;
    }

    public String getAddress_2() {
        return Address_2;
    }

    public void setAddress_2(String address_2) {
        Address_2 = address_2;
    }

    private String Weight;
    private boolean IsXml;
    private String OrderIds;
    private String DeviceId_Token;

    /**
     * Has no initializer but starts at 0 like the explicitly zeroed ints above.
     */
    private int NotificationId;

    public int getNotificationId() {
        return NotificationId;
    }

    public void setNotificationId(int notificationId) {
        NotificationId = notificationId;
    }


    private String Contact_Person_Name;
    private String Contact_Person_Contact;
    private String Fax_No;
    private String Skype_ID;
    private String QQ_ID;
    private String Wechat_ID;
    private String Website_URL;
    private String Address_1;
    private String Address_2;
    private int SellerId = 0;
    /**
     * An int distinct from both Demand_Status and DemandStatus. It starts at 0, not at
     * Demand_Status's 1.
     */
    private int Status = 0;

    public int getSellerId() {
        return SellerId;
    }

    public void setSellerId(int sellerId) {
        SellerId = sellerId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
    /**
     * Separate from StoneNos. getStone_Nos returns null when unset, while getStoneNos returns ""
     * for the same situation, so code reading both must treat the two empty forms alike.
     */
    private String Stone_Nos;


    public String getStone_Nos() {
        return Stone_Nos;
    }

    public void setStone_Nos(String stone_Nos) {
        Stone_Nos = stone_Nos;
    }

    public int getBackEndClientId() {
        return BackEndClientId;
    }

    public void setBackEndClientId(int backEndClientId) {
        BackEndClientId = backEndClientId;
    }

    /**
     * Reads the lowercase pagesize field, not PageSize. getPagesize and getPageSize differ only in
     * case and return independent values, both 0 until set.
     */
    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    /**
     * Reads pagenum, which is independent of PageNum. Setting one through its setter does not
     * change the other.
     */
    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    private int pagesize = 0;
    private int pagenum = 0;

    public int getHistoryId() {
        return HistoryId;
    }

    public void setHistoryId(int historyId) {
        HistoryId = historyId;
    }

    private int HistoryId = 0;

    /**
     * Differs from Password only in case. Each of the two fields has its own accessor pair
     * (getPassWord here, getPassword above).
     */
    private String password;

    /**
     * The only getter from getMessage onward that replaces null with "". It stores "" in password
     * on the first read, just like the getters in the first part of the class.
     */
    public String getPassWord() {
        if (password == null) {
            password = "";
        }
        return password;
    }

    public void setPassWord(String passWord) {
        password = passWord;
    }

    /**
     * Third customer-number int, alongside Cust_ID and CustomerId. It starts at 0 and is reached
     * only through getCustomerID/setCustomerID.
     */
    private int CustomerID;

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }

    /**
     * Unlike Fname, its getter returns null when unset. On a fresh object, getFName() gives null
     * while getFname() gives "".
     */
    private String FName;

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    private String LName;

    public String getLName() {
        return LName;
    }

    public void setLName(String LName) {
        this.LName = LName;
    }

    private String BuildingUnitNo;

    public String getBuildingUnitNo() {
        return BuildingUnitNo;
    }

    public void setBuildingUnitNo(String buildingUnitNo) {
        BuildingUnitNo = buildingUnitNo;
    }

    /**
     * Starts at 0 without an initializer. Setting Country_ID to 5 leaves this field at 0, and
     * setting this one leaves Country_ID alone; State_Id and City_Id behave the same.
     */
    private int Country_Id;

    public int getCountry_Id() {
        return Country_Id;
    }

    public void setCountry_Id(int country_Id) {
        Country_Id = country_Id;
    }

    private int State_Id;

    public int getState_Id() {
        return State_Id;
    }

    public void setState_Id(int state_Id) {
        State_Id = state_Id;
    }

    private int City_Id;

    public int getCity_Id() {
        return City_Id;
    }

    public void setCity_Id(int city_Id) {
        City_Id = city_Id;
    }

    /**
     * Held as a String, so values with leading zeros keep them. The getter returns null when
     * unset.
     */
    private String Zip_Code;

    public String getZip_Code() {
        return Zip_Code;
    }

    public void setZip_Code(String zip_Code) {
        Zip_Code = zip_Code;
    }


    /**
     * PriceFrom/PriceTo and DiscFrom/DiscTo are Strings with getters that return them unchanged,
     * so an unset bound reads back null. The From/To pairs near the top read back "" instead, so
     * code combining both groups must treat null and "" alike.
     */
    private String PriceFrom;

    public String getPriceFrom() {
        return PriceFrom;
    }

    public void setPriceFrom(String priceFrom) {
        PriceFrom = priceFrom;
    }

    private String PriceTo;

    public String getPriceTo() {
        return PriceTo;
    }

    public void setPriceTo(String priceTo) {
        PriceTo = priceTo;
    }

    private String DiscFrom;

    public String getDiscFrom() {
        return DiscFrom;
    }

    public void setDiscFrom(String discFrom) {
        DiscFrom = discFrom;
    }

    private String DiscTo;

    public String getDiscTo() {
        return DiscTo;
    }

    public void setDiscTo(String discTo) {
        DiscTo = discTo;
    }
}
