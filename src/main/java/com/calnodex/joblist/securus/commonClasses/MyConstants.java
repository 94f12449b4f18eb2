/*
 * Holds the app's shared string constants and endpoint settings. Most values are keys for data
 * passed between screens or stored in preferences, and a few are status labels such as "Ongoing"
 * or "Pending". Several keys match the literal strings that MySharedPreference removes, such as
 * "data", "role", "job_id" and "start_id". BASE_URL and the connectivity host and port are
 * non-final statics, so they can be reassigned at run time.
 */
package com.calnodex.joblist.securus.commonClasses;

public class MyConstants {

    public static final String TODAY = "Today";
    /**
     * The key text is "woker_name", spelled just so; every reader and writer must use this exact
     * string to find the value.
     */
    public static final String WORKER_NAME = "woker_name";
    public static final String WORKER_NO = "worker_no";
    public static final String WORKER_RATE = "worker_rate";
    public static final String DESCRIPTION = "description";
    public static final String STATUS = "status";
    public static final String ADDRESS = "address";
    public static final String JOB_ID = "job_id";
    public static final String JOINING_DATE = "joining_date";
    public static final String ONGOING = "Ongoing";
    public static final String UPCOMING = "Upcoming";
    public static final String COMPLETED = "Completed";
    /**
     * The key text "totaljob_hrs" differs from the constant's name, so go by the string when
     * matching server or stored data.
     */
    public static final String TOTAL_JOBS_HOURS = "totaljob_hrs";
    public static final String START_DATE = "start_date";

    public static final String TOTAL_HOURS = "total_hours";
    public static final String START_TIME = "start_time";
    public static final String TIMER = "timer";
    public static final String START_TIME_Activity = "start_time_activity";
    /**
     * TIMER_DATE and DATA both hold "data", so they address the same stored entry, the one that
     * clearTimerDate removes.
     */
    public static final String TIMER_DATE = "data";
    public static final String START_ID = "start_id";
    public static final String COMPLETED_DATE= "completed_date";
    public static final String PENDING = "Pending";
    public static final String APPROVED= "Approved";
    public static final String USER_ID = "user_id";
    public static final String ROLE = "role";
    public static final String JOB_TITLE = "job_title";
    public static final String DATA = "data";
    public static final String BASE_TIME = "base_time";

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String UID = "uid";
    public static final String MONTH = "month";
    public static final String YEAR = "year";
    public static final String FROM_WHERE = "from_where";

    /**
     * Keep the trailing slash if this serves as a Retrofit base URL, since relative paths such as
     * "apilogin" are resolved against it.
     */
    public static String BASE_URL = "https://www.jobtracker.example/";

    /**
     * Where CommonMethods.InternetCheck opens its socket. Not final either, so runs and tests can
     * point the check at this machine.
     */
    public static String INTERNET_CHECK_HOST = "8.8.8.8";
    /**
     * The probe only opens a TCP connection to this port and closes it again, without sending any
     * request.
     */
    public static int INTERNET_CHECK_PORT = 53;
}
