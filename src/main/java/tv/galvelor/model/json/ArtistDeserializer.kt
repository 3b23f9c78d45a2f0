/*
 * Turns a JSON string into an Artist; a null element fails at the non-null assertion, and a
 * non-primitive one fails at asString.
 */
package tv.galvelor.model.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import tv.galvelor.model.Artist
import java.lang.reflect.Type

class ArtistDeserializer : JsonDeserializer<Artist> {

  override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Artist {
    return Artist(json!!.asString)
  }
}
