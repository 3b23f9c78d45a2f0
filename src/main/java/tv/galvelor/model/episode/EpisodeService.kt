/*
 * Retrofit endpoints under chapter/{id}, each returning the raw Response so callers can check the
 * status before reading the body.
 */
package tv.galvelor.model.episode

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import tv.galvelor.model.bracket.BracketResultBody
import tv.galvelor.model.instuction.InstructionList

interface EpisodeService {

    @GET("chapter/{id}")
    fun getEpisode(@Path("id") episodeID: String): Observable<Response<Episode>>

    @GET("chapter/{id}/media")
    fun getMedia(@Path("id") episodeID: String): Observable<Response<List<String>>>

    @GET("chapter/{id}/instructions")
    fun getInstructions(@Path("id") episodeID: String): Observable<Response<InstructionList>>

    /**
     * Posts a BracketResultBody for the chapter; the Void response carries only a status and no
     * body.
     */
    @POST("chapter/{id}/instructions/result")
    fun postBracketResult(
        @Path("id") episodeId: String,
        @Body body: BracketResultBody
    ): Observable<Response<Void>>
}
