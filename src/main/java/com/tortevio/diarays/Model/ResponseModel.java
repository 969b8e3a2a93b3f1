/*
 * Wraps a reply whose result is a list of DataModel entries, with a return code, a message, and
 * session and success flags; the class is marked Serializable.
 */
package com.tortevio.diarays.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseModel implements Serializable {
    private String ReturnCode;
    private String Message;
    /**
     * Starts as an empty list, so getResult can be iterated before any set; passing null to
     * setResult removes that guarantee.
     */
    private ArrayList<DataModel> Result = new ArrayList<>();
    /**
     * Both flags start false, so an unset reply reads as neither expired nor successful.
     */
    private Boolean IsSessionExpire = false;
    private Boolean IsSuccess = false;

    public String getReturnCode() {
        if (ReturnCode == null) {
            ReturnCode = "";
        }
        return ReturnCode;
    }

    public void setReturnCode(String returnCode) {
        ReturnCode = returnCode;
    }

    public String getMessage() {
        if (Message == null) {
            Message = "";
        }
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public ArrayList<DataModel> getResult() {
        return Result;
    }

    public void setResult(ArrayList<DataModel> result) {
        Result = result;
    }

    public Boolean getSessionExpire() {
        return IsSessionExpire;
    }

    public void setSessionExpire(Boolean sessionExpire) {
        IsSessionExpire = sessionExpire;
    }

    public Boolean getSuccess() {
        return IsSuccess;
    }

    public void setSuccess(Boolean success) {
        IsSuccess = success;
    }
}
