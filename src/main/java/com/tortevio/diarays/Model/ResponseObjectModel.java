/*
 * Wraps a reply carrying one DataModel result instead of a list, plus a return code, a message and
 * two flags; the class is marked Serializable.
 */
package com.tortevio.diarays.Model;

import java.io.Serializable;

public class ResponseObjectModel implements Serializable {
    private String ReturnCode;
    private String Message;
    /**
     * There is no initializer, so getResult returns null until setResult is called, and callers
     * need a null check before using it.
     */
    private DataModel Result;
    private Boolean IsSessionExpire = false;
    /**
     * Flags start false here, unlike the int-result wrapper, so unboxing them fails only after a
     * setter has been passed null.
     */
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

    public DataModel getResult() {
        return Result;
    }

    public void setResult(DataModel result) {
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
