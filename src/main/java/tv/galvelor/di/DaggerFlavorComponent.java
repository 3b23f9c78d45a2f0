/*
 * Builds the app's dependency graph from one BaseApplication and uses it to fill the injectable
 * members of the application, the Glide module, the playback service, activities and dialogs. The
 * Builder requires the application; the constructor stores it and runs initialize, which assigns
 * every provider field in dependency order. Every provider except bindApplicationProvider is
 * wrapped by DoubleCheck, so each such object is built lazily on its first get() and then shared
 * by all later injections from this component. Each public inject overload forwards to a private
 * inject method that reads those providers and hands the values to the matching members injector.
 * Presenters, features, NetworkMonitor, VideoAnalyticsManager and ImageServiceUrlResolver are
 * instead built new on each injection, by plain helper methods or by new.
 */
package tv.galvelor.di;

import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.segment.analytics.Analytics;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import tv.galvelor.analytics.AppAnalytics;
import tv.galvelor.analytics.CrashAnalytics;
import tv.galvelor.analytics.SegmentAnalytics;
import tv.galvelor.analytics.VideoAnalytics;
import tv.galvelor.analytics.VideoAnalyticsManager;
import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.config.Config;
import tv.galvelor.config.Config_Factory;
import tv.galvelor.di.presenters.ViewAllPresenter;
import tv.galvelor.model.GalvelorAPI;
import tv.galvelor.model.GalvelorAPI_Factory;
import tv.galvelor.model.bracket.GetBracketMatch;
import tv.galvelor.model.bracket.GetBracketMatchInstructions;
import tv.galvelor.model.bracket.GetBracketMatchInstructions_Factory;
import tv.galvelor.model.bracket.GetBracketMatch_Factory;
import tv.galvelor.model.bracket.GetBracketPlaybackData;
import tv.galvelor.model.bracket.GetBracketPlaybackData_Factory;
import tv.galvelor.model.bracket.GetSavedBracketInfo;
import tv.galvelor.model.bracket.GetSavedBracketInfo_Factory;
import tv.galvelor.model.bracket.PostBracketResult;
import tv.galvelor.model.bracket.PostBracketResult_Factory;
import tv.galvelor.model.bracket.SetSavedBracketInfo;
import tv.galvelor.model.bracket.SetSavedBracketInfo_Factory;
import tv.galvelor.model.categories.CategoryService;
import tv.galvelor.model.categories.GetCategories;
import tv.galvelor.model.categories.GetCategories_Factory;
import tv.galvelor.model.data.room.AppDatabase;
import tv.galvelor.model.data.room.continuewatching.ContinueWatchingIgnoredSeriesRoomStore;
import tv.galvelor.model.data.room.continuewatching.ContinueWatchingIgnoredSeriesRoomStore_Factory;
import tv.galvelor.model.data.room.favorite.FavoriteStore;
import tv.galvelor.model.data.room.favorite.FavoriteStore_Factory;
import tv.galvelor.model.data.room.search.RecentSearchStore;
import tv.galvelor.model.data.room.search.RecentSearchStore_Factory;
import tv.galvelor.model.data.room.watchedposition.WatchedPositionStore;
import tv.galvelor.model.data.room.watchedposition.WatchedPositionStore_Factory;
import tv.galvelor.model.eluvio.EluvioService;
import tv.galvelor.model.eluvio.GetPreferredFabricHost;
import tv.galvelor.model.eluvio.GetPreferredFabricHost_Factory;
import tv.galvelor.model.episode.EpisodeService;
import tv.galvelor.model.episode.GetEpisode;
import tv.galvelor.model.episode.GetEpisodeInstructions;
import tv.galvelor.model.episode.GetEpisodeInstructions_Factory;
import tv.galvelor.model.episode.GetEpisodePlaybackData;
import tv.galvelor.model.episode.GetEpisodePlaybackData_Factory;
import tv.galvelor.model.episode.GetEpisode_Factory;
import tv.galvelor.model.episode.GetEpisodes;
import tv.galvelor.model.episode.GetEpisodes_Factory;
import tv.galvelor.model.favorites.AddFavorite;
import tv.galvelor.model.favorites.AddFavorite_Factory;
import tv.galvelor.model.favorites.GetFavoriteSeries;
import tv.galvelor.model.favorites.GetFavoriteSeriesIds;
import tv.galvelor.model.favorites.GetFavoriteSeriesIds_Factory;
import tv.galvelor.model.favorites.GetFavoriteSeries_Factory;
import tv.galvelor.model.favorites.IsFavorite;
import tv.galvelor.model.favorites.IsFavorite_Factory;
import tv.galvelor.model.favorites.RemoveFavorite;
import tv.galvelor.model.favorites.RemoveFavorite_Factory;
import tv.galvelor.model.home.GetHomeContent;
import tv.galvelor.model.home.GetHomeContent_Factory;
import tv.galvelor.model.home.GetHomeResumeContent;
import tv.galvelor.model.home.GetHomeResumeContent_Factory;
import tv.galvelor.model.image.ImageServiceUrlResolver;
import tv.galvelor.model.image.ImageServiceUrlResolver_Factory;
import tv.galvelor.model.mediaplaybackmediator.MediaPlaybackMediator;
import tv.galvelor.model.mediaplaybackmediator.MediaPlaybackMediator_Factory;
import tv.galvelor.model.mediaplaybackmediator.MediaPlaybackService;
import tv.galvelor.model.mediaplaybackmediator.MediaPlaybackService_MembersInjector;
import tv.galvelor.model.search.AddRecentSearch;
import tv.galvelor.model.search.AddRecentSearch_Factory;
import tv.galvelor.model.search.DeleteRecentSearches;
import tv.galvelor.model.search.DeleteRecentSearches_Factory;
import tv.galvelor.model.search.GetRecentSearches;
import tv.galvelor.model.search.GetRecentSearches_Factory;
import tv.galvelor.model.search.GetSearchResults;
import tv.galvelor.model.search.GetSearchResults_Factory;
import tv.galvelor.model.series.GetAllSeries;
import tv.galvelor.model.series.GetAllSeries_Factory;
import tv.galvelor.model.series.GetNextSeries;
import tv.galvelor.model.series.GetNextSeriesList;
import tv.galvelor.model.series.GetNextSeriesList_Factory;
import tv.galvelor.model.series.GetNextSeries_Factory;
import tv.galvelor.model.series.GetSeries;
import tv.galvelor.model.series.GetSeriesAndEpisode;
import tv.galvelor.model.series.GetSeriesAndEpisode_Factory;
import tv.galvelor.model.series.GetSeries_Factory;
import tv.galvelor.model.series.StoryService;
import tv.galvelor.model.settings.SettingsManager;
import tv.galvelor.model.settings.SettingsManager_Factory;
import tv.galvelor.model.stores.DemoLoginStore;
import tv.galvelor.model.stores.DemoLoginStore_Factory;
import tv.galvelor.model.user.AuthenticateService;
import tv.galvelor.model.user.CreateUser;
import tv.galvelor.model.user.CreateUser_Factory;
import tv.galvelor.model.user.DemoIsLoggedIn;
import tv.galvelor.model.user.DemoIsLoggedIn_Factory;
import tv.galvelor.model.user.DemoLogin;
import tv.galvelor.model.user.DemoLogin_Factory;
import tv.galvelor.model.user.DemoLogout;
import tv.galvelor.model.user.DemoLogout_Factory;
import tv.galvelor.model.user.GetLoggedInUser;
import tv.galvelor.model.user.GetLoggedInUser_Factory;
import tv.galvelor.model.user.KeystoreManager;
import tv.galvelor.model.user.Login;
import tv.galvelor.model.user.Login_Factory;
import tv.galvelor.model.user.UpdateAccountInfo;
import tv.galvelor.model.user.UpdateAccountInfo_Factory;
import tv.galvelor.model.user.UserService;
import tv.galvelor.model.watched.ContinueWatchingIgnoredSeriesStore;
import tv.galvelor.model.watched.GetAllWatchedPositions;
import tv.galvelor.model.watched.GetAllWatchedPositions_Factory;
import tv.galvelor.model.watched.GetContinueWatching;
import tv.galvelor.model.watched.GetContinueWatching_Factory;
import tv.galvelor.model.watched.GetLatestWatchedPosition;
import tv.galvelor.model.watched.GetLatestWatchedPosition_Factory;
import tv.galvelor.model.watched.GetWatchedPosition;
import tv.galvelor.model.watched.GetWatchedPosition_Factory;
import tv.galvelor.model.watched.GetWatchedPositionsForSeries;
import tv.galvelor.model.watched.GetWatchedPositionsForSeries_Factory;
import tv.galvelor.model.watched.IgnoreSeriesForContinueWatching;
import tv.galvelor.model.watched.UpdateWatchedPosition;
import tv.galvelor.model.watched.UpdateWatchedPosition_Factory;
import tv.galvelor.ui.BaseActivity;
import tv.galvelor.ui.BaseActivity_MembersInjector;
import tv.galvelor.ui.BaseApplication;
import tv.galvelor.ui.BaseApplication_MembersInjector;
import tv.galvelor.ui.Environment;
import tv.galvelor.ui.Environment_Factory;
import tv.galvelor.ui.account.AccountCreateActivity;
import tv.galvelor.ui.account.AccountCreateActivity_MembersInjector;
import tv.galvelor.ui.account.AccountCreatePresenter;
import tv.galvelor.ui.account.AccountDemoLoginActivity;
import tv.galvelor.ui.account.AccountDemoLoginActivity_MembersInjector;
import tv.galvelor.ui.account.AccountDetailsActivity;
import tv.galvelor.ui.account.AccountDetailsActivity_MembersInjector;
import tv.galvelor.ui.account.AccountDetailsPresenter;
import tv.galvelor.ui.account.AccountForgotPasswordActivity;
import tv.galvelor.ui.account.AccountForgotPasswordActivity_MembersInjector;
import tv.galvelor.ui.account.AccountForgotPasswordPresenter;
import tv.galvelor.ui.account.AccountLandingActivity;
import tv.galvelor.ui.account.AccountSignInActivity;
import tv.galvelor.ui.account.AccountSignInActivity_MembersInjector;
import tv.galvelor.ui.account.AccountSignInPresenter;
import tv.galvelor.ui.account.GalvelorAccountCreatePresenterDelegateImpl;
import tv.galvelor.ui.agegate.AgeGateDialogFragment;
import tv.galvelor.ui.agegate.AgeGateDialogFragment_MembersInjector;
import tv.galvelor.ui.cast.CastControllerActivity;
import tv.galvelor.ui.cast.CastControllerActivity_MembersInjector;
import tv.galvelor.ui.cast.CastControllerDialog;
import tv.galvelor.ui.cast.CastControllerDialog_MembersInjector;
import tv.galvelor.ui.cast.CastManager;
import tv.galvelor.ui.cast.CastManager_Factory;
import tv.galvelor.ui.favorite.FavoriteFeatureFactory;
import tv.galvelor.ui.favorite.FavoriteFeatureFactory_Factory;
import tv.galvelor.ui.home.HomeActivity;
import tv.galvelor.ui.home.HomeActivity_MembersInjector;
import tv.galvelor.ui.home.HomeFeature;
import tv.galvelor.ui.images.GalvelorAppGlideModule;
import tv.galvelor.ui.images.GalvelorAppGlideModule_MembersInjector;
import tv.galvelor.ui.player.PlayerActivity;
import tv.galvelor.ui.player.PlayerActivity_MembersInjector;
import tv.galvelor.ui.search.SearchActivity;
import tv.galvelor.ui.search.SearchActivity_MembersInjector;
import tv.galvelor.ui.search.SearchPresenter;
import tv.galvelor.ui.series.SeriesDetailActivity;
import tv.galvelor.ui.series.SeriesDetailActivity_MembersInjector;
import tv.galvelor.ui.series.SeriesDetailFeature;
import tv.galvelor.ui.series.SeriesDetailRowListFeature;
import tv.galvelor.ui.series.ViewAllActivity;
import tv.galvelor.ui.series.ViewAllActivity_MembersInjector;
import tv.galvelor.ui.settings.SettingsActivity;
import tv.galvelor.ui.settings.SettingsActivity_MembersInjector;
import tv.galvelor.ui.util.TimeFormatter;
import tv.galvelor.ui.util.TimeFormatter_Factory;
import tv.galvelor.util.AccountPrefs;
import tv.galvelor.util.NetworkMonitor;
import tv.galvelor.util.PositionWatcher;
import tv.galvelor.util.PositionWatcher_Factory;

/**
 * Instances come only from builder(), because the constructor is private. The provider fields are
 * not final because initialize assigns them rather than field initializers. Nothing reassigns them
 * after the constructor returns, so from then on all of them are non-null and fixed for the
 * component's life.
 */
public final class DaggerFlavorComponent implements FlavorComponent {
  private Provider<CreateUser> createUserProvider;

  private Provider<WatchedPositionStore> watchedPositionStoreProvider;

  /**
   * Client for the Galvelor API. initialize builds it from the base client and the
   * KeystoreManager, and only the Galvelor Retrofit receives it. Glide and the Eluvio Retrofit get
   * provideBaseHttpClientProvider instead.
   */
  private Provider<OkHttpClient> provideGalvelorStaticAuthWithCacheHttpClientProvider;

  private Provider<PositionWatcher> positionWatcherProvider;

  private Provider<SharedPreferences> provideSharedPrefsProvider;

  private Provider<GetCategories> getCategoriesProvider;

  private Provider<StoryService> provideStoryServiceProvider;

  private Provider<Config> configProvider;

  private Provider<DeleteRecentSearches> deleteRecentSearchesProvider;

  private Provider<SetSavedBracketInfo> setSavedBracketInfoProvider;

  /**
   * The second Retrofit of the graph. Its only consumer is provideEluvioServiceProvider, which in
   * turn feeds the preferred-fabric-host and bracket-match use cases.
   */
  private Provider<Retrofit> provideEluvioRetrofitProvider;

  private Provider<DemoLogin> demoLoginProvider;

  private Provider<GetSeries> getSeriesProvider;

  private Provider<GetPreferredFabricHost> getPreferredFabricHostProvider;

  private Provider<RemoveFavorite> removeFavoriteProvider;

  private Provider<AuthenticateService> provideAuthenticateServiceProvider;

  private Provider<GetHomeContent> getHomeContentProvider;

  private Provider<GetHomeResumeContent> getHomeResumeContentProvider;

  /**
   * Kept as a plain field, besides bindApplicationProvider, because getNetworkMonitor builds each
   * NetworkMonitor directly from it without going through a provider.
   */
  private final BaseApplication bindApplication;

  private Provider<GetNextSeries> getNextSeriesProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<CastManager> castManagerProvider;

  private Provider<MediaPlaybackMediator> mediaPlaybackMediatorProvider;

  private Provider<Login> loginProvider;

  private Provider<Environment> environmentProvider;

  private Provider<GetBracketMatchInstructions> getBracketMatchInstructionsProvider;

  private Provider<IsFavorite> isFavoriteProvider;

  private Provider<DemoIsLoggedIn> demoIsLoggedInProvider;

  private Provider<GetRecentSearches> getRecentSearchesProvider;

  private Provider<GalvelorAPI> galvelorAPIProvider;

  private Provider<FavoriteFeatureFactory> favoriteFeatureFactoryProvider;

  /**
   * Read only by providesCrashAnalyticsProvider. Injected screens receive the CrashAnalytics
   * wrapper, never FirebaseCrashlytics itself.
   */
  private Provider<FirebaseCrashlytics> providesCrashalyticsProvider;

  private Provider<Cache> provideOkHttpDiskCacheProvider;

  private Provider<Interceptor> provideCacheInterceptorProvider;

  private Provider<FavoriteStore> favoriteStoreProvider;

  /**
   * One of two String providers. The graph tells it apart from providesBaseUrlProvider only by
   * which field is passed, so swapping them in a factory call would still compile. It feeds the
   * four brand-scoped lookups: categories, all series, next series and search results.
   */
  private Provider<String> providesBrandIdProvider;

  /**
   * Root of the analytics chain. Segment's Analytics is wrapped into SegmentAnalytics by
   * provideAnalyticsProvider, and that single SegmentAnalytics then backs both AppAnalytics and
   * VideoAnalytics.
   */
  private Provider<Analytics> provideSegmentAnalyticsProvider;

  private Provider<GetLoggedInUser> getLoggedInUserProvider;

  private Provider<AppAnalytics> provideAppAnalyticsProvider;

  private Provider<AddRecentSearch> addRecentSearchProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<RecentSearchStore> recentSearchStoreProvider;

  private Provider<SettingsManager> settingsManagerProvider;

  private Provider<CategoryService> provideCategoryServiceProvider;

  private Provider<GetWatchedPositionsForSeries> getWatchedPositionsForSeriesProvider;

  private Provider<GetFavoriteSeriesIds> getFavoriteSeriesIdsProvider;

  private Provider<GetFavoriteSeries> getFavoriteSeriesProvider;

  private Provider<TimeFormatter> timeFormatterProvider;

  private Provider<GetEpisodePlaybackData> getEpisodePlaybackDataProvider;

  /**
   * Built from the Gson converter, the RxJava call adapter, providesBaseUrlProvider and the
   * static-auth client. Each of the authenticate, user, episode, story and category service
   * providers is created from this one Retrofit.
   */
  private Provider<Retrofit> provideGalvelorRetrofitProvider;

  private Provider<RxJava2CallAdapterFactory> provideRxJavaCallAdapterFactoryProvider;

  private Provider<VideoAnalytics> provideVideoAnalyticsProvider;

  private Provider<GetAllSeries> getAllSeriesProvider;

  /**
   * String provider read only by provideGalvelorRetrofitProvider.
   */
  private Provider<String> providesBaseUrlProvider;

  private Provider<DemoLoginStore> demoLoginStoreProvider;

  /**
   * One AppDatabase shared by the favorite, watched-position, ignored-series and recent-search
   * stores, so all of them work on the same database object.
   */
  private Provider<AppDatabase> provideRoomDbProvider;

  private Provider<AddFavorite> addFavoriteProvider;

  private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

  private Provider<SegmentAnalytics> provideAnalyticsProvider;

  private Provider<CrashAnalytics> providesCrashAnalyticsProvider;

  /**
   * Base client assembled from the logging interceptor, the disk cache and the cache interceptor.
   * It is the common starting point of both network stacks and of Glide.
   */
  private Provider<OkHttpClient> provideBaseHttpClientProvider;

  private Provider<GetWatchedPosition> getWatchedPositionProvider;

  private Provider<EpisodeService> provideEpisodeServiceProvider;

  private Provider<UpdateWatchedPosition> updateWatchedPositionProvider;

  /**
   * Built from SharedPreferences and Gson. The one instance is read by GetSavedBracketInfo,
   * SetSavedBracketInfo, GetLoggedInUser, the account-create delegate, the sign-in presenter and
   * five injected screens.
   */
  private Provider<AccountPrefs> providesUserPrefsProvider;

  private Provider<UserService> provideUserServiceProvider;

  private Provider<UpdateAccountInfo> updateAccountInfoProvider;

  /**
   * The only provider not wrapped in DoubleCheck. InstanceFactory already returns the same
   * application instance on every get(), so memoizing it would add nothing.
   */
  private Provider<BaseApplication> bindApplicationProvider;

  /**
   * A single RxSchedulers instance. Every feature and presenter helper below receives it, as do
   * the home-content use cases, CastManager, FavoriteFeatureFactory and the Home and Player
   * activities.
   */
  private Provider<RxSchedulers> provideRxSchedulersProvider;

  private Provider<PostBracketResult> postBracketResultProvider;

  private Provider<GetSavedBracketInfo> getSavedBracketInfoProvider;

  private Provider<GetBracketMatch> getBracketMatchProvider;

  private Provider<GetLatestWatchedPosition> getLatestWatchedPositionProvider;

  private Provider<GetSearchResults> getSearchResultsProvider;

  private Provider<GetNextSeriesList> getNextSeriesListProvider;

  private Provider<EluvioService> provideEluvioServiceProvider;

  private Provider<GetAllWatchedPositions> getAllWatchedPositionsProvider;

  /**
   * Shared by the static-auth HTTP client, the account-create delegate and the sign-in presenter.
   * The presenters and the client that sends Galvelor requests therefore work with one
   * KeystoreManager instance.
   */
  private Provider<KeystoreManager> providesKeystoreManagerProvider;

  private Provider<GetEpisodes> getEpisodesProvider;

  private Provider<GetBracketPlaybackData> getBracketPlaybackDataProvider;

  private Provider<DemoLogout> demoLogoutProvider;

  /**
   * Consumers take this field rather than continueWatchingIgnoredSeriesRoomStoreProvider. It
   * exposes the Room-backed store under the ContinueWatchingIgnoredSeriesStore type.
   */
  private Provider<ContinueWatchingIgnoredSeriesStore> provideContinueWatchingIgnoredSeriesStoreProvider;

  /**
   * Read only by provideContinueWatchingIgnoredSeriesStoreProvider.
   */
  private Provider<ContinueWatchingIgnoredSeriesRoomStore> continueWatchingIgnoredSeriesRoomStoreProvider;

  private Provider<GetEpisode> getEpisodeProvider;

  private Provider<GetContinueWatching> getContinueWatchingProvider;

  private Provider<GetEpisodeInstructions> getEpisodeInstructionsProvider;

  private Provider<GetSeriesAndEpisode> getSeriesAndEpisodeProvider;

  /**
   * initialize wires providers but creates no graph objects. DoubleCheck defers each factory until
   * its first get(), so the HTTP clients, the database and analytics are built on the first
   * injection that needs them.
   */
  private DaggerFlavorComponent(BaseApplication bindApplicationParam) {
    this.bindApplication = bindApplicationParam;
    initialize(bindApplicationParam);
  }

  /**
   * Entry point for callers. build() refuses to create a component until bindApplication has been
   * given a non-null application.
   */
  public static FlavorComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Not cached, so each call makes a new IgnoreSeriesForContinueWatching. All of these instances
   * wrap the one shared ignored-series store.
   */
  private IgnoreSeriesForContinueWatching getIgnoreSeriesForContinueWatching() {
    return new IgnoreSeriesForContinueWatching(provideContinueWatchingIgnoredSeriesStoreProvider.get());
  }

  /**
   * Builds a new NetworkMonitor on each call. For example, injecting one HomeActivity and one
   * PlayerActivity produces two separate monitors: one inside the HomeFeature and one set directly
   * on the player. A second HomeActivity injection would make a third.
   */
  private NetworkMonitor getNetworkMonitor() {
    return new NetworkMonitor(bindApplication);
  }

  /**
   * Each HomeActivity gets its own HomeFeature, while the schedulers and content use cases inside
   * it are component-wide singletons. On a first call, getHomeContentProvider.get() builds
   * GetHomeContent, which needs categories, favorite series and continue watching. Those pull in
   * galvelorAPIProvider, whose services pull in the Galvelor Retrofit, the static-auth client, and
   * finally the base client with its logging interceptor, disk cache and cache interceptor.
   */
  private HomeFeature getHomeFeature() {
    return new HomeFeature(
        provideRxSchedulersProvider.get(),
        getHomeContentProvider.get(),
        getHomeResumeContentProvider.get(),
        getIgnoreSeriesForContinueWatching(),
        getNetworkMonitor());
  }

  /**
   * A new wrapper for each PlayerActivity around the single VideoAnalytics instance. Any state
   * kept in the manager itself is therefore per injection, while the analytics underneath is
   * shared.
   */
  private VideoAnalyticsManager getVideoAnalyticsManager() {
    return new VideoAnalyticsManager(provideVideoAnalyticsProvider.get());
  }

  /**
   * Like getHomeFeature: a new feature for each SeriesDetailActivity, built around the shared
   * GetSeries use case and a fresh NetworkMonitor.
   */
  private SeriesDetailFeature getSeriesDetailFeature() {
    return new SeriesDetailFeature(
        provideRxSchedulersProvider.get(),
        getSeriesProvider.get(),
        getNetworkMonitor());
  }

  /**
   * Supplies the episode-list member of SeriesDetailActivity. GetNextSeriesList comes from a
   * factory with no dependencies, yet it is still one shared instance, because its provider is
   * wrapped in DoubleCheck.
   */
  private SeriesDetailRowListFeature getSeriesDetailRowListFeature() {
    return new SeriesDetailRowListFeature(
        provideRxSchedulersProvider.get(),
        getEpisodesProvider.get(),
        getWatchedPositionProvider.get(),
        getSeriesProvider.get(),
        getNextSeriesListProvider.get());
  }

  /**
   * A new presenter for each SearchActivity. Its get, add and delete recent-search use cases all
   * reach the single RecentSearchStore, so every search screen works against the same store and
   * database.
   */
  private SearchPresenter getSearchPresenter() {
    return new SearchPresenter(
        provideRxSchedulersProvider.get(),
        getSearchResultsProvider.get(),
        getRecentSearchesProvider.get(),
        addRecentSearchProvider.get(),
        deleteRecentSearchesProvider.get(),
        getNetworkMonitor());
  }

  /**
   * Delegate for account creation. It receives the KeystoreManager and AccountPrefs instances that
   * are also shared with sign-in and, for the keystore, with the authenticated HTTP client.
   */
  private GalvelorAccountCreatePresenterDelegateImpl getGalvelorAccountCreatePresenterDelegateImpl() {
    return new GalvelorAccountCreatePresenterDelegateImpl(
        provideRxSchedulersProvider.get(),
        createUserProvider.get(),
        providesUserPrefsProvider.get(),
        providesKeystoreManagerProvider.get());
  }

  /**
   * A new sign-in presenter per injection. Login reaches the network through the shared
   * GalvelorAPI, and the prefs and keystore manager are the component-wide instances.
   */
  private AccountSignInPresenter getAccountSignInPresenter() {
    return new AccountSignInPresenter(
        provideRxSchedulersProvider.get(),
        providesUserPrefsProvider.get(),
        providesKeystoreManagerProvider.get(),
        loginProvider.get());
  }

  /**
   * UpdateAccountInfo comes from a factory with no dependencies. GetLoggedInUser reads the shared
   * AccountPrefs, so the details screen sees whatever that one instance holds.
   */
  private AccountDetailsPresenter getAccountDetailsPresenter() {
    return new AccountDetailsPresenter(provideRxSchedulersProvider.get(), updateAccountInfoProvider.get(), getLoggedInUserProvider.get());
  }

  /**
   * Uses the same GetCategories instance that GetHomeContent receives, so both the home screen and
   * the view-all screen go through one use case object.
   */
  private ViewAllPresenter getViewAllPresenter() {
    return new ViewAllPresenter(provideRxSchedulersProvider.get(), getCategoriesProvider.get(), getNetworkMonitor());
  }

  /**
   * Order matters here. Each Factory.create call captures the provider objects passed to it, so
   * every provider must be assigned before a later line hands it on. For example, moving the
   * galvelorAPIProvider assignment below getCategoriesProvider would give GetCategories_Factory a
   * null provider. No get() is called in this method, so no graph object is built yet.
   */
  private void initialize(final BaseApplication bindApplicationParam) {
    // InstanceFactory returns the application itself. The raw (Provider) casts below skip generic
    // type checking, so this Provider<BaseApplication> can be passed to factories whose declared
    // parameter is a different Provider type.
    this.bindApplicationProvider = InstanceFactory.create(bindApplicationParam);
    // Analytics is built from the application: Segment Analytics, then SegmentAnalytics, then
    // AppAnalytics. Each link is memoized, so BaseApplication and every screen share one
    // AppAnalytics.
    this.provideSegmentAnalyticsProvider = DoubleCheck.provider(GalvelorModule_ProvideSegmentAnalyticsFactory.create((Provider) bindApplicationProvider));
    this.provideAnalyticsProvider = DoubleCheck.provider(GalvelorModule_ProvideAnalyticsFactory.create(provideSegmentAnalyticsProvider));
    this.provideAppAnalyticsProvider = DoubleCheck.provider(GalvelorModule_ProvideAppAnalyticsFactory.create(provideAnalyticsProvider));
    this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(AppModule_Companion_ProvideHttpLoggingInterceptorFactory.create());
    // The disk cache is the only part of the base client that depends on the application.
    this.provideOkHttpDiskCacheProvider = DoubleCheck.provider(AppModule_Companion_ProvideOkHttpDiskCacheFactory.create((Provider) bindApplicationProvider));
    this.provideCacheInterceptorProvider = DoubleCheck.provider(AppModule_Companion_ProvideCacheInterceptorFactory.create());
    // The static-auth client, Glide and the Eluvio Retrofit all receive this one base client
    // instance.
    this.provideBaseHttpClientProvider = DoubleCheck.provider(AppModule_Companion_ProvideBaseHttpClientFactory.create(provideHttpLoggingInterceptorProvider, provideOkHttpDiskCacheProvider, provideCacheInterceptorProvider));
    // One mediator is shared by MediaPlaybackService and PlayerActivity. It gets its own
    // ImageServiceUrlResolver from an unscoped factory, separate from the resolvers that
    // activities receive by new.
    this.mediaPlaybackMediatorProvider = DoubleCheck.provider(MediaPlaybackMediator_Factory.create((Provider) bindApplicationProvider, ImageServiceUrlResolver_Factory.create()));
    // One Environment for every screen injected through BaseActivity_MembersInjector.
    this.environmentProvider = DoubleCheck.provider(Environment_Factory.create());
    this.provideRxSchedulersProvider = DoubleCheck.provider(AppModule_Companion_ProvideRxSchedulersFactory.create());
    this.provideGsonProvider = DoubleCheck.provider(AppModule_Companion_ProvideGsonFactory.create());
    this.provideGsonConverterFactoryProvider = DoubleCheck.provider(AppModule_Companion_ProvideGsonConverterFactoryFactory.create(provideGsonProvider));
    this.provideRxJavaCallAdapterFactoryProvider = DoubleCheck.provider(AppModule_Companion_ProvideRxJavaCallAdapterFactoryFactory.create());
    this.providesBaseUrlProvider = DoubleCheck.provider(AppModule_Companion_ProvidesBaseUrlFactory.create());
    this.providesKeystoreManagerProvider = DoubleCheck.provider(GalvelorModule_Companion_ProvidesKeystoreManagerFactory.create());
    // Combines the base client with the KeystoreManager, so the Galvelor client is derived from
    // the base client rather than configured separately.
    this.provideGalvelorStaticAuthWithCacheHttpClientProvider = DoubleCheck.provider(AppModule_Companion_ProvideGalvelorStaticAuthWithCacheHttpClientFactory.create(provideBaseHttpClientProvider, providesKeystoreManagerProvider));
    // Built only after its four inputs above exist. Gson is shared with AccountPrefs through
    // provideGsonProvider.
    this.provideGalvelorRetrofitProvider = DoubleCheck.provider(AppModule_Companion_ProvideGalvelorRetrofitFactory.create(provideGsonConverterFactoryProvider, provideRxJavaCallAdapterFactoryProvider, providesBaseUrlProvider, provideGalvelorStaticAuthWithCacheHttpClientProvider));
    this.provideAuthenticateServiceProvider = DoubleCheck.provider(AppModule_Companion_ProvideAuthenticateServiceFactory.create(provideGalvelorRetrofitProvider));
    this.provideUserServiceProvider = DoubleCheck.provider(AppModule_Companion_ProvideUserServiceFactory.create(provideGalvelorRetrofitProvider));
    this.provideEpisodeServiceProvider = DoubleCheck.provider(AppModule_Companion_ProvideEpisodeServiceFactory.create(provideGalvelorRetrofitProvider));
    this.provideStoryServiceProvider = DoubleCheck.provider(AppModule_Companion_ProvideStoryServiceFactory.create(provideGalvelorRetrofitProvider));
    this.provideCategoryServiceProvider = DoubleCheck.provider(AppModule_Companion_ProvideCategoryServiceFactory.create(provideGalvelorRetrofitProvider));
    // Single facade over the five Retrofit services. Every network use case in this graph that
    // takes galvelorAPIProvider shares this one instance.
    this.galvelorAPIProvider = DoubleCheck.provider(GalvelorAPI_Factory.create(provideAuthenticateServiceProvider, provideUserServiceProvider, provideEpisodeServiceProvider, provideStoryServiceProvider, provideCategoryServiceProvider));
    // The brand id provider has no inputs. It is assigned before the first use case that needs it,
    // at the categories line below.
    this.providesBrandIdProvider = DoubleCheck.provider(GalvelorModule_Companion_ProvidesBrandIdFactory.create());
    this.getCategoriesProvider = DoubleCheck.provider(GetCategories_Factory.create(galvelorAPIProvider, providesBrandIdProvider));
    // The Room database needs the application and is shared by every store built below.
    this.provideRoomDbProvider = DoubleCheck.provider(AppModule_Companion_ProvideRoomDbFactory.create((Provider) bindApplicationProvider));
    this.favoriteStoreProvider = DoubleCheck.provider(FavoriteStore_Factory.create(provideRoomDbProvider));
    this.getFavoriteSeriesIdsProvider = DoubleCheck.provider(GetFavoriteSeriesIds_Factory.create(favoriteStoreProvider));
    this.getAllSeriesProvider = DoubleCheck.provider(GetAllSeries_Factory.create(galvelorAPIProvider, providesBrandIdProvider));
    // Favorite series are derived by combining the stored favorite ids with the brand's full
    // series list, so this line must come after both of those providers.
    this.getFavoriteSeriesProvider = DoubleCheck.provider(GetFavoriteSeries_Factory.create(getFavoriteSeriesIdsProvider, getAllSeriesProvider));
    this.getSeriesProvider = DoubleCheck.provider(GetSeries_Factory.create(galvelorAPIProvider));
    this.getEpisodesProvider = DoubleCheck.provider(GetEpisodes_Factory.create(galvelorAPIProvider));
    this.watchedPositionStoreProvider = DoubleCheck.provider(WatchedPositionStore_Factory.create(provideRoomDbProvider));
    this.continueWatchingIgnoredSeriesRoomStoreProvider = DoubleCheck.provider(ContinueWatchingIgnoredSeriesRoomStore_Factory.create(provideRoomDbProvider));
    // The Room store is adapted to ContinueWatchingIgnoredSeriesStore here. The same instance
    // feeds the latest-position lookup, position updates and the ignore helper, so all three use
    // one store.
    this.provideContinueWatchingIgnoredSeriesStoreProvider = DoubleCheck.provider(AppModule_Companion_ProvideContinueWatchingIgnoredSeriesStoreFactory.create(continueWatchingIgnoredSeriesRoomStoreProvider));
    this.getLatestWatchedPositionProvider = DoubleCheck.provider(GetLatestWatchedPosition_Factory.create(watchedPositionStoreProvider, provideContinueWatchingIgnoredSeriesStoreProvider));
    // Continue watching is composed from series and episodes from the API and the latest watched
    // position from the database.
    this.getContinueWatchingProvider = DoubleCheck.provider(GetContinueWatching_Factory.create(getSeriesProvider, getEpisodesProvider, getLatestWatchedPositionProvider));
    this.getHomeContentProvider = DoubleCheck.provider(GetHomeContent_Factory.create(provideRxSchedulersProvider, getCategoriesProvider, getFavoriteSeriesProvider, getContinueWatchingProvider));
    // Resume content takes the same favorites and continue-watching use cases as full home
    // content, but not categories.
    this.getHomeResumeContentProvider = DoubleCheck.provider(GetHomeResumeContent_Factory.create(provideRxSchedulersProvider, getFavoriteSeriesProvider, getContinueWatchingProvider));
    this.timeFormatterProvider = DoubleCheck.provider(TimeFormatter_Factory.create());
    this.getWatchedPositionsForSeriesProvider = DoubleCheck.provider(GetWatchedPositionsForSeries_Factory.create(watchedPositionStoreProvider));
    // Config is built from the application and shared by the Home, Settings, Player and
    // SeriesDetail screens.
    this.configProvider = DoubleCheck.provider(Config_Factory.create((Provider) bindApplicationProvider));
    this.getEpisodeProvider = DoubleCheck.provider(GetEpisode_Factory.create(galvelorAPIProvider));
    this.getEpisodeInstructionsProvider = DoubleCheck.provider(GetEpisodeInstructions_Factory.create(galvelorAPIProvider));
    this.getWatchedPositionProvider = DoubleCheck.provider(GetWatchedPosition_Factory.create(watchedPositionStoreProvider));
    this.positionWatcherProvider = DoubleCheck.provider(PositionWatcher_Factory.create());
    // Updates go through the watched-position store, the ignored-series store and a shared
    // PositionWatcher. Every screen that saves a position therefore uses one PositionWatcher.
    this.updateWatchedPositionProvider = DoubleCheck.provider(UpdateWatchedPosition_Factory.create(watchedPositionStoreProvider, provideContinueWatchingIgnoredSeriesStoreProvider, positionWatcherProvider));
    // CastManager takes nine inputs, more than any other factory in this method. Like the
    // mediator, it gets a resolver from the unscoped factory. One instance is shared by the six
    // screens and dialogs that receive castManagerProvider.
    this.castManagerProvider = DoubleCheck.provider(CastManager_Factory.create((Provider) bindApplicationProvider, provideRxSchedulersProvider, ImageServiceUrlResolver_Factory.create(), getEpisodeProvider, getSeriesProvider, getEpisodeInstructionsProvider, getWatchedPositionsForSeriesProvider, getWatchedPositionProvider, updateWatchedPositionProvider));
    // One SharedPreferences instance backs AccountPrefs, the demo login store and SettingsManager.
    this.provideSharedPrefsProvider = DoubleCheck.provider(AppModule_Companion_ProvideSharedPrefsFactory.create((Provider) bindApplicationProvider));
    this.providesUserPrefsProvider = DoubleCheck.provider(AppModule_Companion_ProvidesUserPrefsFactory.create(provideSharedPrefsProvider, provideGsonProvider));
    this.demoLoginStoreProvider = DoubleCheck.provider(DemoLoginStore_Factory.create(provideSharedPrefsProvider));
    this.demoLogoutProvider = DoubleCheck.provider(DemoLogout_Factory.create(demoLoginStoreProvider));
    // Episode playback data combines episode instructions from the Galvelor API with series and
    // episode lookups. Compare the bracket variant below, which takes the same two lookups.
    this.getEpisodePlaybackDataProvider = DoubleCheck.provider(GetEpisodePlaybackData_Factory.create(getEpisodeInstructionsProvider, getSeriesProvider, getEpisodesProvider));
    // Second Retrofit built on the base client without the keystore-backed client and without
    // providesBaseUrlProvider. The Eluvio service therefore never goes through the auth client
    // used by GalvelorAPI.
    this.provideEluvioRetrofitProvider = DoubleCheck.provider(AppModule_Companion_ProvideEluvioRetrofitFactory.create(provideGsonConverterFactoryProvider, provideRxJavaCallAdapterFactoryProvider, provideBaseHttpClientProvider));
    this.provideEluvioServiceProvider = DoubleCheck.provider(AppModule_Companion_ProvideEluvioServiceFactory.create(provideEluvioRetrofitProvider));
    // The bracket chain runs in this order: Eluvio service, then preferred fabric host, then
    // bracket match, then match instructions, then bracket playback data. Each step must be
    // assigned before the next one.
    this.getPreferredFabricHostProvider = DoubleCheck.provider(GetPreferredFabricHost_Factory.create(provideEluvioServiceProvider));
    this.getBracketMatchProvider = DoubleCheck.provider(GetBracketMatch_Factory.create(provideEluvioServiceProvider, getPreferredFabricHostProvider));
    this.getBracketMatchInstructionsProvider = DoubleCheck.provider(GetBracketMatchInstructions_Factory.create(getBracketMatchProvider));
    this.getBracketPlaybackDataProvider = DoubleCheck.provider(GetBracketPlaybackData_Factory.create(getBracketMatchInstructionsProvider, getSeriesProvider, getEpisodesProvider));
    // Saved bracket info is read from and written to the shared AccountPrefs.
    this.getSavedBracketInfoProvider = DoubleCheck.provider(GetSavedBracketInfo_Factory.create(providesUserPrefsProvider));
    this.setSavedBracketInfoProvider = DoubleCheck.provider(SetSavedBracketInfo_Factory.create(providesUserPrefsProvider));
    // PostBracketResult combines the Galvelor API with SetSavedBracketInfo, so it reaches both the
    // network and AccountPrefs.
    this.postBracketResultProvider = DoubleCheck.provider(PostBracketResult_Factory.create(galvelorAPIProvider, setSavedBracketInfoProvider));
    this.getAllWatchedPositionsProvider = DoubleCheck.provider(GetAllWatchedPositions_Factory.create(watchedPositionStoreProvider));
    this.getNextSeriesProvider = DoubleCheck.provider(GetNextSeries_Factory.create(galvelorAPIProvider, providesBrandIdProvider));
    this.getSeriesAndEpisodeProvider = DoubleCheck.provider(GetSeriesAndEpisode_Factory.create(getSeriesProvider, getEpisodeProvider));
    // VideoAnalytics shares the SegmentAnalytics instance used by AppAnalytics.
    this.provideVideoAnalyticsProvider = DoubleCheck.provider(GalvelorModule_ProvideVideoAnalyticsFactory.create(provideAnalyticsProvider));
    this.providesCrashalyticsProvider = DoubleCheck.provider(GalvelorModule_Companion_ProvidesCrashalyticsFactory.create());
    // Crash analytics wraps FirebaseCrashlytics. Only PlayerActivity receives it.
    this.providesCrashAnalyticsProvider = DoubleCheck.provider(GalvelorModule_Companion_ProvidesCrashAnalyticsFactory.create(providesCrashalyticsProvider));
    this.settingsManagerProvider = DoubleCheck.provider(SettingsManager_Factory.create(provideSharedPrefsProvider));
    this.getNextSeriesListProvider = DoubleCheck.provider(GetNextSeriesList_Factory.create());
    // The is, add and remove favorite use cases and GetFavoriteSeriesIds all wrap the one
    // FavoriteStore. The series detail screen and the home favorites therefore use the same store.
    this.isFavoriteProvider = DoubleCheck.provider(IsFavorite_Factory.create(favoriteStoreProvider));
    this.addFavoriteProvider = DoubleCheck.provider(AddFavorite_Factory.create(favoriteStoreProvider));
    this.removeFavoriteProvider = DoubleCheck.provider(RemoveFavorite_Factory.create(favoriteStoreProvider));
    // FavoriteFeatureFactory is a shared singleton that holds the three favorite use cases and the
    // schedulers.
    this.favoriteFeatureFactoryProvider = DoubleCheck.provider(FavoriteFeatureFactory_Factory.create(provideRxSchedulersProvider, isFavoriteProvider, addFavoriteProvider, removeFavoriteProvider));
    this.getSearchResultsProvider = DoubleCheck.provider(GetSearchResults_Factory.create(galvelorAPIProvider, providesBrandIdProvider));
    // The get, add and delete recent-search use cases all share one RecentSearchStore backed by
    // the shared database.
    this.recentSearchStoreProvider = DoubleCheck.provider(RecentSearchStore_Factory.create(provideRoomDbProvider));
    this.getRecentSearchesProvider = DoubleCheck.provider(GetRecentSearches_Factory.create(recentSearchStoreProvider));
    this.addRecentSearchProvider = DoubleCheck.provider(AddRecentSearch_Factory.create(recentSearchStoreProvider));
    this.deleteRecentSearchesProvider = DoubleCheck.provider(DeleteRecentSearches_Factory.create(recentSearchStoreProvider));
    // The demo login state lives in DemoLoginStore on SharedPreferences. The check, login and
    // logout use cases all share that store.
    this.demoIsLoggedInProvider = DoubleCheck.provider(DemoIsLoggedIn_Factory.create(demoLoginStoreProvider));
    this.demoLoginProvider = DoubleCheck.provider(DemoLogin_Factory.create(demoLoginStoreProvider));
    // CreateUser and Login both reach the network through the shared GalvelorAPI.
    this.createUserProvider = DoubleCheck.provider(CreateUser_Factory.create(galvelorAPIProvider));
    this.loginProvider = DoubleCheck.provider(Login_Factory.create(galvelorAPIProvider));
    this.updateAccountInfoProvider = DoubleCheck.provider(UpdateAccountInfo_Factory.create());
    // GetLoggedInUser reads the shared AccountPrefs rather than the network.
    this.getLoggedInUserProvider = DoubleCheck.provider(GetLoggedInUser_Factory.create(providesUserPrefsProvider));
  }

  /**
   * Sets only the AppAnalytics member. On a first call, that get() builds the Segment analytics
   * chain from the application.
   */
  @Override
  public void inject(BaseApplication app) {
    injectBaseApplication(app);
  }

  /**
   * Glide receives the base client, not the static-auth Galvelor client, so image requests share
   * the base client's disk cache and interceptors.
   */
  @Override
  public void inject(GalvelorAppGlideModule galvelorAppGlideModule) {
    injectGalvelorAppGlideModule(galvelorAppGlideModule);
  }

  /**
   * Gives the service the same mediator instance that PlayerActivity later receives.
   */
  @Override
  public void inject(MediaPlaybackService mediaPlaybackService) {
    injectMediaPlaybackService(mediaPlaybackService);
  }

  /**
   * Overloads are chosen by the argument's compile-time type. A HomeActivity held in a
   * BaseActivity variable lands here and receives only its environment, not the home members.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    injectHomeActivity(homeActivity);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    injectSettingsActivity(settingsActivity);
  }

  @Override
  public void inject(PlayerActivity playerActivity) {
    injectPlayerActivity(playerActivity);
  }

  @Override
  public void inject(SeriesDetailActivity seriesDetailActivity) {
    injectSeriesDetailActivity(seriesDetailActivity);
  }

  @Override
  public void inject(SearchActivity searchActivity) {
    injectSearchActivity(searchActivity);
  }

  @Override
  public void inject(AccountDemoLoginActivity accountDemoLoginActivity) {
    injectAccountDemoLoginActivity(accountDemoLoginActivity);
  }

  @Override
  public void inject(AccountCreateActivity accountCreateActivity) {
    injectAccountCreateActivity(accountCreateActivity);
  }

  @Override
  public void inject(AccountSignInActivity accountSignInActivity) {
    injectAccountSignInActivity(accountSignInActivity);
  }

  @Override
  public void inject(AccountForgotPasswordActivity accountForgotPasswordActivity) {
    injectAccountForgotPasswordActivity(accountForgotPasswordActivity);
  }

  @Override
  public void inject(AccountDetailsActivity accountDetailsActivity) {
    injectAccountDetailsActivity(accountDetailsActivity);
  }

  @Override
  public void inject(ViewAllActivity viewAllActivity) {
    injectViewAllActivity(viewAllActivity);
  }

  @Override
  public void inject(CastControllerActivity castControllerActivity) {
    injectCastControllerActivity(castControllerActivity);
  }

  @Override
  public void inject(CastControllerDialog castControllerDialog) {
    injectCastControllerDialog(castControllerDialog);
  }

  @Override
  public void inject(AgeGateDialogFragment ageGateDialogFragment) {
    injectAgeGateDialogFragment(ageGateDialogFragment);
  }

  @Override
  public void inject(AccountLandingActivity accountLandingActivity) {
    // Nothing to inject.
  }

  /**
   * Each private inject method returns its argument, but the public overloads ignore the return
   * value.
   */
  private BaseApplication injectBaseApplication(BaseApplication instance) {
    BaseApplication_MembersInjector.injectAnalytics(instance, provideAppAnalyticsProvider.get());
    return instance;
  }

  private GalvelorAppGlideModule injectGalvelorAppGlideModule(GalvelorAppGlideModule instance) {
    GalvelorAppGlideModule_MembersInjector.injectOkHttpClient(instance, provideBaseHttpClientProvider.get());
    return instance;
  }

  private MediaPlaybackService injectMediaPlaybackService(MediaPlaybackService instance) {
    MediaPlaybackService_MembersInjector.injectMediaPlaybackMediator(instance, mediaPlaybackMediatorProvider.get());
    return instance;
  }

  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    return instance;
  }

  /**
   * Environment is set through BaseActivity's injector first, then the home members. Per call,
   * HomeFeature, the resolver and the NetworkMonitor inside the feature are new objects; every
   * other member is a component-wide singleton.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    HomeActivity_MembersInjector.injectHomeFeature(instance, getHomeFeature());
    HomeActivity_MembersInjector.injectImageServiceUrlResolver(instance, new ImageServiceUrlResolver());
    HomeActivity_MembersInjector.injectTimeFormatter(instance, timeFormatterProvider.get());
    HomeActivity_MembersInjector.injectGetWatchedPositionsForSeries(instance, getWatchedPositionsForSeriesProvider.get());
    HomeActivity_MembersInjector.injectRxSchedulers(instance, provideRxSchedulersProvider.get());
    HomeActivity_MembersInjector.injectAppAnalytics(instance, provideAppAnalyticsProvider.get());
    HomeActivity_MembersInjector.injectConfig(instance, configProvider.get());
    HomeActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    HomeActivity_MembersInjector.injectAccountPrefs(instance, providesUserPrefsProvider.get());
    return instance;
  }

  /**
   * Settings receives the demo logout use case, which shares DemoLoginStore with the demo login
   * screen.
   */
  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    SettingsActivity_MembersInjector.injectAppAnalytics(instance, provideAppAnalyticsProvider.get());
    SettingsActivity_MembersInjector.injectDemoLogout(instance, demoLogoutProvider.get());
    SettingsActivity_MembersInjector.injectConfig(instance, configProvider.get());
    SettingsActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    return instance;
  }

  /**
   * Sets 25 members. Only the resolver, the VideoAnalyticsManager and the NetworkMonitor are new
   * for this screen; everything else is shared. Both playback-data sources are injected: the
   * episode one backed by the Galvelor API and the bracket one backed by Eluvio.
   */
  private PlayerActivity injectPlayerActivity(PlayerActivity instance) {
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    PlayerActivity_MembersInjector.injectRxSchedulers(instance, provideRxSchedulersProvider.get());
    PlayerActivity_MembersInjector.injectTimeFormatter(instance, timeFormatterProvider.get());
    PlayerActivity_MembersInjector.injectImageServiceUrlResolver(instance, new ImageServiceUrlResolver());
    PlayerActivity_MembersInjector.injectGetEpisodePlaybackData(instance, getEpisodePlaybackDataProvider.get());
    PlayerActivity_MembersInjector.injectGetBracketPlaybackData(instance, getBracketPlaybackDataProvider.get());
    PlayerActivity_MembersInjector.injectGetSavedBracketInfo(instance, getSavedBracketInfoProvider.get());
    PlayerActivity_MembersInjector.injectPostBracketResult(instance, postBracketResultProvider.get());
    PlayerActivity_MembersInjector.injectGetAllWatchedPositions(instance, getAllWatchedPositionsProvider.get());
    PlayerActivity_MembersInjector.injectGetWatchedPositionsForSeries(instance, getWatchedPositionsForSeriesProvider.get());
    PlayerActivity_MembersInjector.injectGetSeries(instance, getSeriesProvider.get());
    PlayerActivity_MembersInjector.injectGetEpisode(instance, getEpisodeProvider.get());
    PlayerActivity_MembersInjector.injectGetNextSeries(instance, getNextSeriesProvider.get());
    PlayerActivity_MembersInjector.injectGetEpisodes(instance, getEpisodesProvider.get());
    PlayerActivity_MembersInjector.injectGetSeriesAndEpisode(instance, getSeriesAndEpisodeProvider.get());
    PlayerActivity_MembersInjector.injectUpdateWatchedPosition(instance, updateWatchedPositionProvider.get());
    PlayerActivity_MembersInjector.injectVideoAnalyticsManager(instance, getVideoAnalyticsManager());
    PlayerActivity_MembersInjector.injectAppAnalytics(instance, provideAppAnalyticsProvider.get());
    PlayerActivity_MembersInjector.injectCrashAnalytics(instance, providesCrashAnalyticsProvider.get());
    PlayerActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    PlayerActivity_MembersInjector.injectConfig(instance, configProvider.get());
    PlayerActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    PlayerActivity_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
    PlayerActivity_MembersInjector.injectAccountPrefs(instance, providesUserPrefsProvider.get());
    PlayerActivity_MembersInjector.injectMediaPlaybackMediator(instance, mediaPlaybackMediatorProvider.get());
    return instance;
  }

  /**
   * The two features are new for each SeriesDetailActivity, while FavoriteFeatureFactory,
   * CastManager, AccountPrefs and the analytics are shared.
   */
  private SeriesDetailActivity injectSeriesDetailActivity(SeriesDetailActivity instance) {
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    SeriesDetailActivity_MembersInjector.injectSeriesDetailFeature(instance, getSeriesDetailFeature());
    SeriesDetailActivity_MembersInjector.injectEpisodeListFeature(instance, getSeriesDetailRowListFeature());
    SeriesDetailActivity_MembersInjector.injectFavoriteFeatureFactory(instance, favoriteFeatureFactoryProvider.get());
    SeriesDetailActivity_MembersInjector.injectImageServiceUrlResolver(instance, new ImageServiceUrlResolver());
    SeriesDetailActivity_MembersInjector.injectTimeFormatter(instance, timeFormatterProvider.get());
    SeriesDetailActivity_MembersInjector.injectAppAnalytics(instance, provideAppAnalyticsProvider.get());
    SeriesDetailActivity_MembersInjector.injectConfig(instance, configProvider.get());
    SeriesDetailActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    SeriesDetailActivity_MembersInjector.injectAccountPrefs(instance, providesUserPrefsProvider.get());
    return instance;
  }

  /**
   * The search presenter is new per injection; its recent-search store is shared.
   */
  private SearchActivity injectSearchActivity(SearchActivity instance) {
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    SearchActivity_MembersInjector.injectSearchPresenter(instance, getSearchPresenter());
    SearchActivity_MembersInjector.injectImageServiceUrlResolver(instance, new ImageServiceUrlResolver());
    return instance;
  }

  /**
   * No environment member is set here, unlike the BaseActivity screens above. Only the two demo
   * login use cases are set, and they share one DemoLoginStore.
   */
  private AccountDemoLoginActivity injectAccountDemoLoginActivity(
      AccountDemoLoginActivity instance) {
    AccountDemoLoginActivity_MembersInjector.injectIsLoggedIn(instance, demoIsLoggedInProvider.get());
    AccountDemoLoginActivity_MembersInjector.injectLogin(instance, demoLoginProvider.get());
    return instance;
  }

  /**
   * AccountCreatePresenter is built with its no-argument constructor, so in this method all graph
   * dependencies go to the delegate injected next.
   */
  private AccountCreateActivity injectAccountCreateActivity(AccountCreateActivity instance) {
    AccountCreateActivity_MembersInjector.injectPresenter(instance, new AccountCreatePresenter());
    AccountCreateActivity_MembersInjector.injectGalvelorDelegate(instance, getGalvelorAccountCreatePresenterDelegateImpl());
    return instance;
  }

  /**
   * The presenter and the activity receive the same AccountPrefs instance.
   */
  private AccountSignInActivity injectAccountSignInActivity(AccountSignInActivity instance) {
    AccountSignInActivity_MembersInjector.injectPresenter(instance, getAccountSignInPresenter());
    AccountSignInActivity_MembersInjector.injectAccountPrefs(instance, providesUserPrefsProvider.get());
    return instance;
  }

  /**
   * The presenter is built with no arguments, so nothing from the graph reaches this screen.
   */
  private AccountForgotPasswordActivity injectAccountForgotPasswordActivity(
      AccountForgotPasswordActivity instance) {
    AccountForgotPasswordActivity_MembersInjector.injectPresenter(instance, new AccountForgotPasswordPresenter());
    return instance;
  }

  /**
   * The details presenter is new per injection and reads the logged-in user from the shared
   * AccountPrefs.
   */
  private AccountDetailsActivity injectAccountDetailsActivity(AccountDetailsActivity instance) {
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    AccountDetailsActivity_MembersInjector.injectPresenter(instance, getAccountDetailsPresenter());
    AccountDetailsActivity_MembersInjector.injectImageServiceUrlResolver(instance, new ImageServiceUrlResolver());
    return instance;
  }

  /**
   * The presenter is new per injection, but its GetCategories is the instance the home content
   * uses.
   */
  private ViewAllActivity injectViewAllActivity(ViewAllActivity instance) {
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    ViewAllActivity_MembersInjector.injectPresenter(instance, getViewAllPresenter());
    ViewAllActivity_MembersInjector.injectImageServiceUrlResolver(instance, new ImageServiceUrlResolver());
    return instance;
  }

  /**
   * Shares CastManager with the dialog below and with the other cast-capable screens.
   */
  private CastControllerActivity injectCastControllerActivity(CastControllerActivity instance) {
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    CastControllerActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    CastControllerActivity_MembersInjector.injectImageServiceUrlResolver(instance, new ImageServiceUrlResolver());
    CastControllerActivity_MembersInjector.injectTimeFormatter(instance, timeFormatterProvider.get());
    return instance;
  }

  /**
   * The dialog's resolver is set through a cast-item-specific injector method and is a new
   * instance, separate from the one the controller activity receives.
   */
  private CastControllerDialog injectCastControllerDialog(CastControllerDialog instance) {
    CastControllerDialog_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    CastControllerDialog_MembersInjector.injectCastItemImageServiceUrlResolver(instance, new ImageServiceUrlResolver());
    return instance;
  }

  /**
   * Only AccountPrefs is set, the same instance the player and home screens receive.
   */
  private AgeGateDialogFragment injectAgeGateDialogFragment(AgeGateDialogFragment instance) {
    AgeGateDialogFragment_MembersInjector.injectAccountPrefs(instance, providesUserPrefsProvider.get());
    return instance;
  }

  /**
   * Collects the one required input. bindApplication rejects null at once through checkNotNull.
   */
  private static final class Builder implements FlavorComponent.Builder {
    private BaseApplication bindApplication;

    @Override
    public Builder bindApplication(BaseApplication application) {
      this.bindApplication = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public FlavorComponent build() {
      // Fails when bindApplication was never called, so a component never exists without an
      // application.
      Preconditions.checkBuilderRequirement(bindApplication, BaseApplication.class);
      // Each build() returns a new component whose DoubleCheck providers are independent. Calling
      // it twice therefore yields two base OkHttpClients, two AppDatabase instances and so on.
      return new DaggerFlavorComponent(bindApplication);
    }
  }
}
