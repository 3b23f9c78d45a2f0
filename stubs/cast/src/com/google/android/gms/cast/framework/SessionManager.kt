/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * SessionManager: holds the current session with the simulated receiver and tells the app's
 * SessionManagerListeners about it on the main thread. Sessions are started and ended by the receiver's
 * MediaRouter route (ReceiverRouteProvider): selecting the route in the app's route chooser starts one,
 * unselecting it (MediaRouter.unselect, as the app's "stop casting" does) ends it.
 */
package com.google.android.gms.cast.framework

import android.os.Looper
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.common.api.CommonStatusCodes

class SessionManager internal constructor() {

    private val listeners = mutableListOf<SessionManagerListener<Session>>()
    private var current: CastSession? = null

    fun addSessionManagerListener(listener: SessionManagerListener<Session>) {
        checkMainThread()
        if (listener !in listeners) {
            listeners.add(listener)
        }
    }

    /**
     * The session being connected or connected, or null when there is none. Typed as a platform type
     * (CastSession!), as a Java API would be: the app uses it both with and without null checks.
     */
    val currentCastSession
        get() = CastSession::class.java.cast(currentOnMainThread())

    private fun currentOnMainThread(): CastSession? {
        checkMainThread()
        return current
    }

    /** A session with the device starts connecting (the user selected the receiver route). */
    internal fun startSession(device: CastDevice): CastSession {
        current?.let { endSession(it) }
        val session = CastSession(device)
        current = session
        listeners.toList().forEach { it.onSessionStarting(session) }
        return session
    }

    /** The connection of a starting session completes. */
    internal fun completeSessionStart(session: CastSession) {
        if (session !== current || !session.isConnecting) {
            return
        }
        session.connected()
        listeners.toList().forEach { it.onSessionStarted(session, session.sessionId) }
    }

    /** The session ends (the receiver route was unselected). */
    internal fun endSession(session: CastSession) {
        if (session !== current) {
            return
        }
        if (session.isConnecting) {
            // Left before the connection completed.
            session.ended()
            current = null
            listeners.toList().forEach { it.onSessionStartFailed(session, CommonStatusCodes.CANCELED) }
            return
        }
        // The session is still current, with its media client, while listeners hear that it is ending.
        listeners.toList().forEach { it.onSessionEnding(session) }
        session.ended()
        current = null
        listeners.toList().forEach { it.onSessionEnded(session, CommonStatusCodes.SUCCESS) }
    }

    /** Forgets the listeners (the shared CastContext is replaced for another application object). */
    internal fun detachListeners() {
        listeners.clear()
    }

    private fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "SessionManager must be used on the main thread" }
    }
}
