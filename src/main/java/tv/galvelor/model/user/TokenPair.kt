package tv.galvelor.model.user

import com.google.gson.annotations.SerializedName

/**
 * Gson model of an access and refresh token, mapped from the snake_case JSON keys.
 */
data class TokenPair(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String
)
