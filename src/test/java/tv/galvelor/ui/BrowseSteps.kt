package tv.galvelor.ui

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.media.MediaRouter
import com.bumptech.glide.Glide
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import tv.galvelor.R
import tv.galvelor.di.AppModule
import tv.galvelor.model.data.room.continuewatching.ContinueWatchingIgnoredSeriesRoomStore
import tv.galvelor.model.data.room.favorite.FavoriteStore
import tv.galvelor.model.data.room.watchedposition.WatchedPositionStore
import tv.galvelor.model.watched.UpdateWatchedPosition
import tv.galvelor.testing.app
import tv.galvelor.testing.waitFor
import tv.galvelor.ui.player.PlayerActivity
import tv.galvelor.util.PositionWatcher
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.time.Duration

/** Steps shared by the home, series detail and search tests. */
internal object BrowseSteps {

    /** [waitFor] that also moves the main looper's clock, so layout passes and pre-draw listeners run. */
    fun settle(what: String, seconds: Int = 15, done: () -> Boolean) = waitFor(what, seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    /**
     * The androidx MediaRouter keeps one router for the whole process, tied to the app of the test that made it; the
     * cast buttons of Home and series detail must not meet one left by an earlier test.
     */
    fun dropMediaRouter() = MediaRouter::class.java.getDeclaredField("sGlobal").run { isAccessible = true; set(null, null) }

    /**
     * Glide is built once per process, for the app that first uses it; this test's app gets its own (the screens of an
     * earlier test keep the one they hold).
     */
    fun freshGlide() = Glide::class.java.getDeclaredField("glide").run { isAccessible = true; set(null, null) }

    fun <T : View> viewsOf(root: View, type: Class<T>): List<T> = when {
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { viewsOf(root.getChildAt(it), type) }
        else -> emptyList()
    }

    class Watched(val episodeId: String, val seriesId: String, val episodes: List<String>, val durationMs: Long, val positionMs: Long)

    /** What an earlier session left in the app's database: watched positions (as the player stores them) and favourites. */
    fun remember(watched: List<Watched> = emptyList(), favorites: List<String> = emptyList()) {
        val db = AppModule.provideRoomDb(app)
        // Room refuses the main thread, as in the app.
        Completable.fromAction {
            val update = UpdateWatchedPosition(WatchedPositionStore(db), ContinueWatchingIgnoredSeriesRoomStore(db), PositionWatcher())
            watched.forEach {
                update.execute(it.episodeId, it.seriesId, it.episodes, it.durationMs, it.positionMs).blockingAwait()
                Thread.sleep(5) // distinct updatedAt stamps
            }
            favorites.forEach { FavoriteStore(db).addFavorite(it) }
        }.subscribeOn(Schedulers.io()).doFinally { db.close() }.blockingAwait()
    }

    fun online(connected: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true,
            if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))
    }

    /** Confirms legal age in the age gate dialog that [activity] shows, as the user does. */
    fun passAgeGate(activity: FragmentActivity) {
        settle("age gate") { (activity.supportFragmentManager.findFragmentByTag("AgeGate") as? DialogFragment)?.view != null }
        (activity.supportFragmentManager.findFragmentByTag("AgeGate") as DialogFragment).requireView()
            .findViewById<View>(R.id.btnSubmit).performClick()
    }

    fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no activity started")

    /** The player state that [intent] carries; it must start PlayerActivity. */
    fun playerState(intent: Intent): PlayerActivity.InstanceState {
        if (intent.component?.className != PlayerActivity::class.java.name) throw AssertionError("not the player: $intent")
        return PlayerActivity.InstanceState.fromBundle(intent.extras!!)
    }
}
