/*
 * Holds one entry of a lookup list as four text fields, each with a getter that replaces a null
 * field with an empty string and stores it, so readers never get null. Setters store values as
 * given, including null.
 */
package com.tortevio.diarays.Model;

public class SearchDiaModel {

    private String MasterType_Code,Display_Order,MasterTypeValue_Code,DisplayName;

    public String getMasterType_Code() {
        if(MasterType_Code==null)
        {
            MasterType_Code="";
        }
        return MasterType_Code;
    }

    public void setMasterType_Code(String masterType_Code) {
        MasterType_Code = masterType_Code;
    }

    /**
     * Display_Order is text, so comparing two values as strings puts "10" before "9".
     */
    public String getDisplay_Order() {
        if(Display_Order==null)
        {
            Display_Order="";
        }
        return Display_Order;
    }

    public void setDisplay_Order(String display_Order) {
        Display_Order = display_Order;
    }

    public String getMasterTypeValue_Code() {
        if(MasterTypeValue_Code==null)
        {
            MasterTypeValue_Code="";
        }
        return MasterTypeValue_Code;
    }

    public void setMasterTypeValue_Code(String masterTypeValue_Code) {
        MasterTypeValue_Code = masterTypeValue_Code;
    }

    public String getDisplayName() {
        if(DisplayName==null)
        {
            DisplayName="";
        }
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }
}
