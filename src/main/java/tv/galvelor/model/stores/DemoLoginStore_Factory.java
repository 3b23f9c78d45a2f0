/*
 * Builds DemoLoginStore objects from SharedPreferences. Each get() pulls a SharedPreferences from
 * the stored provider and hands it to newInstance, so every call yields a new store.
 */
package tv.galvelor.model.stores;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DemoLoginStore_Factory implements Factory<DemoLoginStore> {
  private final Provider<SharedPreferences> sharedPrefsProvider;

  public DemoLoginStore_Factory(Provider<SharedPreferences> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public DemoLoginStore get() {
    // The provider is asked again on each call, so nothing is cached in this factory.
    return newInstance(sharedPrefsProvider.get());
  }

  public static DemoLoginStore_Factory create(Provider<SharedPreferences> sharedPrefsProvider) {
    return new DemoLoginStore_Factory(sharedPrefsProvider);
  }

  public static DemoLoginStore newInstance(SharedPreferences sharedPrefs) {
    return new DemoLoginStore(sharedPrefs);
  }
}
