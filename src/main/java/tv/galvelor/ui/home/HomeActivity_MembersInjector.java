/*
 * Fills ten fields of a HomeActivity, from an Environment and HomeFeature through analytics,
 * config, cast and account settings, each from its own provider. injectMembers calls every
 * provider's get() once per injection and routes the value to a public static helper that assigns
 * one field. The Environment goes through BaseActivity_MembersInjector's helper and the rest
 * through helpers in this class. Because the helpers write fields directly, those fields must be
 * reachable from this package. Each helper can also be called on its own to set a single
 * dependency.
 */
package tv.galvelor.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.galvelor.analytics.AppAnalytics;
import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.config.Config;
import tv.galvelor.model.image.ImageServiceUrlResolver;
import tv.galvelor.model.watched.GetWatchedPositionsForSeries;
import tv.galvelor.ui.BaseActivity_MembersInjector;
import tv.galvelor.ui.Environment;
import tv.galvelor.ui.cast.CastManager;
import tv.galvelor.ui.util.TimeFormatter;
import tv.galvelor.util.AccountPrefs;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<Environment> environmentProvider;

  private final Provider<HomeFeature> homeFeatureProvider;

  private final Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider;

  private final Provider<TimeFormatter> timeFormatterProvider;

  private final Provider<GetWatchedPositionsForSeries> getWatchedPositionsForSeriesProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<AppAnalytics> appAnalyticsProvider;

  private final Provider<Config> configProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<AccountPrefs> accountPrefsProvider;

  /**
   * Stores the ten providers without calling them, so a provider that cannot yet produce a value
   * does not fail here; resolution waits for injectMembers.
   */
  public HomeActivity_MembersInjector(Provider<Environment> environmentProvider,
      Provider<HomeFeature> homeFeatureProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider,
      Provider<TimeFormatter> timeFormatterProvider,
      Provider<GetWatchedPositionsForSeries> getWatchedPositionsForSeriesProvider,
      Provider<RxSchedulers> rxSchedulersProvider,
      Provider<AppAnalytics> appAnalyticsProvider, Provider<Config> configProvider,
      Provider<CastManager> castManagerProvider, Provider<AccountPrefs> accountPrefsProvider) {
    this.environmentProvider = environmentProvider;
    this.homeFeatureProvider = homeFeatureProvider;
    this.imageServiceUrlResolverProvider = imageServiceUrlResolverProvider;
    this.timeFormatterProvider = timeFormatterProvider;
    this.getWatchedPositionsForSeriesProvider = getWatchedPositionsForSeriesProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.appAnalyticsProvider = appAnalyticsProvider;
    this.configProvider = configProvider;
    this.castManagerProvider = castManagerProvider;
    this.accountPrefsProvider = accountPrefsProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<Environment> environmentProvider,
      Provider<HomeFeature> homeFeatureProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider,
      Provider<TimeFormatter> timeFormatterProvider,
      Provider<GetWatchedPositionsForSeries> getWatchedPositionsForSeriesProvider,
      Provider<RxSchedulers> rxSchedulersProvider,
      Provider<AppAnalytics> appAnalyticsProvider, Provider<Config> configProvider,
      Provider<CastManager> castManagerProvider, Provider<AccountPrefs> accountPrefsProvider) {
    return new HomeActivity_MembersInjector(environmentProvider, homeFeatureProvider, imageServiceUrlResolverProvider, timeFormatterProvider, getWatchedPositionsForSeriesProvider, rxSchedulersProvider, appAnalyticsProvider, configProvider, castManagerProvider, accountPrefsProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Environment is set before everything else, and the remaining fields follow the order of the
    // lines below. An exception from any get() leaves earlier fields assigned and later ones
    // untouched, so the activity can be left partly filled.
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    // Each injection calls get() again, so two activities share a HomeFeature only if the provider
    // returns the same object both times.
    injectHomeFeature(instance, homeFeatureProvider.get());
    injectImageServiceUrlResolver(instance, imageServiceUrlResolverProvider.get());
    injectTimeFormatter(instance, timeFormatterProvider.get());
    injectGetWatchedPositionsForSeries(instance, getWatchedPositionsForSeriesProvider.get());
    injectRxSchedulers(instance, rxSchedulersProvider.get());
    injectAppAnalytics(instance, appAnalyticsProvider.get());
    injectConfig(instance, configProvider.get());
    // CastManager is also injected into CastControllerActivity and CastControllerDialog, and
    // whether these share one instance depends only on what the provider returns.
    injectCastManager(instance, castManagerProvider.get());
    // AccountPrefs is the same type the age gate dialog receives. It is set last, so it is the
    // first field left unset when an earlier provider fails.
    injectAccountPrefs(instance, accountPrefsProvider.get());
  }

  public static void injectHomeFeature(HomeActivity instance, HomeFeature homeFeature) {
    // Like every helper here, this assigns the value without checking for null and returns
    // nothing, so it can overwrite a field that was set earlier.
    instance.homeFeature = homeFeature;
  }

  public static void injectImageServiceUrlResolver(HomeActivity instance,
      ImageServiceUrlResolver imageServiceUrlResolver) {
    instance.imageServiceUrlResolver = imageServiceUrlResolver;
  }

  public static void injectTimeFormatter(HomeActivity instance, TimeFormatter timeFormatter) {
    instance.timeFormatter = timeFormatter;
  }

  public static void injectGetWatchedPositionsForSeries(HomeActivity instance,
      GetWatchedPositionsForSeries getWatchedPositionsForSeries) {
    instance.getWatchedPositionsForSeries = getWatchedPositionsForSeries;
  }

  public static void injectRxSchedulers(HomeActivity instance, RxSchedulers rxSchedulers) {
    instance.rxSchedulers = rxSchedulers;
  }

  public static void injectAppAnalytics(HomeActivity instance, AppAnalytics appAnalytics) {
    instance.appAnalytics = appAnalytics;
  }

  public static void injectConfig(HomeActivity instance, Config config) {
    // Config is written after AppAnalytics and before CastManager. Moving these lines changes only
    // which fields get set before a failing provider stops the sequence.
    instance.config = config;
  }

  public static void injectCastManager(HomeActivity instance, CastManager castManager) {
    instance.castManager = castManager;
  }

  public static void injectAccountPrefs(HomeActivity instance, AccountPrefs accountPrefs) {
    instance.accountPrefs = accountPrefs;
  }
}
