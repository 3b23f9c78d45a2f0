package tv.galvelor.model.user

/**
 * Stores the user's access and refresh tokens.
 */
interface KeystoreManager {

    /**
     * Non-null, so implementations return a placeholder when no token exists.
     */
    val accessToken: String

    val refreshToken: String

    fun setTokens(tokenPair: TokenPair)

    fun clearTokens()
}
