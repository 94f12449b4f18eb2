/*
 * Wraps a package-private callback interface with one no-argument method.
 */
package com.calnodex.joblist.securus.commonClasses;

public class MyInterfaces {

    interface SignatureBitmap{
        void getSignatureBitmap();
    }
}
