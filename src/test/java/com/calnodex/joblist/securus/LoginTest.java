/*
 * A single login test: pressing Login with both fields empty puts an error on the phone-number
 * field, asking for the phone number.
 */
package com.calnodex.joblist.securus;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.calnodex.joblist.securus.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    @Test
    public void emptyFieldAsksForPhoneNumber() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        EditText username = activity.findViewById(R.id.textview_username);
        activity.findViewById(R.id.buttonLogin).performClick();
        // The error appears after the click, so the test waits for it.
        waitFor(() -> username.getError() != null);
        assertEquals("Please enter PhoneNumber", username.getError().toString());
    }
}
