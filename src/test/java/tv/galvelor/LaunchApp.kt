package tv.galvelor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tv.galvelor.testing.app
import tv.galvelor.testing.startServer
import java.io.File

/**
 * Starts the app as its launcher does, on Robolectric (its host here), against the stub server, and
 * saves a PNG of the first screen: `mvn -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * The picture lands in app/target/screenshots/ (another folder with -Dgalvelor.screenshots=DIR).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val server = startServer()
        try {
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<out Activity>, launcher)
                .setup().get()
            screenshot(activity, activity.javaClass.simpleName)
        } finally {
            server.stop()
        }
    }

    private fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File(System.getProperty("galvelor.screenshots", "target/screenshots")).apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${File(dir, "$name.png").absolutePath}")
    }
}
