/*
 * Gson fills each field from the JSON key named in its annotation; there are no setters, so
 * parsing is what sets these values.
 */
package com.calnodex.joblist.securus.pojo;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("status")
    private boolean status;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    /**
     * The JSON key user_id feeds this int, which stays 0 when the key is absent.
     */
    @SerializedName("user_id")
    private int userId;

    @SerializedName("joining_date")
    private String joiningDate;

    @SerializedName("data")
    private String data;

    public boolean isStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public int getUserId() {
        return userId;
    }

    public String getJoiningDate() {
        return joiningDate;
    }

    public String getData() {
        return data;
    }
}
