/*
 * Supplies RecentSearchStore instances to Dagger. get asks the AppDatabase provider for a database
 * on each call and builds a new store around it. create wraps a provider in this factory, and
 * newInstance builds a store directly from a database.
 */
package tv.galvelor.model.data.room.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.data.room.AppDatabase;

public final class RecentSearchStore_Factory implements Factory<RecentSearchStore> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public RecentSearchStore_Factory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public RecentSearchStore get() {
    return newInstance(appDatabaseProvider.get());
  }

  public static RecentSearchStore_Factory create(Provider<AppDatabase> appDatabaseProvider) {
    return new RecentSearchStore_Factory(appDatabaseProvider);
  }

  public static RecentSearchStore newInstance(AppDatabase appDatabase) {
    return new RecentSearchStore(appDatabase);
  }
}
