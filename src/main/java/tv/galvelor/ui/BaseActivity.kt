/*
 * Base class for activities that fetches the application's component in onCreate to inject the
 * shared Environment. It also locks portrait orientation and owns a CompositeDisposable that
 * subclasses fill and that is disposed in onDestroy.
 */
package tv.galvelor.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tv.galvelor.di.AppComponent
import tv.galvelor.util.log.LifecycleLogger

abstract class BaseActivity : AppCompatActivity() {

    lateinit var appComponent: AppComponent

    @Inject
    lateinit var environment: Environment

    internal var disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dependency Injection
        val injector = application as BaseApplication
        appComponent = injector.appComponent
        // Injection depends on BaseApplication having built appComponent, and subclasses may read
        // environment only after super.onCreate.
        appComponent.inject(this)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        LifecycleLogger(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A disposed CompositeDisposable disposes anything added later at once.
        disposables.dispose()
    }
}
