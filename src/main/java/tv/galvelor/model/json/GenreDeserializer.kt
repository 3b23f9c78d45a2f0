/*
 * Builds a Genre from a bare JSON string value; a null element fails at the non-null assertion,
 * and a non-primitive one fails at asString.
 */
package tv.galvelor.model.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import tv.galvelor.model.series.Genre
import java.lang.reflect.Type

class GenreDeserializer : JsonDeserializer<Genre> {

  override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Genre {
    return Genre(json!!.asString)
  }
}
