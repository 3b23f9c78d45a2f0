/*
 * Serves the token given at construction as the access token and a constant as the refresh token.
 * setTokens and clearTokens do nothing, so neither value ever changes.
 */
package tv.galvelor.model.user

/**
 * Hardcodes the user's access token.
 */
class KeystoreManagerHardcoded(private val token: String) : KeystoreManager {

    companion object {
        private const val REFRESH_TOKEN = "Nope"
    }

    override val accessToken: String
        get() = token
    override val refreshToken: String
        get() = REFRESH_TOKEN

    override fun setTokens(tokenPair: TokenPair) {

    }

    override fun clearTokens() {

    }
}
