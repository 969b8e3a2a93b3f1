/*
 * Wraps a reply whose result is a single int, alongside a return code, a message, and session and
 * success flags.
 */
package com.tortevio.diarays.Model;

public class ResponseIntModel {
    private String ReturnCode;
    private String Message;
    /**
     * Result defaults to 0 when never set.
     */
    private int Result=0;
    /**
     * IsSessionExpire and IsSuccess have no initializer, so they stay null until set; unboxing
     * either straight into boolean, as in if (getSuccess()), throws NullPointerException.
     */
    private Boolean IsSessionExpire;
    private Boolean IsSuccess;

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

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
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
