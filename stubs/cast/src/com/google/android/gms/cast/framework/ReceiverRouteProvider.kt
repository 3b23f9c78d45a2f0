/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * ReceiverRouteProvider (part of the stand-in, not called by the app): the one simulated receiver device,
 * published to androidx MediaRouter by CastContext. Its route "Living Room TV" (id living-room-tv) has a
 * control filter with the cast category of the app's receiver application id, so the app's cast button
 * (CastButtonFactory) and its route chooser list it.
 *  - Selecting the route (the user picks it in the chooser; MediaRouter calls RouteController.onSelect) starts
 *    a CastSession: onSessionStarting at once, the connection completes on the next main-loop turn
 *    (onSessionStarted). The route shows connecting, then connected.
 *  - Unselecting it (MediaRouter.unselect, another route selected, the provider removed) ends the session.
 *  - The route's volume is the device volume: variable, 0..VOLUME_MAX, starting at half, set with
 *    RouteInfo.requestSetVolume / requestUpdateVolume while the route is selected; MediaRouter reports the
 *    change (Callback.onRouteVolumeChanged).
 */
package com.google.android.gms.cast.framework

import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastDevice

internal class ReceiverRouteProvider(
    context: Context,
    controlCategory: String,
    private val sessionManager: SessionManager
) : MediaRouteProvider(context) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val controlFilter = IntentFilter().apply { addCategory(controlCategory) }

    private var volume = VOLUME_MAX / 2
    private var connectionState = MediaRouter.RouteInfo.CONNECTION_STATE_DISCONNECTED
    private var selectedController: ReceiverController? = null

    init {
        publish()
    }

    override fun onCreateRouteController(routeId: String): RouteController? =
        if (routeId == ROUTE_ID) ReceiverController() else null

    private fun publish() {
        val route = MediaRouteDescriptor.Builder(ROUTE_ID, DEVICE_NAME)
            .setDescription("Cast receiver")
            .addControlFilter(controlFilter)
            .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
            .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
            .setVolumeHandling(MediaRouter.RouteInfo.PLAYBACK_VOLUME_VARIABLE)
            .setVolumeMax(VOLUME_MAX)
            .setVolume(volume)
            .setConnectionState(connectionState)
            .setCanDisconnect(true)
            .setEnabled(true)
            .build()
        descriptor = MediaRouteProviderDescriptor.Builder().addRoute(route).build()
    }

    private fun updateConnectionState(state: Int) {
        if (connectionState != state) {
            connectionState = state
            publish()
        }
    }

    private fun updateVolume(requested: Int) {
        val clamped = requested.coerceIn(0, VOLUME_MAX)
        if (clamped != volume) {
            volume = clamped
            publish()
        }
    }

    /** Controls the receiver while its route is selected; one per selection. */
    private inner class ReceiverController : RouteController() {

        private var session: CastSession? = null

        private val completeConnection = Runnable {
            val starting = session
            if (selectedController === this && starting != null) {
                sessionManager.completeSessionStart(starting)
                updateConnectionState(MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTED)
            }
        }

        override fun onSelect() {
            selectedController = this
            updateConnectionState(MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTING)
            session = sessionManager.startSession(CastDevice(DEVICE_NAME))
            mainHandler.post(completeConnection)
        }

        override fun onUnselect(reason: Int) {
            mainHandler.removeCallbacks(completeConnection)
            if (selectedController !== this) {
                return
            }
            selectedController = null
            val ending = session
            session = null
            if (ending != null) {
                sessionManager.endSession(ending)
            }
            updateConnectionState(MediaRouter.RouteInfo.CONNECTION_STATE_DISCONNECTED)
        }

        override fun onSetVolume(volume: Int) {
            if (selectedController === this) {
                updateVolume(volume)
            }
        }

        override fun onUpdateVolume(delta: Int) {
            if (selectedController === this) {
                updateVolume(volume + delta)
            }
        }
    }

    companion object {
        const val ROUTE_ID = "living-room-tv"
        const val DEVICE_NAME = "Living Room TV"
        const val VOLUME_MAX = 20
    }
}
