/*
 * Supplies an EpisodeService from a Retrofit resolved on each get() call, leaving construction to
 * the companion module method and rejecting null.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tv.galvelor.model.episode.EpisodeService;

public final class AppModule_Companion_ProvideEpisodeServiceFactory implements Factory<EpisodeService> {
  /**
   * Stored but not called by the constructor, so a Retrofit is only requested once an
   * EpisodeService is requested.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_Companion_ProvideEpisodeServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EpisodeService get() {
    return provideEpisodeService(retrofitProvider.get());
  }

  public static AppModule_Companion_ProvideEpisodeServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_Companion_ProvideEpisodeServiceFactory(retrofitProvider);
  }

  public static EpisodeService provideEpisodeService(Retrofit retrofit) {
    // Static form for callers that already have a Retrofit; the result is null-checked the same
    // way.
    return Preconditions.checkNotNull(AppModule.Companion.provideEpisodeService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
