/*
 * Stand-in for the Google Cast framework (Play services and a receiver device are not available here).
 * CastButtonFactory: sets up the app's cast button, a menu item whose action view is a MediaRouteButton (or
 * whose action provider is a MediaRouteActionProvider), with the route selector of the simulated receiver, so
 * that the button's route chooser lists it.
 */
package com.google.android.gms.cast.framework

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.app.MediaRouteButton

object CastButtonFactory {

    /** Returns the menu item with the given id, its cast button set up. */
    @JvmStatic
    fun setUpMediaRouteButton(context: Context, menu: Menu, menuResourceId: Int): MenuItem {
        val item = requireNotNull(menu.findItem(menuResourceId)) { "The menu has no item with id $menuResourceId" }
        val selector = CastContext.getSharedInstance(context).routeSelector
        val provider = MenuItemCompat.getActionProvider(item)
        if (provider is MediaRouteActionProvider) {
            provider.routeSelector = selector
            return item
        }
        val actionView = item.actionView
        require(actionView is MediaRouteButton) {
            "Menu item $menuResourceId has neither a MediaRouteActionProvider nor a MediaRouteButton action view"
        }
        actionView.routeSelector = selector
        return item
    }
}
