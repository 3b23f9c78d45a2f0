/*
 * Dagger factory that builds a SettingsManager from the SharedPreferences its provider supplies.
 * Each get() asks the provider again and wraps the result in a new SettingsManager.
 */
package tv.galvelor.model.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.SharedPreferences;

public final class SettingsManager_Factory implements Factory<SettingsManager> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsManager_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SettingsManager get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static SettingsManager_Factory create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsManager_Factory(sharedPreferencesProvider);
  }

  /**
   * Because this method is static, code that holds SharedPreferences can build a SettingsManager
   * without the factory.
   */
  public static SettingsManager newInstance(SharedPreferences sharedPreferences) {
    return new SettingsManager(sharedPreferences);
  }
}
