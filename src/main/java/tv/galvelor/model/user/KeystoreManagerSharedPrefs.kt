/*
 * Keeps both tokens under two fixed keys in the SharedPreferences marked @Encrypted. setTokens
 * writes both values in one editor, so they are applied together. clearTokens removes both keys,
 * after which the getters return their default value.
 */
package tv.galvelor.model.user

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton
import tv.galvelor.di.annotation.Encrypted

/**
 * Stores the tokens in the encrypted shared preferences.
 */
@Singleton
class KeystoreManagerSharedPrefs @Inject constructor(@Encrypted private val sharedPreferences: SharedPreferences) : KeystoreManager {

    companion object {
        private const val ACCESS = "ACCESS_TOKEN"
        private const val REFRESH = "REFRESH_TOKEN"
    }

    override val accessToken: String
        get() {
            // The default passed to getString is what a read returns before setTokens has run or
            // after clearTokens.
            return sharedPreferences.getString(ACCESS, "")!!
        }

    override val refreshToken: String
        get() {
            return sharedPreferences.getString(REFRESH, "")!!
        }

    /**
     * apply() updates the in-memory values at once and writes them to disk in the background.
     */
    override fun setTokens(tokenPair: TokenPair) {
        sharedPreferences
            .edit()
            ?.putString(ACCESS, tokenPair.accessToken)
            ?.putString(REFRESH, tokenPair.refreshToken)
            ?.apply()
    }

    override fun clearTokens() {
        sharedPreferences
            .edit()
            .remove(ACCESS)
            .remove(REFRESH)
            .apply()
    }
}
