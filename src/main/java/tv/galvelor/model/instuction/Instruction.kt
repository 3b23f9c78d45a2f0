/*
 * Defines a closed set of serializable playback instructions: a video with HLS and DASH URLs, or a
 * timed decision question whose answers each give the index of the instruction to jump to.
 * Secondary constructors build answers and decisions from Gson JSON objects.
 */
package tv.galvelor.model.instuction

import com.google.gson.JsonObject
import java.io.Serializable

sealed class Instruction : Serializable {

  /**
   * Video keeps these 0.0 defaults; Decision overrides both with values read from JSON.
   */
  open val delay: Double = 0.0
  open val timeout: Double = 0.0

  data class DecisionAnswer(
    val answer: String,
    val nextInstruction: Int
  ) : Serializable {
    /**
     * "jump_to" holds the index of the instruction to jump to; a missing key gives a null element
     * and the call throws.
     */
    constructor(metadata: JsonObject) : this(
      metadata["answer"].asString,
      metadata["jump_to"].asInt
    )
  }

  data class BracketAnswer(
    val answer: String,
    val nextInstruction: Int
  ) : Serializable {
    constructor(metadata: JsonObject) : this(
      metadata["answer"].asString,
      metadata["jump_to"].asInt
    )
  }


  data class Video(
    val hlsVideoUrl: String,
    val dashVideoUrl: String
  ) : Instruction()


  data class Decision(
    val question: String,
    val answers: List<DecisionAnswer>,
    override val delay: Double,
    override val timeout: Double,
  ) : Instruction() {
    constructor(metadata: JsonObject) : this(
      metadata["question"].asString,
      metadata["choices"].asJsonArray.map { DecisionAnswer(it.asJsonObject) },
      metadata["delay"].asDouble,
      metadata["timeout"].asDouble,
    )
  }
}
