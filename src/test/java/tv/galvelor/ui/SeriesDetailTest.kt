/*
 * Robolectric tests for the series detail screen, the series link that opens it, and the view-all
 * grid, all against the stub server from ServerScreen. Each screen is built from an intent, either
 * from SeriesDetailActivity.createIntent or from a hand-built ACTION_VIEW link, and the test polls
 * with settle until the episode list or grid is filled. Clicks are followed by started(...), which
 * takes the intent the screen started; its extras are decoded through InstanceState.fromBundle or
 * BrowseSteps.playerState. The favourite check builds a second screen for the same series to see
 * the stored state.
 */
package tv.galvelor.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.galvelor.R
import tv.galvelor.testing.app
import tv.galvelor.ui.BrowseSteps.Watched
import tv.galvelor.ui.BrowseSteps.playerState
import tv.galvelor.ui.BrowseSteps.settle
import tv.galvelor.ui.BrowseSteps.started
import tv.galvelor.ui.BrowseSteps.viewsOf
import tv.galvelor.ui.home.HomeActivity
import tv.galvelor.ui.player.PlayerActivity.InstanceState.PlayEpisode
import tv.galvelor.ui.series.SeriesDetailActivity
import tv.galvelor.ui.series.ViewAllActivity
import tv.galvelor.ui.series.ViewAllSeriesItemView
import tv.galvelor.ui.views.EpisodeItemView

/** Series detail (with its deep link) and view all. */
@RunWith(RobolectricTestRunner::class)
class SeriesDetailTest : ServerScreen() {

    /**
     * Builds and fully sets up a detail screen from the given intent, which selects the series.
     */
    private fun detail(intent: Intent) = Robolectric.buildActivity(SeriesDetailActivity::class.java, intent).setup().get()
    private fun episodes(detail: SeriesDetailActivity) = viewsOf(detail.findViewById<RecyclerView>(R.id.episodeRecyclerView), EpisodeItemView::class.java)
    private fun text(detail: SeriesDetailActivity, id: Int) = detail.findViewById<TextView>(id).text.toString()

    @Test
    fun seriesDetailShowsDetailsEpisodesFavouriteShareAndPlays() {
        val episodeIds = listOf("copper-valley-1", "copper-valley-2")
        // copper-valley-1 is stored at position 1_050_000, the value the first episode's bar and
        // the resumed playback must show.
        BrowseSteps.remember(listOf(Watched("copper-valley-1", "copper-valley", episodeIds, 2_100_000, 1_050_000)))
        val detail = detail(SeriesDetailActivity.createIntent(app, "copper-valley"))
        settle("episodes") { episodes(detail).size == 2 }
        assertEquals("Copper Valley", detail.title.toString())
        assertEquals("Two miners, one claim and a feud that turns deadly.", text(detail, R.id.descriptionView))

        // episodes tab: titles and the watched progress
        assertEquals(listOf(true, false), episodes(detail).map { it.findViewById<ProgressBar>(R.id.progressBar).visibility == View.VISIBLE })
        assertEquals(1_050_000, episodes(detail)[0].findViewById<ProgressBar>(R.id.progressBar).progress)
        // startsWith lets the label carry more text after the episode title.
        assertTrue(episodes(detail)[1].findViewById<TextView>(R.id.titleLabel).text.startsWith("Episode 2: Tailings"))

        // details tab
        detail.findViewById<View>(R.id.btnDetailsTab).performClick()
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.detailsTab).visibility)
        // Directors, writers, cast and genres, each shown as one comma-separated text.
        assertEquals(listOf("Rafael Marsh", "Rafael Marsh", "Corin Hale, Tess Wyatt", "Crime, Thriller"),
            listOf(R.id.directorsList, R.id.writersList, R.id.castList, R.id.genresList).map { text(detail, it) })

        // favourite: on, kept in Room (a new screen shows it), then off again
        detail.findViewById<View>(R.id.btnAddToList).performClick()
        settle("favourite on") { detail.findViewById<View>(R.id.btnAddToList).isSelected }
        // A second screen for the same series reads the favourite state back, proving the first
        // screen's tap was stored.
        val again = detail(SeriesDetailActivity.createIntent(app, "copper-valley"))
        settle("favourite kept") { again.findViewById<View>(R.id.btnAddToList).isSelected }
        again.findViewById<View>(R.id.btnAddToList).performClick()
        settle("favourite off") { !again.findViewById<View>(R.id.btnAddToList).isSelected }

        // share sends the series link
        detail.findViewById<View>(R.id.btnShare).performClick()
        // The share tap starts a chooser that wraps the ACTION_SEND intent.
        val chooser = started(detail)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The text names the series and ends with its link built from the series id.
        assertEquals("I am watching Copper Valley. Check it out: series.example/s/copper-valley", send.getStringExtra(Intent.EXTRA_TEXT))

        // play: the restricted episode asks for legal age first, then resumes where it was left
        episodes(detail)[0].findViewById<View>(R.id.image).performClick()
        // No activity has started yet, because the restricted episode shows the age gate first.
        assertEquals(null, shadowOf(detail).nextStartedActivity)
        BrowseSteps.passAgeGate(detail)
        assertEquals(PlayEpisode("copper-valley-1", "copper-valley", false, false, 1_050_000), playerState(started(detail)))
    }

    @Test
    fun seriesLinkOpensTheSeriesAndABadLinkGoesHome() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://series.example/s/night-harbor")).addCategory(Intent.CATEGORY_BROWSABLE)
        // The BROWSABLE ACTION_VIEW link resolves to the detail activity through the package
        // manager, so the link is declared for it.
        assertEquals(SeriesDetailActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // The resolved class is set on the intent so the controller builds that activity from the
        // link.
        val detail = detail(link.setClassName(app, SeriesDetailActivity::class.java.name))
        // Night Harbor has three episodes, so three item views prove the link's series loaded.
        settle("episodes") { episodes(detail).size == 3 }
        assertEquals("Night Harbor", detail.title.toString())

        val bad = detail(Intent(Intent.ACTION_VIEW, Uri.parse("https://series.example/s/no-such-series")).setClassName(app, SeriesDetailActivity::class.java.name))
        // An unknown series id in the link makes the screen finish and start home instead.
        settle("back home") { bad.isFinishing }
        assertEquals(HomeActivity::class.java.name, started(bad).component!!.className)
    }

    @Test
    fun viewAllShowsTheCategoryAndOpensASeries() {
        // A plain activity is only a caller: it captures the intent ViewAllActivity.startActivity
        // builds, which then builds the real screen.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ViewAllActivity.startActivity(caller, "Drama")
        val intent = started(caller)
        val all = Robolectric.buildActivity(ViewAllActivity::class.java, intent).setup().get()
        val grid = all.findViewById<RecyclerView>(R.id.recyclerView)
        settle("grid") { viewsOf(grid, ViewAllSeriesItemView::class.java).size == 3 }
        assertEquals("Drama", all.title.toString())
        val items = viewsOf(grid, ViewAllSeriesItemView::class.java)
        // The same three titles, in the same order, as the Drama row on the home screen.
        assertEquals(listOf("Copper Valley", "Night Harbor", "Orbit School"), items.map { it.findViewById<TextView>(R.id.title).text.toString() })
        // The second item is Night Harbor, so its id must reach the detail screen.
        items[1].performClick()
        assertEquals("night-harbor", SeriesDetailActivity.InstanceState.fromBundle(started(all).extras!!).seriesId)
    }
}
