package tv.galvelor.ui.util

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object ScreenDimensionsUtil {

    /**
     * The whole display in pixels, including areas taken by system decorations such as the
     * navigation bar.
     */
    fun getRealScreenDimensions(context: Context): Point {
        val size = Point()
        windowManager(context).defaultDisplay.getRealSize(size)
        return size
    }

    /**
     * The display area an app can use in pixels, without the system decorations.
     */
    fun getUsableScreenDimensions(context: Context): Point {
        val size = Point()
        windowManager(context).defaultDisplay.getSize(size)
        return size
    }

    /**
     * Whether the real display is 16:9 in either orientation.
     */
    fun has16x9AspectRatio(context: Context): Boolean {
        val size = getRealScreenDimensions(context)
        val longSide = max(size.x, size.y)
        val shortSide = min(size.x, size.y)
        return shortSide > 0 && abs(longSide.toFloat() / shortSide - 16f / 9f) < 0.01f
    }

    private fun windowManager(context: Context): WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
}
