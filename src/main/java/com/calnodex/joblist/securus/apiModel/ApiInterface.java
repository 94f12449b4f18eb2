/*
 * Declares the Retrofit service for the job backend: each method describes one POST to a path
 * resolved against the service's base URL, and returns a Call that sends nothing until the caller
 * executes or enqueues it. Most endpoints send form-encoded fields, so int, double and String
 * arguments all travel as text. The endjob call is multipart instead, so it can carry an image
 * file. Some responses are parsed into the app's own model classes, while others are left as a
 * Gson JsonObject for the caller to read field by field.
 */
package com.calnodex.joblist.securus.apiModel;

import com.calnodex.joblist.securus.pojo.EndJob.EndJOBB;
import com.calnodex.joblist.securus.pojo.JobDetails.JobDetails;
import com.calnodex.joblist.securus.pojo.LoginResponse;
import com.calnodex.joblist.securus.pojo.OnGoingJob.OnGoingJob;
import com.calnodex.joblist.securus.pojo.StartJob.StartJob;
import com.calnodex.joblist.securus.pojo.TodaysJobs.TodaysJobs;
import com.calnodex.joblist.securus.pojo.UserLocation.UserLocation;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("apilogin")
    Call<LoginResponse> getLoginData(@Field("email") String email, @Field("password") String password);


    @FormUrlEncoded
    @POST("jobdetails")
    Call<JobDetails> getDetailsJobs(@Field("job_id") int jobId);


    @FormUrlEncoded
    @POST("todayjob")
    Call<TodaysJobs> getTodaysjob(@Field("user_id") int userId, @Field("date") String date);


    @FormUrlEncoded
    @POST("customer_data")
    Call<JsonObject> getCustomerData(@Field("uid") int uid);

    /**
     * The date is sent exactly as the caller formats it; no format is enforced here.
     */
    @FormUrlEncoded
    @POST("uptupcomingjob")
    Call<JsonObject> getUpcomingJobs(@Field("user_id") int userId,@Field("start_date")String date);

    /**
     * The user id is typed as a String here but as an int in the neighbouring calls; on the wire
     * both are the same form text.
     */
    @FormUrlEncoded
    @POST("uptcompletedjob")
    Call<JsonObject> getcompletedjob(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("uptcompleteds")
    Call<JsonObject> getCustomerCompleted(@Field("user_id") int userId);

    @FormUrlEncoded
    @POST("uptpendings")
    Call<JsonObject> getCustomerPending(@Field("user_id") int userId);
    /**
     * The coordinates are sent as their decimal string forms, alongside a String user id.
     */
    @FormUrlEncoded
    @POST("userlocation")
    Call<UserLocation> getUserLocation(@Field("latitude") double latitude, @Field("longitude") double longitude, @Field("user_id") String userId);


    @FormUrlEncoded
    @POST("monthly_report_api")
    Call<JsonObject> getMonthlyReport(@Field("uid") int uid,
                                      @Field("year") int year,
                                      @Field("month") int month);

    /**
     * Posts to the same "apilogin" path as getLoginData, but sends mobile_number instead of email
     * and returns the raw JSON rather than a LoginResponse.
     */
    @FormUrlEncoded
    @POST("apilogin")
    Call<JsonObject> getCustomerLogin(@Field("mobile_number")String mobile_number,@Field("password")String password);



    /**
     * The job id is sent as an int and the user id as a String.
     */
    @FormUrlEncoded
    @POST("startjob")
    Call<StartJob> getStartJob(@Field("job_id")int job_id,@Field("user_id")String user_id);
    /**
     * Multipart request: each text value must be wrapped in a RequestBody, and the image part
     * carries its own name and filename.
     */
    @Multipart
    @POST("endjob")
    Call<EndJOBB> getEndJob(@Part("job_id") RequestBody job_id, @Part("user_id") RequestBody user_id, @Part("start_id") RequestBody start_id, @Part MultipartBody.Part image);
    @FormUrlEncoded
    @POST("ongoingjob")
    Call<OnGoingJob> getOnGoingJob(@Field("job_id")int jobId);
    @FormUrlEncoded
    @POST("uptpending_end")
    Call<JsonObject> getPendingEnd(@Field("job_id")int jobId);
    @FormUrlEncoded
    @POST("upttodayjob")
    Call<JsonObject> getTodaysjobupdated(@Field("user_id") int userId, @Field("date") String date);

}
