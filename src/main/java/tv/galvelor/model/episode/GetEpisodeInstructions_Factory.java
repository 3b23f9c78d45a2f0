/*
 * Wraps a GalvelorAPI Provider so Dagger can create GetEpisodeInstructions. create() builds the
 * factory, and get() delegates to the static newInstance, which can also be called directly with
 * an API instance that is already built.
 */
package tv.galvelor.model.episode;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.GalvelorAPI;

/**
 * Supplies GetEpisodeInstructions; the GalvelorAPI is looked up on each get(), not when the factory
 * is built.
 */
public final class GetEpisodeInstructions_Factory implements Factory<GetEpisodeInstructions> {
  private final Provider<GalvelorAPI> galvelorAPIProvider;

  public GetEpisodeInstructions_Factory(Provider<GalvelorAPI> galvelorAPIProvider) {
    this.galvelorAPIProvider = galvelorAPIProvider;
  }

  @Override
  public GetEpisodeInstructions get() {
    // Every call returns a fresh GetEpisodeInstructions, because newInstance always uses new;
    // whether the API object is shared between them depends on what the Provider returns.
    return newInstance(galvelorAPIProvider.get());
  }

  public static GetEpisodeInstructions_Factory create(Provider<GalvelorAPI> galvelorAPIProvider) {
    return new GetEpisodeInstructions_Factory(galvelorAPIProvider);
  }

  public static GetEpisodeInstructions newInstance(GalvelorAPI galvelorAPI) {
    return new GetEpisodeInstructions(galvelorAPI);
  }
}
