/*
 * Holds the details of a single job as Gson decodes them from JSON, with each annotated field
 * filled from the key named in its @SerializedName. It has the same keys and types as the
 * completed-job record, but no user_id. The accessors are plain reads and writes with no
 * validation, and toString renders every field under its JSON key for logging.
 */
package com.calnodex.joblist.securus.pojo.JobDetails;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    /**
     * Dates and times are kept as the unparsed strings from the server; a missing key leaves them
     * null, so formatting code must guard against null.
     */
    @SerializedName("end_date")
    private String endDate;

    /**
     * Like job_id and client_type, this is a primitive int, so an absent key yields 0, and a
     * non-numeric JSON value makes Gson fail the whole decode rather than this one field.
     */
    @SerializedName("client_uid")
    private int clientUid;

    @SerializedName("end_time")
    private String endTime;

    @SerializedName("client_email")
    private String clientEmail;

    @SerializedName("description")
    private String description;

    @SerializedName("client_type")
    private int clientType;

    /**
     * total_hours stays a String even though it is a quantity, so sums or comparisons need an
     * explicit parse, and that parse must handle null when the server omits the key.
     */
    @SerializedName("total_hours")
    private String totalHours;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("job_id")
    private int jobId;

    @SerializedName("client_mob_no")
    private String clientMobNo;

    @SerializedName("client_address")
    private String clientAddress;

    @SerializedName("job_title")
    private String jobTitle;

    @SerializedName("client_name")
    private String clientName;

    @SerializedName("start_date")
    private String startDate;

    /**
     * status is free text here, unlike the boolean status of the end-job and ongoing-job replies,
     * so checks on it are string comparisons.
     */
    @SerializedName("status")
    private String status;

    public void setEndDate(String endDate){
        this.endDate = endDate;
    }

    public String getEndDate(){
        return endDate;
    }

    public void setClientUid(int clientUid){
        this.clientUid = clientUid;
    }

    public int getClientUid(){
        return clientUid;
    }

    public void setEndTime(String endTime){
        this.endTime = endTime;
    }

    public String getEndTime(){
        return endTime;
    }

    public void setClientEmail(String clientEmail){
        this.clientEmail = clientEmail;
    }

    public String getClientEmail(){
        return clientEmail;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public String getDescription(){
        return description;
    }

    public void setClientType(int clientType){
        this.clientType = clientType;
    }

    public int getClientType(){
        return clientType;
    }

    public void setTotalHours(String totalHours){
        this.totalHours = totalHours;
    }

    public String getTotalHours(){
        return totalHours;
    }

    public void setStartTime(String startTime){
        this.startTime = startTime;
    }

    public String getStartTime(){
        return startTime;
    }

    public void setJobId(int jobId){
        this.jobId = jobId;
    }

    public int getJobId(){
        return jobId;
    }

    public void setClientMobNo(String clientMobNo){
        this.clientMobNo = clientMobNo;
    }

    public String getClientMobNo(){
        return clientMobNo;
    }

    public void setClientAddress(String clientAddress){
        this.clientAddress = clientAddress;
    }

    public String getClientAddress(){
        return clientAddress;
    }

    public void setJobTitle(String jobTitle){
        this.jobTitle = jobTitle;
    }

    public String getJobTitle(){
        return jobTitle;
    }

    public void setClientName(String clientName){
        this.clientName = clientName;
    }

    public String getClientName(){
        return clientName;
    }

    public void setStartDate(String startDate){
        this.startDate = startDate;
    }

    public String getStartDate(){
        return startDate;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public String getStatus(){
        return status;
    }

    @Override
    public String toString(){
        return
                "DataItem{" +
                        "end_date = '" + endDate + '\'' +
                        ",client_uid = '" + clientUid + '\'' +
                        ",end_time = '" + endTime + '\'' +
                        ",client_email = '" + clientEmail + '\'' +
                        ",description = '" + description + '\'' +
                        ",client_type = '" + clientType + '\'' +
                        ",total_hours = '" + totalHours + '\'' +
                        ",start_time = '" + startTime + '\'' +
                        ",job_id = '" + jobId + '\'' +
                        ",client_mob_no = '" + clientMobNo + '\'' +
                        ",client_address = '" + clientAddress + '\'' +
                        ",job_title = '" + jobTitle + '\'' +
                        ",client_name = '" + clientName + '\'' +
                        ",start_date = '" + startDate + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
