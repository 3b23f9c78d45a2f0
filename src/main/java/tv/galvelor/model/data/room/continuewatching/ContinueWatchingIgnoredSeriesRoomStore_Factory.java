/*
 * Dagger factory for ContinueWatchingIgnoredSeriesRoomStore. get() pulls an AppDatabase from its
 * provider and passes it to newInstance, which builds a new store on every call.
 */
package tv.galvelor.model.data.room.continuewatching;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.data.room.AppDatabase;

public final class ContinueWatchingIgnoredSeriesRoomStore_Factory implements Factory<ContinueWatchingIgnoredSeriesRoomStore> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public ContinueWatchingIgnoredSeriesRoomStore_Factory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ContinueWatchingIgnoredSeriesRoomStore get() {
    return newInstance(appDatabaseProvider.get());
  }

  public static ContinueWatchingIgnoredSeriesRoomStore_Factory create(Provider<AppDatabase> appDatabaseProvider) {
    return new ContinueWatchingIgnoredSeriesRoomStore_Factory(appDatabaseProvider);
  }

  /**
   * Because this method is static, code that already holds a database can build a store without
   * creating a factory instance.
   */
  public static ContinueWatchingIgnoredSeriesRoomStore newInstance(AppDatabase appDatabase) {
    return new ContinueWatchingIgnoredSeriesRoomStore(appDatabase);
  }
}
