/*
 * Robolectric tests that cast episodes to a receiver route named "Living Room TV" and check the
 * screens that follow it. A session starts either through the cast button and the app's route
 * chooser (pickReceiver) or by selecting the route directly (connect). Then time on the main
 * looper is advanced with clock or playUntil, which moves the receiver's playback on and drives
 * the progress callbacks that save watched positions. The remote media client reached through
 * CastContext is read to check play, pause, seek and loaded media. Each screen's castManager
 * exposes the same connection, castItem and listeners, so a change from one screen shows on the
 * others' mini controllers.
 */
package tv.galvelor.ui.cast

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.cast.framework.CastContext
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tv.galvelor.R
import tv.galvelor.di.AppModule
import tv.galvelor.model.data.room.watchedposition.WatchedPositionStore
import tv.galvelor.testing.app
import tv.galvelor.testing.nextActivity
import tv.galvelor.testing.waitFor
import tv.galvelor.ui.ServerScreen
import tv.galvelor.ui.home.HomeActivity
import tv.galvelor.ui.player.PlayerActivity
import tv.galvelor.ui.series.SeriesDetailActivity
import tv.galvelor.ui.settings.SettingsActivity
import tv.galvelor.ui.views.EpisodeItemView
import java.time.Duration

/** Casting to the stand-in receiver (orbit-school: plain episodes of 30 s and 35 s; the-lantern-path: interactive). */
@RunWith(RobolectricTestRunner::class)
class CastTest : ServerScreen() {

    /**
     * Runs every task already due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Moves the main looper's clock on by ms and runs what falls due, which is how receiver
     * playback time passes in these tests.
     */
    private fun clock(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /** Moves the receiver's clock on until [done]: each progress tick saves the position and refreshes the screens. */
    private fun playUntil(what: String, done: () -> Boolean) = waitFor(what) { clock(250); done() }
    /**
     * Null when no cast session exists; the tests use !! once a session is expected.
     */
    private val receiver get() = CastContext.getSharedInstance(app).sessionManager.currentCastSession?.remoteMediaClient
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Compares the resource the current drawable was created from, so the play, pause and
     * placeholder icons can be told apart.
     */
    private fun ImageView.shows(res: Int) = shadowOf(drawable).createdFromResId == res

    private fun seriesDetail(id: String): SeriesDetailActivity {
        val screen = Robolectric.buildActivity(SeriesDetailActivity::class.java, SeriesDetailActivity.createIntent(app, id)).setup().get()
        // Waits until the episode list has children, so callers can click the first episode at
        // once.
        waitFor("episodes") { episodes(screen).isNotEmpty() }
        return screen
    }

    private fun episodes(screen: SeriesDetailActivity): List<EpisodeItemView> {
        val list = screen.findViewById<RecyclerView>(R.id.episodeRecyclerView)
        // Only the list's current child views, filtered to episode items.
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<EpisodeItemView>()
    }

    /**
     * Starts the player on one episode from position 0; interactive decides whether the player may
     * hand it to the receiver.
     */
    private fun player(episodeId: String, seriesId: String, interactive: Boolean) =
        Robolectric.buildActivity(PlayerActivity::class.java, Intent(app, PlayerActivity::class.java).putExtras(
            PlayerActivity.InstanceState.PlayEpisode(episodeId, seriesId, false, interactive, 0L).toBundle(Bundle()))).setup().get()

    private fun castButton(activity: AppCompatActivity) =
        activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.chromecast).actionView as MediaRouteButton

    /** The user taps the cast button and picks the receiver in the app's route chooser. */
    private fun pickReceiver(activity: AppCompatActivity) {
        castButton(activity).performClick()
        idle()
        // Exactly one chooser fragment must be open after the button tap.
        val chooser = activity.supportFragmentManager.fragments.filterIsInstance<CastChooserDialogFragment>().single()
        clock(1000) // the chooser refreshes its list after a short delay
        val list = chooser.requireDialog().findViewById<ListView>(R.id.mr_chooser_list)
        // Index of the named route in the chooser's list; first() throws if the route is not
        // listed.
        val at = (0 until list.count).first { (list.adapter.getItem(it) as MediaRouter.RouteInfo).name == "Living Room TV" }
        // Passes the child view and the adapter's item id, as a real tap on that row would.
        list.performItemClick(list.getChildAt(at), at, list.adapter.getItemId(at))
        idle()
    }

    /** Connects as the cast chooser does on a click. */
    private fun connect() {
        // Selects the route without the chooser dialog, then runs the callbacks the selection
        // posts.
        MediaRouter.getInstance(app).routes.first { it.name == "Living Room TV" }.select()
        idle()
    }

    /**
     * Sends a down and an up at the given fraction of the width, at mid-height; on a SeekBar of
     * max 35_000, 0.5 lands near 17_500.
     */
    private fun tap(view: View, xFraction: Float) {
        val t = SystemClock.uptimeMillis()
        val x = view.width * xFraction
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, view.height / 2f, 0))
        idle()
    }

    @Test
    fun castFromSeriesDetailShowsAndDrivesTheMiniController() {
        val screen = seriesDetail("orbit-school")
        pickReceiver(screen)
        assertTrue(screen.castManager.isConnected())
        val mini = screen.findViewById<View>(R.id.miniController)
        // Connected but nothing loaded yet, so the mini controller stays hidden.
        assertEquals(View.GONE, mini.visibility)

        episodes(screen)[0].findViewById<View>(R.id.image).performClick()
        waitFor("episode on the receiver") { receiver!!.mediaInfo != null }
        // After 1600 ms the progress reads 1000: the rest of the time went to buffering.
        clock(1600) // buffering, then about a second of play
        assertTrue(receiver!!.isPlaying)
        assertEquals(View.VISIBLE, mini.visibility)
        assertEquals("Episode 1: Orientation", mini.text(R.id.miniControllerTitle))
        assertEquals("Orbit School", mini.text(R.id.miniControllerSubtitle))
        val image = mini.findViewById<ImageView>(R.id.miniControllerImage)
        waitFor("episode image") { !image.shows(R.drawable.art_image_no_corner_ph) }
        val progress = mini.findViewById<ProgressBar>(R.id.miniControllerProgress)
        // 30_000 is the first orbit-school episode's 30 s length.
        assertEquals(30_000, progress.max)
        assertEquals(1000, progress.progress)
        val button = mini.findViewById<ImageView>(R.id.miniControllerButton)
        assertTrue(button.shows(R.drawable.ic_pause_mc))

        // its button pauses the receiver
        button.performClick()
        clock(100)
        assertTrue(receiver!!.isPaused)
        assertTrue(button.shows(R.drawable.ic_play_mc))
        val pausedAt = receiver!!.approximateStreamPosition
        clock(3000)
        // Three more seconds pass with no change in position, so the receiver really is paused.
        assertEquals(pausedAt, receiver!!.approximateStreamPosition)

        // settings shows it too, at the paused position, and its button resumes
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val settingsMini = settings.findViewById<View>(R.id.miniController)
        assertEquals(View.VISIBLE, settingsMini.visibility)
        assertEquals("Episode 1: Orientation", settingsMini.text(R.id.miniControllerTitle))
        // A new settings screen shows the current item and the paused position straight away.
        assertEquals(pausedAt.toInt(), settingsMini.findViewById<ProgressBar>(R.id.miniControllerProgress).progress)
        settingsMini.findViewById<View>(R.id.miniControllerButton).performClick()
        clock(100)
        assertTrue(receiver!!.isPlaying)
        // The button on the first screen switches to pause too, since both follow the same
        // session.
        assertTrue(button.shows(R.drawable.ic_pause_mc))

        // the position is saved as the episode's watched position, which the series' list shows
        val bar = { episodes(screen)[0].findViewById<ProgressBar>(R.id.progressBar) }
        // Playing on until the stored position passes the paused one shows that the progress ticks
        // save it.
        playUntil("watched position") { bar().visibility == View.VISIBLE && bar().progress > pausedAt }
        assertEquals(30_000, bar().max)
    }

    @Test
    fun playerHandsOffAndTheExpandedControllerAndDialogDriveTheReceiver() {
        // the player's cast button: picking the receiver hands the (plain) episode over and closes the player
        val playing = player("orbit-school-2", "orbit-school", interactive = false)
        pickReceiver(playing)
        // Handing the plain episode over closes the player.
        assertTrue(playing.isFinishing)
        waitFor("episode on the receiver") { receiver?.mediaInfo != null }
        clock(600)
        assertTrue(receiver!!.isPlaying)

        // home shows the mini controller; tapping it opens the expanded controller
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val mini = home.findViewById<View>(R.id.miniController)
        assertEquals(View.VISIBLE, mini.visibility)
        assertEquals("Episode 2: Field Trip", mini.text(R.id.miniControllerTitle))
        mini.performClick()
        val controller = nextActivity(home, CastControllerActivity::class.java).get()
        assertFalse(controller.isFinishing)
        assertEquals("Episode 2: Field Trip", controller.title.toString())
        assertEquals("Casting to Living Room TV", controller.findViewById<View>(R.id.root).text(R.id.castDeviceLabel))

        controller.findViewById<View>(R.id.btnPlayPause).performClick()
        clock(100)
        assertTrue(receiver!!.isPaused)
        val at = receiver!!.approximateStreamPosition
        controller.findViewById<View>(R.id.btnSeekForward).performClick()
        clock(100)
        // Seek forward moves 15_000 ms; seek back then returns to the same position.
        assertEquals(at + 15_000, receiver!!.approximateStreamPosition)
        controller.findViewById<View>(R.id.btnSeekBack).performClick()
        clock(100)
        assertEquals(at, receiver!!.approximateStreamPosition)
        val seekBar = controller.findViewById<SeekBar>(R.id.playerSeekBar)
        assertEquals(35_000, seekBar.max)
        tap(seekBar, 0.5f)
        clock(100)
        // A 1000 ms tolerance covers rounding in the touch position on the bar.
        assertEquals(17_500.0, receiver!!.approximateStreamPosition.toDouble(), 1000.0)
        controller.findViewById<View>(R.id.btnPlayPause).performClick()
        clock(100)
        assertTrue(receiver!!.isPlaying)

        // the cast button, while casting, opens the controller dialog: item, volume, stop casting
        castButton(controller).performClick()
        idle()
        val dialog = controller.supportFragmentManager.fragments.filterIsInstance<CastControllerDialogFragment>().single()
            .requireDialog() as CastControllerDialog
        val panel = dialog.window!!.decorView
        assertEquals("Episode 2: Field Trip", panel.text(R.id.castItemTitle))
        assertEquals("Orbit School", panel.text(R.id.castItemSubtitle))
        assertEquals("Living Room TV", panel.text(R.id.castDeviceName))
        val volume = panel.findViewById<SeekBar>(R.id.castVolumeControl)
        val route = MediaRouter.getInstance(app).selectedRoute
        // The dialog's volume bar starts at the selected route's volume.
        assertEquals(route.volume, volume.progress)
        val before = route.volume
        volume.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        idle()
        // A DPAD_RIGHT on the bar raises the route volume by one step.
        assertEquals(before + 1, MediaRouter.getInstance(app).selectedRoute.volume)
        dialog.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        idle()
        // A volume-up key on the dialog adds one more step, and the bar follows: before + 2.
        assertEquals(before + 2, volume.progress)

        panel.findViewById<View>(R.id.btnStopCasting).performClick()
        idle()
        // Stopping from the dialog ends the connection seen through home's castManager as well.
        assertFalse(home.castManager.isConnected())
        assertFalse(dialog.isShowing)
        assertEquals(View.GONE, mini.visibility)
    }

    @Test
    fun interactiveContentIsRefused() {
        val screen = seriesDetail("the-lantern-path")
        connect()
        episodes(screen)[0].findViewById<View>(R.id.image).performClick()
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() != null }
        // The receiver is told nothing: the screen refuses the interactive episode with this
        // toast.
        assertEquals("Error casting: Interactive episodes cannot be cast.", ShadowToast.getTextOfLatestToast())
        assertNull(receiver!!.mediaInfo)

        // the player keeps interactive content to itself
        val playing = player("lantern-path-1", "the-lantern-path", interactive = true)
        // A second of time passes with a session open, yet the interactive episode stays in the
        // player.
        clock(1000)
        assertFalse(playing.isFinishing)
        assertNull(receiver!!.mediaInfo)
    }

    @Test
    fun theNextEpisodeIsCastWhenOneEnds() {
        val screen = seriesDetail("orbit-school")
        connect()
        episodes(screen)[0].findViewById<View>(R.id.image).performClick()
        // Waits until the screen's castManager holds the item being cast.
        waitFor("episode on the receiver") { screen.castManager.castItem != null }
        // The receiver reports its position about each second of play (a tick can run a frame late); as on a
        // device, each is saved before the next comes, so no earlier position can be written after the end's.
        val db = AppModule.provideRoomDb(app)
        val store = WatchedPositionStore(db)
        // Runs the lookup on the io scheduler and blocks for it; a missing row reads as 0.
        val saved = { Single.fromCallable { store.findByEpisodeId("orbit-school-1")?.positionInMillis ?: 0L }
            .subscribeOn(Schedulers.io()).blockingGet() }
        var tick = 0L // the position of the last tick that the app got
        val ticks = object : CastEventListener {
            override fun onCastConnected() {}
            override fun onCastProgressUpdated() { tick = receiver!!.approximateStreamPosition }
            override fun onCastVideoComplete() {}
            override fun onCastDisconnected() {}
        }
        screen.castManager.addCastEventListener(ticks)
        do {
            clock(250)
            // Waits until the store holds exactly the last reported position before time moves on
            // again.
            waitFor("$tick ms saved") { saved() == tick }
        } while (tick < 29_000)
        screen.castManager.removeCastEventListener(ticks)
        db.close()
        playUntil("next episode") { screen.castManager.castItem?.episodeId == "orbit-school-2" } // the end, then 1 s
        clock(600)
        assertTrue(receiver!!.isPlaying)
        assertEquals("Episode 2: Field Trip", screen.findViewById<View>(R.id.miniController).text(R.id.miniControllerTitle))

        // the first is saved as watched to the end
        val bar = { episodes(screen)[0].findViewById<ProgressBar>(R.id.progressBar) }
        // The first episode's bar must reach 30_000, its full length.
        playUntil("first episode watched") { bar().visibility == View.VISIBLE && bar().progress == 30_000 }

        // disconnecting hides the mini controller
        MediaRouter.getInstance(app).unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED)
        idle()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.miniController).visibility)
    }
}
