/*
 * Builds HomeFeature objects from RxSchedulers, two home content use cases,
 * IgnoreSeriesForContinueWatching and a NetworkMonitor, each held as a provider. get() resolves
 * all five providers in order and passes the values to newInstance, which calls the HomeFeature
 * constructor, so a new HomeFeature comes back on every call. create() and the constructor only
 * store the providers.
 */
package tv.galvelor.ui.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.model.home.GetHomeContent;
import tv.galvelor.model.home.GetHomeResumeContent;
import tv.galvelor.model.watched.IgnoreSeriesForContinueWatching;
import tv.galvelor.util.NetworkMonitor;

public final class HomeFeature_Factory implements Factory<HomeFeature> {
  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<GetHomeContent> getHomeContentProvider;

  private final Provider<GetHomeResumeContent> getHomeResumeContentProvider;

  /**
   * Held like the others and resolved fourth, between GetHomeResumeContent and NetworkMonitor.
   */
  private final Provider<IgnoreSeriesForContinueWatching> ignoreSeriesForContinueWatchingProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public HomeFeature_Factory(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetHomeContent> getHomeContentProvider,
      Provider<GetHomeResumeContent> getHomeResumeContentProvider,
      Provider<IgnoreSeriesForContinueWatching> ignoreSeriesForContinueWatchingProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.getHomeContentProvider = getHomeContentProvider;
    this.getHomeResumeContentProvider = getHomeResumeContentProvider;
    this.ignoreSeriesForContinueWatchingProvider = ignoreSeriesForContinueWatchingProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public HomeFeature get() {
    // NetworkMonitor is resolved last, so if any earlier get() throws, it is never asked and
    // nothing is built.
    return newInstance(rxSchedulersProvider.get(), getHomeContentProvider.get(), getHomeResumeContentProvider.get(), ignoreSeriesForContinueWatchingProvider.get(), networkMonitorProvider.get());
  }

  /**
   * Wraps the providers unchanged without resolving any of them.
   */
  public static HomeFeature_Factory create(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetHomeContent> getHomeContentProvider,
      Provider<GetHomeResumeContent> getHomeResumeContentProvider,
      Provider<IgnoreSeriesForContinueWatching> ignoreSeriesForContinueWatchingProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new HomeFeature_Factory(rxSchedulersProvider, getHomeContentProvider, getHomeResumeContentProvider, ignoreSeriesForContinueWatchingProvider, networkMonitorProvider);
  }

  /**
   * Accepts already resolved values, so callers can build a HomeFeature without providers. The
   * arguments go to the constructor in the same order and without null checks.
   */
  public static HomeFeature newInstance(RxSchedulers rxSchedulers,
      GetHomeContent getHomeContent, GetHomeResumeContent getHomeResumeContent,
      IgnoreSeriesForContinueWatching ignoreSeriesForContinueWatching,
      NetworkMonitor networkMonitor) {
    return new HomeFeature(rxSchedulers, getHomeContent, getHomeResumeContent, ignoreSeriesForContinueWatching, networkMonitor);
  }
}
