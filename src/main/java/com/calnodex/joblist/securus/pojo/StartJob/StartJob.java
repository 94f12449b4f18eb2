/*
 * Gson reads status, data and start_id from the reply; with no setters, parsing is what fills
 * these fields.
 */
package com.calnodex.joblist.securus.pojo.StartJob;

import com.google.gson.annotations.SerializedName;

public class StartJob {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private String data;

    /**
     * start_id lands here, and the value is 0 when the key is absent.
     */
    @SerializedName("start_id")
    private int startId;

    public boolean isStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public int getStartId() {
        return startId;
    }
}
