/*
 * Reads the "instructions" array of a JSON object into an InstructionList. Each entry becomes a
 * Decision or a Video instruction according to its "type" field, and entries of any other type are
 * skipped.
 */
package tv.galvelor.model.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import tv.galvelor.model.instuction.Instruction
import tv.galvelor.model.instuction.InstructionList
import java.lang.reflect.Type

class InstructionDeserializer : JsonDeserializer<InstructionList> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): InstructionList {

        // The JSON must be an object holding an "instructions" array, and each entry needs a
        // "type" string and a "metadata" object.
        val instructionsJson = json.asJsonObject.getAsJsonArray("instructions")

        val instructions =
            instructionsJson.mapNotNull {
                val contentJsonObject = it.asJsonObject
                val type = contentJsonObject.get("type").asString
                val metadata = contentJsonObject["metadata"].asJsonObject

                // Returning null for unknown types lets mapNotNull drop them, while the kept
                // entries stay in their original order.
                when (type) {
                    "decision" -> Instruction.Decision(metadata)
                    "foreground_video", "foreground_video_noframe", "background_video" -> {
                        // All three video types map to the same Video instruction, so both the HLS
                        // and the DASH URL must be present as strings.
                        val hls = metadata["video_file_hls"].asString
                        val dash = metadata["video_file_dash"].asString
                        Instruction.Video(hls, dash)
                    }
                    else -> null
                }

            }

        return InstructionList(instructions)
    }
}
