/*
 * Wires the app's object graph for Dagger: it maps the application to Application and Context,
 * then builds singletons for the RxJava schedulers, a Gson with custom deserializers, shared
 * preferences, the Room database and the network stack. Networking is layered: a base OkHttp
 * client with timeouts, logging, a disk cache and a cache-rewriting network interceptor is
 * extended into a client that adds a bearer token, and each client backs its own Retrofit
 * instance. Qualifiers keep bindings of the same type apart, and every service interface is
 * created from exactly one of the two Retrofit instances.
 */
package tv.galvelor.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.room.Room

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Binds
import dagger.Module
import dagger.Provides

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.di.annotation.BaseOkHttp
import tv.galvelor.di.annotation.BaseUrl
import tv.galvelor.di.annotation.CacheInterceptor
import tv.galvelor.di.annotation.EluvioRetrofit
import tv.galvelor.di.annotation.GalvelorRetrofit
import tv.galvelor.di.annotation.GalvelorStaticAuthOkHttp
import tv.galvelor.model.Artist
import tv.galvelor.model.categories.CategoryService
import tv.galvelor.model.data.room.AppDatabase
import tv.galvelor.model.data.room.continuewatching.ContinueWatchingIgnoredSeriesRoomStore
import tv.galvelor.model.eluvio.EluvioService
import tv.galvelor.model.episode.EpisodeService
import tv.galvelor.model.episode.Type
import tv.galvelor.model.instuction.InstructionList
import tv.galvelor.model.json.ArtistDeserializer
import tv.galvelor.model.json.GenreDeserializer
import tv.galvelor.model.json.InstructionDeserializer
import tv.galvelor.model.json.TypeDeserializer
import tv.galvelor.model.series.Genre
import tv.galvelor.model.series.StoryService
import tv.galvelor.model.user.AuthenticateService
import tv.galvelor.model.user.KeystoreManager
import tv.galvelor.model.user.UserService
import tv.galvelor.model.watched.ContinueWatchingIgnoredSeriesStore
import tv.galvelor.ui.BaseApplication
import tv.galvelor.util.AccountPrefs
import tv.galvelor.util.AccountPrefsImpl

/**
 * The module for the [BaseApplication]
 */
@Module abstract class AppModule {

    /**
     * Together with the next binding this forms a chain, so a request for Context resolves to the
     * same BaseApplication instance, reached through Application.
     */
    @Binds internal abstract fun bindApplication(application: BaseApplication): Application

    @Binds internal abstract fun bindApplicationContext(application: Application): Context

    companion object {

        /**
         * One shared pair: the main-thread scheduler is for observing results on the UI, and the
         * io pool is for blocking work such as network and disk calls.
         */
        @Provides
        @Singleton
        fun provideRxSchedulers(): RxSchedulers = RxSchedulers(
            AndroidSchedulers.mainThread(),
            Schedulers.io()
        )

        @Provides
        @Singleton
        fun provideGson(): Gson {
            val gsonBuilder = GsonBuilder()
            // registerTypeAdapter applies to the exact class given, not its subclasses, so each of
            // these four types is parsed by its own deserializer. The same Gson instance also
            // feeds Retrofit and the account prefs.
            gsonBuilder.registerTypeAdapter(InstructionList::class.java, InstructionDeserializer())
            gsonBuilder.registerTypeAdapter(Artist::class.java, ArtistDeserializer())
            gsonBuilder.registerTypeAdapter(Genre::class.java, GenreDeserializer())
            gsonBuilder.registerTypeAdapter(Type::class.java, TypeDeserializer())
            return gsonBuilder.create()
        }

        /**
         * Both Retrofit instances share this factory, so JSON from either backend is parsed by the
         * same rules.
         */
        @Provides
        @Singleton
        fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory =
            GsonConverterFactory.create(gson)

        /**
         * create() yields synchronous call types that run on whatever thread subscribes, so
         * callers need subscribeOn, for example with the io scheduler, to keep requests off the
         * main thread.
         */
        @Provides
        @Singleton
        fun provideRxJavaCallAdapterFactory(): RxJava2CallAdapterFactory =
            RxJava2CallAdapterFactory.create()

        /**
         * Built on the token-adding client, so every call from the services created from this
         * instance carries the Authorization header.
         */
        @Provides
        @Singleton
        @GalvelorRetrofit
        fun provideGalvelorRetrofit(
            gsonConverterFactory: GsonConverterFactory,
            rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
            @BaseUrl baseUrl: String,
            @GalvelorStaticAuthOkHttp client: OkHttpClient
        ): Retrofit {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJava2CallAdapterFactory)
                .build()
        }

        /**
         * Built on the base client, so these calls carry no bearer token but still go through the
         * shared timeouts, logging and disk cache.
         */
        @Provides
        @Singleton
        @EluvioRetrofit
        fun provideEluvioRetrofit(
            gsonConverterFactory: GsonConverterFactory,
            rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
            @BaseOkHttp client: OkHttpClient
        ): Retrofit {
            return Retrofit.Builder()
                .client(client)
                .baseUrl("https://www.eluvio.com")
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJava2CallAdapterFactory)
                .build()
        }

        /**
         * Each service proxy is created once from its qualified Retrofit instance and shared
         * across the app.
         */
        @Provides
        @Singleton
        fun provideEpisodeService(@GalvelorRetrofit retrofit: Retrofit): EpisodeService =
            retrofit.create(EpisodeService::class.java)

        @Provides
        @Singleton
        fun provideStoryService(@GalvelorRetrofit retrofit: Retrofit): StoryService =
            retrofit.create(StoryService::class.java)

        @Provides
        @Singleton
        fun provideCategoryService(@GalvelorRetrofit retrofit: Retrofit): CategoryService =
            retrofit.create(CategoryService::class.java)

        @Provides
        @Singleton
        fun provideAuthenticateService(@GalvelorRetrofit retrofit: Retrofit): AuthenticateService =
            retrofit.create(AuthenticateService::class.java)

        @Provides
        @Singleton
        fun provideUserService(@GalvelorRetrofit retrofit: Retrofit): UserService =
            retrofit.create(UserService::class.java)

        /**
         * Eluvio is the only service bound to the Eluvio instance; its relative paths resolve
         * against the fixed host given there.
         */
        @Provides
        @Singleton
        fun provideEluvioService(@EluvioRetrofit retrofit: Retrofit): EluvioService =
            retrofit.create(EluvioService::class.java)

        /**
         * One private file named "Prefs"; AccountPrefsImpl reads and writes it through this
         * singleton.
         */
        @Provides
        @Singleton
        fun provideSharedPrefs(context: Application): SharedPreferences =
            context.getSharedPreferences("Prefs", Context.MODE_PRIVATE)

        /**
         * When the stored schema is at version 1, 2, 3, 4 or 5, an upgrade drops and recreates the
         * tables, and the saved rows are lost. Upgrading from any other version needs a migration,
         * or Room fails when it opens the database.
         */
        @Provides
        @Singleton
        fun provideRoomDb(context: Application): AppDatabase =
            Room
                .databaseBuilder(context, AppDatabase::class.java, "galvelor-database")
                .fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5)
                .build()

        /**
         * newBuilder keeps the base client's connection pool, cache, timeouts and interceptors.
         * The token interceptor is appended after the logging interceptor, so logging sees each
         * request before the header is added.
         */
        @Provides @Singleton @GalvelorStaticAuthOkHttp
        fun provideGalvelorStaticAuthWithCacheHttpClient(@BaseOkHttp okHttpClient: OkHttpClient,
                                            keystoreManager: KeystoreManager): OkHttpClient =
                okHttpClient
                    .newBuilder()
                    .addInterceptor(object : Interceptor {
                        // The token is read from keystoreManager on every request, so a changed
                        // token applies to the next call without rebuilding the client.
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val original = chain.request()
                            val request = original.newBuilder().method(original.method(),
                                original.body())
                            // addHeader appends rather than replaces, so an Authorization header
                            // already on the request stays alongside this one.
                            request.addHeader("Authorization", "Bearer ${keystoreManager.accessToken}")
                            return chain.proceed(request.build())
                        }
                    })
                    .build()

        /**
         * Configures disk-based HTTP cache.
         * @param context Application Context
         * @return Cache object.
         */
        @Provides @Singleton
        fun provideOkHttpDiskCache(context: Context): Cache {
            // The directory sits under the app's cache dir, which the system may clear, so the
            // cache must be treated as disposable.
            val httpCacheDirectory = File(context.cacheDir, "http-cache")
            // The product is computed as Long: 10 * 1024 * 1048576 gives 10,485,760 bytes; OkHttp
            // evicts older entries beyond this size.
            return Cache(httpCacheDirectory, 10 * 1024 * 1024.toLong()) // 10 MB
        }

        /**
         * Configure HTTP policy.
         * - Set the connect, read and write timeout to be 30 seconds
         * - Adds cache
         * @param loggingInterceptor  interceptor set at the app level
         * @param okHttpDiskCache disk cache for okhttp
         * @param cacheInterceptor custom cache interceptor
         */
        @Provides @Singleton @BaseOkHttp
        fun provideBaseHttpClient(
            loggingInterceptor: HttpLoggingInterceptor,
            okHttpDiskCache: Cache,
            @CacheInterceptor cacheInterceptor: Interceptor
        ): OkHttpClient {
            // The cache interceptor is registered as a network interceptor, so it sits between the
            // cache and the server. The rewritten headers are what the cache stores, and responses
            // served from the disk cache bypass it.
            return OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(cacheInterceptor) // Only executed if hits the network.
                .cache(okHttpDiskCache)
                .build()
        }

        @Provides
        @Singleton
        fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            // Level NONE logs nothing, so the interceptor stays in the chain but produces no
            // output until the level is raised.
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            return httpLoggingInterceptor
        }

        @Provides
        @Singleton
        @CacheInterceptor
        fun provideCacheInterceptor(): Interceptor {
            return object : Interceptor {
                /**
                 * Rewrites the caching policy of responses before the disk cache stores them. The
                 * match is a case-sensitive substring test: "public, max-age=60", "no-store" and
                 * "private, must-revalidate" pass untouched, so one user's answers are never kept
                 * for the next, while "no-cache" becomes "max-age=600, max-stale=86400".
                 */
                override fun intercept(chain: Interceptor.Chain): Response {
                    val originalRequest = chain.request()
                    // The request goes out unchanged; only the response headers are inspected and
                    // possibly rewritten.
                    var response = chain.proceed(originalRequest)
                    val cacheControl = response.header("Cache-Control")
                    // A missing Cache-Control header is rewritten as well
                    var isNoCacheResponse = true
                    // Trace: "no-cache, private" sets the flag, then "private" clears it, so the
                    // response is kept as sent. "max-age=0, must-revalidate" stays set and is
                    // rewritten.
                    if (cacheControl != null) {
                        isNoCacheResponse = cacheControl.contains("no-cache")
                        isNoCacheResponse = isNoCacheResponse or cacheControl.contains("must-revalidate")
                        isNoCacheResponse = isNoCacheResponse or cacheControl.contains("max-stale=0")
                        isNoCacheResponse = isNoCacheResponse and !cacheControl.contains("no-store")
                        isNoCacheResponse = isNoCacheResponse and !cacheControl.contains("private")
                    }
                    if (isNoCacheResponse) {
                        val cc = CacheControl.Builder()
                            .maxAge(10, TimeUnit.MINUTES)
                            .maxStale(1, TimeUnit.DAYS)
                            .build()
                        response = response.newBuilder()
                            .removeHeader("Pragma")
                            .removeHeader("Cache-Control")
                            .header("Cache-Control", cc.toString())
                            .build()
                    }
                    return response
                }
            }
        }

        @Provides
        @Singleton
        fun providesUserPrefs(prefs: SharedPreferences, gson: Gson): AccountPrefs =
            AccountPrefsImpl(prefs, gson)

        @Provides
        @Singleton
        fun provideContinueWatchingIgnoredSeriesStore(store: ContinueWatchingIgnoredSeriesRoomStore): ContinueWatchingIgnoredSeriesStore =
            store

        @Provides
        @Singleton
        @BaseUrl
        fun providesBaseUrl() : String {
            // Retrofit requires the base URL to end in "/"; relative service paths resolve under
            // api/v7/. The galvelor.api.baseUrl system property points the app at another server.
            return System.getProperty("galvelor.api.baseUrl", "https://prod.app-backend.example/api/v7/")
        }

    }

}
