/*
 * Gson model of the account-creation reply: the new user's id, email, access token and refresh
 * token.
 */
package tv.galvelor.model.user

import com.google.gson.annotations.SerializedName

data class CreateUserResponse(
    val id: String,
    val email: String,
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String
)
