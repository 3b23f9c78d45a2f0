/*
 * Holds one content category parsed by Gson, with its series and its vertical and horizontal
 * ordering.
 */
package tv.galvelor.model.categories

import com.google.gson.annotations.SerializedName
import tv.galvelor.model.series.Series

data class Category(
    val name: String,
    val series: List<Series>,
    @SerializedName("vertical_order")
    val verticalOrder: Int,
    @SerializedName("horizontal_order")
    val horizontalOrder: Int,
    val type: String,
) {

    /**
     * Fixed name and type strings for the featured category.
     */
    companion object {

        const val NAME_FEATURED = "Featured"
        const val TYPE_FEATURED = "featured"
    }
}
