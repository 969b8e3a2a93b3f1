/*
 * Holds the criteria of one stone search as a plain mutable bean: 57 String filters, 10 int
 * settings and 3 boolean flags, each reached through its own getter and setter. No method reads or
 * changes more than one field, so fields can be filled in any order and the object keeps no state
 * beyond them. All String getters except the price and discount ones turn a null field into an
 * empty string and store that string back, so callers reading those filters never see null. The
 * int fields start at 0 and the flags at false until a setter changes them.
 */
package com.tortevio.diarays.Model;

public class SearchDemandModel {

    /**
     * Every filter below is kept as a raw string; this class never parses, trims or validates it,
     * so its format is exactly whatever the caller passed in.
     */
    private String SearchName;
    private String DomainName;
    private String Shape;
    /**
     * Several fields share one declaration here and on the next lines, but each is a separate
     * String with its own getter and setter; changing one never touches its neighbours.
     */
    private String CaratsizeIds,Color,FCColor,FCItens,FCOverton;
    private String Clarity,Cut,Polish,Symm,FluroIntent;
    private String Tinge,Lab,FluroColor;
    /**
     * The From/To and F/T pairs on this line and the next are two independent strings; nothing
     * here parses them as numbers or compares them, so setting TableFrom to "5" and TableTo to "2"
     * stores both as given.
     */
    private String Location,StoneNos,CertiNos,TableFrom,TableTo,TableDepthF,TableDepthT,CrAngelF,CrAngelT,PavAngelF,PavAngelT,GirdlePerFrom,GirdlePerTo,BlackInclusion,CentralInclusion,Milkey,EyeClean,HNA,SortingFilter,BIS,BIC,WIS,WIC,LengthFrom,LengthTo;
    private String WidthFrom,WidthTo,DepthFrom,DepthTo,Keytosymbol,Treatment,Culetsize,Culetcondition,Girdlecondition,Shade,GirdleFrom,GirdleTo,PriceFrom,PriceTo,DiscFrom,DiscTo;
    /**
     * Every int setting starts at 0, so a getter cannot tell a value that was never set from one
     * explicitly set to 0.
     */
    private int SaveSearchID=0;
    private int CustomerId=0;
    private int CaretFilterType=0;
    private int ColorType=0;
    /**
     * inStartIndex, inEndIndex, PageSize and PageNum are stored independently; setting one never
     * updates another, so a caller that uses both the index and the page style must keep them
     * consistent itself.
     */
    private int inStartIndex=0;
    private int inEndIndex=0;
    private int TabID=0;
    private int PageSize=0;
    private int PageNum=0;
    private int SellerId=0;
    /**
     * These three flags have no access modifier, so other classes in the same package can read and
     * write them directly, without going through the setters.
     */
    boolean IsQuickSearch=false;
    boolean IsNewArrival =false;
    boolean IsPriceReviced =false;

    /**
     * Lazy default: the first read of a null field writes "" into it, so after setSearchName(null)
     * this call returns "" and the field itself now holds "". The same pattern repeats in each
     * String getter down to getGirdleTo.
     */
    public String getSearchName() {
        if(SearchName==null)
        {
            SearchName="";
        }
        return SearchName;
    }

    /**
     * Accepts null or an empty string without complaint; a null stored here is turned into "" only
     * when the getter is next called.
     */
    public void setSearchName(String searchName) {
        SearchName = searchName;
    }

    public String getDomainName() {
        if(DomainName==null)
        {
            DomainName="";
        }
        return DomainName;
    }

    public void setDomainName(String domainName) {
        DomainName = domainName;
    }

    /**
     * Reading is not side-effect free: on a null field this getter assigns the field, so even a
     * read-only pass over an instance can change its state.
     */
    public String getShape() {
        if(Shape==null)
        {
            Shape="";
        }
        return Shape;
    }

    public void setShape(String shape) {
        Shape = shape;
    }

    public String getCaratsizeIds() {
        if(CaratsizeIds==null)
        {
            CaratsizeIds="";
        }
        return CaratsizeIds;
    }

    public void setCaratsizeIds(String caratsizeIds) {
        CaratsizeIds = caratsizeIds;
    }

    public String getColor() {
        if(Color==null)
        {
            Color="";
        }
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getFCColor() {
        if(FCColor==null)
        {
            FCColor="";
        }
        return FCColor;
    }

    public void setFCColor(String FCColor) {
        this.FCColor = FCColor;
    }

    public String getFCItens() {
        if(FCItens==null)
        {
            FCItens="";
        }
        return FCItens;
    }

    public void setFCItens(String FCItens) {
        this.FCItens = FCItens;
    }

    public String getFCOverton() {
        if(FCOverton==null)
        {
            FCOverton="";
        }
        return FCOverton;
    }

    public void setFCOverton(String FCOverton) {
        this.FCOverton = FCOverton;
    }

    public String getClarity() {
        if(Clarity==null)
        {
            Clarity="";
        }
        return Clarity;
    }

    public void setClarity(String clarity) {
        Clarity = clarity;
    }

    public String getCut() {
        if(Cut==null)
        {
            Cut="";
        }
        return Cut;
    }

    public void setCut(String cut) {
        Cut = cut;
    }

    public String getPolish() {
        if(Polish==null)
        {
            Polish="";
        }
        return Polish;
    }

    public void setPolish(String polish) {
        Polish = polish;
    }

    public String getSymm() {
        if(Symm==null)
        {
            Symm="";
        }
        return Symm;
    }

    public void setSymm(String symm) {
        Symm = symm;
    }

    public String getFluroIntent() {
        if(FluroIntent==null)
        {
            FluroIntent="";
        }
        return FluroIntent;
    }

    public void setFluroIntent(String fluroIntent) {
        FluroIntent = fluroIntent;
    }

    public String getTinge() {
        if(Tinge==null)
        {
            Tinge="";
        }
        return Tinge;
    }

    public void setTinge(String tinge) {
        Tinge = tinge;
    }

    public String getLab() {
        if(Lab==null)
        {
            Lab="";
        }
        return Lab;
    }

    public void setLab(String lab) {
        Lab = lab;
    }

    public String getFluroColor() {
        if(FluroColor==null)
        {
            FluroColor="";
        }
        return FluroColor;
    }

    public void setFluroColor(String fluroColor) {
        FluroColor = fluroColor;
    }

    public String getLocation() {
        if(Location==null)
        {
            Location="";
        }
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    /**
     * Only one string is held for stone numbers, so several numbers have to be packed into it by
     * the caller; this class has no list form and does no splitting.
     */
    public String getStoneNos() {
        if(StoneNos==null)
        {
            StoneNos="";
        }
        return StoneNos;
    }

    public void setStoneNos(String stoneNos) {
        StoneNos = stoneNos;
    }

    /**
     * Same single-string storage as StoneNos; the value is returned exactly as set, or "" when it
     * was null.
     */
    public String getCertiNos() {
        if(CertiNos==null)
        {
            CertiNos="";
        }
        return CertiNos;
    }

    public void setCertiNos(String certiNos) {
        CertiNos = certiNos;
    }

    public String getTableFrom() {
        if(TableFrom==null)
        {
            TableFrom="";
        }
        return TableFrom;
    }

    public void setTableFrom(String tableFrom) {
        TableFrom = tableFrom;
    }

    public String getTableTo() {
        if(TableTo==null)
        {
            TableTo="";
        }
        return TableTo;
    }

    public void setTableTo(String tableTo) {
        TableTo = tableTo;
    }

    public String getTableDepthF() {
        if(TableDepthF==null)
        {
            TableDepthF="";
        }
        return TableDepthF;
    }

    public void setTableDepthF(String tableDepthF) {
        TableDepthF = tableDepthF;
    }

    public String getTableDepthT() {
        if(TableDepthT==null)
        {
            TableDepthT="";
        }
        return TableDepthT;
    }

    public void setTableDepthT(String tableDepthT) {
        TableDepthT = tableDepthT;
    }

    public String getCrAngelF() {
        if(CrAngelF==null)
        {
            CrAngelF="";
        }
        return CrAngelF;
    }

    public void setCrAngelF(String crAngelF) {
        CrAngelF = crAngelF;
    }

    public String getCrAngelT() {
        if(CrAngelT==null)
        {
            CrAngelT="";
        }
        return CrAngelT;
    }

    public void setCrAngelT(String crAngelT) {
        CrAngelT = crAngelT;
    }

    public String getPavAngelF() {
        if(PavAngelF==null)
        {
            PavAngelF="";
        }
        return PavAngelF;
    }

    public void setPavAngelF(String pavAngelF) {
        PavAngelF = pavAngelF;
    }

    public String getPavAngelT() {
        if(PavAngelT==null)
        {
            PavAngelT="";
        }
        return PavAngelT;
    }

    public void setPavAngelT(String pavAngelT) {
        PavAngelT = pavAngelT;
    }

    public String getGirdlePerFrom() {
        if(GirdlePerFrom==null)
        {
            GirdlePerFrom="";
        }
        return GirdlePerFrom;
    }

    public void setGirdlePerFrom(String girdlePerFrom) {
        GirdlePerFrom = girdlePerFrom;
    }

    public String getGirdlePerTo() {
        if(GirdlePerTo==null)
        {
            GirdlePerTo="";
        }
        return GirdlePerTo;
    }

    public void setGirdlePerTo(String girdlePerTo) {
        GirdlePerTo = girdlePerTo;
    }

    public String getBlackInclusion() {
        if(BlackInclusion==null)
        {
            BlackInclusion="";
        }
        return BlackInclusion;
    }

    public void setBlackInclusion(String blackInclusion) {
        BlackInclusion = blackInclusion;
    }

    public String getCentralInclusion() {
        if(CentralInclusion==null)
        {
            CentralInclusion="";
        }
        return CentralInclusion;
    }

    public void setCentralInclusion(String centralInclusion) {
        CentralInclusion = centralInclusion;
    }

    public String getMilkey() {
        if(Milkey==null)
        {
            Milkey="";
        }
        return Milkey;
    }

    public void setMilkey(String milkey) {
        Milkey = milkey;
    }

    public String getEyeClean() {
        if(EyeClean==null)
        {
            EyeClean="";
        }
        return EyeClean;
    }

    public void setEyeClean(String eyeClean) {
        EyeClean = eyeClean;
    }

    public String getHNA() {
        if(HNA==null)
        {
            HNA="";
        }
        return HNA;
    }

    public void setHNA(String HNA) {
        this.HNA = HNA;
    }

    /**
     * The sort choice is held as free text and is never interpreted here, so an unknown value is
     * stored and returned without error.
     */
    public String getSortingFilter() {
        if(SortingFilter==null)
        {
            SortingFilter="";
        }
        return SortingFilter;
    }

    public void setSortingFilter(String sortingFilter) {
        SortingFilter = sortingFilter;
    }

    /**
     * Like the other guarded getters, this call writes "" into a null field, so an instance shared
     * between callers changes the first time any of them reads it.
     */
    public String getBIS() {
        if(BIS==null)
        {
            BIS="";
        }
        return BIS;
    }

    public void setBIS(String BIS) {
        this.BIS = BIS;
    }

    public String getBIC() {
        if(BIC==null)
        {
            BIC="";
        }
        return BIC;
    }

    public void setBIC(String BIC) {
        this.BIC = BIC;
    }

    public String getWIS() {
        if(WIS==null)
        {
            WIS="";
        }
        return WIS;
    }

    public void setWIS(String WIS) {
        this.WIS = WIS;
    }

    public String getWIC() {
        if(WIC==null)
        {
            WIC="";
        }
        return WIC;
    }

    public void setWIC(String WIC) {
        this.WIC = WIC;
    }

    public String getLengthFrom() {
        if(LengthFrom==null)
        {
            LengthFrom="";
        }
        return LengthFrom;
    }

    public void setLengthFrom(String lengthFrom) {
        LengthFrom = lengthFrom;
    }

    public String getLengthTo() {
        if(LengthTo==null)
        {
            LengthTo="";
        }
        return LengthTo;
    }

    public void setLengthTo(String lengthTo) {
        LengthTo = lengthTo;
    }

    public String getWidthFrom() {
        if(WidthFrom==null)
        {
            WidthFrom="";
        }
        return WidthFrom;
    }

    public void setWidthFrom(String widthFrom) {
        WidthFrom = widthFrom;
    }

    public String getWidthTo() {
        if(WidthTo==null)
        {
            WidthTo="";
        }
        return WidthTo;
    }

    public void setWidthTo(String widthTo) {
        WidthTo = widthTo;
    }

    public String getDepthFrom() {
        if(DepthFrom==null)
        {
            DepthFrom="";
        }
        return DepthFrom;
    }

    public void setDepthFrom(String depthFrom) {
        DepthFrom = depthFrom;
    }

    public String getDepthTo() {
        if(DepthTo==null)
        {
            DepthTo="";
        }
        return DepthTo;
    }

    public void setDepthTo(String depthTo) {
        DepthTo = depthTo;
    }

    public String getKeytosymbol() {
        if(Keytosymbol==null)
        {
            Keytosymbol="";
        }
        return Keytosymbol;
    }

    public void setKeytosymbol(String keytosymbol) {
        Keytosymbol = keytosymbol;
    }

    public String getTreatment() {
        if(Treatment==null)
        {
            Treatment="";
        }
        return Treatment;
    }

    public void setTreatment(String treatment) {
        Treatment = treatment;
    }

    public String getCuletsize() {
        if(Culetsize==null)
        {
            Culetsize="";
        }
        return Culetsize;
    }

    public void setCuletsize(String culetsize) {
        Culetsize = culetsize;
    }

    public String getCuletcondition() {
        if(Culetcondition==null)
        {
            Culetcondition="";
        }
        return Culetcondition;
    }

    public void setCuletcondition(String culetcondition) {
        Culetcondition = culetcondition;
    }

    public String getGirdlecondition() {
        if(Girdlecondition==null)
        {
            Girdlecondition="";
        }
        return Girdlecondition;
    }

    public void setGirdlecondition(String girdlecondition) {
        Girdlecondition = girdlecondition;
    }

    public String getShade() {
        if(Shade==null)
        {
            Shade="";
        }
        return Shade;
    }

    public void setShade(String shade) {
        Shade = shade;
    }

    /**
     * GirdleFrom and GirdleTo are separate from GirdlePerFrom and GirdlePerTo; setting one pair
     * leaves the other unchanged.
     */
    public String getGirdleFrom() {
        if(GirdleFrom==null)
        {
            GirdleFrom="";
        }
        return GirdleFrom;
    }

    public void setGirdleFrom(String girdleFrom) {
        GirdleFrom = girdleFrom;
    }

    public String getGirdleTo() {
        if(GirdleTo==null)
        {
            GirdleTo="";
        }
        return GirdleTo;
    }

    public void setGirdleTo(String girdleTo) {
        GirdleTo = girdleTo;
    }

    /**
     * Returns the stored int directly, with no lazy default; 0 is both the start value and a
     * possible real id.
     */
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

    /**
     * Held as a plain int with no check against any set of allowed codes, so any number passed to
     * the setter is kept.
     */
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

    /**
     * Same as the other int settings: returns 0 until setTabID is called.
     */
    public int getTabID() {
        return TabID;
    }

    public void setTabID(int tabID) {
        TabID = tabID;
    }

    public int getPageSize() {
        return PageSize;
    }

    /**
     * No lower bound is enforced, so 0 or a negative size is stored as given.
     */
    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getPageNum() {
        return PageNum;
    }

    public void setPageNum(int pageNum) {
        PageNum = pageNum;
    }

    /**
     * The getter and setter names drop the field's Is prefix, so isQuickSearch() and
     * setQuickSearch(boolean) reach IsQuickSearch; the two flags below follow the same naming.
     */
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

    /**
     * Returns false until setPriceReviced(true) is called, because the field starts at false.
     */
    public boolean isPriceReviced() {
        return IsPriceReviced;
    }

    public void setPriceReviced(boolean priceReviced) {
        IsPriceReviced = priceReviced;
    }

    /**
     * SellerId is independent of CustomerId; setting one leaves the other at whatever it held, 0
     * by default.
     */
    public int getSellerId() {
        return SellerId;
    }

    public void setSellerId(int sellerId) {
        SellerId = sellerId;
    }

    /**
     * Unlike the getters above, this one has no null guard: if setPriceFrom was never called, or
     * was called with null, it returns null, so callers must check before calling methods on the
     * result.
     */
    public String getPriceFrom() {
        return PriceFrom;
    }

    /**
     * Stores the value as given, including null, and the getter then returns it unchanged.
     */
    public void setPriceFrom(String priceFrom) {
        PriceFrom = priceFrom;
    }

    public String getPriceTo() {
        return PriceTo;
    }

    /**
     * Paired with PriceFrom as two independent strings; no comparison between them is made here.
     */
    public void setPriceTo(String priceTo) {
        PriceTo = priceTo;
    }

    /**
     * DiscFrom and DiscTo follow the same unguarded pattern as the price pair, so either can come
     * back null.
     */
    public String getDiscFrom() {
        return DiscFrom;
    }

    public void setDiscFrom(String discFrom) {
        DiscFrom = discFrom;
    }

    public String getDiscTo() {
        return DiscTo;
    }

    /**
     * After setDiscTo(null), getDiscTo() returns null, whereas the same step with setShape(null)
     * followed by getShape() gives back "".
     */
    public void setDiscTo(String discTo) {
        DiscTo = discTo;
    }
}
