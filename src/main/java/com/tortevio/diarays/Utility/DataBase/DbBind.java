package com.tortevio.diarays.Utility.DataBase;

import com.tortevio.diarays.Model.DbBindModel;

/**
 * One Rap price row as the calculator reads it from the XML; the price it calls Value is the
 * model's NValue.
 */
public class DbBind extends DbBindModel {

    /**
     * Value and NValue are one stored field, so setting either changes both.
     */
    public String getValue() {
        return getNValue();
    }

    public void setValue(String value) {
        setNValue(value);
    }
}
