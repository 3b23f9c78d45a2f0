package tv.galvelor.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import tv.galvelor.stub.StubServer

/** Runs the main looper, with short real sleeps for the app's background threads, until [done] holds. */
fun waitFor(what: String = "condition", seconds: Int = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Starts the stub server and points the app's settings at it, before the app's graph builds anything. */
fun startServer(mode: StubServer.Mode = StubServer.Mode.NORMAL): StubServer =
    StubServer.start(0, mode).also { ApiGraph.pointAt(it) }

/** The activity that [from] started last, created and resumed as the system would. */
fun <T : Activity> nextActivity(from: Activity, type: Class<T>): ActivityController<T> {
    val intent: Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no activity started")
    if (intent.component?.className != type.name) throw AssertionError("started ${intent.component?.className}, not ${type.name}")
    return Robolectric.buildActivity(type, intent).setup()
}

val app get() = RuntimeEnvironment.getApplication()
