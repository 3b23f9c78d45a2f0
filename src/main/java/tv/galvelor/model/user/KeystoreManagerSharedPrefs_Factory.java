/*
 * Creates KeystoreManagerSharedPrefs objects from SharedPreferences. The constructor and create
 * only keep the provider, and each later get() fetches SharedPreferences from it and builds a new
 * instance through newInstance.
 */
package tv.galvelor.model.user;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeystoreManagerSharedPrefs_Factory implements Factory<KeystoreManagerSharedPrefs> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public KeystoreManagerSharedPrefs_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public KeystoreManagerSharedPrefs get() {
    // The provider is asked on each call, so the new instance gets whatever the provider returns
    // at that moment.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static KeystoreManagerSharedPrefs_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new KeystoreManagerSharedPrefs_Factory(sharedPreferencesProvider);
  }

  public static KeystoreManagerSharedPrefs newInstance(SharedPreferences sharedPreferences) {
    return new KeystoreManagerSharedPrefs(sharedPreferences);
  }
}
