package com.calnodex.joblist.securus.pojo.TodaysJobs;

/**
 * Named by the app's list types; nothing reads a member of it.
 */
public class TodaysJobs {
}
