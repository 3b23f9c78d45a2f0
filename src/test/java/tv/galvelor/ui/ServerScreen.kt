package tv.galvelor.ui

import androidx.mediarouter.media.MediaRouter
import org.junit.After
import org.junit.Before
import tv.galvelor.stub.StubServer
import tv.galvelor.testing.startServer

/**
 * A screen test against a fresh stub server. The screens' cast buttons bind androidx's media router, which
 * outlives the test's Application, so it is dropped before the test and reset after it.
 */
abstract class ServerScreen {
    protected var server: StubServer = startServer()

    @Before
    fun dropRouter() = BrowseSteps.dropMediaRouter()

    @After
    fun stopServer() {
        server.stop()
        MediaRouter.resetGlobalRouter()
    }
}
