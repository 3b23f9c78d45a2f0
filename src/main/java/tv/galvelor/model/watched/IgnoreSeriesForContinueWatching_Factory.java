/*
 * Builds IgnoreSeriesForContinueWatching objects from a ContinueWatchingIgnoredSeriesStore. The
 * provider is stored on construction and read only inside get(), so each call yields a new object
 * wired to whatever store the provider returns then.
 */
package tv.galvelor.model.watched;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IgnoreSeriesForContinueWatching_Factory implements Factory<IgnoreSeriesForContinueWatching> {
  private final Provider<ContinueWatchingIgnoredSeriesStore> continueWatchingIgnoredSeriesStoreProvider;

  public IgnoreSeriesForContinueWatching_Factory(
      Provider<ContinueWatchingIgnoredSeriesStore> continueWatchingIgnoredSeriesStoreProvider) {
    this.continueWatchingIgnoredSeriesStoreProvider = continueWatchingIgnoredSeriesStoreProvider;
  }

  @Override
  public IgnoreSeriesForContinueWatching get() {
    return newInstance(continueWatchingIgnoredSeriesStoreProvider.get());
  }

  public static IgnoreSeriesForContinueWatching_Factory create(
      Provider<ContinueWatchingIgnoredSeriesStore> continueWatchingIgnoredSeriesStoreProvider) {
    return new IgnoreSeriesForContinueWatching_Factory(continueWatchingIgnoredSeriesStoreProvider);
  }

  /**
   * Bypasses the provider entirely; the store given here goes unchanged to the constructor, for
   * callers that already have one.
   */
  public static IgnoreSeriesForContinueWatching newInstance(
      ContinueWatchingIgnoredSeriesStore continueWatchingIgnoredSeriesStore) {
    return new IgnoreSeriesForContinueWatching(continueWatchingIgnoredSeriesStore);
  }
}
