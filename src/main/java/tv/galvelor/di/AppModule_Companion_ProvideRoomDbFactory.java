/*
 * Supplies the AppDatabase by passing the Application, resolved on each get(), to the companion
 * module method.
 */
package tv.galvelor.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.galvelor.model.data.room.AppDatabase;

public final class AppModule_Companion_ProvideRoomDbFactory implements Factory<AppDatabase> {
  /**
   * Named contextProvider but typed Provider<Application>, so only an Application binding
   * satisfies it.
   */
  private final Provider<Application> contextProvider;

  public AppModule_Companion_ProvideRoomDbFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Each get() reaches the module method again; whether the same database object comes back
    // depends on scoping outside this class.
    return provideRoomDb(contextProvider.get());
  }

  public static AppModule_Companion_ProvideRoomDbFactory create(
      Provider<Application> contextProvider) {
    return new AppModule_Companion_ProvideRoomDbFactory(contextProvider);
  }

  public static AppDatabase provideRoomDb(Application context) {
    return Preconditions.checkNotNull(AppModule.Companion.provideRoomDb(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
