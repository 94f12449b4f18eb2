package com.calnodex.joblist.securus.commonClasses;

import android.text.TextUtils;
import android.util.Patterns;

public class Validations {

    /**
     * Returns true when the text holds something; callers set the field error when it returns
     * false.
     */
    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
