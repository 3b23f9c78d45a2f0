/*
 * Singleton holder for the selected category name, shared by every class that injects it; null
 * means none is set.
 */
package tv.galvelor.ui

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Environment @Inject constructor() {

    private var _selectedCategoryName: String? = null
    var selectedCategoryName: String?
        get() = _selectedCategoryName
        set(value) {
            _selectedCategoryName = value
        }
}
