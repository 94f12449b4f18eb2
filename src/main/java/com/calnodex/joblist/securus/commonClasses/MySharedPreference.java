/*
 * A lazily created singleton over the private "MyPreference" SharedPreferences file. Each method
 * fetches that file from the Context it is given and then reads or writes a single key. Writes go
 * through apply(), so they show up at once in memory while the disk write finishes in the
 * background. Missing values read back as null for strings, 0 for longs and false for the login
 * flag. logout is the one exception: it works on the default preferences file rather than
 * "MyPreference".
 */
package com.calnodex.joblist.securus.commonClasses;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MySharedPreference {

    private static MySharedPreference instance = null;

    /**
     * The instance is created on the first call; it holds no per-user state, because all data
     * lives in the preference file of the Context that is passed in.
     */
    public static MySharedPreference getInstance(){
        if(instance == null)
            instance = new MySharedPreference();
        return instance;
    }

    String TAG = MySharedPreference.class.getSimpleName();
    private final String PreferenceName = "MyPreference";

    public SharedPreferences getPreference(Context context){
        SharedPreferences  pref = context.getSharedPreferences(PreferenceName, Context.MODE_PRIVATE);
        return  pref;
    }

    /**
     * Returns the key it was given, not the stored value.
     */
    public String saveUserData(Context context, String key,String value){
        SharedPreferences pref = getPreference(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
        return  key;
    }
    public String getUserData(Context context, String key){
        SharedPreferences pref = getPreference(context);
        return  pref.getString(key, null);
    }

    /**
     * saveStartTime and saveDateD both store a long under the caller's key, so the same key can be
     * read back with getSaveTime or getDateD.
     */
    public void saveStartTime(Context context, String key, Long startTime){
        SharedPreferences pref = getPreference(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, startTime);
        editor.apply();
    }

    public void saveDate(Context context, String key, String value){
        SharedPreferences pref = getPreference(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void saveDateD(Context context, String key,  Long value){
        SharedPreferences pref = getPreference(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Reads the strings written by saveDate or saveUserData, since they share one file and the
     * same put method; it returns null when the key is absent.
     */
    public String getsaveDate(Context context, String key){

        SharedPreferences pref = getPreference(context);
        return  pref.getString(key, null);
    }

    /**
     * The result is boxed but never null, because a missing key yields 0; a stored 0 cannot be
     * told apart from an absent one.
     */
    public Long getDateD(Context context, String key){
        SharedPreferences pref = getPreference(context);
        return  pref.getLong(key, 0);
    }

    public long getSaveTime(Context context, String key){
        SharedPreferences pref = getPreference(context);
        return  pref.getLong(key, 0);
    }


    public void setLoggedIn(Context context, boolean isLoggedIn){
        SharedPreferences pref = getPreference(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("IS_LOGGED_IN",  isLoggedIn);
        editor.apply();
    }

    public boolean getLoggedIn(Context context){
        SharedPreferences pref = getPreference(context);
        boolean loginStatus = pref.getBoolean("IS_LOGGED_IN", false);
        return  loginStatus;
    }

    /**
     * This edits the default preferences file, not "MyPreference", so IS_LOGGED_IN and the other
     * keys here are left intact. clear() empties that whole default file at commit time, which
     * covers the "start_time" removal as well.
     */
    public void logout(Context c){
        SharedPreferences mySPrefs = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = mySPrefs.edit();
        editor.remove("start_time");
        editor.clear();

        editor.apply();
        editor.commit();
    }




    /**
     * Removes "data", the key that MyConstants names both TIMER_DATE and DATA.
     */
    public void clearTimerDate(Context context){
        SharedPreferences pref = getPreference(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("data");
        editor.apply();
    }
    /**
     * Only the "role" key is removed, despite the method's name.
     */
    public void clearSaveDate(Context context){
        SharedPreferences pref = getPreference(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("role");
        editor.apply();
    }

    /**
     * Removes "job_id" from the private file; other job values remain.
     */
    public void clearjobid(Context context){
        SharedPreferences pref = getPreference(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("job_id");
        editor.apply();
    }
    /**
     * Removes "start_id", the value sent with the endjob request.
     */
    public void clearStartid(Context context){
        SharedPreferences pref = getPreference(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("start_id");
        editor.apply();
    }
}
