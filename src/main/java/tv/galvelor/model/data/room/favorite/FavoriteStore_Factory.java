/*
 * Supplies FavoriteStore instances to Dagger. get asks the AppDatabase provider for a database on
 * every call and builds a new store around it. create wraps a provider in this factory, and
 * newInstance builds a store from a database already in hand.
 */
package tv.galvelor.model.data.room.favorite;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.data.room.AppDatabase;

public final class FavoriteStore_Factory implements Factory<FavoriteStore> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public FavoriteStore_Factory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public FavoriteStore get() {
    return newInstance(appDatabaseProvider.get());
  }

  public static FavoriteStore_Factory create(Provider<AppDatabase> appDatabaseProvider) {
    return new FavoriteStore_Factory(appDatabaseProvider);
  }

  public static FavoriteStore newInstance(AppDatabase appDatabase) {
    return new FavoriteStore(appDatabase);
  }
}
