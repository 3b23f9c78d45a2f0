/*
 * Builds CastManager objects from nine dependencies: an Android Context, RxSchedulers, an image
 * URL resolver and six episode, series and watched-position use cases. Each dependency is held as
 * a Provider. get() asks every provider for a value and passes them all to newInstance, which
 * calls the CastManager constructor. create() and the public constructor do the same thing, and
 * newInstance can also be called directly with values already in hand. No object is cached here,
 * so each get() call builds a new CastManager.
 */
package tv.galvelor.ui.cast;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.model.episode.GetEpisode;
import tv.galvelor.model.episode.GetEpisodeInstructions;
import tv.galvelor.model.image.ImageServiceUrlResolver;
import tv.galvelor.model.series.GetSeries;
import tv.galvelor.model.watched.GetWatchedPosition;
import tv.galvelor.model.watched.GetWatchedPositionsForSeries;
import tv.galvelor.model.watched.UpdateWatchedPosition;

public final class CastManager_Factory implements Factory<CastManager> {
  private final Provider<Context> contextProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider;

  private final Provider<GetEpisode> getEpisodeProvider;

  private final Provider<GetSeries> getSeriesProvider;

  private final Provider<GetEpisodeInstructions> getEpisodeInstructionsProvider;

  private final Provider<GetWatchedPositionsForSeries> getWatchedPositionForSeriesProvider;

  private final Provider<GetWatchedPosition> getWatchedPositionProvider;

  private final Provider<UpdateWatchedPosition> updateWatchPositionProvider;

  /**
   * Only stores the providers, so nothing is resolved at construction time.
   */
  public CastManager_Factory(Provider<Context> contextProvider,
      Provider<RxSchedulers> rxSchedulersProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider,
      Provider<GetEpisode> getEpisodeProvider, Provider<GetSeries> getSeriesProvider,
      Provider<GetEpisodeInstructions> getEpisodeInstructionsProvider,
      Provider<GetWatchedPositionsForSeries> getWatchedPositionForSeriesProvider,
      Provider<GetWatchedPosition> getWatchedPositionProvider,
      Provider<UpdateWatchedPosition> updateWatchPositionProvider) {
    this.contextProvider = contextProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.imageServiceUrlResolverProvider = imageServiceUrlResolverProvider;
    this.getEpisodeProvider = getEpisodeProvider;
    this.getSeriesProvider = getSeriesProvider;
    this.getEpisodeInstructionsProvider = getEpisodeInstructionsProvider;
    this.getWatchedPositionForSeriesProvider = getWatchedPositionForSeriesProvider;
    this.getWatchedPositionProvider = getWatchedPositionProvider;
    this.updateWatchPositionProvider = updateWatchPositionProvider;
  }

  @Override
  public CastManager get() {
    // Providers are asked in constructor-parameter order, Context first and UpdateWatchedPosition
    // last. A get() that throws aborts the build, so no CastManager is returned and the providers
    // after it are not asked.
    return newInstance(contextProvider.get(), rxSchedulersProvider.get(), imageServiceUrlResolverProvider.get(), getEpisodeProvider.get(), getSeriesProvider.get(), getEpisodeInstructionsProvider.get(), getWatchedPositionForSeriesProvider.get(), getWatchedPositionProvider.get(), updateWatchPositionProvider.get());
  }

  /**
   * This static entry point wraps the nine providers unchanged and calls none of them, so nothing
   * is resolved until get().
   */
  public static CastManager_Factory create(Provider<Context> contextProvider,
      Provider<RxSchedulers> rxSchedulersProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider,
      Provider<GetEpisode> getEpisodeProvider, Provider<GetSeries> getSeriesProvider,
      Provider<GetEpisodeInstructions> getEpisodeInstructionsProvider,
      Provider<GetWatchedPositionsForSeries> getWatchedPositionForSeriesProvider,
      Provider<GetWatchedPosition> getWatchedPositionProvider,
      Provider<UpdateWatchedPosition> updateWatchPositionProvider) {
    return new CastManager_Factory(contextProvider, rxSchedulersProvider, imageServiceUrlResolverProvider, getEpisodeProvider, getSeriesProvider, getEpisodeInstructionsProvider, getWatchedPositionForSeriesProvider, getWatchedPositionProvider, updateWatchPositionProvider);
  }

  /**
   * Takes resolved values instead of providers. The argument order follows the CastManager
   * constructor's parameter list, so any change to that list must be mirrored here.
   */
  public static CastManager newInstance(Context context, RxSchedulers rxSchedulers,
      ImageServiceUrlResolver imageServiceUrlResolver, GetEpisode getEpisode, GetSeries getSeries,
      GetEpisodeInstructions getEpisodeInstructions,
      GetWatchedPositionsForSeries getWatchedPositionForSeries,
      GetWatchedPosition getWatchedPosition, UpdateWatchedPosition updateWatchPosition) {
    // Values are forwarded untouched, including nulls, since nothing here checks them.
    return new CastManager(context, rxSchedulers, imageServiceUrlResolver, getEpisode, getSeries, getEpisodeInstructions, getWatchedPositionForSeries, getWatchedPosition, updateWatchPosition);
  }
}
