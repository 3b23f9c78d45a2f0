/*
 * Logs out by setting the stored AccountPrefs user to null and then removing both tokens through
 * KeystoreManager.
 */
package tv.galvelor.model.user

import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.util.AccountPrefs

/**
 * Allows the user to log out.
 */
@Singleton
class Logout @Inject constructor(private val accountPrefs: AccountPrefs, private val keystoreManager: KeystoreManager) {

    fun execute() {
        accountPrefs.loggedInUser = null
        keystoreManager.clearTokens()
    }
}
