/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * SessionManagerListener: told by the SessionManager, on the main thread, how a session with the simulated
 * receiver goes: onSessionStarting / onSessionStarted when the user selects the receiver route,
 * onSessionStartFailed when the route is left before the connection completes, onSessionEnding /
 * onSessionEnded when the route is unselected. The link to the simulated receiver never drops, so the
 * suspend and resume callbacks are not called.
 */
package com.google.android.gms.cast.framework

interface SessionManagerListener<T : Session> {

    fun onSessionStarting(session: T)

    fun onSessionStarted(session: T, sessionId: String)

    fun onSessionStartFailed(session: T, error: Int)

    fun onSessionEnding(session: T)

    fun onSessionEnded(session: T, error: Int)

    fun onSessionResuming(session: T, sessionId: String)

    fun onSessionResumed(session: T, wasSuspended: Boolean)

    fun onSessionResumeFailed(session: T, error: Int)

    fun onSessionSuspended(session: T, reason: Int)
}
