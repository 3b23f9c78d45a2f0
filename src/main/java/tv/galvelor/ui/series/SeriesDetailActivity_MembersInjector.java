/*
 * Fills ten injectable fields of a SeriesDetailActivity: the base environment, the series detail
 * and row-list features, the favorite feature factory, image URL resolver, time formatter,
 * analytics, config, cast manager and account preferences. The constructor and create() only store
 * the providers. injectMembers then calls get() on each one in turn and passes the result to a
 * static setter that writes the matching activity field. The setters are public and static, so
 * other code can inject a single field with a value it already holds.
 */
package tv.galvelor.ui.series;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.galvelor.analytics.AppAnalytics;
import tv.galvelor.config.Config;
import tv.galvelor.model.image.ImageServiceUrlResolver;
import tv.galvelor.ui.BaseActivity_MembersInjector;
import tv.galvelor.ui.Environment;
import tv.galvelor.ui.cast.CastManager;
import tv.galvelor.ui.favorite.FavoriteFeatureFactory;
import tv.galvelor.ui.util.TimeFormatter;
import tv.galvelor.util.AccountPrefs;

public final class SeriesDetailActivity_MembersInjector implements MembersInjector<SeriesDetailActivity> {
  private final Provider<Environment> environmentProvider;

  private final Provider<SeriesDetailFeature> seriesDetailFeatureProvider;

  /**
   * Named for an episode list but supplies a SeriesDetailRowListFeature, which ends up in the
   * activity field episodeListFeature.
   */
  private final Provider<SeriesDetailRowListFeature> episodeListFeatureProvider;

  private final Provider<FavoriteFeatureFactory> favoriteFeatureFactoryProvider;

  private final Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider;

  private final Provider<TimeFormatter> timeFormatterProvider;

  private final Provider<AppAnalytics> appAnalyticsProvider;

  private final Provider<Config> configProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<AccountPrefs> accountPrefsProvider;

  /**
   * All ten provider types differ, so the compiler checks every slot when create() forwards its
   * arguments positionally.
   */
  public SeriesDetailActivity_MembersInjector(
      Provider<Environment> environmentProvider,
      Provider<SeriesDetailFeature> seriesDetailFeatureProvider,
      Provider<SeriesDetailRowListFeature> episodeListFeatureProvider,
      Provider<FavoriteFeatureFactory> favoriteFeatureFactoryProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider,
      Provider<TimeFormatter> timeFormatterProvider,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<Config> configProvider,
      Provider<CastManager> castManagerProvider,
      Provider<AccountPrefs> accountPrefsProvider) {
    this.environmentProvider = environmentProvider;
    this.seriesDetailFeatureProvider = seriesDetailFeatureProvider;
    this.episodeListFeatureProvider = episodeListFeatureProvider;
    this.favoriteFeatureFactoryProvider = favoriteFeatureFactoryProvider;
    this.imageServiceUrlResolverProvider = imageServiceUrlResolverProvider;
    this.timeFormatterProvider = timeFormatterProvider;
    this.appAnalyticsProvider = appAnalyticsProvider;
    this.configProvider = configProvider;
    this.castManagerProvider = castManagerProvider;
    this.accountPrefsProvider = accountPrefsProvider;
  }

  /**
   * Does the same as the constructor, but returns the result typed as
   * MembersInjector<SeriesDetailActivity> so callers depend only on that interface.
   */
  public static MembersInjector<SeriesDetailActivity> create(
      Provider<Environment> environmentProvider,
      Provider<SeriesDetailFeature> seriesDetailFeatureProvider,
      Provider<SeriesDetailRowListFeature> episodeListFeatureProvider,
      Provider<FavoriteFeatureFactory> favoriteFeatureFactoryProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider,
      Provider<TimeFormatter> timeFormatterProvider,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<Config> configProvider,
      Provider<CastManager> castManagerProvider,
      Provider<AccountPrefs> accountPrefsProvider) {
    return new SeriesDetailActivity_MembersInjector(
        environmentProvider,
        seriesDetailFeatureProvider,
        episodeListFeatureProvider,
        favoriteFeatureFactoryProvider,
        imageServiceUrlResolverProvider,
        timeFormatterProvider,
        appAnalyticsProvider,
        configProvider,
        castManagerProvider,
        accountPrefsProvider);
  }

  @Override
  public void injectMembers(SeriesDetailActivity instance) {
    // The environment goes in first through BaseActivity_MembersInjector, then the nine fields of
    // this class in declaration order. Every get() runs during this call, so a provider that
    // throws stops injection with the remaining fields still unset.
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    injectSeriesDetailFeature(instance, seriesDetailFeatureProvider.get());
    // The row-list feature lands in episodeListFeature; the names differ but the types match.
    injectEpisodeListFeature(instance, episodeListFeatureProvider.get());
    injectFavoriteFeatureFactory(instance, favoriteFeatureFactoryProvider.get());
    injectImageServiceUrlResolver(instance, imageServiceUrlResolverProvider.get());
    injectTimeFormatter(instance, timeFormatterProvider.get());
    injectAppAnalytics(instance, appAnalyticsProvider.get());
    injectConfig(instance, configProvider.get());
    injectCastManager(instance, castManagerProvider.get());
    injectAccountPrefs(instance, accountPrefsProvider.get());
  }

  /**
   * Each setter below writes its field directly with no null check, so a null from a provider is
   * stored as is and the field must be visible from this package.
   */
  public static void injectSeriesDetailFeature(SeriesDetailActivity instance,
      SeriesDetailFeature seriesDetailFeature) {
    instance.seriesDetailFeature = seriesDetailFeature;
  }

  public static void injectEpisodeListFeature(SeriesDetailActivity instance,
      SeriesDetailRowListFeature episodeListFeature) {
    instance.episodeListFeature = episodeListFeature;
  }

  public static void injectFavoriteFeatureFactory(SeriesDetailActivity instance,
      FavoriteFeatureFactory favoriteFeatureFactory) {
    instance.favoriteFeatureFactory = favoriteFeatureFactory;
  }

  public static void injectImageServiceUrlResolver(SeriesDetailActivity instance,
      ImageServiceUrlResolver imageServiceUrlResolver) {
    instance.imageServiceUrlResolver = imageServiceUrlResolver;
  }

  public static void injectTimeFormatter(SeriesDetailActivity instance,
      TimeFormatter timeFormatter) {
    instance.timeFormatter = timeFormatter;
  }

  public static void injectAppAnalytics(SeriesDetailActivity instance, AppAnalytics appAnalytics) {
    instance.appAnalytics = appAnalytics;
  }

  public static void injectConfig(SeriesDetailActivity instance, Config config) {
    instance.config = config;
  }

  public static void injectCastManager(SeriesDetailActivity instance, CastManager castManager) {
    instance.castManager = castManager;
  }

  public static void injectAccountPrefs(SeriesDetailActivity instance, AccountPrefs accountPrefs) {
    instance.accountPrefs = accountPrefs;
  }
}
