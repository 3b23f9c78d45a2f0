/*
 * Immutable value holding an id, a label and an hls string.
 */
package tv.galvelor.model.bracket

data class Video(
    val id: String,
    val label: String,
    val hls: String
)
