/*
 * Reads the saved bracket name, email and remember-me flag from AccountPrefs when subscribed,
 * turning a null name or email into an empty string.
 */
package tv.galvelor.model.bracket

import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.util.AccountPrefs

@Singleton
class GetSavedBracketInfo @Inject constructor(
    private val accountPrefs: AccountPrefs
) {
    fun execute(): Observable<SavedBracketInfo> =
        Observable.fromCallable({
            // fromCallable delays the preference reads until subscription, so each subscriber gets
            // the current values.
            SavedBracketInfo(
                name = accountPrefs.bracketName.orEmpty(),
                email = accountPrefs.bracketEmail.orEmpty(),
                rememberMe = accountPrefs.bracketRememberMe
            )
        })
}
