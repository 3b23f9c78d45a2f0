/*
 * Builds MediaPlaybackMediator objects for Dagger from an Android Context and an
 * ImageServiceUrlResolver. The factory holds a provider for each dependency and asks both of them
 * on every get().
 */
package tv.galvelor.model.mediaplaybackmediator;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.image.ImageServiceUrlResolver;

public final class MediaPlaybackMediator_Factory implements Factory<MediaPlaybackMediator> {
  private final Provider<Context> contextProvider;

  private final Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider;

  public MediaPlaybackMediator_Factory(Provider<Context> contextProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider) {
    this.contextProvider = contextProvider;
    this.imageServiceUrlResolverProvider = imageServiceUrlResolverProvider;
  }

  /**
   * Each call asks both providers afresh and returns a new mediator, so how long a Context or
   * resolver lives depends on how those providers are bound.
   */
  @Override
  public MediaPlaybackMediator get() {
    return newInstance(contextProvider.get(), imageServiceUrlResolverProvider.get());
  }

  /**
   * Each call returns a new factory bound to the given providers, unlike the shared no-argument
   * factories.
   */
  public static MediaPlaybackMediator_Factory create(Provider<Context> contextProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider) {
    return new MediaPlaybackMediator_Factory(contextProvider, imageServiceUrlResolverProvider);
  }

  /**
   * Builds a mediator from ready objects and skips the providers entirely.
   */
  public static MediaPlaybackMediator newInstance(Context context,
      ImageServiceUrlResolver imageServiceUrlResolver) {
    return new MediaPlaybackMediator(context, imageServiceUrlResolver);
  }
}
