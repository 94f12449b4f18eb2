/*
 * Holds only the reply's formatted_address, which is null when that key is absent.
 */
package com.calnodex.joblist.securus.pojo.UserLocation;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("formatted_address")
    private String formattedAddress;

    public String getFormattedAddress() {
        return formattedAddress;
    }
}
