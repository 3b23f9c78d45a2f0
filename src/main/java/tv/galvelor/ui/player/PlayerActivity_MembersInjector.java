/*
 * Fills the dependency fields of an existing PlayerActivity for Dagger. The injector keeps one
 * Provider per field. injectMembers asks each provider for a value and passes it to a matching
 * static inject method, which assigns it straight to the field. The Environment value goes through
 * BaseActivity_MembersInjector first, then the activity's own fields follow in the order the
 * providers are declared here. Until injectMembers has run, each of these fields holds its default
 * null.
 */
package tv.galvelor.ui.player;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.galvelor.analytics.AppAnalytics;
import tv.galvelor.analytics.CrashAnalytics;
import tv.galvelor.analytics.VideoAnalyticsManager;
import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.config.Config;
import tv.galvelor.model.bracket.GetBracketPlaybackData;
import tv.galvelor.model.bracket.GetSavedBracketInfo;
import tv.galvelor.model.bracket.PostBracketResult;
import tv.galvelor.model.episode.GetEpisode;
import tv.galvelor.model.episode.GetEpisodePlaybackData;
import tv.galvelor.model.episode.GetEpisodes;
import tv.galvelor.model.image.ImageServiceUrlResolver;
import tv.galvelor.model.mediaplaybackmediator.MediaPlaybackMediator;
import tv.galvelor.model.series.GetNextSeries;
import tv.galvelor.model.series.GetSeries;
import tv.galvelor.model.series.GetSeriesAndEpisode;
import tv.galvelor.model.settings.SettingsManager;
import tv.galvelor.model.watched.GetAllWatchedPositions;
import tv.galvelor.model.watched.GetWatchedPositionsForSeries;
import tv.galvelor.model.watched.UpdateWatchedPosition;
import tv.galvelor.ui.BaseActivity_MembersInjector;
import tv.galvelor.ui.Environment;
import tv.galvelor.ui.cast.CastManager;
import tv.galvelor.ui.util.TimeFormatter;
import tv.galvelor.util.AccountPrefs;
import tv.galvelor.util.NetworkMonitor;

/**
 * Holds only the providers, so one injector can be reused on many activity instances, and each
 * injectMembers call reads fresh values from them.
 */
public final class PlayerActivity_MembersInjector implements MembersInjector<PlayerActivity> {
  /**
   * The one provider whose value is not assigned by a method of this class:
   * BaseActivity_MembersInjector.injectEnvironment sets it instead.
   */
  private final Provider<Environment> environmentProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<TimeFormatter> timeFormatterProvider;

  private final Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider;

  /**
   * Together with the bracket, watched-position, series, scheduler and network providers here,
   * these include every constructor dependency of both BracketPlayerFeature and
   * DefaultPlayerFeature.
   */
  private final Provider<GetEpisodePlaybackData> getEpisodePlaybackDataProvider;

  private final Provider<GetBracketPlaybackData> getBracketPlaybackDataProvider;

  private final Provider<GetSavedBracketInfo> getSavedBracketInfoProvider;

  private final Provider<PostBracketResult> postBracketResultProvider;

  private final Provider<GetAllWatchedPositions> getAllWatchedPositionsProvider;

  private final Provider<GetWatchedPositionsForSeries> getWatchedPositionsForSeriesProvider;

  private final Provider<GetSeries> getSeriesProvider;

  /**
   * GetEpisode, GetNextSeries and GetEpisodes are not constructor arguments of either player
   * feature.
   */
  private final Provider<GetEpisode> getEpisodeProvider;

  private final Provider<GetNextSeries> getNextSeriesProvider;

  private final Provider<GetEpisodes> getEpisodesProvider;

  private final Provider<GetSeriesAndEpisode> getSeriesAndEpisodeProvider;

  private final Provider<UpdateWatchedPosition> updateWatchedPositionProvider;

  private final Provider<VideoAnalyticsManager> videoAnalyticsManagerProvider;

  private final Provider<AppAnalytics> appAnalyticsProvider;

  private final Provider<CrashAnalytics> crashAnalyticsProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<Config> configProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<AccountPrefs> accountPrefsProvider;

  private final Provider<MediaPlaybackMediator> mediaPlaybackMediatorProvider;

  /**
   * Only stores the 25 providers and calls none of them, so a failing binding shows up at
   * injection time, not while the injector is being built.
   */
  public PlayerActivity_MembersInjector(Provider<Environment> environmentProvider,
      Provider<RxSchedulers> rxSchedulersProvider,
      Provider<TimeFormatter> timeFormatterProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider,
      Provider<GetEpisodePlaybackData> getEpisodePlaybackDataProvider,
      Provider<GetBracketPlaybackData> getBracketPlaybackDataProvider,
      Provider<GetSavedBracketInfo> getSavedBracketInfoProvider,
      Provider<PostBracketResult> postBracketResultProvider,
      Provider<GetAllWatchedPositions> getAllWatchedPositionsProvider,
      Provider<GetWatchedPositionsForSeries> getWatchedPositionsForSeriesProvider,
      Provider<GetSeries> getSeriesProvider, Provider<GetEpisode> getEpisodeProvider,
      Provider<GetNextSeries> getNextSeriesProvider, Provider<GetEpisodes> getEpisodesProvider,
      Provider<GetSeriesAndEpisode> getSeriesAndEpisodeProvider,
      Provider<UpdateWatchedPosition> updateWatchedPositionProvider,
      Provider<VideoAnalyticsManager> videoAnalyticsManagerProvider,
      Provider<AppAnalytics> appAnalyticsProvider, Provider<CrashAnalytics> crashAnalyticsProvider,
      Provider<NetworkMonitor> networkMonitorProvider, Provider<Config> configProvider,
      Provider<CastManager> castManagerProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AccountPrefs> accountPrefsProvider,
      Provider<MediaPlaybackMediator> mediaPlaybackMediatorProvider) {
    this.environmentProvider = environmentProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.timeFormatterProvider = timeFormatterProvider;
    this.imageServiceUrlResolverProvider = imageServiceUrlResolverProvider;
    this.getEpisodePlaybackDataProvider = getEpisodePlaybackDataProvider;
    this.getBracketPlaybackDataProvider = getBracketPlaybackDataProvider;
    this.getSavedBracketInfoProvider = getSavedBracketInfoProvider;
    this.postBracketResultProvider = postBracketResultProvider;
    this.getAllWatchedPositionsProvider = getAllWatchedPositionsProvider;
    this.getWatchedPositionsForSeriesProvider = getWatchedPositionsForSeriesProvider;
    this.getSeriesProvider = getSeriesProvider;
    this.getEpisodeProvider = getEpisodeProvider;
    this.getNextSeriesProvider = getNextSeriesProvider;
    this.getEpisodesProvider = getEpisodesProvider;
    this.getSeriesAndEpisodeProvider = getSeriesAndEpisodeProvider;
    this.updateWatchedPositionProvider = updateWatchedPositionProvider;
    this.videoAnalyticsManagerProvider = videoAnalyticsManagerProvider;
    this.appAnalyticsProvider = appAnalyticsProvider;
    this.crashAnalyticsProvider = crashAnalyticsProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.configProvider = configProvider;
    this.castManagerProvider = castManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.accountPrefsProvider = accountPrefsProvider;
    this.mediaPlaybackMediatorProvider = mediaPlaybackMediatorProvider;
  }

  /**
   * Returns the injector typed as MembersInjector<PlayerActivity>, so callers depend only on that
   * interface. The arguments are passed on in exactly the constructor's order.
   */
  public static MembersInjector<PlayerActivity> create(
      Provider<Environment> environmentProvider, Provider<RxSchedulers> rxSchedulersProvider,
      Provider<TimeFormatter> timeFormatterProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider,
      Provider<GetEpisodePlaybackData> getEpisodePlaybackDataProvider,
      Provider<GetBracketPlaybackData> getBracketPlaybackDataProvider,
      Provider<GetSavedBracketInfo> getSavedBracketInfoProvider,
      Provider<PostBracketResult> postBracketResultProvider,
      Provider<GetAllWatchedPositions> getAllWatchedPositionsProvider,
      Provider<GetWatchedPositionsForSeries> getWatchedPositionsForSeriesProvider,
      Provider<GetSeries> getSeriesProvider, Provider<GetEpisode> getEpisodeProvider,
      Provider<GetNextSeries> getNextSeriesProvider, Provider<GetEpisodes> getEpisodesProvider,
      Provider<GetSeriesAndEpisode> getSeriesAndEpisodeProvider,
      Provider<UpdateWatchedPosition> updateWatchedPositionProvider,
      Provider<VideoAnalyticsManager> videoAnalyticsManagerProvider,
      Provider<AppAnalytics> appAnalyticsProvider, Provider<CrashAnalytics> crashAnalyticsProvider,
      Provider<NetworkMonitor> networkMonitorProvider, Provider<Config> configProvider,
      Provider<CastManager> castManagerProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AccountPrefs> accountPrefsProvider,
      Provider<MediaPlaybackMediator> mediaPlaybackMediatorProvider) {
    return new PlayerActivity_MembersInjector(environmentProvider, rxSchedulersProvider, timeFormatterProvider, imageServiceUrlResolverProvider, getEpisodePlaybackDataProvider, getBracketPlaybackDataProvider, getSavedBracketInfoProvider, postBracketResultProvider, getAllWatchedPositionsProvider, getWatchedPositionsForSeriesProvider, getSeriesProvider, getEpisodeProvider, getNextSeriesProvider, getEpisodesProvider, getSeriesAndEpisodeProvider, updateWatchedPositionProvider, videoAnalyticsManagerProvider, appAnalyticsProvider, crashAnalyticsProvider, networkMonitorProvider, configProvider, castManagerProvider, settingsManagerProvider, accountPrefsProvider, mediaPlaybackMediatorProvider);
  }

  @Override
  public void injectMembers(PlayerActivity instance) {
    // The field set through the base type's injector is filled before the activity's own fields.
    // The 24 assignments that follow do not depend on one another.
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    // Each provider is queried once per injectMembers call. Whether repeated calls hand back the
    // same object depends on how that provider is scoped.
    injectRxSchedulers(instance, rxSchedulersProvider.get());
    injectTimeFormatter(instance, timeFormatterProvider.get());
    injectImageServiceUrlResolver(instance, imageServiceUrlResolverProvider.get());
    // Episode and bracket playback sources are both injected, so the activity holds both
    // regardless of which one it goes on to use.
    injectGetEpisodePlaybackData(instance, getEpisodePlaybackDataProvider.get());
    injectGetBracketPlaybackData(instance, getBracketPlaybackDataProvider.get());
    injectGetSavedBracketInfo(instance, getSavedBracketInfoProvider.get());
    // PostBracketResult is the bracket counterpart to UpdateWatchedPosition below. Both appear
    // here and in their respective feature factories.
    injectPostBracketResult(instance, postBracketResultProvider.get());
    injectGetAllWatchedPositions(instance, getAllWatchedPositionsProvider.get());
    injectGetWatchedPositionsForSeries(instance, getWatchedPositionsForSeriesProvider.get());
    // The same GetSeries binding feeds both player feature factories. Here the activity receives
    // its own copy of whatever the provider returns.
    injectGetSeries(instance, getSeriesProvider.get());
    injectGetEpisode(instance, getEpisodeProvider.get());
    injectGetNextSeries(instance, getNextSeriesProvider.get());
    injectGetEpisodes(instance, getEpisodesProvider.get());
    injectGetSeriesAndEpisode(instance, getSeriesAndEpisodeProvider.get());
    injectUpdateWatchedPosition(instance, updateWatchedPositionProvider.get());
    // The three analytics objects appear among neither player feature's constructor arguments.
    injectVideoAnalyticsManager(instance, videoAnalyticsManagerProvider.get());
    injectAppAnalytics(instance, appAnalyticsProvider.get());
    injectCrashAnalytics(instance, crashAnalyticsProvider.get());
    injectNetworkMonitor(instance, networkMonitorProvider.get());
    injectConfig(instance, configProvider.get());
    injectCastManager(instance, castManagerProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAccountPrefs(instance, accountPrefsProvider.get());
    // Last assignment. Once it returns, all 25 fields have been set to whatever their providers
    // gave back, including null if a provider returned null.
    injectMediaPlaybackMediator(instance, mediaPlaybackMediatorProvider.get());
  }

  /**
   * Assigns the field directly rather than through a setter, so the field must be visible from
   * this package. This and every other static inject method assigns exactly one field and can be
   * called on its own, for example to replace a single dependency in a test.
   */
  public static void injectRxSchedulers(PlayerActivity instance, RxSchedulers rxSchedulers) {
    instance.rxSchedulers = rxSchedulers;
  }

  public static void injectTimeFormatter(PlayerActivity instance, TimeFormatter timeFormatter) {
    instance.timeFormatter = timeFormatter;
  }

  public static void injectImageServiceUrlResolver(PlayerActivity instance,
      ImageServiceUrlResolver imageServiceUrlResolver) {
    instance.imageServiceUrlResolver = imageServiceUrlResolver;
  }

  /**
   * Calling this after injectMembers overwrites the value the activity already holds; nothing
   * checks for an earlier assignment.
   */
  public static void injectGetEpisodePlaybackData(PlayerActivity instance,
      GetEpisodePlaybackData getEpisodePlaybackData) {
    instance.getEpisodePlaybackData = getEpisodePlaybackData;
  }

  public static void injectGetBracketPlaybackData(PlayerActivity instance,
      GetBracketPlaybackData getBracketPlaybackData) {
    instance.getBracketPlaybackData = getBracketPlaybackData;
  }

  public static void injectGetSavedBracketInfo(PlayerActivity instance,
      GetSavedBracketInfo getSavedBracketInfo) {
    instance.getSavedBracketInfo = getSavedBracketInfo;
  }

  public static void injectPostBracketResult(PlayerActivity instance,
      PostBracketResult postBracketResult) {
    instance.postBracketResult = postBracketResult;
  }

  /**
   * Sets only the all-positions reader. The per-series reader has its own method below, and each
   * can be replaced independently.
   */
  public static void injectGetAllWatchedPositions(PlayerActivity instance,
      GetAllWatchedPositions getAllWatchedPositions) {
    instance.getAllWatchedPositions = getAllWatchedPositions;
  }

  public static void injectGetWatchedPositionsForSeries(PlayerActivity instance,
      GetWatchedPositionsForSeries getWatchedPositionsForSeries) {
    instance.getWatchedPositionsForSeries = getWatchedPositionsForSeries;
  }

  public static void injectGetSeries(PlayerActivity instance, GetSeries getSeries) {
    instance.getSeries = getSeries;
  }

  public static void injectGetEpisode(PlayerActivity instance, GetEpisode getEpisode) {
    instance.getEpisode = getEpisode;
  }

  public static void injectGetNextSeries(PlayerActivity instance, GetNextSeries getNextSeries) {
    instance.getNextSeries = getNextSeries;
  }

  public static void injectGetEpisodes(PlayerActivity instance, GetEpisodes getEpisodes) {
    instance.getEpisodes = getEpisodes;
  }

  public static void injectGetSeriesAndEpisode(PlayerActivity instance,
      GetSeriesAndEpisode getSeriesAndEpisode) {
    instance.getSeriesAndEpisode = getSeriesAndEpisode;
  }

  /**
   * The only watched-position dependency set here that the feature factory also receives alongside
   * the two readers.
   */
  public static void injectUpdateWatchedPosition(PlayerActivity instance,
      UpdateWatchedPosition updateWatchedPosition) {
    instance.updateWatchedPosition = updateWatchedPosition;
  }

  public static void injectVideoAnalyticsManager(PlayerActivity instance,
      VideoAnalyticsManager videoAnalyticsManager) {
    instance.videoAnalyticsManager = videoAnalyticsManager;
  }

  public static void injectAppAnalytics(PlayerActivity instance, AppAnalytics appAnalytics) {
    instance.appAnalytics = appAnalytics;
  }

  public static void injectCrashAnalytics(PlayerActivity instance, CrashAnalytics crashAnalytics) {
    instance.crashAnalytics = crashAnalytics;
  }

  /**
   * Both player feature factories also take NetworkMonitor. The activity gets its own value from
   * the provider passed in here.
   */
  public static void injectNetworkMonitor(PlayerActivity instance, NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  public static void injectConfig(PlayerActivity instance, Config config) {
    instance.config = config;
  }

  /**
   * Like the other inject methods, this performs no null check, so passing null leaves the field
   * null.
   */
  public static void injectCastManager(PlayerActivity instance, CastManager castManager) {
    instance.castManager = castManager;
  }

  public static void injectSettingsManager(PlayerActivity instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectAccountPrefs(PlayerActivity instance, AccountPrefs accountPrefs) {
    instance.accountPrefs = accountPrefs;
  }

  /**
   * Paired with the last step of injectMembers. Changing the order of these static methods does
   * not change the order injectMembers calls them in.
   */
  public static void injectMediaPlaybackMediator(PlayerActivity instance,
      MediaPlaybackMediator mediaPlaybackMediator) {
    instance.mediaPlaybackMediator = mediaPlaybackMediator;
  }
}
