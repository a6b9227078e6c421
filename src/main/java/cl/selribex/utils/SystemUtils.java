/*
 * Reports whether the device is online, using the connectivity service.
 */
package cl.selribex.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SystemUtils {

    /**
     * Verifica si hay una red activa y conectada.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, and a network that is
        // still connecting gives false.
        return netInfo != null && netInfo.isConnected();
    }
}
