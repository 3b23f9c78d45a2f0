package tv.galvelor.ui.player

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import tv.galvelor.R
import tv.galvelor.stub.StubServer
import tv.galvelor.testing.app

/** Player errors: without a connection the player offers a retry that resumes; repeated playback errors end on the error screen. */
@RunWith(RobolectricTestRunner::class)
class PlayerErrorsTest : PlayerScreen() {

    private fun online(connected: Boolean) = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(
            if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true,
            if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))

    private fun PlayerActivity.errorTitle() = findViewById<TextView>(R.id.errorTitle).text.toString()

    @Test
    fun noConnectionOffersRetryAndRepeatedErrorsEndOnTheErrorScreen() {
        val c = open(PlayerActivity.InstanceState.PlayEpisode("night-harbor-1", "night-harbor", false, false))
        val a = c.get()
        // paused a little into its second segment
        play("five seconds") { a.isPlaying && a.exo!!.currentPosition >= 5_200 }
        a.findViewById<View>(R.id.btnPlayPause).performClick()
        play("paused") { a.playback?.playbackState is PlaybackState.Paused }
        val at = a.position

        // the connection drops; coming back to the player, the video cannot load
        server.stop()
        online(false)
        leaveAndReplay(c)
        play("retry error") { a.shows(R.id.error) }
        assertEquals("No connection", a.errorTitle())
        server = StubServer.start(server.port(), StubServer.Mode.NORMAL)
        online(true)
        a.findViewById<View>(R.id.btnError).performClick()
        play("playing again") { a.isPlaying && !a.shows(R.id.error) }
        assertTrue("resumed at ${a.exo!!.currentPosition}, left at $at", a.exo!!.currentPosition >= at)

        // connected, but the media fails every time
        server.stop()
        leaveAndReplay(c)
        play("error screen") { a.state is DefaultPlayerFeature.DefaultPlayerState.UnrecoverableError }
        assertTrue(a.shows(R.id.error))
        assertEquals("Something went wrong", a.errorTitle())
        a.findViewById<View>(R.id.btnError).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun failedLookupsAtTheEndAndOnResumingASeriesEndOnTheErrorScreen() {
        // the last episode's last segment is loaded, then the server goes away before its end
        val a = open(PlayerActivity.InstanceState.PlayEpisode("night-harbor-3", "night-harbor", false, false, 46_000)).get()
        play("last segment") { a.isPlaying && a.exo!!.currentPosition >= 46_500 }
        server.stop()
        play("error after the end") { a.state is DefaultPlayerFeature.DefaultPlayerState.UnrecoverableError }
        assertTrue(a.shows(R.id.error))

        // the episode was marked watched, so resuming the series looks up the one after it
        val b = open(PlayerActivity.InstanceState.PlayNextInSeriesFromWatchedPositions("night-harbor", false)).get()
        play("error on resuming") { b.state is DefaultPlayerFeature.DefaultPlayerState.UnrecoverableError }
        assertEquals("Something went wrong", b.errorTitle())
    }
}
