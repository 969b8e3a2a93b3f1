package com.tortevio.diarays.Model;

/**
 * Request body of the delete-account call; despite the name it is sent, not received, and
 * serialises as {"UserID": n}.
 */
public class userIdResponse {
    /**
     * Gson uses the field name as the key, capital U included.
     */
    private int UserID;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }
}
