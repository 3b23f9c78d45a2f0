/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * CastDevice: the simulated receiver device a CastSession is connected to (the route the user picked in the
 * app's route chooser).
 */
package com.google.android.gms.cast

class CastDevice internal constructor(
    /** The name the user sees for the device (the route's name in the chooser). */
    val friendlyName: String
) {

    override fun toString(): String = "CastDevice($friendlyName)"
}
