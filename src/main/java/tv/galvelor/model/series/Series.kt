/*
 * Holds one series decoded from JSON, with @SerializedName mapping server keys such as chapters,
 * casts and short_description onto these property names. It supplies the series detail data
 * interface through its overriding director, writer, cast and genre lists, and derives
 * interactivity from its type list.
 */
package tv.galvelor.model.series

import com.google.gson.annotations.SerializedName

import tv.galvelor.model.Artist
import tv.galvelor.model.episode.Type
import tv.galvelor.ui.series.SeriesDetailFeature

/**
 * Episodes holds episode IDs as strings, not episode objects; every property except the nullable
 * landscape background URL has a default.
 */
data class Series(
    val id: String = "",
    val name: String = "",
    val imageURL: String = "",
    @SerializedName("chapters")
    val episodes: List<String> = emptyList(),
    val authorID: String = "",
    @SerializedName("short_description")
    val description: String = "",
    val year: String = "",
    @SerializedName("logo_image_url")
    val logoUrl: String = "",
    @SerializedName("poster_image_url")
    val posterUrl: String = "",
    @SerializedName("background_image_url")
    val backgroundImageUrl: String = "",
    @SerializedName("background_tablet_image_url")
    val backgroundImageLandscapeUrl: String?,
    @SerializedName("color")
    val hexColor: String = "",
    val types: List<Type> = emptyList(),
    @SerializedName("age_restriction")
    val requiredAge: Int = 0,
    override val directors: List<Artist> = emptyList(),
    override val writers: List<Artist> = emptyList(),
    @SerializedName("casts")
    override val cast: List<Artist> = emptyList(),
    override val genres: List<Genre> = emptyList()
) : SeriesDetailFeature.SeriesDetailData {
    /**
     * Recomputed on each read: true when any entry in types is INTERACTIVE, so an empty list gives
     * false.
     */
    val isInteractive: Boolean
        get() = types.contains(Type.INTERACTIVE)
}
