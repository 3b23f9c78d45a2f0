/*
 * Exercises the Room-backed favourite, recent-search and watched-position use cases against the
 * database that AppModule builds for the Robolectric application. Each use case returns an Rx
 * Completable or Observable, which the helpers below subscribe on the io scheduler and block on,
 * because Room refuses queries on the main thread. Short sleeps between writes give rows distinct
 * timestamps, so newest-first orders cannot tie.
 */
package tv.galvelor.model

import android.app.Application
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.galvelor.di.AppModule
import tv.galvelor.model.data.room.continuewatching.ContinueWatchingIgnoredSeriesRoomStore
import tv.galvelor.model.data.room.favorite.FavoriteStore
import tv.galvelor.model.data.room.search.RecentSearchStore
import tv.galvelor.model.data.room.watchedposition.WatchedPositionStore
import tv.galvelor.model.favorites.AddFavorite
import tv.galvelor.model.favorites.IsFavorite
import tv.galvelor.model.favorites.RemoveFavorite
import tv.galvelor.model.search.AddRecentSearch
import tv.galvelor.model.search.DeleteRecentSearches
import tv.galvelor.model.search.GetRecentSearches
import tv.galvelor.model.watched.GetLatestWatchedPosition
import tv.galvelor.model.watched.GetWatchedPositionsForSeries
import tv.galvelor.model.watched.IgnoreSeriesForContinueWatching
import tv.galvelor.model.watched.UpdateWatchedPosition
import tv.galvelor.util.PositionWatcher

/** The Room-backed use cases against the database that AppModule builds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomUseCasesTest {
    /**
     * JUnit makes a new instance for each test method, so each test opens its own handle here, and
     * close() releases it after the test.
     */
    private val db = AppModule.provideRoomDb(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    /**
     * Runs a write on the io scheduler and blocks until it completes; an error from the
     * Completable is rethrown here and fails the test.
     */
    private fun Completable.run() = subscribeOn(Schedulers.io()).blockingAwait()
    /**
     * Takes only the first emission, so an Observable that keeps watching its table still yields
     * one value and the test goes on.
     */
    private fun <T> Observable<T>.first(): T = subscribeOn(Schedulers.io()).blockingFirst()
    /**
     * Wraps a plain blocking call, such as the invoke below, so that it too runs on the io
     * scheduler.
     */
    private fun io(action: () -> Unit) = Completable.fromAction(action).run()

    @Test
    fun favouritesAreAddedQueriedAndRemoved() {
        val store = FavoriteStore(db)
        // Adding s1 and then asking about both s1 and an id that was never added shows that the
        // check is per id; the removal turns s1 back to false.
        AddFavorite(store).execute("s1").run()
        assertTrue(IsFavorite(store).execute("s1").first())
        assertFalse(IsFavorite(store).execute("s2").first())
        RemoveFavorite(store).execute("s1").run()
        assertFalse(IsFavorite(store).execute("s1").first())
    }

    @Test
    fun recentSearchesListNewestFirstAndClear() {
        val store = RecentSearchStore(db)
        AddRecentSearch(store).execute("first").run()
        // The 5 ms pause keeps the two inserts' times apart, so the newest-first order below
        // cannot tie.
        Thread.sleep(5)
        AddRecentSearch(store).execute("second").run()
        assertEquals(listOf("second", "first"), GetRecentSearches(store).execute().first().map { it.query })
        Thread.sleep(5)
        // Re-adding an existing query moves it to the front instead of listing it twice: the list
        // stays two long, with first now ahead of second.
        AddRecentSearch(store).execute("first").run()
        assertEquals(listOf("first", "second"), GetRecentSearches(store).execute().first().map { it.query })
        DeleteRecentSearches(store).execute().run()
        // After the clear, the query still emits, and what it emits is an empty list.
        assertEquals(emptyList<String>(), GetRecentSearches(store).execute().first())
    }

    @Test
    fun watchedPositionsFollowUpdatesAndIgnoredSeries() {
        val positions = WatchedPositionStore(db)
        val ignored = ContinueWatchingIgnoredSeriesRoomStore(db)
        val update = UpdateWatchedPosition(positions, ignored, PositionWatcher())
        val latest = GetLatestWatchedPosition(positions, ignored)
        // Two updates to e1 in series s1: the second, at 30 000 ms of 60 000, replaces the first,
        // so the series holds a single row.
        update.execute("e1", "s1", listOf("e1", "e2"), 60_000, 1_000).run()
        update.execute("e1", "s1", listOf("e1", "e2"), 60_000, 30_000).run()
        Thread.sleep(5)
        // s2 is written last, with a later timestamp, so it becomes the latest watched position.
        update.execute("e9", "s2", listOf("e9"), 60_000, 5_000).run()

        val forSeries = GetWatchedPositionsForSeries(positions).execute("s1").first()
        assertEquals(listOf(30_000L), forSeries.map { it.positionInMillis })
        // The row keeps the episode list of the series that was given on update.
        assertEquals(listOf("e1", "e2"), forSeries.single().getEpisodeIds())
        assertEquals("e9", latest.execute().first().valueOrNull?.episodeId)

        // Ignoring s2 hides it from the latest query, which falls back to e1 in s1.
        io { IgnoreSeriesForContinueWatching(ignored).invoke("s2") }
        assertEquals("e1", latest.execute().first().valueOrNull?.episodeId)
        // a new position un-ignores its series
        update.execute("e9", "s2", listOf("e9"), 60_000, 6_000).run()
        assertEquals("e9", latest.execute().first().valueOrNull?.episodeId)
    }
}
