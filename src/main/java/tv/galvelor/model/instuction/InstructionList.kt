/*
 * Wraps the instruction list that Gson reads from the "instructions" key.
 */
package tv.galvelor.model.instuction

import com.google.gson.annotations.SerializedName

data class InstructionList(
  @SerializedName("instructions") val instructions: List<Instruction>
)
