/*
 * Holds one job record read from JSON by Gson. Each private field is filled from the JSON key
 * named in its @SerializedName annotation, and the setters and getters only store and return those
 * fields, with no checks. Numeric keys are bound to int, most others to String, and client_email
 * to Object, so that field takes whatever shape the JSON value has. toString prints every field
 * with its JSON key, for logging.
 */
package com.calnodex.joblist.securus.pojo.TodaysjobUpdated;

import com.google.gson.annotations.SerializedName;

public class TodayJob {

	@SerializedName("end_date")
	private String endDate;

	/**
	 * Bound to int, so an absent key leaves 0, and Gson throws while parsing if the value can't be
	 * read as a number.
	 */
	@SerializedName("client_uid")
	private int clientUid;

	@SerializedName("end_time")
	private String endTime;

	/**
	 * Typed as Object, so Gson stores a string, number, map, list or null, depending on the JSON
	 * value. Callers must check the runtime type before casting.
	 */
	@SerializedName("client_email")
	private Object clientEmail;

	@SerializedName("description")
	private String description;

	@SerializedName("client_type")
	private int clientType;

	/**
	 * Kept as raw text. Any arithmetic on the hours needs the caller to parse it first.
	 */
	@SerializedName("total_hours")
	private String totalHours;

	@SerializedName("start_time")
	private String startTime;

	/**
	 * Held as a String here, unlike the int clientUid and jobId. The customerdata DataItem reads
	 * worker_uid as int.
	 */
	@SerializedName("worker_uid")
	private String workerUid;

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

	/**
	 * Dates and times stay as the strings the JSON sent. No format is parsed or checked here, so
	 * comparing them as strings only orders them correctly if the server uses a sortable format.
	 */
	@SerializedName("start_date")
	private String startDate;

	/**
	 * Status is text in this record, while the customerdata DataItem maps its status key to an
	 * int.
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

	public void setClientEmail(Object clientEmail){
		this.clientEmail = clientEmail;
	}

	public Object getClientEmail(){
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

	public void setWorkerUid(String workerUid){
		this.workerUid = workerUid;
	}

	public String getWorkerUid(){
		return workerUid;
	}

	/**
	 * Like every setter here, this stores the value as given. It doesn't validate or keep track of
	 * whether the key was present.
	 */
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
		// The output opens with the label JsonMember20190319Item rather than TodayJob. Each value
		// is quoted, so a null field prints as 'null'.
		return 
			"JsonMember20190319Item{" + 
			"end_date = '" + endDate + '\'' + 
			",client_uid = '" + clientUid + '\'' + 
			",end_time = '" + endTime + '\'' + 
			",client_email = '" + clientEmail + '\'' + 
			",description = '" + description + '\'' + 
			",client_type = '" + clientType + '\'' + 
			",total_hours = '" + totalHours + '\'' + 
			",start_time = '" + startTime + '\'' + 
			",worker_uid = '" + workerUid + '\'' + 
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
