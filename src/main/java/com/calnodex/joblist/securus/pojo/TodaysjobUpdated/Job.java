/*
 * Declares an empty public type with no fields or methods.
 */
package com.calnodex.joblist.securus.pojo.TodaysjobUpdated;

public class Job {
}
