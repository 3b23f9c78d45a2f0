/*
 * Wraps the player manager's updateRegion call as a Runnable, so it can run later.
 */
package tv.galvelor.ui.player

import android.view.View

internal class RegionUpdateRunnable(
    private val view: View,
    private val manager: PlayerActivity.PlayerManager
) : Runnable {
    override fun run() {
        manager.updateRegion()
    }
}
