/*
 * Holds the app's custom permission name as a string constant.
 */
package com.calnodex.joblist.securus;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.calnodex.joblist.securus.permission.C2D_MESSAGE";
  }
}
