/*
 * Application entry point that initialises the ThreeTen time-zone data and builds the dependency
 * graph with this application bound. It then injects itself so analytics is set before any
 * activity reads appComponent.
 */
package tv.galvelor.ui

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen
import javax.inject.Inject
import tv.galvelor.analytics.AppAnalytics
import tv.galvelor.di.AppComponent
import tv.galvelor.di.DaggerFlavorComponent

class BaseApplication : Application() {

    lateinit var appComponent: AppComponent
    @Inject lateinit var analytics: AppAnalytics

    override fun onCreate() {
        super.onCreate()
        AndroidThreeTen.init(this)

        appComponent = DaggerFlavorComponent.builder()
            .bindApplication(this)
            .build()

        appComponent.inject(this)
    }
}
