/*
 * Robolectric tests for the home screen, run against the stub server that ServerScreen starts.
 * Most tests first pass watched entries, and sometimes favourites, to BrowseSteps.remember, then
 * build the activity through home(). home() adds each controller to opened, so pauseOpened can
 * pause it after the test. Loading is asynchronous, so each check first polls with settle until
 * the views it reads are filled, then asserts on views gathered with viewsOf. The error test
 * restarts the stub on the same port in other modes and toggles BrowseSteps.online before each tap
 * on the retry button.
 */
package tv.galvelor.ui

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import tv.galvelor.R
import tv.galvelor.stub.StubServer
import tv.galvelor.testing.app
import tv.galvelor.ui.BrowseSteps.Watched
import tv.galvelor.ui.BrowseSteps.playerState
import tv.galvelor.ui.BrowseSteps.settle
import tv.galvelor.ui.BrowseSteps.started
import tv.galvelor.ui.BrowseSteps.viewsOf
import tv.galvelor.ui.home.ContinueWatchingRow
import tv.galvelor.ui.home.FeaturedSeriesItem
import tv.galvelor.ui.home.HomeActivity
import tv.galvelor.ui.player.PlayerActivity.InstanceState.PlayEpisode
import tv.galvelor.ui.player.PlayerActivity.InstanceState.PlayNextInSeriesFromWatchedPositions
import tv.galvelor.ui.search.SearchActivity
import tv.galvelor.ui.series.SeriesDetailActivity
import tv.galvelor.ui.settings.SettingsActivity
import tv.galvelor.ui.views.CategoryRow
import tv.galvelor.ui.views.SeriesItemView
import java.io.File

/** Home, home actions, images, and home's error paths (410, 503, no network, retry). */
@RunWith(RobolectricTestRunner::class)
class HomeTest : ServerScreen() {
    /**
     * Every HomeActivity controller built by home() in the current test, so that pauseOpened can
     * pause each one.
     */
    private val opened = mutableListOf<ActivityController<HomeActivity>>()

    @After
    fun pauseOpened() = opened.forEach { it.pause() } // stops the featured pager's auto-advance; runs before ServerScreen's @After

    /**
     * Episode ids of the night-harbor series, passed as the episode list of each Watched entry for
     * that series.
     */
    private val harbor = listOf("night-harbor-1", "night-harbor-2", "night-harbor-3")

    /**
     * setup() takes the activity through create, start and resume before the controller is
     * recorded.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().also { opened += it }

    private fun rows(home: HomeActivity) = home.findViewById<ViewGroup>(R.id.categoriesContainer)
    private fun label(row: View) = row.findViewById<TextView>(R.id.categoryLabel).text.toString()
    private fun categoryRows(home: HomeActivity) = viewsOf(rows(home), CategoryRow::class.java)
    private fun rowItems(row: CategoryRow) = viewsOf(row.findViewById<RecyclerView>(R.id.recyclerView), SeriesItemView::class.java)
    /**
     * Null when the container holds no ContinueWatchingRow, which is what the removal check waits
     * for; singleOrNull also gives null if there were two.
     */
    private fun continueRow(home: HomeActivity) = viewsOf(rows(home), ContinueWatchingRow::class.java).singleOrNull()
    /**
     * Null while the error view is hidden, so a settle that waits for null also covers the case
     * where the error goes away.
     */
    private fun errorTitle(home: HomeActivity) =
        home.findViewById<View>(R.id.error).takeIf { it.visibility == View.VISIBLE }?.findViewById<TextView>(R.id.errorTitle)?.text?.toString()

    @Test
    fun homeShowsFeaturedCategoriesFavouritesAndContinueWatching() {
        BrowseSteps.remember(listOf(Watched("night-harbor-2", "night-harbor", harbor, 2_700_000, 900_000)), favorites = listOf("orbit-school"))
        val home = home().get()
        // Rows and their adapters fill asynchronously; this waits for at least four rows and items
        // in every category row, otherwise the label and title lists below could be read
        // half-built.
        settle("rows") { rows(home).childCount >= 4 && categoryRows(home).all { rowItems(it).isNotEmpty() } }

        // Reads the label of every child, including the continue-watching row, so this fixes the
        // full order: favourites first, continue watching second, then the categories.
        assertEquals(listOf("My favorites", "Continue watching", "Play Along", "Drama"), (0 until rows(home).childCount).map { label(rows(home).getChildAt(it)) })
        // categoryRows skips the ContinueWatchingRow, so the three inner lists are the favourites
        // row (one item, from favorites = orbit-school) and the two categories.
        assertEquals(listOf(listOf("Orbit School"), listOf("Kitchen Clash", "The Lantern Path"), listOf("Copper Valley", "Night Harbor", "Orbit School")),
            categoryRows(home).map { row -> rowItems(row).map { it.findViewById<TextView>(R.id.title).text.toString() } })

        val cw = continueRow(home)!!
        assertEquals("Night Harbor", cw.findViewById<TextView>(R.id.seriesTitleLabel).text.toString())
        assertEquals("Episode 2: The Manifest", cw.findViewById<TextView>(R.id.episodeTitleLabel).text.toString())
        assertEquals(900_000, cw.findViewById<ProgressBar>(R.id.progressBar).progress)

        // the featured pager: the three featured series, the one watched says "continue watching"
        val pager = home.findViewById<View>(R.id.featuredPager)
        settle("featured pages") { viewsOf(pager, FeaturedSeriesItem::class.java).size == 3 }
        // The indicator has one child per page, so three featured series give three indicators.
        assertEquals(3, home.findViewById<ViewGroup>(R.id.pagerInd).childCount)
        val labels = viewsOf(pager, FeaturedSeriesItem::class.java).map { it.findViewById<TextView>(R.id.btnWatchNow) }
        // The label changes after watched state is applied, so this waits until one of the three
        // reads "Continue watching"; the remaining two must show the plain watch_now string.
        settle("watch now labels") { labels.count { it.text == "Continue watching" } == 1 }
        assertEquals(2, labels.count { it.text == home.getString(R.string.watch_now) })
    }

    @Test
    fun homeActionsOpenDetailPlayerSearchAndSettings() {
        BrowseSteps.remember(listOf(Watched("night-harbor-1", "night-harbor", harbor, 2_400_000, 600_000)))
        val controller = home()
        val home = controller.get()
        // Three category rows, with the first left out of the wait, so it may stay empty; only the
        // other two must have items before clicking.
        settle("rows") { categoryRows(home).size == 3 && categoryRows(home).drop(1).all { rowItems(it).isNotEmpty() } }

        // a series in a category row opens its detail
        rowItems(categoryRows(home).last()).first().performClick()
        val detail = started(home)
        assertEquals(SeriesDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("copper-valley", SeriesDetailActivity.InstanceState.fromBundle(detail.extras!!).seriesId)
        assertEquals("Drama", home.environment.selectedCategoryName)

        // featured "watch now": the player, through the age gate for the restricted series only
        val pager = home.findViewById<View>(R.id.featuredPager)
        settle("featured pages") { viewsOf(pager, FeaturedSeriesItem::class.java).size == 3 }
        val gated = mutableListOf<String>()
        // For each featured page: tap watch now, and if no activity started, pass the age gate and
        // take the intent that starts then, recording that series in gated.
        val played = viewsOf(pager, FeaturedSeriesItem::class.java).map { item ->
            item.findViewById<View>(R.id.btnWatchNow).performClick()
            // nextStartedActivity removes the intent it returns, so each iteration sees only what
            // its own tap started.
            val intent = shadowOf(home).nextStartedActivity ?: run {
                BrowseSteps.passAgeGate(home)
                started(home).also { gated += playerState(it).seriesId }
            }
            playerState(intent)
        }
        // Compared as a set because the pager's page order is not part of this check.
        assertEquals(setOf(PlayNextInSeriesFromWatchedPositions("night-harbor", false), PlayNextInSeriesFromWatchedPositions("the-lantern-path", true),
            PlayNextInSeriesFromWatchedPositions("copper-valley", false)), played.toSet())
        assertEquals(listOf("copper-valley"), gated)

        // continue watching resumes the episode where it was left
        val cw = continueRow(home)!!
        cw.findViewById<View>(R.id.episodeImage).performClick()
        assertEquals(PlayEpisode("night-harbor-1", "night-harbor", false, false, 600_000), playerState(started(home)))

        // "Remove" from its menu takes the row away; a later watch brings it back on resume
        cw.findViewById<View>(R.id.btnOverflow).performClick()
        // The overflow menu is the content of the latest popup window; it must hold exactly one
        // ListView.
        val menu = viewsOf(shadowOf(app).latestPopupWindow.contentView, ListView::class.java).single()
        // Position 2 is the third menu entry, the one that removes the row.
        menu.performItemClick(null, 2, 0)
        settle("row removed") { continueRow(home) == null }
        BrowseSteps.remember(listOf(Watched("lantern-path-1", "the-lantern-path", listOf("lantern-path-1", "lantern-path-2"), 3_600_000, 60_000)))
        // Pausing and resuming the activity reloads the row from the newly remembered entry,
        // without building a new activity.
        controller.pause().resume()
        settle("row back") { continueRow(home) != null }
        // Index 1 puts the restored row back in its slot, after the first row.
        assertEquals(1, rows(home).indexOfChild(continueRow(home)))
        assertEquals("The Lantern Path", continueRow(home)!!.findViewById<TextView>(R.id.seriesTitleLabel).text.toString())

        // search (shown in this flavour) and settings
        assertTrue(home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search).isVisible)
        // started(home) takes the next started intent, so the search and settings checks each see
        // their own activity.
        shadowOf(home).clickMenuItem(R.id.search)
        assertEquals(SearchActivity::class.java.name, started(home).component!!.className)
        shadowOf(home).clickMenuItem(R.id.settings)
        assertEquals(SettingsActivity::class.java.name, started(home).component!!.className)
    }

    @Test
    fun homeErrorsForceUpgradeMaintenanceNoNetworkAndRetry() {
        // The port is kept so that each replacement stub listens where the running app already
        // sends requests.
        val port = server.port()
        server.stop()
        // Reassigning server lets ServerScreen's @After stop whichever stub is current at the end.
        server = StubServer.start(port, StubServer.Mode.KILL)
        val killed = home().get()
        // In KILL mode the home load ends in the "Update required" error.
        settle("force upgrade") { errorTitle(killed) == "Update required" }
        killed.findViewById<View>(R.id.btnError).performClick()
        val store = started(killed)
        // The error button opens an ACTION_VIEW intent for the app's store page, matched by its
        // full address.
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=tv.galvelor", store.dataString)

        server.stop()
        server = StubServer.start(port, StubServer.Mode.MAINTENANCE)
        val home = home().get()
        settle("maintenance") { errorTitle(home) == "Down for maintenance" }
        // While the maintenance error shows, the content root is hidden.
        assertEquals(View.GONE, home.findViewById<View>(R.id.contentRoot).visibility)

        // the server is back but the phone is offline: retry shows the no-connection error
        server.stop()
        server = StubServer.start(port, StubServer.Mode.NORMAL)
        // The server is already back in NORMAL mode, so only the offline state can explain the
        // error the retry produces.
        BrowseSteps.online(false)
        home.findViewById<View>(R.id.btnError).performClick()
        settle("no network") { errorTitle(home) == "No connection" }

        // online again: retry loads home
        BrowseSteps.online(true)
        home.findViewById<View>(R.id.btnError).performClick()
        // A null title means the error view is hidden again, and the three category rows prove the
        // content loaded.
        settle("home loaded") { errorTitle(home) == null && categoryRows(home).size == 3 }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.contentRoot).visibility)
    }

    @Test
    fun imagesLoadThroughGlideWithTheAppsOkHttpClient() {
        // Called before the activity is built, so the images below are requested by this screen.
        BrowseSteps.freshGlide()
        val home = home().get()
        val pager = home.findViewById<View>(R.id.featuredPager)
        settle("featured pages") { viewsOf(pager, FeaturedSeriesItem::class.java).size == 3 }
        val images = viewsOf(pager, FeaturedSeriesItem::class.java).map { it.findViewById<ImageView>(R.id.backgroundImage) }
        // Waits until every background image holds a bitmap, using loaded() below.
        settle("images") { images.all { loaded(it) } }

        // the app's OkHttp client (the one with the http-cache) fetched them from the stub server
        fun fetched() = File(app.cacheDir, "http-cache").listFiles { f -> f.name.endsWith(".0") }!!.map { it.readLines().first() }
        settle("images in the app's http cache") {
            listOf("night-harbor", "the-lantern-path", "copper-valley").all { id ->
                fetched().any { it.startsWith("http://127.0.0.1:${server.port()}/images/$id-background.png") }
            }
        }
    }

    /**
     * True once the image's final drawable is a bitmap; a placeholder of any other type gives
     * false.
     */
    private fun loaded(image: ImageView): Boolean {
        val drawable = image.drawable
        // During a crossfade the ImageView holds a TransitionDrawable whose last layer is the
        // incoming image; with two layers, index 1 is checked.
        val last = if (drawable is TransitionDrawable) drawable.getDrawable(drawable.numberOfLayers - 1) else drawable
        return last is BitmapDrawable
    }
}
