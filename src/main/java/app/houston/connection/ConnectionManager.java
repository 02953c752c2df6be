/*
 * Gives network code one OkHttpClient per manager instance. It also offers a check of the system's
 * active network connection.
 */
package app.houston.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.OkHttpClient;

/**
 * Houston's network access: one shared OkHttp client and whether the device is online.
 */
public class ConnectionManager {

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();

    public ConnectionManager(Context context) {
        // Holding the application context keeps no activity alive for the manager's lifetime.
        this.context = context.getApplicationContext();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
