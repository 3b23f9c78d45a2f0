/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * NotificationOptions: the actions and target activity of the casting notification, as the app configures
 * them. The stand-in checks them (compact-view indices must point into the action list) and keeps them; it
 * posts no notification.
 */
package com.google.android.gms.cast.framework.media

class NotificationOptions private constructor(
    private val actions: List<String>,
    private val compatActionIndices: IntArray,
    private val targetActivityClassName: String?
) {

    override fun toString(): String =
        "NotificationOptions(actions=$actions, compact=${compatActionIndices.contentToString()}, " +
            "target=$targetActivityClassName)"

    class Builder {

        private var actions: List<String> = emptyList()
        private var compatActionIndices = IntArray(0)
        private var targetActivityClassName: String? = null

        /** actions: MediaIntentReceiver action names; compatActionIndices: which of them the compact view shows. */
        fun setActions(actions: List<String>, compatActionIndices: IntArray): Builder {
            for (index in compatActionIndices) {
                require(index in actions.indices) {
                    "compact action index $index is outside the ${actions.size} actions"
                }
            }
            this.actions = ArrayList(actions)
            this.compatActionIndices = compatActionIndices.copyOf()
            return this
        }

        fun setTargetActivityClassName(className: String?): Builder {
            this.targetActivityClassName = className
            return this
        }

        fun build(): NotificationOptions =
            NotificationOptions(actions, compatActionIndices, targetActivityClassName)
    }
}
