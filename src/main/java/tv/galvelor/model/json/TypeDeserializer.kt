/*
 * Maps a JSON string to the episode Type constant of the same name, upper-cased, and falls back to
 * DEFAULT.
 */
package tv.galvelor.model.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import tv.galvelor.model.episode.Type
import java.util.Locale

class TypeDeserializer : JsonDeserializer<Type> {

  override fun deserialize(json: JsonElement?, typeOfT: java.lang.reflect.Type?, context: JsonDeserializationContext?): Type {
    return try {
      Type.valueOf(json!!.asString.toUpperCase(Locale.getDefault()))
    } catch (e: Exception) {
      Type.DEFAULT
    }
  }
}
