/*
 * Bridges the app's episode catalogue to a Google Cast receiver: it works out which episode and
 * start position to play, loads it on the receiver, and mirrors the receiver's state back into the
 * UI and into watched-position storage. A session listener registered at construction attaches
 * this object as media callback and progress listener when a session starts or resumes, and
 * detaches it when the session is ending or suspended. Receiver status and metadata updates go
 * through updateCastStatus, which caches the player state and rebuilds castItem from the loaded
 * media's custom data. When playback finishes, it also marks the episode watched and schedules the
 * next one, and each update is then pushed to every registered CastController. Load requests run
 * as Rx chains on the IO scheduler and reach playEpisode on the UI scheduler, and only one chain
 * runs at a time because each entry point checks the shared disposable first.
 */
package tv.galvelor.ui.cast

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.widget.Toast

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

import tv.galvelor.R
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.data.room.watchedposition.WatchedPosition
import tv.galvelor.model.data.room.watchedposition.watchedPosition
import tv.galvelor.model.episode.Episode
import tv.galvelor.model.episode.GetEpisode
import tv.galvelor.model.episode.GetEpisodeInstructions
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.instuction.InstructionGroup
import tv.galvelor.model.series.GetSeries
import tv.galvelor.model.series.Series
import tv.galvelor.model.watched.GetWatchedPosition
import tv.galvelor.model.watched.GetWatchedPositionsForSeries
import tv.galvelor.model.watched.UpdateWatchedPosition
import tv.galvelor.model.watched.WatchedPositionConstants
import tv.galvelor.util.Optional

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Contains helper functions for making remote cast requests using [SessionManager]
 * and keeps track of [CastItem] to show in registered [CastController]s.
 * Listens to [SessionManagerListener] to register callbacks and notify [CastEventListener]s
 * when a cast session connects or disconnects.
 * Listens to [RemoteMediaClient.Callback] and [RemoteMediaClient.ProgressListener] from [RemoteMediaClient]
 * to update the [CastItem] when the episode changes, to update status when playback state changes,
 * to cast the next episode when playback is completed, and to update progress of the episode.
 */
@Singleton
class CastManager @Inject constructor(
    private val context: Context,
    private val rxSchedulers: RxSchedulers,
    private val imageServiceUrlResolver: ImageServiceUrlResolver,
    private val getEpisode: GetEpisode,
    private val getSeries: GetSeries,
    private val getEpisodeInstructions: GetEpisodeInstructions,
    private val getWatchedPositionForSeries: GetWatchedPositionsForSeries,
    private val getWatchedPosition: GetWatchedPosition,
    private val updateWatchPosition: UpdateWatchedPosition
) : RemoteMediaClient.Callback(), RemoteMediaClient.ProgressListener {

    /**
     * What the receiver is currently playing, rebuilt from the receiver's media info on each
     * status update. It is null when nothing is loaded, when playback has finished, when there is
     * no connection, and briefly after playEpisode starts a new load.
     */
    var castItem: CastItem? = null

    /**
     * Sets, so registering the same controller or listener twice has no extra effect and removal
     * needs no count.
     */
    private val castControllers = mutableSetOf<CastController>()
    private val castEventListeners = mutableSetOf<CastEventListener>()
    private val sessionManager: SessionManager
    /**
     * The one in-flight load chain. While it exists and is not disposed, every cast entry point
     * silently ignores new requests.
     */
    private var disposable: Disposable? = null
    /**
     * Cached from the last status update so togglePlay can decide without querying the receiver.
     * It is reset to unknown/none whenever no media status or no connection is available.
     */
    private var playerState: Int = MediaStatus.PLAYER_STATE_UNKNOWN
    private var idleReason: Int = MediaStatus.IDLE_REASON_NONE

    /**
     * The listener is added once for the lifetime of this singleton and is never removed.
     */
    init {
        // Cast Session Listener
        sessionManager = CastContext.getSharedInstance(context).sessionManager
        sessionManager.addSessionManagerListener(object : SessionManagerListener<Session> {
            override fun onSessionStarting(p0: Session) {
            }

            override fun onSessionResumeFailed(p0: Session, p1: Int) {
            }

            // Media callbacks are attached before the status refresh so later receiver updates
            // also arrive here. The immediate refresh shows any media that was already playing
            // when the session began.
            override fun onSessionStarted(p0: Session, p1: String) {
                addListenersToSessionRemoteMediaClient()
                onStatusUpdated()
                castEventListeners.forEach { it.onCastConnected() }
            }

            override fun onSessionStartFailed(p0: Session, p1: Int) {
            }

            // The refresh clears or rebuilds castItem and pushes the result to the controllers, so
            // the UI can hide the mini controller once nothing is playing.
            override fun onSessionEnded(p0: Session, p1: Int) {
                onStatusUpdated()
                castEventListeners.forEach { it.onCastDisconnected() }
            }

            override fun onSessionResuming(p0: Session, p1: String) {
            }

            override fun onSessionResumed(p0: Session, p1: Boolean) {
                addListenersToSessionRemoteMediaClient()
                onStatusUpdated()
                castEventListeners.forEach { it.onCastConnected() }
            }

            // Callbacks are detached here, before the session goes away, while the current
            // session's media client can still be reached.
            override fun onSessionEnding(p0: Session) {
                removeListenersFromSessionRemoteMediaClient()
            }

            override fun onSessionSuspended(p0: Session, p1: Int) {
                removeListenersFromSessionRemoteMediaClient()
            }
        })
    }

    /**
     * A newly added controller is refreshed at once, so it shows the current episode or hides
     * itself without waiting for the next receiver update.
     */
    fun addCastController(castController: CastController) {
        castControllers.add(castController)
        updateMiniController(castController)
    }

    fun removeCastController(castController: CastController) {
        castControllers.remove(castController)
    }

    fun addCastEventListener(castEventListener: CastEventListener) {
        castEventListeners.add(castEventListener)
    }

    fun removeCastEventListener(castEventListener: CastEventListener) {
        castEventListeners.remove(castEventListener)
    }

    /**
     * Both checks require a current session, so either returns false when no cast session exists.
     */
    fun isConnected(): Boolean {
        return sessionManager.currentCastSession != null && sessionManager.currentCastSession.isConnected
    }

    fun isConnecting(): Boolean {
        return sessionManager.currentCastSession != null && sessionManager.currentCastSession.isConnecting
    }

    /**
     * Picks an episode from the series' watch history, then loads it with the start position it
     * chose. A failure at any step, including an invalid instruction set, ends up in onError and
     * is shown as a toast, unless the chosen episode is already playing.
     */
    fun castVideoBySeries(context: Context, seriesId: String) {
        if (disposable == null || disposable!!.isDisposed) {
            disposable = Observables.zip(
                getSeries.execute(seriesId),
                getWatchedPositionForSeries.execute(seriesId)

            ) { series: Optional<Series>, watchedPositions: List<WatchedPosition> ->
                val currentSeries = series.valueOrThrow
                // Only the first entry of the watched positions is used, so the method relies on
                // that list's order to put the relevant episode first.
                if (watchedPositions.isNotEmpty()) {
                    // Episode(s) watched
                    val position = watchedPositions.first()
                    if (position.isFinished(WatchedPositionConstants.PERCENTAGE_BEFORE_FINISHED)) {
                        // Last watched episode finished. Play the following one
                        val nextIndex = currentSeries.episodes.indexOf(position.episodeId) + 1
                        if (nextIndex < currentSeries.episodes.size) {
                            // Play next episode from beginning
                            Triple(currentSeries.episodes[nextIndex], currentSeries, 0L)
                        } else {
                            // Play first episode.
                            Triple(currentSeries.episodes[0], currentSeries, 0L)
                        }
                    } else {
                        // Last episode not watched fully. Resume
                        Triple(position.episodeId, currentSeries, position.positionInMillis)
                    }
                } else {
                    // No episode watched. Play first episode
                    Triple(currentSeries.episodes.first(), currentSeries, 0L)
                }
            }
                // Get episode and instructions data
                .flatMap { (episodeId: String, series: Series, positionMs: Long) ->
                    if (episodeId == castItem?.episodeId) {
                        // Thrown inside the chain to cut it short without loading anything.
                        // onError recognises this type and only logs it.
                        throw SameEpisodeException(episodeId)
                    }
                    getEpisode.execute(episodeId)
                        .map { episode -> Triple(episode, series, positionMs) }
                }
                .flatMap { (episode: Episode, series: Series, positionMs: Long) ->
                    getEpisodeInstructions.execute(episode.id)
                        .map { episodeInstructionSet ->
                            checkInstructionsValidForCasting(episodeInstructionSet)
                            // Validation throws before the data object is built, so an invalid set
                            // never reaches onNext.
                            LoadBySeriesData(episode, series, positionMs, episodeInstructionSet)
                        }
                }
                .subscribeOn(rxSchedulers.ioScheduler)
                .observeOn(rxSchedulers.uiScheduler)
                .subscribeBy(
                    onNext = { (episode: Episode, series: Series, positionMs: Long, instructionSet: Set<InstructionGroup>) ->
                        playEpisode(
                            episode,
                            seriesId,
                            series.name,
                            series.episodes,
                            instructionSet.first().videos.last().dashVideoUrl,
                            positionMs
                        )
                    },
                    onError = {
                        if (it is SameEpisodeException) {
                            // Re-casting the episode that is already loaded is expected, so it
                            // gets no toast.
                            Timber.d("Already playing series episode ${it.episodeId}")
                        } else {
                            // The toast uses the context passed in by the caller, not the injected
                            // one, and shows the exception message. For validation failures that
                            // message is the localized cast error string.
                            Toast.makeText(
                                context,
                                "Error casting: ${it.message}",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                )
        }
    }

    /**
     * Casting needs exactly one instruction group, and that group must hold exactly two videos;
     * every caller then plays the last video's DASH URL. Example: two groups fail with the
     * interactive error, and one group with three videos fails with the missing-instruction error.
     */
    internal fun checkInstructionsValidForCasting(instructionSet: Set<InstructionGroup>) {
        if (instructionSet.size != 1) {
            throw IllegalStateException(context.getString(R.string.cast_interactive_error))

        } else if (instructionSet.first().videos.size != 2) {
            throw IllegalStateException(context.getString(R.string.cast_missing_instruction_error))
        }
    }

    /**
     * Used when the caller already has the episode and series, so only the instructions and the
     * watched position are fetched.
     */
    fun castEpisode(context: Context, episode: Episode, series: Series) {
        // Compared with the receiver-derived castItem, so this check only works once a status
        // update has rebuilt it for the current media.
        if (castItem?.episodeId == episode.id) {
            // Already playing
            Timber.d("Already casting ${episode.name}")
            return
        }
        if (disposable == null || disposable!!.isDisposed) {
            disposable = getEpisodeInstructions.execute(episode.id)
                .flatMap { episodeInstructionSet ->
                    checkInstructionsValidForCasting(episodeInstructionSet)
                    // Runs after validation, so no watched position is read for an episode that
                    // cannot be cast.
                    getWatchedPosition.execute(episode.id)
                        .map { watchedPosition ->
                            Pair(episodeInstructionSet, watchedPosition.watchedPosition)
                        }
                }
                .observeOn(rxSchedulers.uiScheduler)
                .subscribeOn(rxSchedulers.ioScheduler)
                .subscribeBy(
                    onNext = { (episodeInstructionSet, positionMs) ->
                        playEpisode(
                            episode,
                            series.id,
                            series.name,
                            series.episodes,
                            episodeInstructionSet.first().videos.last().dashVideoUrl,
                            positionMs
                        )
                    },
                    onError = {
                        Toast.makeText(
                            context,
                            "Error casting: ${it.message}",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                )
        }
    }

    // Also used to cast the next episode when playback completes
    fun castEpisodeByIds(context: Context, episodeId: String, seriesId: String) {
        // Also reached from updateCastStatus after a finished episode, one second after
        // completion, when castItem has already been cleared.
        if (castItem?.episodeId == episodeId) {
            // Already playing
            Timber.d("Already casting $episodeId")
            return
        }
        if (disposable == null || disposable!!.isDisposed) {
            // Fetches the episode, the series, the instructions and the watched position one after
            // another, then carries them together in LoadBySeriesData to the UI thread.
            disposable = getEpisode.execute(episodeId)
                .flatMap { episode ->
                    getSeries.execute(seriesId).map { series ->
                        Pair(episode, series.valueOrThrow)
                    }
                }
                .flatMap { (episode, series) ->
                    getEpisodeInstructions.execute(episodeId)
                        .map { instructionSet ->
                            checkInstructionsValidForCasting(instructionSet)
                            // The Triple keeps the episode and series alongside the validated
                            // instructions so the next step only has to add the position.
                            Triple(episode, series, instructionSet)
                        }
                }
                .flatMap { (episode, series, instructionSet) ->
                    getWatchedPosition.execute(episodeId).map {
                        // Resumes from the stored watched position. For an episode that was marked
                        // finished, that is its full duration.
                        LoadBySeriesData(
                            episode,
                            series,
                            it.watchedPosition,
                            instructionSet
                        )
                    }
                }
                .observeOn(rxSchedulers.uiScheduler)
                .subscribeOn(rxSchedulers.ioScheduler)
                .subscribeBy(
                    onNext = { (episode: Episode, series: Series, positionMs: Long, instructionSet: Set<InstructionGroup>) ->
                        playEpisode(
                            episode,
                            series.id,
                            series.name,
                            series.episodes,
                            instructionSet.first().videos.last().dashVideoUrl,
                            positionMs
                        )
                    },
                    onError = {
                        Toast.makeText(
                            context,
                            "Error casting: ${it.message}",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                )
        }
    }

    /**
     * Builds the Cast media description and loads it on the current session's media client. It
     * assumes a connected session, because currentCastSession is used without a null check.
     */
    private fun playEpisode(
        episode: Episode,
        seriesId: String,
        seriesTitle: String,
        episodes: List<String>,
        videoUrl: String,
        startPositionMs: Long
    ) {
        Timber.d(
            "Loading video ${episode.name} at position $startPositionMs. videoUrl = $videoUrl\n$episode"
        )
        // Cleared so that no stale item is shown or matched while the receiver loads the new
        // media. The next status update rebuilds it from the receiver.
        castItem = null
        // The episode number is its position in the series list plus one; for example, the third
        // id in the list gives 3. An id missing from the list gives 0.
        val episodeTitle = context.getString(
            R.string.episode_with_number_format,
            episodes.indexOf(episode.id) + 1, episode.name
        )

        // Title, subtitle and one resolved image are sent as metadata. createCastItemFromMediaInfo
        // later reads the first image back, so at least one image must always be added here.
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        movieMetadata.putString(MediaMetadata.KEY_TITLE, episodeTitle)
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, seriesTitle)
        movieMetadata.addImage(
            WebImage(
                Uri.parse(
                    imageServiceUrlResolver.resolve(episode.landscapeImageUrl, 120)
                )
            )
        )
        // These custom-data keys must match the companion constants used by
        // createCastItemFromMediaInfo. That is how the series, the episode list and the unresolved
        // image URLs survive the round trip through the receiver.
        val customData = JSONObject()
        customData.put("seriesId", seriesId)
        customData.put("episodeId", episode.id)
        val episodesArray = JSONArray()
        episodes.forEach { episodesArray.put(it) }
        customData.put("episodes", episodesArray)
        customData.put("portUrlUnresolved", episode.portraitImageUrl)
        customData.put("landUrlUnresolved", episode.landscapeImageUrl)
        // The Cast SDK takes the stream duration in milliseconds, so episode.duration is
        // multiplied by 1000; for example, 1500 becomes 1500000.
        val mediaInfo = MediaInfo.Builder(videoUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("application/dash+xml")
            .setCustomData(customData)
            .setMetadata(movieMetadata)
            .setStreamDuration(episode.duration * 1000)
            .build()

        val remoteMediaClient = sessionManager.currentCastSession.remoteMediaClient
        remoteMediaClient.load(
            mediaInfo, MediaLoadOptions.Builder().setPlayPosition(startPositionMs).build()
        )
    }

    /**
     * Declaration order matters because callers destructure it positionally as episode, series,
     * position, instructions.
     */
    data class LoadBySeriesData(
        val episode: Episode,
        val series: Series,
        val positionMs: Long,
        val instructionSet: Set<InstructionGroup>
    )

    /**
     * Used only as a control-flow signal inside castVideoBySeries.
     */
    inner class SameEpisodeException(val episodeId: String) : RuntimeException()

    /**
     * Returns the receiver's display name, or null when there is no session or no device.
     */
    fun getCastDeviceName(): String? {
        if (sessionManager.currentCastSession != null
            && sessionManager.currentCastSession.castDevice != null
        ) {
            return sessionManager.currentCastSession.castDevice.friendlyName
        }
        return null
    }

    /**
     * Relies on the cached playerState, so any state other than playing, including unknown,
     * results in a play request.
     */
    fun togglePlay() {
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            pause()
        } else {
            play()
        }
    }

    /**
     * Fire-and-forget: a failed seek is only logged, and the UI corrects itself on the next status
     * update.
     */
    fun seekTo(seekToMs: Long) {
        sessionManager.currentCastSession?.remoteMediaClient?.let {
            it.seek(MediaSeekOptions.Builder().setPosition(seekToMs).build())
                .setResultCallback { mediaChannelResult ->
                    val status = mediaChannelResult.status
                    if (!status.isSuccess) {
                        Timber.e("Failed to seek to $seekToMs: ${status.statusMessage}")
                    }
                }
        }
    }

    fun seekBy(seekByAmountMs: Long) {
        sessionManager.currentCastSession?.remoteMediaClient?.let {
            // The target is relative to the client's estimated current position; for example, at
            // 60000 ms a seekBy of -10000 requests 50000 ms.
            it.seek(MediaSeekOptions.Builder().setPosition(it.approximateStreamPosition + seekByAmountMs).build())
                .setResultCallback { mediaChannelResult ->
                    val status = mediaChannelResult.status
                    if (!status.isSuccess) {
                        Timber.e("Failed to seek by $seekByAmountMs: ${status.statusMessage}")
                    }
                }
        }
    }

    /**
     * The result callback only logs failures, and the player state is updated later through
     * onStatusUpdated.
     */
    private fun play() {
        // Use RemoteMediaClient check to avoid runtime exception - getCurrentCastSession() returned null
        sessionManager.currentCastSession?.remoteMediaClient?.let {
            it.play()?.setResultCallback { mediaChannelResult ->
                val status = mediaChannelResult.status
                if (!status.isSuccess) {
                    Timber.e("Failed to play: ${status.statusMessage}")
                }
            }
        }
    }

    private fun pause() {
        // Use RemoteMediaClient check to avoid runtime exception - getCurrentCastSession() returned null
        sessionManager.currentCastSession?.remoteMediaClient?.let {
            it.pause()?.setResultCallback { mediaChannelResult ->
                val status = mediaChannelResult.status
                if (!status.isSuccess) {
                    Timber.e("Failed to pause: ${status.statusMessage}")
                }
            }
        }
    }

    /**
     * Signals the lack of a usable session by throwing, so updateCastStatus can reset everything
     * in one catch block.
     */
    private fun checkCastConnection() {
        if (sessionManager.currentCastSession?.remoteMediaClient == null
            || sessionManager.currentCastSession.isSuspended
        ) {
            throw CastException()
        }
    }

    //************************************************************************//
    // Remote Media Client callback functions - REGISTER TO ENABLE
    //************************************************************************//

    override fun onStatusUpdated() {
        // Status changes are stored first, then pushed to the controllers, so the controllers read
        // the fresh playerState and castItem.
        updateCastStatus()
        updateMiniControllers()
    }

    override fun onMetadataUpdated() {
        updateCastStatus()
        updateMiniControllers()
    }

    /**
     * Called from [onStatusUpdated] and [onMetadataUpdated] when status and metadata updates
     * occur from cast device respectively.
     * Updates status and metadata and checks for episode completion as well.
     */
    private fun updateCastStatus() {
        // Order matters here: completion is handled with the old castItem before castItem is
        // replaced. Once playback has finished, castItem becomes null, so a repeated finished
        // status does not fire completion again.
        try {
            checkCastConnection()

            val mediaStatus =
                sessionManager.currentCastSession?.remoteMediaClient?.mediaStatus
            // Without media status, the state falls back to unknown/none, which togglePlay treats
            // as not playing.
            if (mediaStatus != null) {
                playerState = mediaStatus.playerState
                idleReason = mediaStatus.idleReason
            } else {
                playerState = MediaStatus.PLAYER_STATE_UNKNOWN
                idleReason = MediaStatus.IDLE_REASON_NONE
            }
            val isComplete: Boolean = idleReason == MediaStatus.IDLE_REASON_FINISHED
            // The captured castItem stays in use for the delayed next-episode cast and the
            // watched-position write, even though the field is cleared below.
            castItem?.let { castItem ->

                if (isComplete) {
                    Timber.d("Playback complete ${castItem.episodeId} ${castItem.duration}")
                    castEventListeners.forEach { it.onCastVideoComplete() }

                    // Get next episode if any and trigger new cast video.
                    val index = castItem.episodes.indexOf(castItem.episodeId)
                    // Example: with episodes [a, b, c], finishing b gives index 1, which is below
                    // 2, so c is cast. Finishing c gives 2, so nothing follows. An id missing from
                    // the list gives -1, which queues the first episode.
                    if (index < castItem.episodes.size - 1) {
                        // The one-second delay gives the completion update time to clear castItem,
                        // so castEpisodeByIds does not reject the call as the same episode. The
                        // Handler is bound to the calling thread's looper.
                        val handler = Handler()
                        handler.postDelayed({
                            castEpisodeByIds(
                                context,
                                castItem.episodes[index + 1], castItem.seriesId
                            )
                        }, 1000)
                    }

                    // Mark the watched position as the full duration
                    updateWatchPosition.execute(
                        castItem.episodeId,
                        castItem.seriesId,
                        castItem.episodes,
                        castItem.duration,
                        castItem.duration
                    )
                        .subscribeOn(rxSchedulers.ioScheduler)
                        .subscribeBy(
                            onError = {
                                Timber.e("Error updating watched position for finished cast video")
                            }
                        )
                }
            }

            // Create cast item from the current media unless playback finished
            val newMediaInfo = sessionManager.currentCastSession?.remoteMediaClient?.mediaInfo

            // A finished item is not rebuilt, so the mini controllers hide until new media loads.
            castItem = if (newMediaInfo != null && !isComplete) {
                // Media loaded on the receiver
                createCastItemFromMediaInfo(newMediaInfo)

            } else {
                // No media or playback complete
                null
            }

        } catch (e: CastException) {
            // Losing the connection clears all cached state, so the controllers hide and
            // togglePlay falls back to play.
            Timber.e("Cannot update cast status: No cast connection")
            castItem = null
            playerState = MediaStatus.PLAYER_STATE_UNKNOWN
            idleReason = MediaStatus.IDLE_REASON_NONE
        }
    }

    //************************************************************************//
    // Remote Media Client progress listener function - REGISTER TO ENABLE
    //************************************************************************//

    override fun onProgressUpdated(progress: Long, duration: Long) {
        // Copied into a local value so the smart cast and the values used below stay stable for
        // this call.
        val currentCastItem = castItem
        // Progress is ignored when the duration is unknown (0), when no item is known, or when the
        // receiver is neither playing nor paused, for example while buffering or idle.
        if (duration > 0 && currentCastItem != null
            && (sessionManager.currentCastSession?.remoteMediaClient?.isPlaying == true
                || sessionManager.currentCastSession?.remoteMediaClient?.isPaused == true)
        ) {

            // Writes the watched position on every tick, roughly every 1000 ms given the interval
            // registered in addListenersToSessionRemoteMediaClient.
            castEventListeners.forEach { it.onCastProgressUpdated() }
            castControllers.forEach { it.updateCastProgress(progress, duration) }

            // Update watched position
            updateWatchPosition.execute(
                currentCastItem.episodeId,
                currentCastItem.seriesId,
                currentCastItem.episodes,
                duration,
                progress
            )
                .subscribeOn(rxSchedulers.ioScheduler)
                .subscribeBy(
                    onError = {
                        Timber.e("Error updating watched position for cast video")
                    }
                )
        }
    }

    //************************************************************************//
    // Update Mini Controllers
    //************************************************************************//

    private fun updateMiniControllers() {
        castControllers.forEach { updateMiniController(it) }
    }

    /**
     * Update cast status and progress and show mini controller if
     * [castItem] value is not null. Otherwise hide and skip.
     */
    fun updateMiniController(castController: CastController) {
        // The same sequence runs for each controller: episode details, then progress if a media
        // client exists, then player state, then show.
        if (castItem != null) {
            castController.updateCastEpisode(
                castItem!!.title,
                castItem!!.subtitle,
                castItem!!.resolvedImageUrl,
                castItem!!.portraitImageUrlUnresolved,
                castItem!!.landscapeImageUrlUnresolved
            )
            // Progress is skipped without a media client, but the controller is still shown with
            // the cached state.
            with(sessionManager?.currentCastSession?.remoteMediaClient) {
                this?.let {
                    castController.updateCastProgress(
                        it.approximateStreamPosition,
                        it.streamDuration
                    )
                }
            }
            castController.updateCastStatus(playerState, idleReason)
            castController.showCastController()
        } else {
            castController.hideCastController()
        }
    }

    //************************************************************************//
    // Helper functions
    //************************************************************************//

    private fun createCastItemFromMediaInfo(mediaInfo: MediaInfo): CastItem {
        // Title and subtitle come from the metadata set in playEpisode, so media loaded by another
        // sender may lack them.
        val title = mediaInfo.metadata.getString(MediaMetadata.KEY_TITLE)
        val subtitle = mediaInfo.metadata.getString(MediaMetadata.KEY_SUBTITLE)
        // Missing custom data or missing keys become empty strings, and the episode list becomes
        // empty, so a foreign media item yields an item that matches no episode id.
        val episodeId = mediaInfo.customData?.optString(CUSTOM_EPISODE_ID, "") ?: ""
        val seriesId = mediaInfo.customData?.optString(CUSTOM_SERIES_ID, "") ?: ""
        val portraitImageUrlUnresolved =
            mediaInfo.customData?.optString(CUSTOM_PORTRAIT_IMAGE_URL_UNRESOLVED, "") ?: ""
        val landscapeImageUrlUnresolved =
            mediaInfo.customData?.optString(CUSTOM_LANDSCAPE_IMAGE_URL_UNRESOLVED, "") ?: ""
        val episodes = mediaInfo.customData?.optJSONArray(CUSTOM_EPISODES) ?: JSONArray()
        // Requires at least one image in the metadata; playEpisode always adds one.
        val imageUrl = mediaInfo.metadata.images.first().url.toString()
        val episodeList = mutableListOf<String>()
        // Each array entry is cast to String, so playEpisode must store the episode ids as
        // strings.
        for (i in 0 until episodes.length()) {
            episodeList.add(episodes.get(i) as String)
        }
        // The duration read back from the receiver is in milliseconds and is later used as both
        // duration and position when marking an episode finished.
        val duration = mediaInfo.streamDuration

        return CastItem(
            episodeId, seriesId, episodeList, title, subtitle, imageUrl,
            portraitImageUrlUnresolved, landscapeImageUrlUnresolved, duration
        )
    }

    //************************************************************************//
    // Manage Callback Listeners
    //************************************************************************//

    private fun addListenersToSessionRemoteMediaClient() {
        // Registers this object for status and metadata callbacks and for progress updates every
        // 1000 ms. Without this, updateCastStatus and onProgressUpdated never run.
        sessionManager.currentCastSession?.remoteMediaClient?.let {
            it.registerCallback(this)
            it.addProgressListener(this, 1000)
        }
    }

    /**
     * Mirrors the registration above so a suspended or ending session stops sending callbacks to
     * this singleton.
     */
    private fun removeListenersFromSessionRemoteMediaClient() {
        sessionManager.currentCastSession?.remoteMediaClient?.let {
            it.unregisterCallback(this)
            it.removeProgressListener(this)
        }
    }

    /**
     * These keys must stay identical to the string literals written into the custom data in
     * playEpisode.
     */
    companion object {
        private const val CUSTOM_EPISODE_ID = "episodeId"
        private const val CUSTOM_SERIES_ID = "seriesId"
        private const val CUSTOM_EPISODES = "episodes"
        private const val CUSTOM_PORTRAIT_IMAGE_URL_UNRESOLVED = "portUrlUnresolved"
        private const val CUSTOM_LANDSCAPE_IMAGE_URL_UNRESOLVED = "landUrlUnresolved"
    }
}
