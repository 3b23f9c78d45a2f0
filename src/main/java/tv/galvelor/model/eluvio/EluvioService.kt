/*
 * Retrofit calls whose whole URL comes from the caller through @Url.
 */
package tv.galvelor.model.eluvio

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

import tv.galvelor.model.bracket.BracketMatch
import tv.galvelor.model.bracket.FabricConfig

interface EluvioService {
    /**
     * Retrofit omits a null query value, so vote and rqid are sent only when given.
     */
    @GET
    fun getBracket(
        @Url url: String,
        @Query("state") state: String,
        @Query("vote") choiceId: String?,
        @Query("rqid") requestId: String? = null
    ): Observable<BracketMatch>

    @GET
    fun getPreferredFabricHost(@Url url: String): Observable<FabricConfig>
}
