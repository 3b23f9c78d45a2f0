/*
 * Fills four fields of a CastControllerActivity from providers held by this injector.
 * injectMembers calls each provider's get() once per injection and passes the result to a static
 * helper that assigns one field. The environment value goes through BaseActivity_MembersInjector's
 * helper instead of one of this class's own. The static helpers are public, so an activity can
 * also be filled from values obtained elsewhere.
 */
package tv.galvelor.ui.cast;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.galvelor.model.image.ImageServiceUrlResolver;
import tv.galvelor.ui.BaseActivity_MembersInjector;
import tv.galvelor.ui.Environment;
import tv.galvelor.ui.util.TimeFormatter;

public final class CastControllerActivity_MembersInjector implements MembersInjector<CastControllerActivity> {
  private final Provider<Environment> environmentProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider;

  private final Provider<TimeFormatter> timeFormatterProvider;

  public CastControllerActivity_MembersInjector(Provider<Environment> environmentProvider,
      Provider<CastManager> castManagerProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider,
      Provider<TimeFormatter> timeFormatterProvider) {
    this.environmentProvider = environmentProvider;
    this.castManagerProvider = castManagerProvider;
    this.imageServiceUrlResolverProvider = imageServiceUrlResolverProvider;
    this.timeFormatterProvider = timeFormatterProvider;
  }

  public static MembersInjector<CastControllerActivity> create(
      Provider<Environment> environmentProvider,
      Provider<CastManager> castManagerProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider,
      Provider<TimeFormatter> timeFormatterProvider) {
    return new CastControllerActivity_MembersInjector(environmentProvider, castManagerProvider, imageServiceUrlResolverProvider, timeFormatterProvider);
  }

  @Override
  public void injectMembers(CastControllerActivity instance) {
    // Environment is written first, before the three fields this class's own helpers write. If a
    // provider's get() throws partway through, the fields set so far stay set and the rest keep
    // their prior values.
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    injectCastManager(instance, castManagerProvider.get());
    injectImageServiceUrlResolver(instance, imageServiceUrlResolverProvider.get());
    injectTimeFormatter(instance, timeFormatterProvider.get());
  }

  public static void injectCastManager(CastControllerActivity instance, CastManager castManager) {
    // The helpers write fields directly, so the target fields must be visible from this package.
    instance.castManager = castManager;
  }

  public static void injectImageServiceUrlResolver(CastControllerActivity instance,
      ImageServiceUrlResolver imageServiceUrlResolver) {
    instance.imageServiceUrlResolver = imageServiceUrlResolver;
  }

  public static void injectTimeFormatter(CastControllerActivity instance,
      TimeFormatter timeFormatter) {
    instance.timeFormatter = timeFormatter;
  }
}
