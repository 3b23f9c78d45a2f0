/*
 * Sets the demo logged-in flag through DemoLoginStore. It stays true until the store's logOut
 * runs.
 */
package tv.galvelor.model.user

import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.model.stores.DemoLoginStore

@Singleton
class DemoLogin @Inject constructor(private val loginStore: DemoLoginStore) {
    fun execute() {
        loginStore.logIn()
    }
}
