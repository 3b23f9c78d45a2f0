/*
 * Fills the dependency fields of a SettingsActivity from five providers. The constructor or create
 * only stores the providers, and nothing is resolved until injectMembers runs. That method asks
 * each provider for a value and assigns it. The Environment goes through the base activity's
 * injector, while the other four fields are set by this class's static inject methods, which can
 * also be called one at a time.
 */
package tv.galvelor.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.galvelor.analytics.AppAnalytics;
import tv.galvelor.config.Config;
import tv.galvelor.model.user.DemoLogout;
import tv.galvelor.ui.BaseActivity_MembersInjector;
import tv.galvelor.ui.Environment;
import tv.galvelor.ui.cast.CastManager;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<Environment> environmentProvider;

  private final Provider<AppAnalytics> appAnalyticsProvider;

  private final Provider<DemoLogout> demoLogoutProvider;

  private final Provider<Config> configProvider;

  private final Provider<CastManager> castManagerProvider;

  /**
   * Keeps the providers without calling them, so each injection gets whatever the providers return
   * at that moment.
   */
  public SettingsActivity_MembersInjector(Provider<Environment> environmentProvider,
      Provider<AppAnalytics> appAnalyticsProvider, Provider<DemoLogout> demoLogoutProvider,
      Provider<Config> configProvider, Provider<CastManager> castManagerProvider) {
    this.environmentProvider = environmentProvider;
    this.appAnalyticsProvider = appAnalyticsProvider;
    this.demoLogoutProvider = demoLogoutProvider;
    this.configProvider = configProvider;
    this.castManagerProvider = castManagerProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<Environment> environmentProvider, Provider<AppAnalytics> appAnalyticsProvider,
      Provider<DemoLogout> demoLogoutProvider, Provider<Config> configProvider,
      Provider<CastManager> castManagerProvider) {
    return new SettingsActivity_MembersInjector(environmentProvider, appAnalyticsProvider,
        demoLogoutProvider, configProvider, castManagerProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Environment is a field of the base activity, so its setter lives in
    // BaseActivity_MembersInjector; it is set before the settings fields.
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    injectAppAnalytics(instance, appAnalyticsProvider.get());
    injectDemoLogout(instance, demoLogoutProvider.get());
    injectConfig(instance, configProvider.get());
    injectCastManager(instance, castManagerProvider.get());
  }

  /**
   * Each static setter writes straight to the activity's field, overwriting any earlier value and
   * passing a null through unchecked.
   */
  public static void injectAppAnalytics(SettingsActivity instance, AppAnalytics appAnalytics) {
    instance.appAnalytics = appAnalytics;
  }

  public static void injectDemoLogout(SettingsActivity instance, DemoLogout demoLogout) {
    instance.demoLogout = demoLogout;
  }

  public static void injectConfig(SettingsActivity instance, Config config) {
    instance.config = config;
  }

  public static void injectCastManager(SettingsActivity instance, CastManager castManager) {
    instance.castManager = castManager;
  }
}
