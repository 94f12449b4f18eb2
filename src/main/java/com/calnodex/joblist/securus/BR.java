/*
 * Integer binding ids whose values are indexes into DataBinderMapper's name table.
 */
package com.calnodex.joblist.securus;

public class BR {
  public static final int _all = 0;

  public static final int data = 1;
}
