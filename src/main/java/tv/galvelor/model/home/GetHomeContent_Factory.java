/*
 * Builds GetHomeContent from schedulers plus three content sources: categories, favorite series
 * and continue-watching entries. Each dependency is held as a Provider and resolved only in get(),
 * which forwards them in a fixed order to newInstance, the sole caller of the GetHomeContent
 * constructor. create() is a static alias for the public constructor, so either one builds an
 * equivalent factory.
 */
package tv.galvelor.model.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.model.categories.GetCategories;
import tv.galvelor.model.favorites.GetFavoriteSeries;
import tv.galvelor.model.watched.GetContinueWatching;

public final class GetHomeContent_Factory implements Factory<GetHomeContent> {
  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<GetCategories> getCategoriesProvider;

  private final Provider<GetFavoriteSeries> getFavoriteSeriesProvider;

  private final Provider<GetContinueWatching> getContinueWatchingProvider;

  public GetHomeContent_Factory(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetCategories> getCategoriesProvider,
      Provider<GetFavoriteSeries> getFavoriteSeriesProvider,
      Provider<GetContinueWatching> getContinueWatchingProvider) {
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.getCategoriesProvider = getCategoriesProvider;
    this.getFavoriteSeriesProvider = getFavoriteSeriesProvider;
    this.getContinueWatchingProvider = getContinueWatchingProvider;
  }

  @Override
  public GetHomeContent get() {
    // Providers are resolved left to right: schedulers, categories, favorites, then
    // continue-watching. An exception from an early one stops the later ones from being called. A
    // new GetHomeContent is returned every time.
    return newInstance(rxSchedulersProvider.get(), getCategoriesProvider.get(), getFavoriteSeriesProvider.get(), getContinueWatchingProvider.get());
  }

  public static GetHomeContent_Factory create(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetCategories> getCategoriesProvider,
      Provider<GetFavoriteSeries> getFavoriteSeriesProvider,
      Provider<GetContinueWatching> getContinueWatchingProvider) {
    return new GetHomeContent_Factory(rxSchedulersProvider, getCategoriesProvider, getFavoriteSeriesProvider, getContinueWatchingProvider);
  }

  /**
   * Parameters follow the GetHomeContent constructor order; all four have distinct types, so a
   * mix-up fails to compile rather than miswiring.
   */
  public static GetHomeContent newInstance(RxSchedulers rxSchedulers,
      GetCategories getCategories, GetFavoriteSeries getFavoriteSeries,
      GetContinueWatching getContinueWatching) {
    return new GetHomeContent(rxSchedulers, getCategories, getFavoriteSeries, getContinueWatching);
  }
}
