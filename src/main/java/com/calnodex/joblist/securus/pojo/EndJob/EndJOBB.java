/*
 * Carries the reply to ending a job as Gson decodes it, one field per JSON key, with plain getters
 * and setters. The boxed Long fields can be null, whereas the boolean status defaults to false
 * when its key is missing.
 */
package com.calnodex.joblist.securus.pojo.EndJob;

import com.google.gson.annotations.SerializedName;

public class EndJOBB {
    @SerializedName("data")
    private String mData;
    @SerializedName("end_time")
    private Long mEndTime;
    @SerializedName("status")
    private boolean mStatus;
    /**
     * Gson matches key names case-sensitively, so this field is filled only when the JSON key is
     * exactly "Total_hours" with a capital T.
     */
    @SerializedName("Total_hours")
    private Long mTotalHours;

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
    }

    public Long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(Long endTime) {
        mEndTime = endTime;
    }

    public boolean getStatus() {
        return mStatus;
    }

    public void setStatus(boolean status) {
        mStatus = status;
    }

    /**
     * The result is a boxed Long, so assigning it to a primitive long throws NullPointerException
     * when the key was absent; check for null first.
     */
    public Long getTotalHours() {
        return mTotalHours;
    }

    public void setTotalHours(Long totalHours) {
        mTotalHours = totalHours;
    }

}
