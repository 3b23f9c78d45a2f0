/*
 * Assembles GetEpisodePlaybackData from three collaborators, each held as a Provider: an
 * episode-instructions lookup, a series lookup and an episode-list lookup. get() resolves all
 * three and hands them to newInstance in constructor order, and create() is a static shortcut to
 * the constructor. None of the dependencies are resolved until get() is called.
 */
package tv.galvelor.model.episode;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.series.GetSeries;

public final class GetEpisodePlaybackData_Factory implements Factory<GetEpisodePlaybackData> {
  private final Provider<GetEpisodeInstructions> getEpisodeInstructionsProvider;

  private final Provider<GetSeries> getSeriesProvider;

  private final Provider<GetEpisodes> getEpisodesProvider;

  public GetEpisodePlaybackData_Factory(
      Provider<GetEpisodeInstructions> getEpisodeInstructionsProvider,
      Provider<GetSeries> getSeriesProvider, Provider<GetEpisodes> getEpisodesProvider) {
    this.getEpisodeInstructionsProvider = getEpisodeInstructionsProvider;
    this.getSeriesProvider = getSeriesProvider;
    this.getEpisodesProvider = getEpisodesProvider;
  }

  @Override
  public GetEpisodePlaybackData get() {
    // Providers are called left to right, instructions then series then episodes; if any one
    // throws, no GetEpisodePlaybackData is built.
    return newInstance(
        getEpisodeInstructionsProvider.get(), getSeriesProvider.get(), getEpisodesProvider.get());
  }

  public static GetEpisodePlaybackData_Factory create(
      Provider<GetEpisodeInstructions> getEpisodeInstructionsProvider,
      Provider<GetSeries> getSeriesProvider, Provider<GetEpisodes> getEpisodesProvider) {
    return new GetEpisodePlaybackData_Factory(
        getEpisodeInstructionsProvider, getSeriesProvider, getEpisodesProvider);
  }

  /**
   * Argument order must match the GetEpisodePlaybackData constructor; each parameter has a
   * distinct type, so swapping two fails to compile instead of miswiring.
   */
  public static GetEpisodePlaybackData newInstance(GetEpisodeInstructions getEpisodeInstructions,
      GetSeries getSeries, GetEpisodes getEpisodes) {
    return new GetEpisodePlaybackData(getEpisodeInstructions, getSeries, getEpisodes);
  }
}
