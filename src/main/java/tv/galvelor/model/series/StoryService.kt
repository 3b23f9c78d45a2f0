/*
 * Declares the Retrofit endpoints for stories: the full list, one story by id, a search, a story's
 * chapters, and the next story after a given one. Each call returns an Observable of the raw
 * Response, so HTTP error statuses arrive as values the caller must check.
 */
package tv.galvelor.model.series

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import tv.galvelor.model.episode.EpisodeList

interface StoryService {

    /**
     * Retrofit leaves a null query parameter out of the URL, so omitting brand sends no brand
     * filter.
     */
    @GET("story")
    fun getAllStories(@Query("brand") brand: String? = null): Observable<Response<SeriesList>>

    @GET("story/next")
    fun getNextStory(
        @Query("brand") brand: String? = null,
        @Query("story_id") storyID: String
    ): Observable<Response<Series>>

    /**
     * This overload uses the same path as the one above and only adds a category query parameter.
     */
    @GET("story/next")
    fun getNextStory(
        @Query("brand") brand: String? = null,
        @Query("story_id") storyID: String,
        @Query("category") category: String
    ): Observable<Response<Series>>

    @GET("story/{id}")
    fun getStory(@Path("id") id: String): Observable<Response<Series>>

    @GET("story/search")
    fun search(
        @Query("brand") brand: String? = null,
        @Query("search") query: String
    ): Observable<Response<SeriesSearchSummaryList>>

    @GET("story/{id}/chapters")
    fun getEpisodes(@Path("id") storyID: String): Observable<Response<EpisodeList>>

}
