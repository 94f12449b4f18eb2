/*
 * Holds one stored job row read from JSON by Gson. It carries the schedule, the rates, the client
 * and worker identifiers, and the audit fields created_at, created_by, updated_at and updated_by.
 * Each private field is filled from the key in its @SerializedName annotation, and the setters and
 * getters only store and return those fields. Keys that may come back empty or in mixed shapes are
 * typed Object: comments, address, end_time, rating, updated_by and invoice. Status, manual_status
 * and worker_uid are ints here, unlike in the TodayJob record.
 */
package com.calnodex.joblist.securus.pojo.customerdata;

import com.google.gson.annotations.SerializedName;

public class DataItem{

	@SerializedName("job_type")
	private String jobType;

	@SerializedName("end_date")
	private String endDate;

	/**
	 * Object lets Gson accept a null, a string or a nested structure here. A caller gets back
	 * whatever Java type Gson chose for the JSON value.
	 */
	@SerializedName("comments")
	private Object comments;

	@SerializedName("address")
	private Object address;

	@SerializedName("client_uid")
	private int clientUid;

	/**
	 * end_time is typed Object while start_time is a String, so the two can't be compared without
	 * first checking and converting end_time.
	 */
	@SerializedName("end_time")
	private Object endTime;

	@SerializedName("rating")
	private Object rating;

	@SerializedName("description")
	private String description;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("client_type")
	private int clientType;

	/**
	 * Kept as text, like both rate fields, so any pay calculation must parse these strings. Gson
	 * won't reject a non-numeric value here.
	 */
	@SerializedName("total_hours")
	private String totalHours;

	/**
	 * An absent or null created_by leaves 0, which can't be told apart from a real 0 value.
	 */
	@SerializedName("created_by")
	private int createdBy;

	/**
	 * hour_per_rate and personal_hour_per_rate are read separately. This class doesn't decide
	 * which one applies.
	 */
	@SerializedName("hour_per_rate")
	private String hourPerRate;

	@SerializedName("start_time")
	private String startTime;

	/**
	 * Read as int here, while TodayJob reads worker_uid as a String. A quoted number still parses,
	 * but non-numeric text makes Gson throw.
	 */
	@SerializedName("worker_uid")
	private int workerUid;

	/**
	 * An integer flag kept apart from status. This class stores it without interpreting it.
	 */
	@SerializedName("manual_status")
	private int manualStatus;

	@SerializedName("personal_hour_per_rate")
	private String personalHourPerRate;

	@SerializedName("updated_at")
	private String updatedAt;

	/**
	 * Typed Object, unlike created_by, which is an int, so a null updated_by is kept as null
	 * instead of becoming 0.
	 */
	@SerializedName("updated_by")
	private Object updatedBy;

	/**
	 * The row's own id. The other DataItem and TodayJob expose job_id instead.
	 */
	@SerializedName("id")
	private int id;

	/**
	 * Held as an untyped Object, so any nested invoice data arrives as whatever structure Gson
	 * builds, such as a map or list.
	 */
	@SerializedName("invoice")
	private Object invoice;

	@SerializedName("start_date")
	private String startDate;

	/**
	 * An int here, so a status sent as non-numeric text would fail parsing, where TodayJob would
	 * accept it as a String.
	 */
	@SerializedName("status")
	private int status;

	public void setJobType(String jobType){
		this.jobType = jobType;
	}

	public String getJobType(){
		return jobType;
	}

	public void setEndDate(String endDate){
		this.endDate = endDate;
	}

	public String getEndDate(){
		return endDate;
	}

	public void setComments(Object comments){
		this.comments = comments;
	}

	public Object getComments(){
		return comments;
	}

	public void setAddress(Object address){
		this.address = address;
	}

	public Object getAddress(){
		return address;
	}

	public void setClientUid(int clientUid){
		this.clientUid = clientUid;
	}

	public int getClientUid(){
		return clientUid;
	}

	public void setEndTime(Object endTime){
		this.endTime = endTime;
	}

	public Object getEndTime(){
		return endTime;
	}

	public void setRating(Object rating){
		this.rating = rating;
	}

	public Object getRating(){
		return rating;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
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

	public void setCreatedBy(int createdBy){
		this.createdBy = createdBy;
	}

	public int getCreatedBy(){
		return createdBy;
	}

	public void setHourPerRate(String hourPerRate){
		this.hourPerRate = hourPerRate;
	}

	public String getHourPerRate(){
		return hourPerRate;
	}

	public void setStartTime(String startTime){
		this.startTime = startTime;
	}

	public String getStartTime(){
		return startTime;
	}

	public void setWorkerUid(int workerUid){
		this.workerUid = workerUid;
	}

	public int getWorkerUid(){
		return workerUid;
	}

	public void setManualStatus(int manualStatus){
		this.manualStatus = manualStatus;
	}

	public int getManualStatus(){
		return manualStatus;
	}

	public void setPersonalHourPerRate(String personalHourPerRate){
		this.personalHourPerRate = personalHourPerRate;
	}

	public String getPersonalHourPerRate(){
		return personalHourPerRate;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setUpdatedBy(Object updatedBy){
		this.updatedBy = updatedBy;
	}

	public Object getUpdatedBy(){
		return updatedBy;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setInvoice(Object invoice){
		this.invoice = invoice;
	}

	public Object getInvoice(){
		return invoice;
	}

	public void setStartDate(String startDate){
		this.startDate = startDate;
	}

	public String getStartDate(){
		return startDate;
	}

	public void setStatus(int status){
		this.status = status;
	}

	public int getStatus(){
		return status;
	}

	@Override
 	public String toString(){
		// Lists every field under its JSON key, in declaration order. Object fields print through
		// their own toString, so a nested map prints as Gson's map text.
		return 
			"DataItem{" + 
			"job_type = '" + jobType + '\'' + 
			",end_date = '" + endDate + '\'' + 
			",comments = '" + comments + '\'' + 
			",address = '" + address + '\'' + 
			",client_uid = '" + clientUid + '\'' + 
			",end_time = '" + endTime + '\'' + 
			",rating = '" + rating + '\'' + 
			",description = '" + description + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",client_type = '" + clientType + '\'' + 
			",total_hours = '" + totalHours + '\'' + 
			",created_by = '" + createdBy + '\'' + 
			",hour_per_rate = '" + hourPerRate + '\'' + 
			",start_time = '" + startTime + '\'' + 
			",worker_uid = '" + workerUid + '\'' + 
			",manual_status = '" + manualStatus + '\'' + 
			",personal_hour_per_rate = '" + personalHourPerRate + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",updated_by = '" + updatedBy + '\'' + 
			",id = '" + id + '\'' + 
			",invoice = '" + invoice + '\'' + 
			",start_date = '" + startDate + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
