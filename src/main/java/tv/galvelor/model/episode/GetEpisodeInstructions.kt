/*
 * Loads an episode's instruction list from the API and turns it into ordered groups of videos,
 * each ending at a Decision. execute runs the request, throws on error responses or a null body,
 * and passes the chain through the bad-gateway retry wrapper. It then hands the list to getGroups,
 * which finds where each group starts, and getGroupByIndex, which collects that group's videos.
 */
package tv.galvelor.model.episode

import io.reactivex.Observable
import java.util.TreeSet
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import tv.galvelor.model.GalvelorAPI
import tv.galvelor.model.instuction.Instruction
import tv.galvelor.model.instuction.InstructionGroup
import tv.galvelor.ui.ext.retryAfterDelayOnBadGateway
import tv.galvelor.ui.ext.throwIfError

@Singleton
class GetEpisodeInstructions @Inject constructor(private val galvelorAPI: GalvelorAPI) {

    fun execute(episodeId: String): Observable<Set<InstructionGroup>> {
        val instructionList = galvelorAPI.episodeService
            .getInstructions(episodeId)
            .map { it.throwIfError() }
            .map { requireNotNull(it.body()) }
        return instructionList.retryAfterDelayOnBadGateway()
            .map { it.instructions }
            .map { getGroups(it) }
    }

    // Splits the instructions into groups, each starting at an instruction and ending at the next Decision.
    private fun getGroups(instructions: List<Instruction>): Set<InstructionGroup> {
        // Groups are ordered by instructionIndex, ascending; a second group with the same index
        // would be treated as a duplicate and dropped.
        val result = TreeSet<InstructionGroup>(compareBy { it.instructionIndex })
        // A value of -1 means no group is open; any other value is where the open group starts.
        var foundVideoIndex: Int = -1

        instructions.forEachIndexed { index, instruction ->
            when {
                // Any instruction after a closed group but a Decision opens the next one.
                foundVideoIndex == -1 && instruction !is Instruction.Decision -> {
                    foundVideoIndex = index
                }
                instruction is Instruction.Decision -> {
                    // This happens when the list begins with a Decision or two Decisions follow
                    // each other. The Decision is logged and skipped.
                    if (foundVideoIndex < 0) Timber.e("Unexpected instructions, found Decision before Video")
                    else result.add(getGroupByIndex(foundVideoIndex, instructions))
                    foundVideoIndex = -1
                }
            }
        }

        // A last group with no closing Decision is still kept. For example, [Video, Video,
        // Decision, Video] gives a group at 0 with two videos and a decision, and one at 3 with a
        // single video.
        if (foundVideoIndex >= 0) result.add(getGroupByIndex(foundVideoIndex, instructions))

        return result
    }

    /**
     * Walks forward from the start index, adds each Video and stops at the first Decision.
     * Instructions of any other type are skipped.
     */
    private fun getGroupByIndex(videoIndex: Int, instructions: List<Instruction>): InstructionGroup {
        val groupBuilder = InstructionGroup.Builder(videoIndex)
        val tailInstructions = instructions.subList(videoIndex, instructions.size)
        for (instruction in tailInstructions) {
            when (instruction) {
                is Instruction.Video -> groupBuilder.addVideo(instruction)
                is Instruction.Decision -> {
                    groupBuilder.decision = instruction
                    break
                }
            }
        }
        return groupBuilder.build()
    }
}
