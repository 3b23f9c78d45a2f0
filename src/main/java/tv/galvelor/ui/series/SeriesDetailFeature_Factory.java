/*
 * Builds SeriesDetailFeature objects from the Rx schedulers, the GetSeries use case and the
 * network monitor. create() only stores the providers, so no dependency is fetched until get()
 * runs. get() then resolves all three on every call and passes them to newInstance, which calls
 * the constructor.
 */
package tv.galvelor.ui.series;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.model.series.GetSeries;
import tv.galvelor.util.NetworkMonitor;

public final class SeriesDetailFeature_Factory implements Factory<SeriesDetailFeature> {
  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<GetSeries> getSeriesProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public SeriesDetailFeature_Factory(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetSeries> getSeriesProvider, Provider<NetworkMonitor> networkMonitorProvider) {
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.getSeriesProvider = getSeriesProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public SeriesDetailFeature get() {
    // Every call yields a new SeriesDetailFeature; this factory keeps no instance between calls,
    // and a throwing provider means no feature is returned.
    return newInstance(rxSchedulersProvider.get(), getSeriesProvider.get(), networkMonitorProvider.get());
  }

  public static SeriesDetailFeature_Factory create(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetSeries> getSeriesProvider, Provider<NetworkMonitor> networkMonitorProvider) {
    return new SeriesDetailFeature_Factory(rxSchedulersProvider, getSeriesProvider, networkMonitorProvider);
  }

  public static SeriesDetailFeature newInstance(RxSchedulers rxSchedulers, GetSeries getSeries,
      NetworkMonitor networkMonitor) {
    return new SeriesDetailFeature(rxSchedulers, getSeries, networkMonitor);
  }
}
