/*
 * Builds AccountPrefs from SharedPreferences and Gson by resolving both providers and passing
 * their values to AppModule.Companion. Nothing is cached here, so each get() runs the module
 * method again. The static providesUserPrefs serves callers that already hold both values.
 */
package tv.galvelor.di;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.galvelor.util.AccountPrefs;

public final class AppModule_Companion_ProvidesUserPrefsFactory implements Factory<AccountPrefs> {
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_Companion_ProvidesUserPrefsFactory(Provider<SharedPreferences> prefsProvider,
      Provider<Gson> gsonProvider) {
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccountPrefs get() {
    // Java evaluates arguments left to right, so prefsProvider.get() always runs before
    // gsonProvider.get().
    return providesUserPrefs(prefsProvider.get(), gsonProvider.get());
  }

  public static AppModule_Companion_ProvidesUserPrefsFactory create(
      Provider<SharedPreferences> prefsProvider, Provider<Gson> gsonProvider) {
    return new AppModule_Companion_ProvidesUserPrefsFactory(prefsProvider, gsonProvider);
  }

  public static AccountPrefs providesUserPrefs(SharedPreferences prefs, Gson gson) {
    // If the module method returns null, this throws a NullPointerException with this message.
    return Preconditions.checkNotNull(AppModule.Companion.providesUserPrefs(prefs, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
