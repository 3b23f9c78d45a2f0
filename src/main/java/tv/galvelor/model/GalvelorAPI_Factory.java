package tv.galvelor.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.categories.CategoryService;
import tv.galvelor.model.episode.EpisodeService;
import tv.galvelor.model.series.StoryService;
import tv.galvelor.model.user.AuthenticateService;
import tv.galvelor.model.user.UserService;

/**
 * Assembles GalvelorAPI from its five service providers. Nothing is cached here: each get() asks
 * every provider again and returns a new GalvelorAPI.
 */
public final class GalvelorAPI_Factory implements Factory<GalvelorAPI> {
  private final Provider<AuthenticateService> authenticateServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<EpisodeService> episodeServiceProvider;

  private final Provider<StoryService> storyServiceProvider;

  private final Provider<CategoryService> categoryServiceProvider;

  public GalvelorAPI_Factory(Provider<AuthenticateService> authenticateServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<EpisodeService> episodeServiceProvider,
      Provider<StoryService> storyServiceProvider,
      Provider<CategoryService> categoryServiceProvider) {
    this.authenticateServiceProvider = authenticateServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.episodeServiceProvider = episodeServiceProvider;
    this.storyServiceProvider = storyServiceProvider;
    this.categoryServiceProvider = categoryServiceProvider;
  }

  @Override
  public GalvelorAPI get() {
    // Arguments are evaluated left to right. If one provider throws, the later providers are never
    // called and no GalvelorAPI is created.
    return newInstance(authenticateServiceProvider.get(), userServiceProvider.get(), episodeServiceProvider.get(), storyServiceProvider.get(), categoryServiceProvider.get());
  }

  public static GalvelorAPI_Factory create(
      Provider<AuthenticateService> authenticateServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<EpisodeService> episodeServiceProvider,
      Provider<StoryService> storyServiceProvider,
      Provider<CategoryService> categoryServiceProvider) {
    return new GalvelorAPI_Factory(authenticateServiceProvider, userServiceProvider, episodeServiceProvider, storyServiceProvider, categoryServiceProvider);
  }

  /**
   * This static path skips the providers. Callers that already hold the five services can build a
   * GalvelorAPI without a factory instance.
   */
  public static GalvelorAPI newInstance(AuthenticateService authenticateService,
      UserService userService, EpisodeService episodeService, StoryService storyService,
      CategoryService categoryService) {
    return new GalvelorAPI(authenticateService, userService, episodeService, storyService, categoryService);
  }
}
