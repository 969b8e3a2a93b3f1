/*
 * Holds one set of string values (shape, color, clarity, a size range from FromSize to ToSize,
 * Ovalue, NValue, Rapauto_id and RDate), set and read through plain getters and setters with no
 * checks or conversion. Unlike the other models here, every getter returns its field as stored, so
 * each yields null until its setter has been called.
 */
package com.tortevio.diarays.Model;

public class DbBindModel {

    private String Shape;
    private String Color;
    private String Clarity;
    private String FromSize;
    /**
     * The two size bounds are strings, so nothing here enforces that ToSize is not below FromSize.
     */
    private String ToSize;
    private String Ovalue;
    private String NValue;
    private String Rapauto_id;
    private String RDate;

    public String getNValue() {
        return NValue;
    }

    public void setNValue(String NValue) {
        this.NValue = NValue;
    }

    public String getFromSize() {
        return FromSize;
    }

    public void setFromSize(String fromSize) {
        FromSize = fromSize;
    }

    public String getRDate() {
        return RDate;
    }

    public void setRDate(String RDate) {
        this.RDate = RDate;
    }

    public String getShape() {
        return Shape;
    }

    public void setShape(String shape) {
        Shape = shape;
    }

    public String getToSize() {
        return ToSize;
    }

    public void setToSize(String toSize) {
        ToSize = toSize;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getOvalue() {
        return Ovalue;
    }

    public void setOvalue(String ovalue) {
        Ovalue = ovalue;
    }

    public String getRapauto_id() {
        return Rapauto_id;
    }

    public void setRapauto_id(String rapauto_id) {
        Rapauto_id = rapauto_id;
    }

    public String getClarity() {
        return Clarity;
    }

    public void setClarity(String clarity) {
        Clarity = clarity;
    }
}
