/*
 * Supplies a StoryService by resolving Retrofit from the stored provider and handing it to
 * AppModule.Companion. Nothing is cached here, so every get() repeats both steps.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tv.galvelor.model.series.StoryService;

public final class AppModule_Companion_ProvideStoryServiceFactory implements Factory<StoryService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_Companion_ProvideStoryServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoryService get() {
    return provideStoryService(retrofitProvider.get());
  }

  public static AppModule_Companion_ProvideStoryServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_Companion_ProvideStoryServiceFactory(retrofitProvider);
  }

  public static StoryService provideStoryService(Retrofit retrofit) {
    // If the module method returns null, this fails with a NullPointerException carrying this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(AppModule.Companion.provideStoryService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
