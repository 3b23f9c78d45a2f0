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

    /**
     * The answer follows the resource qualifiers of R.bool.is_tablet_sized.
     */
    fun isTablet(): Boolean {
        return context.resources.getBoolean(R.bool.is_tablet_sized)
    }

    fun isGalvelorApp(): Boolean {
        return context.resources.getBoolean(R.bool.isGalvelorApp)
    }

    /**
     * Page transforms are reported only on API 24 (N) and newer.
     */
    fun isViewPagerTransformsSupported(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    fun isCastingEnabled(): Boolean {
        return true
    }
}
