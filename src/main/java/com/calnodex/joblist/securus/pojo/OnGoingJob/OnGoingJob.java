/*
 * Holds the reply to starting or querying a job: Gson fills a start_id and a status flag, which
 * read as 0 and false when their keys are absent.
 */
package com.calnodex.joblist.securus.pojo.OnGoingJob;

import com.google.gson.annotations.SerializedName;

public class OnGoingJob{

	@SerializedName("start_id")
	private int startId;

	@SerializedName("status")
	private boolean status;

	public void setStartId(int startId){
		this.startId = startId;
	}

	public int getStartId(){
		return startId;
	}

	public void setStatus(boolean status){
		this.status = status;
	}

	/**
	 * Boolean getter named isStatus rather than getStatus, following the JavaBeans form for
	 * boolean properties.
	 */
	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"OnGoingJob{" + 
			"start_id = '" + startId + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
