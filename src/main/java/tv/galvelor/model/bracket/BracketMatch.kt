/*
 * Holds a bracket state and its videos, treating any label that contains "round", in any case, as
 * a round-start video.
 */
package tv.galvelor.model.bracket

data class BracketMatch(val state: String, val videos: List<Video>) {
    fun getVideoForAnswerIndex(answerIndex: Int): Video {
        // With five videos, two of them labelled round, this keeps the last three.
        val lastMatchVideos = videos.takeLast(numberOfNonRoundStartVideos())
        return lastMatchVideos.get(answerIndex)
    }

    fun numberOfNonRoundStartVideos(): Int {
        val roundVideos = videos.filter {
            it.label.toLowerCase().contains("round")
        }
        return videos.size - roundVideos.size
    }

    fun indexOfFirstNonRoundVideo(): Int {
        videos.forEachIndexed { index, it ->
            if (!it.label.toLowerCase().contains("round")) return index
        }
        // Reached only when every video is a round video or the list is empty.
        return -1
    }
}
