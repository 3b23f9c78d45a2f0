/*
 * Runs the model's network use cases end to end against a stub server started for each test
 * instance, through the Retrofit services that ApiGraph builds from the app's own module. Each
 * test builds the use cases it needs from graph.api, blocks on the first emission and checks what
 * the stub serves: login and account creation, home content, search, the choice of next series,
 * interactive and bracket playback data, and the mapping of error statuses. The server is stopped
 * after every test.
 */
package tv.galvelor.model

import android.app.Application
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Response
import tv.galvelor.model.bracket.GetBracketMatch
import tv.galvelor.model.bracket.GetBracketMatchInstructions
import tv.galvelor.model.bracket.GetBracketPlaybackData
import tv.galvelor.model.categories.GetCategories
import tv.galvelor.model.data.room.favorite.FavoriteStore
import tv.galvelor.model.data.room.watchedposition.WatchedPositionStore
import tv.galvelor.model.data.room.continuewatching.ContinueWatchingIgnoredSeriesRoomStore
import tv.galvelor.model.eluvio.GetPreferredFabricHost
import tv.galvelor.model.episode.EpisodeService
import tv.galvelor.model.episode.GetEpisodeInstructions
import tv.galvelor.model.episode.GetEpisodePlaybackData
import tv.galvelor.model.episode.GetEpisodes
import tv.galvelor.model.favorites.GetFavoriteSeries
import tv.galvelor.model.favorites.GetFavoriteSeriesIds
import tv.galvelor.model.instuction.Instruction
import tv.galvelor.model.instuction.InstructionList
import tv.galvelor.model.home.GetHomeContent
import tv.galvelor.model.search.GetSearchResults
import tv.galvelor.model.series.GetAllSeries
import tv.galvelor.model.series.GetNextSeries
import tv.galvelor.model.series.GetSeries
import tv.galvelor.model.user.CreateUser
import tv.galvelor.model.user.KeystoreManagerSharedPrefs
import tv.galvelor.model.user.Login
import tv.galvelor.model.watched.GetContinueWatching
import tv.galvelor.model.watched.GetLatestWatchedPosition
import tv.galvelor.stub.StubServer
import tv.galvelor.testing.ApiGraph
import tv.galvelor.ui.ext.throwIfError
import tv.galvelor.util.exceptions.BadGatewayException
import tv.galvelor.util.exceptions.KillSwitchException
import tv.galvelor.util.exceptions.ServerMaintenanceException

/** The model's use cases against the stub server, through the app's own Retrofit/OkHttp/Gson graph. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerUseCasesTest {
    /**
     * Port 0 is passed; ApiGraph takes its URLs from the server itself, so the tests need no fixed
     * port.
     */
    private val server = StubServer.start(0, StubServer.Mode.NORMAL)
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * ApiGraph writes the server's URLs into system properties in its init block, before it builds
     * any service, so it has to be built after the server has started.
     */
    private val graph = ApiGraph(app, server)
    private val getSeries = GetSeries(graph.api)
    private val getEpisodes = GetEpisodes(graph.api)

    @After
    fun stop() = server.stop()

    private fun <T> Observable<T>.first(): T = blockingFirst()
    /**
     * Blocking on an Observable that errors rethrows the error, which is caught here and returned.
     * AssertionError is not a RuntimeException, so an Observable that emits a value instead fails
     * the test.
     */
    private fun failure(o: Observable<*>): Throwable = try { o.blockingFirst(); throw AssertionError("expected an error") } catch (e: RuntimeException) { e }

    @Test
    fun loginChecksThePassword() {
        assertTrue(Login(graph.api).execute("viewer@galvelor.test", "harbor-lights-42").first().accessToken.isNotEmpty())
        // The wrong password must make the login Observable error; the error itself is not
        // inspected.
        failure(Login(graph.api).execute("viewer@galvelor.test", "wrong"))
    }

    @Test
    fun oneUsersOwnAnswerIsNotCachedForTheNext() {
        // A token store backed by SharedPreferences and handed to the graph's authenticating
        // client, so the tokens of each login are the ones that the following requests send.
        val tokens = KeystoreManagerSharedPrefs(app.getSharedPreferences("tokens", 0))
        val api = ApiGraph(app, server, tokens).api
        CreateUser(api).execute("next@galvelor.test", "pass1234").first()
        // Two logins in turn through one graph that has an HTTP disk cache: if the first user's
        // getUser answer were served again, the second pass would see the wrong email.
        for ((email, password) in listOf("viewer@galvelor.test" to "harbor-lights-42", "next@galvelor.test" to "pass1234")) {
            tokens.setTokens(Login(api).execute(email, password).first())
            assertEquals(email, api.userService.getUser().first().body()!!.email)
        }
    }

    @Test
    fun createUserRefusesATakenEmail() {
        // Creating an account returns the new email and the account can log in at once; an email
        // that already belongs to the login user is refused.
        assertEquals("new@galvelor.test", CreateUser(graph.api).execute("new@galvelor.test", "pass1234").first().email)
        assertTrue(Login(graph.api).execute("new@galvelor.test", "pass1234").first().accessToken.isNotEmpty())
        failure(CreateUser(graph.api).execute("viewer@galvelor.test", "other"))
    }

    @Test
    fun homeContentHasFeaturedAndSortedCategories() {
        // An empty in-memory database, so favourites and continue watching have nothing stored and
        // only the server's data shows; it is closed at the end of the test.
        val db = androidx.room.Room.inMemoryDatabaseBuilder(app, tv.galvelor.model.data.room.AppDatabase::class.java).build()
        val ignored = ContinueWatchingIgnoredSeriesRoomStore(db)
        val home = GetHomeContent(graph.rxSchedulers, GetCategories(graph.api, graph.brandId),
            GetFavoriteSeries(GetFavoriteSeriesIds(FavoriteStore(db)), GetAllSeries(graph.api, graph.brandId)),
            GetContinueWatching(getSeries, getEpisodes, GetLatestWatchedPosition(WatchedPositionStore(db), ignored))).execute().first()
        // The featured series and the categories come in the order that the stub serves them;
        // favourites are empty because no favourite was stored.
        assertEquals(listOf("night-harbor", "the-lantern-path", "copper-valley"), home.featuredSeriesList.map { it.id })
        assertEquals(listOf("Play Along", "Drama"), home.categories.map { it.name })
        assertTrue(home.favoriteSeriesList.isEmpty())
        db.close()
    }

    @Test
    fun searchAndNextSeriesFollowTheServer() {
        // Matching ignores case, since HARBOR finds night-harbor; a query that matches nothing
        // gives an empty list, not an absent value.
        val results = GetSearchResults(graph.api, graph.brandId).execute("HARBOR").first().valueOrNull!!
        assertEquals(listOf("night-harbor"), results.map { it.id })
        assertEquals(emptyList<String>(), GetSearchResults(graph.api, graph.brandId).execute("zzz").first().valueOrNull!!.map { it.id })
        val next = GetNextSeries(graph.api, graph.brandId)
        // With a category name the next series is taken within that category; with null the answer
        // differs, copper-valley in place of the-lantern-path.
        assertEquals("the-lantern-path", next.execute("night-harbor", "Featured").first().id)
        assertEquals("copper-valley", next.execute("night-harbor", null).first().id)
    }

    @Test
    fun interactivePlaybackDataGroupsInstructions() {
        val data = GetEpisodePlaybackData(GetEpisodeInstructions(graph.api), getSeries, getEpisodes)
            .execute("lantern-path-1", "the-lantern-path").first()
        assertEquals("the-lantern-path", data.series.id)
        val groups = data.episodeInstructionGroups.toList()
        // Groups start at instructions 0, 3, 5 and 7. The first holds two videos and a decision
        // whose every answer jumps to the start of some group, and the last group ends with no
        // decision.
        assertEquals(listOf(0, 3, 5, 7), groups.map { it.instructionIndex })
        assertEquals(2, groups[0].videos.size)
        val starts = groups.map { it.instructionIndex }.toSet()
        groups[0].decisionOptional.valueOrNull!!.answers.forEach { assertTrue(it.nextInstruction in starts) }
        assertEquals(null, groups.last().decisionOptional.valueOrNull)
    }

    @Test
    fun aDecisionOutsideAGroupDropsNoVideos() {
        // Fakes only getInstructions and delegates the rest of EpisodeService to the real service,
        // so the grouping runs on a list made by hand.
        val video = { n: Int -> Instruction.Video("v$n.m3u8", "v$n.mpd") }
        val decision = Instruction.Decision("Which way?", emptyList(), 0.0, 5.0)
        val episodes = object : EpisodeService by graph.api.episodeService {
            override fun getInstructions(episodeID: String): Observable<Response<InstructionList>> =
                Observable.just(Response.success(InstructionList(listOf(video(0), decision, decision, video(3), video(4), decision))))
        }
        val api = GalvelorAPI(graph.api.authenticateService, graph.api.userService, episodes, graph.api.storyService, graph.api.categoryService)
        val groups = GetEpisodeInstructions(api).execute("e").first().toList()
        // The list is video 0, two decisions, videos 3 and 4, then a decision. The test expects
        // groups at indexes 0 and 3, and the second keeps both of its videos even though decisions
        // come before it.
        assertEquals(listOf(0, 3), groups.map { it.instructionIndex })
        assertEquals(listOf(video(3), video(4)), groups[1].videos)
    }

    @Test
    fun bracketPlaybackDataLoadsMatchesFromTheGame() {
        val host = GetPreferredFabricHost(graph.eluvioService)
        val bracket = GetBracketPlaybackData(GetBracketMatchInstructions(GetBracketMatch(graph.eluvioService, host)), getSeries, getEpisodes)
        // The first call returns the episode's playback data paired with the bracket match; the
        // decision's answers are the labels of the match's last two videos.
        val (first, match) = bracket.execute("kitchen-clash-1", "kitchen-clash").first()
        assertEquals("kitchen-clash-1", first.episode.id)
        val decision = first.episodeInstructionGroups.single().decisionOptional.valueOrNull!!
        assertEquals(match.videos.takeLast(2).map { it.label }, decision.answers.map { it.answer })
        // Passing back the match state and the id of the video for answer 0 loads the next match,
        // whose state must differ from the first.
        val (_, next) = bracket.execute("kitchen-clash-1", "kitchen-clash", match.state, match.getVideoForAnswerIndex(0).id).first()
        assertTrue(next.state != match.state)
    }

    @Test
    fun errorStatusesMapToTheAppsExceptions() {
        // A Retrofit error response with the given status and an empty JSON body.
        fun response(code: Int) = Response.error<Any>(code, ResponseBody.create(MediaType.parse("application/json"), "{}"))
        // 502, 410 and 503 each map to their own exception type; any other status, such as 500,
        // gives a plain RuntimeException. The class is compared exactly, so a subclass would not
        // pass.
        for ((code, type) in listOf(502 to BadGatewayException::class, 410 to KillSwitchException::class, 503 to ServerMaintenanceException::class, 500 to RuntimeException::class)) {
            try { response(code).throwIfError(); fail("$code") } catch (e: RuntimeException) { assertEquals(type, e::class) }
        }
        // A second stub, in maintenance mode, with its own graph; the finally block stops it even
        // when the check fails.
        val down = StubServer.start(0, StubServer.Mode.MAINTENANCE)
        try {
            assertTrue(failure(GetCategories(ApiGraph(app, down).api, null).execute()) is ServerMaintenanceException)
        } finally { down.stop() }
    }
}
