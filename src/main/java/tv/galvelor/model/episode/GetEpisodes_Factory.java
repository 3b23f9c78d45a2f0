/*
 * Dagger factory for GetEpisodes; create() wraps the Provider, and get() hands the resolved API to
 * the static newInstance, which callers can also invoke directly with an API instance.
 */
package tv.galvelor.model.episode;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.GalvelorAPI;

/**
 * Supplies GetEpisodes backed by GalvelorAPI; the API is obtained only when get() runs.
 */
public final class GetEpisodes_Factory implements Factory<GetEpisodes> {
  private final Provider<GalvelorAPI> galvelorAPIProvider;

  public GetEpisodes_Factory(Provider<GalvelorAPI> galvelorAPIProvider) {
    this.galvelorAPIProvider = galvelorAPIProvider;
  }

  @Override
  public GetEpisodes get() {
    // newInstance always calls the constructor, so two get() calls yield two distinct GetEpisodes
    // objects.
    return newInstance(galvelorAPIProvider.get());
  }

  public static GetEpisodes_Factory create(Provider<GalvelorAPI> galvelorAPIProvider) {
    return new GetEpisodes_Factory(galvelorAPIProvider);
  }

  public static GetEpisodes newInstance(GalvelorAPI galvelorAPI) {
    return new GetEpisodes(galvelorAPI);
  }
}
