/*
 * Builds a BracketPlayerFeature for Dagger from six dependencies. The factory keeps one Provider
 * per constructor argument. Each get() call reads every provider once, in constructor order, and
 * passes the values to newInstance, which calls the constructor directly. No feature instance is
 * kept here, so each get() returns a new object. Any sharing of the dependencies themselves
 * depends on how their providers are scoped.
 */
package tv.galvelor.ui.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.model.bracket.GetBracketPlaybackData;
import tv.galvelor.model.bracket.GetSavedBracketInfo;
import tv.galvelor.model.bracket.PostBracketResult;
import tv.galvelor.model.series.GetSeries;
import tv.galvelor.util.NetworkMonitor;

/**
 * Its only state is the six final providers, so one factory can serve any number of get() calls
 * from any caller holding it.
 */
public final class BracketPlayerFeature_Factory implements Factory<BracketPlayerFeature> {
  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<GetBracketPlaybackData> getBracketPlaybackDataProvider;

  private final Provider<GetSavedBracketInfo> getSavedBracketInfoProvider;

  private final Provider<GetSeries> getSeriesProvider;

  private final Provider<PostBracketResult> postBracketResultProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * Only stores the providers and calls none of them, so a binding that fails to produce a value
   * fails at get(), not at construction.
   */
  public BracketPlayerFeature_Factory(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetBracketPlaybackData> getBracketPlaybackDataProvider,
      Provider<GetSavedBracketInfo> getSavedBracketInfoProvider,
      Provider<GetSeries> getSeriesProvider,
      Provider<PostBracketResult> postBracketResultProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.getBracketPlaybackDataProvider = getBracketPlaybackDataProvider;
    this.getSavedBracketInfoProvider = getSavedBracketInfoProvider;
    this.getSeriesProvider = getSeriesProvider;
    this.postBracketResultProvider = postBracketResultProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public BracketPlayerFeature get() {
    // A new BracketPlayerFeature is built on every call. Calling get() twice gives two features,
    // even if some providers hand back the same dependency objects.
    return newInstance(rxSchedulersProvider.get(), getBracketPlaybackDataProvider.get(), getSavedBracketInfoProvider.get(), getSeriesProvider.get(), postBracketResultProvider.get(), networkMonitorProvider.get());
  }

  /**
   * Static equivalent of the constructor, for callers that want the Factory itself rather than a
   * built feature.
   */
  public static BracketPlayerFeature_Factory create(
      Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetBracketPlaybackData> getBracketPlaybackDataProvider,
      Provider<GetSavedBracketInfo> getSavedBracketInfoProvider,
      Provider<GetSeries> getSeriesProvider,
      Provider<PostBracketResult> postBracketResultProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new BracketPlayerFeature_Factory(rxSchedulersProvider, getBracketPlaybackDataProvider, getSavedBracketInfoProvider, getSeriesProvider, postBracketResultProvider, networkMonitorProvider);
  }

  /**
   * Bypasses the providers for callers that already hold all six dependencies. get() also routes
   * through here, so the constructor call exists in one place only.
   */
  public static BracketPlayerFeature newInstance(RxSchedulers rxSchedulers,
      GetBracketPlaybackData getBracketPlaybackData, GetSavedBracketInfo getSavedBracketInfo,
      GetSeries getSeries, PostBracketResult postBracketResult, NetworkMonitor networkMonitor) {
    return new BracketPlayerFeature(rxSchedulers, getBracketPlaybackData, getSavedBracketInfo, getSeries, postBracketResult, networkMonitor);
  }
}
