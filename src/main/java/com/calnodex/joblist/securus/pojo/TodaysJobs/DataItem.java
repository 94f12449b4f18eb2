/*
 * Holds one of today's jobs as Gson decodes it from JSON, each field filled from the key in its
 * @SerializedName. Besides the client and job data it carries worker_uid. The mobile number, email
 * and name are stored under client_* JSON keys but exposed through Customer-named accessors, so
 * both names refer to the same data. Dates, times and total_hours remain raw strings, and the int
 * fields default to 0 when a key is missing.
 */
package com.calnodex.joblist.securus.pojo.TodaysJobs;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    @SerializedName("end_date")
    private String endDate;

    /**
     * The JSON key is client_mob_no, but the accessors for this field are setCustomerMobNo and
     * getCustomerMobNo; renaming either side does not change what Gson reads.
     */
    @SerializedName("client_mob_no")
    private String clientMobNo;

    @SerializedName("client_uid")
    private int clientUid;

    @SerializedName("end_time")
    private String endTime;

    @SerializedName("description")
    private String description;

    @SerializedName("client_type")
    private int clientType;

    @SerializedName("total_hours")
    private String totalHours;

    @SerializedName("start_time")
    private String startTime;

    /**
     * worker_uid is a String, so a numeric JSON value is kept as its text, for example 15 becomes
     * "15", and a missing key leaves null.
     */
    @SerializedName("worker_uid")
    private String workerUid;

    /**
     * job_id, client_uid and client_type are primitive ints, so absent keys read as 0, and
     * non-numeric values make Gson reject the whole object.
     */
    @SerializedName("job_id")
    private int jobId;

    @SerializedName("client_email")
    private String clientEmail;

    @SerializedName("client_name")
    private String clientName;

    @SerializedName("job_title")
    private String jobTitle;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("status")
    private String status;

    @SerializedName("client_address")
    private String clientAddress;

    public void setEndDate(String endDate){
        this.endDate = endDate;
    }

    public String getEndDate(){
        return endDate;
    }

    /**
     * Writes the same field that Gson fills from client_mob_no, so a value set here replaces the
     * decoded one.
     */
    public void setCustomerMobNo(String customerMobNo){
        this.clientMobNo = customerMobNo;
    }

    public String getCustomerMobNo(){
        return clientMobNo;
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

    public void setWorkerUid(String workerUid){
        this.workerUid = workerUid;
    }

    public String getWorkerUid(){
        return workerUid;
    }

    public void setJobId(int jobId){
        this.jobId = jobId;
    }

    public int getJobId(){
        return jobId;
    }

    /**
     * The customer email and customer name accessors below work the same way, storing into
     * clientEmail and clientName, which Gson fills from client_email and client_name.
     */
    public void setCustomerEmail(String customerEmail){
        this.clientEmail = customerEmail;
    }

    public String getCustomerEmail(){
        return clientEmail;
    }

    public void setCustomerName(String customerName){
        this.clientName = customerName;
    }

    public String getCustomerName(){
        return clientName;
    }

    public void setJobTitle(String jobTitle){
        this.jobTitle = jobTitle;
    }

    public String getJobTitle(){
        return jobTitle;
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

    public String getClientAddress() {
        return clientAddress;
    }

    public void setClientAddress(String clientAddress) {
        this.clientAddress = clientAddress;
    }

    @Override
    public String toString(){
        return
                "DataItem{" +
                        "end_date = '" + endDate + '\'' +
                        ",customer_mob_no = '" + clientMobNo + '\'' +
                        ",client_uid = '" + clientUid + '\'' +
                        ",end_time = '" + endTime + '\'' +
                        ",description = '" + description + '\'' +
                        ",client_type = '" + clientType + '\'' +
                        ",total_hours = '" + totalHours + '\'' +
                        ",start_time = '" + startTime + '\'' +
                        ",worker_uid = '" + workerUid + '\'' +
                        ",job_id = '" + jobId + '\'' +
                        ",customer_email = '" + clientEmail + '\'' +
                        ",customer_name = '" + clientName + '\'' +
                        ",job_title = '" + jobTitle + '\'' +
                        ",start_date = '" + startDate + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
