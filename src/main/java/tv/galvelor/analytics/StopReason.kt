/*
 * Why playback ended. analyticsName is the value sent in the "method" property.
 */
package tv.galvelor.analytics

enum class StopReason private constructor(public val analyticsName: String) {

    ENDED("ended"),
    CLOSED("closed"),
    ERROR("error")
}
