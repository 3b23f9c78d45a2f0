/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * RemoteMediaClient: the media player of the simulated receiver, reached through the connected CastSession.
 *  - load(MediaInfo, MediaLoadOptions): the item is loaded at the given position; the player is BUFFERING for
 *    BUFFERING_MS, then PLAYING (or PAUSED if pause() came while buffering).
 *  - While PLAYING the position advances with SystemClock.uptimeMillis(); when it reaches the item's stream
 *    duration the last progress is reported and the player becomes IDLE with IDLE_REASON_FINISHED (an item of
 *    unknown duration plays until replaced or the session ends).
 *  - play(), pause(), seek(MediaSeekOptions) change the player; each answers with a PendingResult (a failure
 *    status when no media is loaded or the item has finished).
 *  - Callback.onMetadataUpdated (new item) and Callback.onStatusUpdated (any player change) are called on the
 *    main thread on the next main-loop turn after the change, like status messages from a device.
 *  - ProgressListener.onProgressUpdated(position, duration) is called on the main thread every interval given
 *    to addProgressListener while PLAYING (a main-looper Handler, so Robolectric's fake clock drives it), and
 *    once after a pause or a seek.
 *  - When the session ends the player stops: nothing more is reported.
 * All members must be used on the main thread.
 */
package com.google.android.gms.cast.framework.media

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.Status

/** Made by the CastSession when it connects. */
class RemoteMediaClient internal constructor(private val session: CastSession) {

    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = mutableListOf<Callback>()
    private val progressListeners = LinkedHashMap<ProgressListener, ProgressTicker>()

    private var currentMedia: MediaInfo? = null
    private var playerState = MediaStatus.PLAYER_STATE_IDLE
    private var idleReason = MediaStatus.IDLE_REASON_NONE
    /** Whether a buffering item starts playing (true) or paused (false) once buffered. */
    private var playWhenBuffered = true
    /** Position at anchorTime; while PLAYING the position is anchorPosition + (now - anchorTime). */
    private var anchorPosition = 0L
    private var anchorTime = 0L

    private val bufferingDone = Runnable {
        if (active() && playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
            enterState(if (playWhenBuffered) MediaStatus.PLAYER_STATE_PLAYING else MediaStatus.PLAYER_STATE_PAUSED)
        }
    }

    private val reachedEnd = Runnable {
        val media = currentMedia
        if (active() && media != null && playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            val duration = media.streamDuration
            anchorPosition = duration
            anchorTime = now()
            // The last progress goes out while the player still reports PLAYING.
            for (listener in progressListeners.keys.toList()) {
                listener.onProgressUpdated(duration, duration)
            }
            idleReason = MediaStatus.IDLE_REASON_FINISHED
            enterState(MediaStatus.PLAYER_STATE_IDLE)
        }
    }

    private val deliverStatus = Runnable {
        if (active()) {
            for (callback in callbacks.toList()) {
                callback.onStatusUpdated()
            }
        }
    }

    private val deliverMetadata = Runnable {
        if (active()) {
            for (callback in callbacks.toList()) {
                callback.onMetadataUpdated()
            }
        }
    }

    private val deliverProgress = Runnable {
        if (active() && currentMedia != null) {
            for (listener in progressListeners.keys.toList()) {
                listener.onProgressUpdated(approximateStreamPosition, streamDuration)
            }
        }
    }

    // ---------------------------------------------------------------- commands

    fun load(mediaInfo: MediaInfo, options: MediaLoadOptions?): PendingResult<MediaChannelResult> {
        checkMainThread()
        if (!active()) {
            return answer(CommonStatusCodes.ERROR, "The session is not connected")
        }
        handler.removeCallbacks(bufferingDone)
        handler.removeCallbacks(reachedEnd)
        currentMedia = mediaInfo
        idleReason = MediaStatus.IDLE_REASON_NONE
        playWhenBuffered = true
        anchorPosition = clamp(options?.playPosition ?: 0L)
        anchorTime = now()
        handler.removeCallbacks(deliverMetadata)
        handler.post(deliverMetadata)
        enterState(MediaStatus.PLAYER_STATE_BUFFERING)
        handler.postDelayed(bufferingDone, BUFFERING_MS)
        return answer(CommonStatusCodes.SUCCESS, null)
    }

    fun play(): PendingResult<MediaChannelResult> {
        checkMainThread()
        refusal()?.let { return answer(CommonStatusCodes.ERROR, it) }
        when (playerState) {
            MediaStatus.PLAYER_STATE_BUFFERING -> playWhenBuffered = true
            MediaStatus.PLAYER_STATE_PAUSED -> enterState(MediaStatus.PLAYER_STATE_PLAYING)
        }
        return answer(CommonStatusCodes.SUCCESS, null)
    }

    fun pause(): PendingResult<MediaChannelResult> {
        checkMainThread()
        refusal()?.let { return answer(CommonStatusCodes.ERROR, it) }
        when (playerState) {
            MediaStatus.PLAYER_STATE_BUFFERING -> playWhenBuffered = false
            MediaStatus.PLAYER_STATE_PLAYING -> enterState(MediaStatus.PLAYER_STATE_PAUSED)
        }
        return answer(CommonStatusCodes.SUCCESS, null)
    }

    fun seek(options: MediaSeekOptions): PendingResult<MediaChannelResult> {
        checkMainThread()
        refusal()?.let { return answer(CommonStatusCodes.ERROR, it) }
        anchorPosition = clamp(options.position)
        anchorTime = now()
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            scheduleEnd()
        }
        postStatus()
        postProgress()
        return answer(CommonStatusCodes.SUCCESS, null)
    }

    // ---------------------------------------------------------------- state

    /** The loaded item, or null when none has been loaded. */
    val mediaInfo: MediaInfo?
        get() {
            checkMainThread()
            return currentMedia
        }

    /** The player's state, or null when no item has been loaded. */
    val mediaStatus: MediaStatus?
        get() {
            checkMainThread()
            return if (currentMedia == null) null else MediaStatus(playerState, idleReason)
        }

    val isPlaying: Boolean
        get() {
            checkMainThread()
            return currentMedia != null && playerState == MediaStatus.PLAYER_STATE_PLAYING
        }

    val isPaused: Boolean
        get() {
            checkMainThread()
            return currentMedia != null && playerState == MediaStatus.PLAYER_STATE_PAUSED
        }

    /** The position in milliseconds, worked out from the last known position and the time since. */
    val approximateStreamPosition: Long
        get() {
            checkMainThread()
            return when {
                currentMedia == null -> 0L
                playerState == MediaStatus.PLAYER_STATE_PLAYING -> clamp(anchorPosition + (now() - anchorTime))
                else -> anchorPosition
            }
        }

    /** The loaded item's duration in milliseconds (negative when unknown), 0 when nothing is loaded. */
    val streamDuration: Long
        get() {
            checkMainThread()
            return currentMedia?.streamDuration ?: 0L
        }

    // ---------------------------------------------------------------- listeners

    fun registerCallback(callback: Callback) {
        checkMainThread()
        if (callback !in callbacks) {
            callbacks.add(callback)
        }
    }

    fun unregisterCallback(callback: Callback) {
        checkMainThread()
        callbacks.remove(callback)
    }

    /** Reports progress to the listener every updateIntervalMs while playing; false if the interval is not positive. */
    fun addProgressListener(listener: ProgressListener, updateIntervalMs: Long): Boolean {
        checkMainThread()
        if (updateIntervalMs <= 0) {
            return false
        }
        progressListeners.remove(listener)?.let { handler.removeCallbacks(it) }
        val ticker = ProgressTicker(listener, updateIntervalMs)
        progressListeners[listener] = ticker
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            ticker.start()
        }
        return true
    }

    fun removeProgressListener(listener: ProgressListener) {
        checkMainThread()
        progressListeners.remove(listener)?.let { handler.removeCallbacks(it) }
    }

    // ---------------------------------------------------------------- simulation

    private fun enterState(newState: Int) {
        val wasPlaying = playerState == MediaStatus.PLAYER_STATE_PLAYING
        if (wasPlaying && newState != MediaStatus.PLAYER_STATE_PLAYING) {
            anchorPosition = clamp(anchorPosition + (now() - anchorTime))
        }
        anchorTime = now()
        playerState = newState
        if (newState == MediaStatus.PLAYER_STATE_PLAYING) {
            scheduleEnd()
            progressListeners.values.forEach { it.start() }
        } else {
            handler.removeCallbacks(reachedEnd)
            progressListeners.values.forEach { handler.removeCallbacks(it) }
            if (wasPlaying && newState == MediaStatus.PLAYER_STATE_PAUSED) {
                postProgress()
            }
        }
        postStatus()
    }

    private fun scheduleEnd() {
        handler.removeCallbacks(reachedEnd)
        val duration = currentMedia?.streamDuration ?: return
        if (duration >= 0) {
            handler.postDelayed(reachedEnd, maxOf(0L, duration - anchorPosition))
        }
    }

    private fun postStatus() {
        handler.removeCallbacks(deliverStatus)
        handler.post(deliverStatus)
    }

    private fun postProgress() {
        handler.removeCallbacks(deliverProgress)
        handler.post(deliverProgress)
    }

    /** Why a playback command cannot be carried out now, or null when it can. */
    private fun refusal(): String? = when {
        !active() -> "The session is not connected"
        currentMedia == null -> "No media is loaded"
        playerState == MediaStatus.PLAYER_STATE_IDLE -> "The media has finished playing"
        else -> null
    }

    /** This client belongs to the session's live connection (false once the session has ended). */
    private fun active(): Boolean = session.isConnected && session.remoteMediaClient === this

    private fun clamp(position: Long): Long {
        val duration = currentMedia?.streamDuration ?: -1L
        val atLeastZero = maxOf(0L, position)
        return if (duration >= 0) minOf(duration, atLeastZero) else atLeastZero
    }

    private inner class ProgressTicker(
        private val listener: ProgressListener,
        private val intervalMs: Long
    ) : Runnable {

        fun start() {
            handler.removeCallbacks(this)
            handler.postDelayed(this, intervalMs)
        }

        override fun run() {
            if (!active() || playerState != MediaStatus.PLAYER_STATE_PLAYING || progressListeners[listener] !== this) {
                return
            }
            listener.onProgressUpdated(approximateStreamPosition, streamDuration)
            handler.postDelayed(this, intervalMs)
        }
    }

    private class ChannelResult(private val status: Status) : MediaChannelResult {
        override fun getStatus(): Status = status
    }

    /** The receiver's answer to a media command. */
    interface MediaChannelResult : Result

    /** Told on the main thread when the receiver's player or its item changes. */
    abstract class Callback {

        open fun onStatusUpdated() {}

        open fun onMetadataUpdated() {}
    }

    /** Told on the main thread how far the receiver has played. */
    interface ProgressListener {

        fun onProgressUpdated(progressMs: Long, durationMs: Long)
    }

    private companion object {
        /** How long the receiver buffers a newly loaded item before it plays. */
        const val BUFFERING_MS = 500L

        fun now(): Long = SystemClock.uptimeMillis()

        fun answer(statusCode: Int, message: String?): PendingResult<MediaChannelResult> =
            PendingResult<MediaChannelResult>(ChannelResult(Status(statusCode, message)))

        fun checkMainThread() {
            check(Looper.myLooper() == Looper.getMainLooper()) { "RemoteMediaClient must be used on the main thread" }
        }
    }
}
