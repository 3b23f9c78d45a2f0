/*
 * Registers an account by posting the email and password, and emits either the parsed
 * CreateUserResponse or an error.
 */
package tv.galvelor.model.user

import io.reactivex.Observable
import tv.galvelor.model.GalvelorAPI
import tv.galvelor.ui.ext.retryAfterDelayOnBadGateway
import tv.galvelor.ui.ext.throwIfError
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CreateUser @Inject constructor(private val galvelorAPI: GalvelorAPI) {

    fun execute(email: String, password: String): Observable<CreateUserResponse> {
        // throwIfError runs before the body is read. A null body makes requireNotNull throw
        // IllegalArgumentException, which the Observable delivers to subscribers as onError.
        val createUser = galvelorAPI.userService
            .createUser(UserLoginDetails(email, password))
                .map { response ->
                    response.throwIfError()
                }
                .map { response ->
                    requireNotNull(response.body())
                }
        return createUser.retryAfterDelayOnBadGateway()
    }
}
