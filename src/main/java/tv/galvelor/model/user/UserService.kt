/*
 * Retrofit endpoints on the user path: POST sends login details to create a user, GET returns a
 * User, both wrapped in Response.
 */
package tv.galvelor.model.user

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface UserService {
	@POST("user")
	fun createUser(@Body
	details: UserLoginDetails): Observable<Response<CreateUserResponse>>

	@GET("user")
	fun getUser(): Observable<Response<User>>
}
