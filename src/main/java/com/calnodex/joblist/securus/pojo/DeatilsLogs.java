package com.calnodex.joblist.securus.pojo;

/**
 * One job of a day's log: its rating, comment and the day's number of jobs.
 */
public class DeatilsLogs {

    private int ratings;

    private String comments;

    private int noofjobs;

    public int getRatings() {
        return ratings;
    }

    public void setRatings(int ratings) {
        this.ratings = ratings;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getNoofjobs() {
        return noofjobs;
    }

    public void setNoofjobs(int noofjobs) {
        this.noofjobs = noofjobs;
    }
}
