/*
 * Builds AddRecentSearch objects for Dagger from a RecentSearchStore provider. A new
 * AddRecentSearch is made on each get().
 */
package tv.galvelor.model.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.data.room.search.RecentSearchStore;

public final class AddRecentSearch_Factory implements Factory<AddRecentSearch> {
  private final Provider<RecentSearchStore> recentSearchStoreProvider;

  public AddRecentSearch_Factory(Provider<RecentSearchStore> recentSearchStoreProvider) {
    this.recentSearchStoreProvider = recentSearchStoreProvider;
  }

  /**
   * The store is fetched on every call, so whether the objects share one store depends on the
   * store's own binding.
   */
  @Override
  public AddRecentSearch get() {
    return newInstance(recentSearchStoreProvider.get());
  }

  public static AddRecentSearch_Factory create(
      Provider<RecentSearchStore> recentSearchStoreProvider) {
    return new AddRecentSearch_Factory(recentSearchStoreProvider);
  }

  public static AddRecentSearch newInstance(RecentSearchStore recentSearchStore) {
    return new AddRecentSearch(recentSearchStore);
  }
}
