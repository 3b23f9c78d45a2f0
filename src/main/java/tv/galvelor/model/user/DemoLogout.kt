/*
 * Clears the demo flag by writing false through DemoLoginStore, so later isLoggedIn calls return
 * false.
 */
package tv.galvelor.model.user

import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.model.stores.DemoLoginStore

@Singleton
class DemoLogout @Inject constructor(private val loginStore: DemoLoginStore) {
    fun execute() {
        loginStore.logOut()
    }
}
