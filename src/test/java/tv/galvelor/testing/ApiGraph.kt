package tv.galvelor.testing

import android.app.Application
import tv.galvelor.di.AppModule
import tv.galvelor.di.GalvelorModule
import tv.galvelor.model.GalvelorAPI
import tv.galvelor.model.user.KeystoreManager
import tv.galvelor.stub.StubServer

/** The app's network graph, wired as the Dagger component wires it from AppModule, pointed at the stub server. */
class ApiGraph(app: Application, server: StubServer, keystore: KeystoreManager = GalvelorModule.providesKeystoreManager()) {
    init {
        pointAt(server)
    }

    val rxSchedulers = AppModule.provideRxSchedulers()
    private val gsonConverter = AppModule.provideGsonConverterFactory(AppModule.provideGson())
    private val callAdapter = AppModule.provideRxJavaCallAdapterFactory()
    private val baseClient = AppModule.provideBaseHttpClient(
        AppModule.provideHttpLoggingInterceptor(), AppModule.provideOkHttpDiskCache(app), AppModule.provideCacheInterceptor())
    private val retrofit = AppModule.provideGalvelorRetrofit(gsonConverter, callAdapter, AppModule.providesBaseUrl(),
        AppModule.provideGalvelorStaticAuthWithCacheHttpClient(baseClient, keystore))
    val eluvioService = AppModule.provideEluvioService(AppModule.provideEluvioRetrofit(gsonConverter, callAdapter, baseClient))
    val api = GalvelorAPI(AppModule.provideAuthenticateService(retrofit), AppModule.provideUserService(retrofit),
        AppModule.provideEpisodeService(retrofit), AppModule.provideStoryService(retrofit), AppModule.provideCategoryService(retrofit))
    val brandId: String? = GalvelorModule.providesBrandId()

    companion object {
        /** The settings that point the app at the stub server instead of the hosts that the code names. */
        fun pointAt(server: StubServer) {
            System.setProperty("galvelor.api.baseUrl", server.apiBaseUrl())
            System.setProperty("galvelor.fabric.configUrl", server.fabricConfigUrl())
        }
    }
}
