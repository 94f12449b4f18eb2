/*
 * Gson turns the reply's data object into Data; getData returns null when that key is absent.
 */
package com.calnodex.joblist.securus.pojo.UserLocation;

import com.google.gson.annotations.SerializedName;

public class UserLocation {

    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
