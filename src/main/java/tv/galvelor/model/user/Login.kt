/*
 * Sends the email and password to the authenticate endpoint and emits the returned TokenPair. It
 * does not store the tokens itself.
 */
package tv.galvelor.model.user

import io.reactivex.Observable
import tv.galvelor.model.GalvelorAPI
import tv.galvelor.ui.ext.retryAfterDelayOnBadGateway
import tv.galvelor.ui.ext.throwIfError
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Allows the user to log in.
 */
@Singleton
class Login @Inject constructor(private val galvelorAPI: GalvelorAPI) {

    fun execute(email: String, password: String): Observable<TokenPair> {
        // throwIfError is checked before the body is read. A missing body throws from
        // requireNotNull and reaches subscribers as an error.
        val login = galvelorAPI.authenticateService
                .login(UserLoginDetails(email, password))
                .map { response -> response.throwIfError() }
                .map { response -> requireNotNull(response.body()) }
        return login.retryAfterDelayOnBadGateway()
    }
}
