/*
 * Runs the search screen: it sends query edits, keyboard search presses, taps on recent searches
 * and result clicks to an injected SearchPresenter, and shows whatever state the presenter pushes
 * back through the SearchPresenter.View callbacks. The presenter is attached at the end of
 * onCreate, after injection and view setup, and detached in onDestroy. Each show method sets the
 * visibility of the recent, results, resultsList, noResults and resultsError views to display one
 * screen state. Results are shown by an inner adapter that puts a header row at position 0, ahead
 * of the series rows.
 */
package tv.galvelor.ui.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_search.*

import tv.galvelor.R
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.SeriesSearchSummary
import tv.galvelor.ui.BaseActivity
import tv.galvelor.ui.list.LinearLayoutItemDecoration
import tv.galvelor.ui.list.SeriesItemViewHolder
import tv.galvelor.ui.list.TextHeaderViewHolder
import tv.galvelor.ui.series.SeriesDetailActivity

class SearchActivity : BaseActivity(), SearchPresenter.View {

  companion object {
    const val VIEW_TYPE_HEADER = 0
    const val VIEW_TYPE_SERIES = 1
  }

  @Inject
  lateinit var searchPresenter: SearchPresenter

  @Inject
  lateinit var imageServiceUrlResolver: ImageServiceUrlResolver


  private lateinit var searchAdapter: SearchAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_search)
    // Injection fills the lateinit presenter and resolver. Both are read further down in onCreate,
    // so this call has to come before the adapter is built and the presenter is attached.
    appComponent.inject(this)

    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    btnClearSearch.setOnClickListener { editSearch.text.clear() }
    btnClearRecent.setOnClickListener { searchPresenter.onClearRecents() }

    editSearch.addTextChangedListener(object : TextWatcher{
      override fun afterTextChanged(editable: Editable?) {
      }

      override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
      }

      // Fires on every text change, including the ones made in code by the clear button,
      // clearInput and a tap on a recent search, so each of those also reaches the presenter. A
      // null sequence is sent as an empty string.
      override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        searchPresenter.onQueryChanged(sequence?.toString() ?: "")
      }
    })

    // Returning true consumes the search or done action, even when the text is empty and nothing
    // is sent. Any other action returns false and gets the default handling.
    editSearch.setOnEditorActionListener { _, actionId, _ ->
      when (actionId) {
        EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE -> {
          handleKeyboardSearchPress()
          true
        }
        else -> false
      }
    }

    searchAdapter = SearchAdapter(imageServiceUrlResolver)
    resultsList.adapter = searchAdapter
    resultsList.layoutManager = LinearLayoutManager(resultsList.context)
    val spacing = resultsList.resources.getDimensionPixelSize(R.dimen.search_series_item_spacing)
    resultsList.addItemDecoration(LinearLayoutItemDecoration(spacing))

    editSearch.requestFocus()

    // attach comes before present so the presenter already holds this view when it pushes its
    // first state.
    with(searchPresenter) {
      attach(this@SearchActivity)
      present()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    searchPresenter.detach()
  }

  override fun showNothing() {
    recent.visibility = View.GONE
    results.visibility = View.GONE
  }

  override fun showSearchError(throwable: Throwable) {
    recent.visibility = View.GONE
    results.visibility = View.VISIBLE
    resultsList.visibility = View.GONE
    noResults.visibility = View.GONE
    resultsError.visibility = View.VISIBLE
    // The error view's button closes the screen instead of retrying.
    resultsError.bind(throwable) { finish() }
  }

  override fun showNetworkError() {
    recent.visibility = View.GONE
    results.visibility = View.VISIBLE
    resultsList.visibility = View.GONE
    noResults.visibility = View.GONE
    resultsError.visibility = View.VISIBLE
    // The retry button sends the current text back through onQueryChanged, the same path typing
    // takes.
    resultsError.bind(
        t = null,
        title = R.string.no_network_title,
        message = R.string.no_network_text,
        buttonText = R.string.no_network_button,
        image = R.drawable.ic_signal_wifi_off,
        onButtonAction = { searchPresenter.onQueryChanged(editSearch.text.toString()) }
    )
  }

  override fun showSearchResults(seriesList: List<SeriesSearchSummary>) {
    recent.visibility = View.GONE
    results.visibility = View.VISIBLE
    resultsList.visibility = View.VISIBLE
    noResults.visibility = View.GONE
    resultsError.visibility = View.GONE

    searchAdapter.setItems(seriesList)
  }

  override fun showNoResults(query: String) {
    recent.visibility = View.GONE
    results.visibility = View.VISIBLE
    resultsList.visibility = View.GONE
    noResults.visibility = View.VISIBLE
    noResultsText.text = getString(R.string.no_results_for_format, query)
    resultsError.visibility = View.GONE
    // Clearing the adapter still leaves one row, the header, because itemCount is the list size
    // plus one.
    searchAdapter.setItems(listOf())
  }

  override fun showRecentSearches(recentSearches: List<String>) {
    if (!recentSearches.isEmpty()) {
      recent.visibility = View.VISIBLE
    } else {
      recent.visibility = View.GONE
    }
    // Old rows are removed first, so repeated calls rebuild the list instead of adding duplicates.
    recentContainer.removeAllViews()
    recentSearches.forEach { search ->
      val view = layoutInflater.inflate(R.layout.view_recent_search_item, recentContainer, false) as TextView
      view.text = search
      view.setOnClickListener {
        // setText triggers the TextWatcher, so tapping a recent search starts that query.
        // setSelection then puts the cursor at the end of the text.
        editSearch.setText(search)
        editSearch.setSelection(search.length)
      }
      recentContainer.addView(view)
    }
    results.visibility = View.GONE
    searchAdapter.setItems(listOf())
  }

  /**
   * The loading indicator takes the place of the clear button, and hideLoading swaps them back.
   */
  override fun showLoading() {
    loading.visibility = View.VISIBLE
    btnClearSearch.visibility = View.GONE
  }

  override fun hideLoading() {
    loading.visibility = View.GONE
    btnClearSearch.visibility = View.VISIBLE
  }

  override fun openSeriesDetail(series: SeriesSearchSummary) {
    startActivity(SeriesDetailActivity.createIntent(this, series.id))
  }

  override fun hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(editSearch.windowToken, 0)
  }

  override fun clearInput() {
    editSearch.text.clear()
  }

  /**
   * Empty text is ignored, so no search is sent for a blank query.
   */
  private fun handleKeyboardSearchPress() {
    if (editSearch.text.isNotEmpty()) {
      searchPresenter.onKeyboardDoneClicked(editSearch.text.toString())
    }
  }

  /**
   * An inner class, so onBindViewHolder can reach the activity's searchPresenter to report clicks.
   */
  inner class SearchAdapter(private val imageServiceUrlResolver: ImageServiceUrlResolver) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val seriesList: MutableList<SeriesSearchSummary> = mutableListOf()

    /**
     * Replaces the whole contents and rebinds every row through notifyDataSetChanged.
     */
    fun setItems(seriesList: List<SeriesSearchSummary>) {
      this.seriesList.clear()
      this.seriesList.addAll(seriesList)
      notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return when (viewType) {
        VIEW_TYPE_HEADER -> TextHeaderViewHolder(TextView(parent.context))
        VIEW_TYPE_SERIES -> SeriesItemViewHolder(SearchSeriesItemView(parent.context), imageServiceUrlResolver)
        else -> throw IllegalStateException("Invalid View Holder type: $viewType")
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      when (getItemViewType(position)) {
        VIEW_TYPE_HEADER -> (holder as TextHeaderViewHolder)
            .bind(holder.itemView.resources.getString(R.string.search_results))
        VIEW_TYPE_SERIES -> {
          // Header rows take no data; series rows bind their summary and send clicks to the
          // presenter.
          getSeriesItem(position)?.let { item ->
            (holder as SeriesItemViewHolder).bind(item) {
              searchPresenter.onSeriesClicked(item)
            }
          }
        }
        else -> throw IllegalStateException("Invalid View Holder type: ${getItemViewType(position)}")
      }
    }

    /**
     * Returns null when position is at or past itemCount. With three series, itemCount is 4, so
     * positions 1 to 3 map to list indices 0 to 2.
     */
    private fun getSeriesItem(position: Int): SeriesSearchSummary? {
      // Position 0 is the header, so series items are offset by one
      return if (position < itemCount) {
        seriesList[position - 1]
      } else {
        null
      }
    }

    override fun getItemViewType(position: Int): Int {
      return when (position) {
        0 -> VIEW_TYPE_HEADER
        else -> VIEW_TYPE_SERIES
      }
    }

    /**
     * The extra row is the header, so an empty list still reports a count of 1.
     */
    override fun getItemCount() = seriesList.size + 1
  }
}
