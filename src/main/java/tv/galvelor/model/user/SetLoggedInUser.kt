package tv.galvelor.model.user

import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.util.AccountPrefs

@Singleton
class SetLoggedInUser @Inject constructor(private val prefs: AccountPrefs) {

    /**
     * Assigns the given user, which may be null, to AccountPrefs.loggedInUser; GetLoggedInUser
     * reads the same property.
     */
    fun execute(user: User?) {
        prefs.loggedInUser = user
    }
}
