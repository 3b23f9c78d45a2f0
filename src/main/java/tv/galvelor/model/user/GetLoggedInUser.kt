/*
 * Returns AccountPrefs.loggedInUser, which may be null; SetLoggedInUser and Logout write that same
 * property.
 */
package tv.galvelor.model.user

import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.util.AccountPrefs

@Singleton
class GetLoggedInUser @Inject constructor(private val prefs: AccountPrefs) {

    fun execute(): User? {
        return prefs.loggedInUser
    }
}
