/*
 * Supplies WatchedPositionStore instances to Dagger. get fetches an AppDatabase from the provider
 * on every call and wraps it in a new store. create builds this factory from a provider, and
 * newInstance builds a store from a database the caller already holds.
 */
package tv.galvelor.model.data.room.watchedposition;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.data.room.AppDatabase;

public final class WatchedPositionStore_Factory implements Factory<WatchedPositionStore> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public WatchedPositionStore_Factory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public WatchedPositionStore get() {
    return newInstance(appDatabaseProvider.get());
  }

  public static WatchedPositionStore_Factory create(Provider<AppDatabase> appDatabaseProvider) {
    return new WatchedPositionStore_Factory(appDatabaseProvider);
  }

  public static WatchedPositionStore newInstance(AppDatabase appDatabase) {
    return new WatchedPositionStore(appDatabase);
  }
}
