/*
 * Builds DeleteRecentSearches objects for Dagger around a RecentSearchStore provider, making a new
 * object on each get().
 */
package tv.galvelor.model.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.data.room.search.RecentSearchStore;

public final class DeleteRecentSearches_Factory implements Factory<DeleteRecentSearches> {
  private final Provider<RecentSearchStore> recentSearchStoreProvider;

  public DeleteRecentSearches_Factory(Provider<RecentSearchStore> recentSearchStoreProvider) {
    this.recentSearchStoreProvider = recentSearchStoreProvider;
  }

  /**
   * The store provider is asked on every call, so whether all DeleteRecentSearches share a store
   * is decided by that provider's binding.
   */
  @Override
  public DeleteRecentSearches get() {
    return newInstance(recentSearchStoreProvider.get());
  }

  public static DeleteRecentSearches_Factory create(
      Provider<RecentSearchStore> recentSearchStoreProvider) {
    return new DeleteRecentSearches_Factory(recentSearchStoreProvider);
  }

  public static DeleteRecentSearches newInstance(RecentSearchStore recentSearchStore) {
    return new DeleteRecentSearches(recentSearchStore);
  }
}
