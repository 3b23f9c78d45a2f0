/*
 * Exposes app-wide flags as getters that are evaluated on every access: two read boolean
 * resources, so the resource qualifiers in effect at call time decide them, one checks the OS
 * version and one is constant.
 */
package tv.galvelor.config

import android.content.Context
import android.os.Build

import javax.inject.Inject
import javax.inject.Singleton

import tv.galvelor.R

/**
 * Configuration info
 */
@Singleton
class Config @Inject constructor(val context: Context) {

    val isTablet: Boolean get() {
        return context.resources.getBoolean(R.bool.is_tablet_sized)
    }

    val isGalvelorApp: Boolean get() {
        return context.resources.getBoolean(R.bool.isGalvelorApp)
    }

    val isViewPagerTransformsSupported: Boolean get() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    val isCastingEnabled: Boolean get() {
        return true
    }
}
