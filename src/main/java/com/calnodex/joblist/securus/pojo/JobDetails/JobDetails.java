/*
 * Gson fills status and data from the JSON keys of those names; if the data key is absent, getData
 * returns null.
 */
package com.calnodex.joblist.securus.pojo.JobDetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JobDetails {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private List<DataItem> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataItem> getData() {
        return data;
    }
}
