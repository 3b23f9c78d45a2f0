/*
 * Chapter data read from JSON, with snake_case keys mapped by @SerializedName and a default for
 * every field, so an Episode can also be built with no arguments.
 */
package tv.galvelor.model.episode

import com.google.gson.annotations.SerializedName

data class Episode(
    val id: String = "",
    val name: String = "",
    val imageURL: String = "",
    val description: String = "",
    @SerializedName("landscape_image_url") val landscapeImageUrl: String = "",
    @SerializedName("portrait_image_url") val portraitImageUrl: String = "",
    val duration: Long = 0,
    val type: Type = Type.DEFAULT,
    @SerializedName("game_url") val gameUrl: String = "",
    @SerializedName("age_restriction") val requiredAge: Int = 0
) {

    fun isBracket(): Boolean {
        return type == Type.BRACKET
    }
}
