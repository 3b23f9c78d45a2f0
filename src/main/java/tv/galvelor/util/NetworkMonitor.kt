/*
 * Answers whether the device has a connected network by asking ConnectivityManager on every call.
 */
package tv.galvelor.util

import android.content.Context
import android.net.ConnectivityManager
import javax.inject.Inject

class NetworkMonitor @Inject constructor(private val context: Context) {

    /**
     * True when the system reports a connected active network.
     */
    @Suppress("DEPRECATION")
    fun hasConnection(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network counts as no connection.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
