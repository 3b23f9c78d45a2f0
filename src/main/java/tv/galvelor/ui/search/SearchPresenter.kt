/*
 * Drives a search screen: query text enters through onQueryChanged, which either runs a network
 * search or falls back to the stored recent searches, and each outcome is pushed to the attached
 * View on the UI scheduler. Two CompositeDisposable fields share the subscriptions:
 * searchDisposables holds the search and the recents load, and recentsDisposables holds the add
 * and delete writes. Every View call is null-safe, so output arriving while no view is attached is
 * dropped. detach clears both sets, so nothing pending reaches a later view.
 */
package tv.galvelor.ui.search

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

import javax.inject.Inject

import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.search.AddRecentSearch
import tv.galvelor.model.search.DeleteRecentSearches
import tv.galvelor.model.search.GetRecentSearches
import tv.galvelor.model.search.GetSearchResults
import tv.galvelor.model.series.SeriesSearchSummary
import tv.galvelor.util.NetworkMonitor

class SearchPresenter @Inject constructor(
  private val rxSchedulers: RxSchedulers,
  private val getSearchResults: GetSearchResults,
  private val getRecentSearches: GetRecentSearches,
  private val addRecentSearch: AddRecentSearch,
  private val deleteRecentSearches: DeleteRecentSearches,
  private val networkMonitor: NetworkMonitor) {

  private var view: SearchPresenter.View? = null
  /**
   * Holds both search and recent-list loads, so a single clear on a query change cancels whichever
   * one is running.
   */
  private var searchDisposables = CompositeDisposable()
  private var recentsDisposables = CompositeDisposable()

  fun present() {
    showRecents()
  }

  fun attach(view: SearchPresenter.View) {
    this.view = view
  }

  fun detach() {
    view = null
    searchDisposables.clear()
    recentsDisposables.clear()
  }

  fun onQueryChanged(query: String) {
    // Cancels the previous search before starting another, so results for an older query cannot
    // arrive after newer ones.
    searchDisposables.clear()

    // A query such as "ab" shows recents, while "abc" starts a search.
    if (query.length >= 3) {
      if (networkMonitor.hasConnection()) {
        view?.showLoading()

        searchDisposables.add(getSearchResults.execute(query)
            .subscribeOn(rxSchedulers.ioScheduler)
            .observeOn(rxSchedulers.uiScheduler)
            .subscribeBy(
                onError = {
                  view?.hideLoading()
                  view?.showSearchError(it)
                },

                onNext = { optional ->
                  view?.hideLoading()

                  val results = optional.valueOrNull
                  if (results.isNullOrEmpty()) {
                    view?.showNoResults(query)
                  } else {
                    view?.showSearchResults(results)
                  }
                }
            )
        )
      } else {
        view?.showNetworkError()
      }
    } else {
      // Query is not long enough
      view?.hideLoading()
      // Added to searchDisposables after the clear above, so the next query change cancels this
      // load too.
      showRecents()
    }
  }

  fun onKeyboardDoneClicked(query: String) {
    // The write runs on the IO scheduler with no observeOn, since its only callback logs.
    recentsDisposables.add(addRecentSearch.execute(query)
        .subscribeOn(rxSchedulers.ioScheduler)
        .subscribeBy(onComplete = {
          Timber.d("Added recent search string: $query")
        })
    )
    view?.hideKeyboard()
  }

  fun onClearRecents() {
    recentsDisposables.add(deleteRecentSearches.execute()
        .subscribeOn(rxSchedulers.ioScheduler)
        .subscribeBy(onComplete = {
          Timber.d("Deleted recent searches")
        })
    )
    // The list is emptied right away, without waiting for the deletion to complete.
    view?.showRecentSearches(emptyList())
    view?.clearInput()
  }

  fun onSeriesClicked(series: SeriesSearchSummary) {
    // The clicked series name is stored as a recent search, the same way a typed query is on
    // keyboard done.
    recentsDisposables.add(addRecentSearch.execute(series.name)
        .subscribeOn(rxSchedulers.ioScheduler)
        .subscribeBy(onComplete = {
          Timber.d("Added recent search string ${series.name}")
        })
    )
    view?.openSeriesDetail(series)
  }

  private fun showRecents() {
    searchDisposables.add(getRecentSearches.execute()
        .subscribeOn(rxSchedulers.ioScheduler)
        .observeOn(rxSchedulers.uiScheduler)
        .subscribeBy(onNext = { recentSearches ->
          view?.showRecentSearches(recentSearches.map { it.query })
        })
    )
  }

  interface View {
    fun showLoading()
    fun hideLoading()
    fun showNetworkError()
    fun showSearchResults(results: List<SeriesSearchSummary>)
    fun showNoResults(query: String)
    fun showRecentSearches(recentSearches: List<String>)
    fun clearInput()
    fun showNothing()
    fun showSearchError(throwable: Throwable)
    fun openSeriesDetail(series: SeriesSearchSummary)
    fun hideKeyboard()
  }
}
