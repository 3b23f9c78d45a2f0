/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * Session: a connection to the simulated receiver. It is connecting from the moment the user selects the
 * receiver route until the connection completes (on the next main-loop turn), then connected until the route
 * is unselected. The simulated link never drops, so a session is never suspended.
 */
package com.google.android.gms.cast.framework

import java.util.UUID

abstract class Session internal constructor() {

    internal enum class State { CONNECTING, CONNECTED, ENDED }

    internal val sessionId: String = UUID.randomUUID().toString()

    internal var state = State.CONNECTING

    val isConnected: Boolean
        get() = state == State.CONNECTED

    val isConnecting: Boolean
        get() = state == State.CONNECTING

    /** Always false: the simulated receiver never loses the connection. */
    val isSuspended: Boolean
        get() = false
}
