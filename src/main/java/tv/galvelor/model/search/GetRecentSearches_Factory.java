/*
 * Builds GetRecentSearches objects for Dagger from a RecentSearchStore provider, creating a new
 * one on each get().
 */
package tv.galvelor.model.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.data.room.search.RecentSearchStore;

public final class GetRecentSearches_Factory implements Factory<GetRecentSearches> {
  private final Provider<RecentSearchStore> recentSearchStoreProvider;

  public GetRecentSearches_Factory(Provider<RecentSearchStore> recentSearchStoreProvider) {
    this.recentSearchStoreProvider = recentSearchStoreProvider;
  }

  /**
   * The store comes from the provider on each call, so whether instances share one store depends
   * on how RecentSearchStore is bound.
   */
  @Override
  public GetRecentSearches get() {
    return newInstance(recentSearchStoreProvider.get());
  }

  public static GetRecentSearches_Factory create(
      Provider<RecentSearchStore> recentSearchStoreProvider) {
    return new GetRecentSearches_Factory(recentSearchStoreProvider);
  }

  public static GetRecentSearches newInstance(RecentSearchStore recentSearchStore) {
    return new GetRecentSearches(recentSearchStore);
  }
}
