/*
 * Robolectric tests for the search screen against the stub server from ServerScreen. A query is
 * run by putting text into the field and firing the IME search action, then settle polls until the
 * results, the no-results view or the recent list matches. Recent searches outlive a single
 * activity: each call to search() builds a fresh SearchActivity, which is used to check that
 * recents and their clearing persist. The offline case toggles BrowseSteps.online around the typed
 * text and the error button.
 */
package tv.galvelor.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.galvelor.R
import tv.galvelor.ui.BrowseSteps.settle
import tv.galvelor.ui.BrowseSteps.started
import tv.galvelor.ui.BrowseSteps.viewsOf
import tv.galvelor.ui.search.SearchActivity
import tv.galvelor.ui.search.SearchSeriesItemView
import tv.galvelor.ui.series.SeriesDetailActivity

/** Search: results, recent searches, no results, clear, no network. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : ServerScreen() {

    /**
     * A new activity on each call, so later checks see only state that outlived the earlier
     * screen.
     */
    private fun search() = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
    private fun field(search: SearchActivity) = search.findViewById<EditText>(R.id.editSearch)
    private fun results(search: SearchActivity) = viewsOf(search.findViewById<RecyclerView>(R.id.resultsList), SearchSeriesItemView::class.java)
    /**
     * Texts of every TextView under the view that has the given id, in tree order.
     */
    private fun texts(view: View, id: Int) = viewsOf(view, TextView::class.java).filter { it.id == id }.map { it.text.toString() }
    /**
     * Empty when the recent panel is hidden, so an empty list covers both a hidden panel and one
     * with no entries.
     */
    private fun recents(search: SearchActivity) = search.findViewById<View>(R.id.recent).takeIf { it.visibility == View.VISIBLE }
        ?.let { viewsOf(search.findViewById(R.id.recentContainer), TextView::class.java).map { it.text.toString() } } ?: emptyList()
    private fun visible(search: SearchActivity, id: Int) = search.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Sets the text, then fires the search action as the keyboard's search key would.
     */
    private fun send(search: SearchActivity, query: String) {
        field(search).setText(query)
        field(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun searchShowsResultsOpensASeriesAndKeepsRecentSearches() {
        val search = search()
        send(search, "harbor")
        settle("results") { results(search).size == 1 }
        val harbor = results(search).single()
        // The harbor result's title and its episode count, read in that order.
        assertEquals(listOf("Night Harbor", "Episodes: 3"), listOf(R.id.title, R.id.numEpisodes).flatMap { texts(harbor, it) })
        assertEquals(View.GONE, harbor.findViewById<View>(R.id.typeBadge).visibility)

        send(search, "lantern")
        // Waits on the title rather than the count, since the earlier single harbor result would
        // also give a size of 1.
        settle("results") { results(search).singleOrNull()?.let { texts(it, R.id.title) } == listOf("The Lantern Path") }
        assertEquals(View.VISIBLE, results(search).single().findViewById<View>(R.id.typeBadge).visibility)
        results(search).single().performClick()
        assertEquals("the-lantern-path", SeriesDetailActivity.InstanceState.fromBundle(started(search).extras!!).seriesId)

        // the recent searches, newest first, on a new search screen; tapping one runs it again
        val next = search()
        // Newest first: the series opened from the results comes before the two queries typed,
        // "lantern" and then "harbor".
        settle("recent searches") { recents(next) == listOf("The Lantern Path", "lantern", "harbor") }
        // The last entry is the oldest, "harbor"; tapping it puts the text back in the field and
        // searches again.
        viewsOf(next.findViewById(R.id.recentContainer), TextView::class.java).last().performClick()
        assertEquals("harbor", field(next).text.toString())
        settle("results again") { results(next).singleOrNull()?.let { texts(it, R.id.title) } == listOf("Night Harbor") }
    }

    @Test
    fun searchWithoutMatchOfflineAndClearing() {
        val search = search()
        send(search, "zzz")
        settle("no results") { visible(search, R.id.noResults) }
        assertEquals("No results for \"zzz\"", search.findViewById<TextView>(R.id.noResultsText).text.toString())

        // offline: the no-connection error, and its button searches again once online
        BrowseSteps.online(false)
        // Only setText, with no search action, and no settle: the no-connection error is checked
        // straight after the text changes.
        field(search).setText("copper")
        assertEquals("No connection", search.findViewById<TextView>(R.id.errorTitle).text.toString())
        assertEquals(true, visible(search, R.id.resultsError))
        BrowseSteps.online(true)
        search.findViewById<View>(R.id.btnError).performClick()
        // After the retry, one result comes back and the error view is hidden again.
        settle("results") { results(search).size == 1 && !visible(search, R.id.resultsError) }

        // the clear button empties the field and shows the recent searches; "clear" empties them for good
        search.findViewById<View>(R.id.btnClearSearch).performClick()
        assertEquals("", field(search).text.toString())
        // Only "zzz", sent with the search action, is listed; "copper", typed and then retried
        // through the error button, is not.
        settle("recent searches") { recents(search) == listOf("zzz") }
        search.findViewById<View>(R.id.btnClearRecent).performClick()
        // Checked without waiting, so clearing empties the shown list at once.
        assertEquals(emptyList<String>(), recents(search))
        val next = search()
        send(next, "orbit")
        next.findViewById<View>(R.id.btnClearSearch).performClick()
        // A new screen lists only the search made after clearing, so the clear also emptied the
        // stored list.
        settle("only the new search") { recents(next) == listOf("orbit") }
    }
}
