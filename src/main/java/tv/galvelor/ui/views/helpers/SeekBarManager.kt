/*
 * Keeps a seek bar and its elapsed and remaining time labels in step with playback, and reports
 * user drags. Playback pushes positions through update, which is ignored while the thumb is held
 * so that a drag isn't overwritten. The listener callbacks set that flag and hand the final
 * progress to onSeekComplete on release.
 */
package tv.galvelor.ui.views.helpers

import android.widget.SeekBar
import android.widget.TextView
import tv.galvelor.ui.util.TimeFormatter

class SeekBarManager(
    private val timeFormatter: TimeFormatter,
    private val seekBar: SeekBar,
    private val timeElapsed: TextView,
    private val timeRemaining: TextView,
    private val onTrackingTouch: () -> Unit,
    private val onSeekComplete: (Long) -> Unit
) : SeekBar.OnSeekBarChangeListener {

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch, and gates both the onTrackingTouch
     * calls and update.
     */
    private var trackingTouch = false

    init {
        seekBar.setOnSeekBarChangeListener(this)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        timeElapsed.text = timeFormatter.formatPlaybackTime(2, progress.toLong())
        timeRemaining.text = timeFormatter.formatRemainingTime(2, progress.toLong(), seekBar.max.toLong())
        if (trackingTouch) onTrackingTouch()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        trackingTouch = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        onSeekComplete(seekBar.progress.toLong())
        trackingTouch = false
    }

    fun update(duration: Long, positionInMillis: Long) {
        if (!trackingTouch) {
            seekBar.max = duration.toInt()
            seekBar.progress = positionInMillis.toInt()
        }
    }
}
