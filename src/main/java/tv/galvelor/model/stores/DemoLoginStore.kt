/*
 * Keeps a demo logged-in flag in SharedPreferences. It reads false until logIn runs. logIn and
 * logOut both overwrite the same key rather than removing it, and apply() writes asynchronously.
 */
package tv.galvelor.model.stores

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DemoLoginStore @Inject constructor(private val sharedPrefs: SharedPreferences) {

    companion object {
        const val KEY_IS_LOGGED_IN = "isLoggedIn"
    }

    fun isLoggedIn(): Boolean {
        return sharedPrefs.getBoolean(KEY_IS_LOGGED_IN, false)
    }

    fun logIn() {
        sharedPrefs.edit().putBoolean(KEY_IS_LOGGED_IN, true).apply()
    }

    fun logOut() {
        sharedPrefs.edit().putBoolean(KEY_IS_LOGGED_IN, false).apply()
    }

}
