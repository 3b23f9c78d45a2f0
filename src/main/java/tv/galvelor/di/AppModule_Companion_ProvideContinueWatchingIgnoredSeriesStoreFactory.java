/*
 * Turns a Room-backed ignored-series store into the ContinueWatchingIgnoredSeriesStore type that
 * the rest of the graph asks for. get() resolves the Room store from its provider and hands it to
 * the companion module method, whose result is null-checked.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.galvelor.model.data.room.continuewatching.ContinueWatchingIgnoredSeriesRoomStore;
import tv.galvelor.model.watched.ContinueWatchingIgnoredSeriesStore;

public final class AppModule_Companion_ProvideContinueWatchingIgnoredSeriesStoreFactory implements Factory<ContinueWatchingIgnoredSeriesStore> {
  /**
   * Not called by the constructor, so creating this factory does not resolve the Room store; that
   * happens only inside get().
   */
  private final Provider<ContinueWatchingIgnoredSeriesRoomStore> storeProvider;

  public AppModule_Companion_ProvideContinueWatchingIgnoredSeriesStoreFactory(
      Provider<ContinueWatchingIgnoredSeriesRoomStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public ContinueWatchingIgnoredSeriesStore get() {
    return provideContinueWatchingIgnoredSeriesStore(storeProvider.get());
  }

  public static AppModule_Companion_ProvideContinueWatchingIgnoredSeriesStoreFactory create(
      Provider<ContinueWatchingIgnoredSeriesRoomStore> storeProvider) {
    return new AppModule_Companion_ProvideContinueWatchingIgnoredSeriesStoreFactory(storeProvider);
  }

  public static ContinueWatchingIgnoredSeriesStore provideContinueWatchingIgnoredSeriesStore(
      ContinueWatchingIgnoredSeriesRoomStore store) {
    // Static route for callers that already hold a Room store; it applies the same null check as
    // get().
    return Preconditions.checkNotNull(AppModule.Companion.provideContinueWatchingIgnoredSeriesStore(store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
