/*
 * Holds a shared numeric threshold as a compile-time constant on the companion object.
 */
package tv.galvelor.model.watched

class WatchedPositionConstants {
    companion object {
        const val PERCENTAGE_BEFORE_FINISHED = 1.0
    }
}
