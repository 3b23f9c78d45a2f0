/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * CastMediaOptions: the notification options and expanded controller activity the app configures. The stand-in
 * keeps them; it shows no framework-made notification or controller (the app's own controllers are used).
 */
package com.google.android.gms.cast.framework.media

class CastMediaOptions private constructor(
    private val notificationOptions: NotificationOptions?,
    private val expandedControllerActivityClassName: String?
) {

    override fun toString(): String =
        "CastMediaOptions($notificationOptions, expandedController=$expandedControllerActivityClassName)"

    class Builder {

        private var notificationOptions: NotificationOptions? = null
        private var expandedControllerActivityClassName: String? = null

        fun setNotificationOptions(notificationOptions: NotificationOptions?): Builder {
            this.notificationOptions = notificationOptions
            return this
        }

        fun setExpandedControllerActivityClassName(className: String?): Builder {
            this.expandedControllerActivityClassName = className
            return this
        }

        fun build(): CastMediaOptions = CastMediaOptions(notificationOptions, expandedControllerActivityClassName)
    }
}
