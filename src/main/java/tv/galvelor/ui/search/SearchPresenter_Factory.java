/*
 * Builds SearchPresenter instances from six providers: the Rx schedulers, the search-results use
 * case, the get, add and delete recent-search use cases, and the network monitor. create() and the
 * constructor only store the providers, so nothing is resolved until get() runs. get() asks every
 * provider for a value on each call and passes them in a fixed order to newInstance, which calls
 * the SearchPresenter constructor. Whether two presenters share a dependency depends on how those
 * providers are bound.
 */
package tv.galvelor.ui.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.model.search.AddRecentSearch;
import tv.galvelor.model.search.DeleteRecentSearches;
import tv.galvelor.model.search.GetRecentSearches;
import tv.galvelor.model.search.GetSearchResults;
import tv.galvelor.util.NetworkMonitor;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<GetSearchResults> getSearchResultsProvider;

  private final Provider<GetRecentSearches> getRecentSearchesProvider;

  private final Provider<AddRecentSearch> addRecentSearchProvider;

  private final Provider<DeleteRecentSearches> deleteRecentSearchesProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public SearchPresenter_Factory(
      Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetSearchResults> getSearchResultsProvider,
      Provider<GetRecentSearches> getRecentSearchesProvider,
      Provider<AddRecentSearch> addRecentSearchProvider,
      Provider<DeleteRecentSearches> deleteRecentSearchesProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.getSearchResultsProvider = getSearchResultsProvider;
    this.getRecentSearchesProvider = getRecentSearchesProvider;
    this.addRecentSearchProvider = addRecentSearchProvider;
    this.deleteRecentSearchesProvider = deleteRecentSearchesProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  /**
   * Each call builds a new SearchPresenter because newInstance always calls the constructor; this
   * factory keeps nothing between calls. A provider that throws aborts the build before any
   * presenter exists.
   */
  @Override
  public SearchPresenter get() {
    return newInstance(
        rxSchedulersProvider.get(),
        getSearchResultsProvider.get(),
        getRecentSearchesProvider.get(),
        addRecentSearchProvider.get(),
        deleteRecentSearchesProvider.get(),
        networkMonitorProvider.get());
  }

  public static SearchPresenter_Factory create(
      Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetSearchResults> getSearchResultsProvider,
      Provider<GetRecentSearches> getRecentSearchesProvider,
      Provider<AddRecentSearch> addRecentSearchProvider,
      Provider<DeleteRecentSearches> deleteRecentSearchesProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new SearchPresenter_Factory(
        rxSchedulersProvider,
        getSearchResultsProvider,
        getRecentSearchesProvider,
        addRecentSearchProvider,
        deleteRecentSearchesProvider,
        networkMonitorProvider);
  }

  /**
   * The arguments are passed positionally to the SearchPresenter constructor, which takes the same
   * six types in this order. All six types differ, so a reordering would fail to compile rather
   * than silently swap dependencies.
   */
  public static SearchPresenter newInstance(
      RxSchedulers rxSchedulers,
      GetSearchResults getSearchResults,
      GetRecentSearches getRecentSearches,
      AddRecentSearch addRecentSearch,
      DeleteRecentSearches deleteRecentSearches,
      NetworkMonitor networkMonitor) {
    return new SearchPresenter(
        rxSchedulers,
        getSearchResults,
        getRecentSearches,
        addRecentSearch,
        deleteRecentSearches,
        networkMonitor);
  }
}
