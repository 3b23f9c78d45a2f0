/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * CastSession: the session with the simulated receiver device. Once connected it has a RemoteMediaClient, the
 * receiver's media player (load, play, pause, seek, status, progress); before that and after the session
 * ends it has none.
 */
package com.google.android.gms.cast.framework

import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class CastSession internal constructor(val castDevice: CastDevice) : Session() {

    private var client: RemoteMediaClient? = null

    /**
     * The receiver's media player while the session is connected, otherwise null. Typed as a platform type
     * (RemoteMediaClient!), as a Java API would be: the app uses it both with and without null checks.
     */
    val remoteMediaClient
        get() = RemoteMediaClient::class.java.cast(if (isConnected) client else null)

    /** The connection completes. */
    internal fun connected() {
        state = State.CONNECTED
        client = RemoteMediaClient(this)
    }

    /** The session ends; the receiver's player stops with it. */
    internal fun ended() {
        state = State.ENDED
        client = null
    }

    override fun toString(): String = "CastSession($castDevice, id=$sessionId, state=$state)"
}
