/*
 * Immutable bracket contact details whose properties default to empty strings and false.
 */
package tv.galvelor.model.bracket

data class SavedBracketInfo(
    val name: String = "",
    val email: String = "",
    val rememberMe: Boolean = false
)
