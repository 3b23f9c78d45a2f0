/*
 * Reports whether a ViewGroup currently holds one or more children.
 */
package tv.galvelor.ui.ext

import android.view.ViewGroup

fun ViewGroup.hasChildren(): Boolean = childCount > 0
