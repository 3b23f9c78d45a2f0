/*
 * Builds GetHomeResumeContent from schedulers, favorite series and continue-watching sources, the
 * same set GetHomeContent uses minus categories. The three Providers are stored at construction
 * and read together in get(), which passes the results to newInstance. create() gives the same
 * factory as calling the constructor.
 */
package tv.galvelor.model.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.model.favorites.GetFavoriteSeries;
import tv.galvelor.model.watched.GetContinueWatching;

public final class GetHomeResumeContent_Factory implements Factory<GetHomeResumeContent> {
  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<GetFavoriteSeries> getFavoriteSeriesProvider;

  private final Provider<GetContinueWatching> getContinueWatchingProvider;

  public GetHomeResumeContent_Factory(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetFavoriteSeries> getFavoriteSeriesProvider,
      Provider<GetContinueWatching> getContinueWatchingProvider) {
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.getFavoriteSeriesProvider = getFavoriteSeriesProvider;
    this.getContinueWatchingProvider = getContinueWatchingProvider;
  }

  @Override
  public GetHomeResumeContent get() {
    // Resolution order is schedulers, favorites, then continue-watching. Each call constructs a
    // fresh GetHomeResumeContent with whatever those Providers return at that moment.
    return newInstance(rxSchedulersProvider.get(), getFavoriteSeriesProvider.get(), getContinueWatchingProvider.get());
  }

  public static GetHomeResumeContent_Factory create(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetFavoriteSeries> getFavoriteSeriesProvider,
      Provider<GetContinueWatching> getContinueWatchingProvider) {
    return new GetHomeResumeContent_Factory(rxSchedulersProvider, getFavoriteSeriesProvider, getContinueWatchingProvider);
  }

  /**
   * Can be called directly with instances that are already built, skipping the Providers; it only
   * forwards its arguments to the constructor.
   */
  public static GetHomeResumeContent newInstance(RxSchedulers rxSchedulers,
      GetFavoriteSeries getFavoriteSeries, GetContinueWatching getContinueWatching) {
    return new GetHomeResumeContent(rxSchedulers, getFavoriteSeries, getContinueWatching);
  }
}
