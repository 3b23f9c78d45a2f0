/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * PendingResult: the answer of the simulated receiver to a media command (load, play, pause, seek). The
 * simulated receiver decides at once, so the result is known when the command returns; a callback set on it
 * is still called later, on the main thread, as an answer coming back from a device would be.
 * Result, ResultCallback, Status and CommonStatusCodes are the served play-services-basement classes.
 */
package com.google.android.gms.common.api

import android.os.Handler
import android.os.Looper

class PendingResult<R : Result> internal constructor(private val result: R) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Calls the callback with the receiver's answer on the main thread (after the current main-loop turn). */
    fun setResultCallback(callback: ResultCallback<in R>) {
        mainHandler.post { callback.onResult(result) }
    }
}
