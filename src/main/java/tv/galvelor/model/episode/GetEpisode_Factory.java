/*
 * Dagger factory whose get() and static newInstance both end in the GetEpisode constructor, with
 * create() as the static way to wrap a Provider.
 */
package tv.galvelor.model.episode;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.GalvelorAPI;

/**
 * Supplies GetEpisode backed by GalvelorAPI, which is resolved on each get().
 */
public final class GetEpisode_Factory implements Factory<GetEpisode> {
  private final Provider<GalvelorAPI> galvelorAPIProvider;

  public GetEpisode_Factory(Provider<GalvelorAPI> galvelorAPIProvider) {
    this.galvelorAPIProvider = galvelorAPIProvider;
  }

  @Override
  public GetEpisode get() {
    // A new GetEpisode is built on every call, so callers holding this factory get distinct
    // objects each time.
    return newInstance(galvelorAPIProvider.get());
  }

  public static GetEpisode_Factory create(Provider<GalvelorAPI> galvelorAPIProvider) {
    return new GetEpisode_Factory(galvelorAPIProvider);
  }

  public static GetEpisode newInstance(GalvelorAPI galvelorAPI) {
    return new GetEpisode(galvelorAPI);
  }
}
