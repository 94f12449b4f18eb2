/*
 * Shared helpers: an eagerly created singleton that offers logout, and an AsyncTask that probes
 * connectivity. InternetCheck starts itself from its constructor. It tries a TCP connect to the
 * host and port held in MyConstants on a background thread, then reports the result to the
 * Consumer on the UI thread. When the probe fails it also shows an offline dialog. logOutFromApp
 * clears only the login flag through MySharedPreference and then opens the login screen.
 */
package com.calnodex.joblist.securus.commonClasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.calnodex.joblist.securus.activities.LoginActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class CommonMethods {
    // singleton instance of this class
    static CommonMethods instance = new CommonMethods();

    public static CommonMethods getInstance() {
        return instance;
    }

    String TAG = CommonMethods.class.getSimpleName();

    public interface Consumer
    {
        /**
         * Receives the probe result on the UI thread; the value is true only when the socket
         * connected.
         */
        void accept(Boolean value);
    }

    // checks connectivity by opening a socket to MyConstants.INTERNET_CHECK_HOST (a public DNS server by default)
    @SuppressLint("StaticFieldLeak")
    public static class InternetCheck extends AsyncTask<Void,Void,Boolean> {
        private Consumer mConsumer;
        Context context;

        /**
         * Because the constructor itself calls execute(), creating an instance starts the check,
         * and an instance cannot be run a second time.
         */
        public InternetCheck(Context context, Consumer consumer) {
            this.context = context;
            mConsumer = consumer;
            execute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                Socket sock = new Socket();
                SocketAddress socketAddress = new InetSocketAddress(MyConstants.INTERNET_CHECK_HOST, MyConstants.INTERNET_CHECK_PORT);

                // The connect waits at most 1500 ms; a timeout, a refusal or an unreachable host
                // throws IOException and yields false.
                sock.connect(socketAddress, 1500);
                sock.close();

                return true;
            } catch (IOException e) { return false; }
        }

        @Override
        protected void onPostExecute(Boolean internet) {
            // The consumer is called first, so it runs before the offline dialog is shown.
            mConsumer.accept(internet);
            if(internet == false){
                CommonDialogs.getInstance().showMessageDialog(context,"The internet connection appears to be offline.");

            }
        }
    }

    // logout from app
    public void logOutFromApp(Context context){
        // Only IS_LOGGED_IN is reset; the job, timer and user values stored under other keys stay
        // in place.
        MySharedPreference.getInstance().setLoggedIn(context, false);
        Intent i = new Intent(context, LoginActivity.class);
        context.startActivity(i);
    }
}
