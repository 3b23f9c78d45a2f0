/*
 * Wires a GetBracketMatch from an EluvioService and a GetPreferredFabricHost. The constructor only
 * stores the two providers, so neither dependency is resolved until get() runs. Each request
 * yields a new instance.
 */
package tv.galvelor.model.bracket;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.eluvio.EluvioService;
import tv.galvelor.model.eluvio.GetPreferredFabricHost;

public final class GetBracketMatch_Factory implements Factory<GetBracketMatch> {
  private final Provider<EluvioService> eluvioServiceProvider;

  private final Provider<GetPreferredFabricHost> getPreferredFabricHostProvider;

  public GetBracketMatch_Factory(Provider<EluvioService> eluvioServiceProvider,
      Provider<GetPreferredFabricHost> getPreferredFabricHostProvider) {
    this.eluvioServiceProvider = eluvioServiceProvider;
    this.getPreferredFabricHostProvider = getPreferredFabricHostProvider;
  }

  @Override
  public GetBracketMatch get() {
    // EluvioService is fetched before GetPreferredFabricHost. An exception from the first means
    // the second is never requested.
    return newInstance(eluvioServiceProvider.get(), getPreferredFabricHostProvider.get());
  }

  public static GetBracketMatch_Factory create(Provider<EluvioService> eluvioServiceProvider,
      Provider<GetPreferredFabricHost> getPreferredFabricHostProvider) {
    return new GetBracketMatch_Factory(eluvioServiceProvider, getPreferredFabricHostProvider);
  }

  public static GetBracketMatch newInstance(EluvioService eluvioService,
      GetPreferredFabricHost getPreferredFabricHost) {
    return new GetBracketMatch(eluvioService, getPreferredFabricHost);
  }
}
