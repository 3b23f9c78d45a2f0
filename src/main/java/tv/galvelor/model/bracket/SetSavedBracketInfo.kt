/*
 * Writes the bracket name, email and remember-me flag into AccountPrefs as a Completable.
 */
package tv.galvelor.model.bracket

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.util.AccountPrefs

@Singleton
class SetSavedBracketInfo @Inject constructor(
    private val accountPrefs: AccountPrefs
) {
    fun execute(
        name: String,
        email: String,
        rememberMe: Boolean
    ): Completable = Completable.fromAction({
        accountPrefs.bracketName = name
        accountPrefs.bracketEmail = email
        accountPrefs.bracketRememberMe = rememberMe
    })
}
