/*
 * Saved playback state of one episode, plus its series and comma-joined episode list.
 */
package tv.galvelor.model.data.room.watchedposition

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "WatchedPosition")
data class WatchedPosition(@PrimaryKey val episodeId: String,
                           val seriesId: String,
                           val episodesString: String,
                           val durationInMillis: Long,
                           val positionInMillis: Long,
                           val updatedAt: Date = Date()) {

    /**
     * Compares the watched fraction with the threshold: 54000 of 60000 ms gives 0.9, finished at
     * 0.9; zero duration gives NaN or infinity.
     */
    fun isFinished(percentageBeforeFinished: Double): Boolean {
        return positionInMillis.toDouble() / durationInMillis >= percentageBeforeFinished
    }

    fun getEpisodeIds(): List<String> {
        return episodesString.split(",")
    }
}
