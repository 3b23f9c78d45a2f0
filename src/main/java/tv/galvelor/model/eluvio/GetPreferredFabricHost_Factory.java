/*
 * Builds GetPreferredFabricHost objects for Dagger by taking an EluvioService from the held
 * Provider and passing it to the constructor. get() goes through newInstance, so both ways of
 * creating one construct it the same way.
 */
package tv.galvelor.model.eluvio;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPreferredFabricHost_Factory implements Factory<GetPreferredFabricHost> {
  private final Provider<EluvioService> eluvioServiceProvider;

  public GetPreferredFabricHost_Factory(Provider<EluvioService> eluvioServiceProvider) {
    this.eluvioServiceProvider = eluvioServiceProvider;
  }

  @Override
  public GetPreferredFabricHost get() {
    // The service is fetched at call time, not when the factory is made, and every call constructs
    // a new GetPreferredFabricHost.
    return newInstance(eluvioServiceProvider.get());
  }

  public static GetPreferredFabricHost_Factory create(
      Provider<EluvioService> eluvioServiceProvider) {
    return new GetPreferredFabricHost_Factory(eluvioServiceProvider);
  }

  public static GetPreferredFabricHost newInstance(EluvioService eluvioService) {
    return new GetPreferredFabricHost(eluvioService);
  }
}
