/*
 * Turns a bracket match into one instruction group in which every video becomes a playback
 * instruction that carries the url's authorization token. When there are at least two videos, the
 * last two become the answers of a decision. The group is emitted together with the match it was
 * built from.
 */
package tv.galvelor.model.bracket

import io.reactivex.Observable

import javax.inject.Inject
import javax.inject.Singleton

import tv.galvelor.model.instuction.Instruction
import tv.galvelor.model.instuction.InstructionGroup

@Singleton
class GetBracketMatchInstructions @Inject constructor(
    private val getBracketMatch: GetBracketMatch
) {
    fun execute(url: String, state: String, choiceId: String? = null): Observable<Pair<Set<InstructionGroup>, BracketMatch>> {
        // Takes the text after the first "?authorization="; without that marker, the whole url is
        // returned.
        val authToken = url.substringAfter("?authorization=")
        return getBracketMatch.execute(url, state, choiceId).flatMap { bracketMatch ->
            val instructionGroupBuilder = InstructionGroup.Builder(0)
            bracketMatch.videos.forEach { video -> instructionGroupBuilder.addVideo(Instruction.Video(addAuthToVideoUrl(video.hls, authToken), "")) }
            if (bracketMatch.videos.size >= 2) {
                val answers: List<Instruction.DecisionAnswer> = bracketMatch.videos.takeLast(2).mapIndexed {
                        // Answer values count down from the list size, so with four videos the
                        // answers get 4 and 3.
                        index: Int, video: Video -> Instruction.DecisionAnswer(video.label, bracketMatch.videos.size - index)
                }
                instructionGroupBuilder.decision =
                    Instruction.Decision("", arrayListOf(answers[0], answers[1]), 0.0, 5.0)
            }
            Observable.just(Pair<Set<InstructionGroup>, BracketMatch>(linkedSetOf(instructionGroupBuilder.build()), bracketMatch))
        }
    }

    private fun addAuthToVideoUrl(videoUrl: String, authToken: String): String = "$videoUrl?authorization=$authToken"
}
