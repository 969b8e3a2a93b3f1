/*
 * Pairs a stock id and a status string with a selection flag; all three are set by the constructor
 * and can be changed later with setters.
 */
package com.tortevio.diarays.Model;

public class HashMapModel {
    String StockId;
    boolean isSelect = false;
    String StockStatus;

    public HashMapModel(boolean isSelect, String stockId,String stockStatus) {
        this.isSelect = isSelect;
        StockId = stockId;
        StockStatus=stockStatus;
    }

    /**
     * Replaces a null status with an empty string and stores it, so callers never receive null;
     * getStockId does the same for the id.
     */
    public String getStockStatus() {
        if (StockStatus == null)
            StockStatus = "";
        return StockStatus;
    }

    public void setStockStatus(String stockStatus) {
        StockStatus = stockStatus;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getStockId() {
        if (StockId == null)
            StockId = "";
        return StockId;
    }

    public void setStockId(String stockId) {
        StockId = stockId;
    }
}
