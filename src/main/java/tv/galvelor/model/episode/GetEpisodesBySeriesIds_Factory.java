/*
 * Produces GetEpisodesBySeriesIds from an RxSchedulers and a GetEpisodes, both supplied lazily
 * through Providers. get() resolves the schedulers first and the episode lookup second, then
 * forwards them to newInstance. create() and the public constructor are equivalent ways to build
 * the factory.
 */
package tv.galvelor.model.episode;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.concurrency.rx.RxSchedulers;

public final class GetEpisodesBySeriesIds_Factory implements Factory<GetEpisodesBySeriesIds> {
  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<GetEpisodes> getEpisodesProvider;

  public GetEpisodesBySeriesIds_Factory(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetEpisodes> getEpisodesProvider) {
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.getEpisodesProvider = getEpisodesProvider;
  }

  @Override
  public GetEpisodesBySeriesIds get() {
    // Each call constructs a new GetEpisodesBySeriesIds and invokes the GetEpisodes Provider
    // again, so any cost of building GetEpisodes is paid per call unless that Provider returns a
    // shared instance.
    return newInstance(rxSchedulersProvider.get(), getEpisodesProvider.get());
  }

  public static GetEpisodesBySeriesIds_Factory create(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetEpisodes> getEpisodesProvider) {
    return new GetEpisodesBySeriesIds_Factory(rxSchedulersProvider, getEpisodesProvider);
  }

  public static GetEpisodesBySeriesIds newInstance(RxSchedulers rxSchedulers,
      GetEpisodes getEpisodes) {
    return new GetEpisodesBySeriesIds(rxSchedulers, getEpisodes);
  }
}
