/*
 * Retrofit endpoint that posts the login details as the JSON body and returns the raw Response
 * around a TokenPair.
 */
package tv.galvelor.model.user

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthenticateService {

    @POST("authenticate")
    fun login(@Body userLoginDetails: UserLoginDetails): Observable<Response<TokenPair>>
}
