/*
 * Supplies SharedPreferences by resolving the Application at get() time and passing it to the
 * companion module method, rejecting null.
 */
package tv.galvelor.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideSharedPrefsFactory implements Factory<SharedPreferences> {
  /**
   * Typed Provider<Application> despite its name, which is the same input the Room factory takes.
   */
  private final Provider<Application> contextProvider;

  public AppModule_Companion_ProvideSharedPrefsFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPrefs(contextProvider.get());
  }

  public static AppModule_Companion_ProvideSharedPrefsFactory create(
      Provider<Application> contextProvider) {
    return new AppModule_Companion_ProvideSharedPrefsFactory(contextProvider);
  }

  public static SharedPreferences provideSharedPrefs(Application context) {
    // A null result throws a NullPointerException here, so callers never receive a null
    // SharedPreferences from this binding.
    return Preconditions.checkNotNull(AppModule.Companion.provideSharedPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
