/*
 * Reports the demo logged-in flag from DemoLoginStore, which reads false until the store's logIn
 * has run.
 */
package tv.galvelor.model.user

import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.model.stores.DemoLoginStore

@Singleton
class DemoIsLoggedIn @Inject constructor(private val loginStore: DemoLoginStore) {
    fun execute(): Boolean {
        return loginStore.isLoggedIn()
    }
}
