/*
 * Callbacks for cast connection, progress, video completion and disconnection events.
 */
package tv.galvelor.ui.cast

interface CastEventListener {
    fun onCastConnected()
    fun onCastProgressUpdated()
    fun onCastVideoComplete()
    fun onCastDisconnected()
}
