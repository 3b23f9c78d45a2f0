/*
 * Supplies GetBracketPlaybackData, built from three collaborators: GetBracketMatchInstructions,
 * GetSeries and GetEpisodes. get() resolves each one through its provider in declaration order and
 * passes them to newInstance. The static create and newInstance methods let callers build either
 * the factory or the object directly.
 */
package tv.galvelor.model.bracket;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.episode.GetEpisodes;
import tv.galvelor.model.series.GetSeries;

public final class GetBracketPlaybackData_Factory implements Factory<GetBracketPlaybackData> {
  private final Provider<GetBracketMatchInstructions> getBracketMatchInstructionsProvider;

  private final Provider<GetSeries> getSeriesProvider;

  private final Provider<GetEpisodes> getEpisodesProvider;

  public GetBracketPlaybackData_Factory(
      Provider<GetBracketMatchInstructions> getBracketMatchInstructionsProvider,
      Provider<GetSeries> getSeriesProvider, Provider<GetEpisodes> getEpisodesProvider) {
    this.getBracketMatchInstructionsProvider = getBracketMatchInstructionsProvider;
    this.getSeriesProvider = getSeriesProvider;
    this.getEpisodesProvider = getEpisodesProvider;
  }

  @Override
  public GetBracketPlaybackData get() {
    // Each call creates a new GetBracketPlaybackData. The three providers are asked in turn, and a
    // failure in one skips the rest.
    return newInstance(getBracketMatchInstructionsProvider.get(), getSeriesProvider.get(), getEpisodesProvider.get());
  }

  public static GetBracketPlaybackData_Factory create(
      Provider<GetBracketMatchInstructions> getBracketMatchInstructionsProvider,
      Provider<GetSeries> getSeriesProvider, Provider<GetEpisodes> getEpisodesProvider) {
    return new GetBracketPlaybackData_Factory(getBracketMatchInstructionsProvider, getSeriesProvider, getEpisodesProvider);
  }

  public static GetBracketPlaybackData newInstance(
      GetBracketMatchInstructions getBracketMatchInstructions, GetSeries getSeries,
      GetEpisodes getEpisodes) {
    return new GetBracketPlaybackData(getBracketMatchInstructions, getSeries, getEpisodes);
  }
}
