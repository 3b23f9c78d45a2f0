/*
 * Persists whether video is shrunk to fit its aspect ratio in the injected SharedPreferences; it
 * reads true until set, and writes go through apply().
 */
package tv.galvelor.model.settings

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SettingsManager @Inject constructor(private val sharedPreferences: SharedPreferences) {

    companion object {
        private const val ASPECT_RATIO = "aspect_ratio"
    }

    var shrinkVideoForAspectRatio: Boolean
        get() = sharedPreferences.getBoolean(ASPECT_RATIO, true)
        set(value) = sharedPreferences.edit().putBoolean(ASPECT_RATIO, value).apply()
}
