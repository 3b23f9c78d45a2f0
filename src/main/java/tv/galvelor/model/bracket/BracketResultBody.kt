/*
 * Carries a bracket state and winner, with default name and email values.
 */
package tv.galvelor.model.bracket

data class BracketResultBody (
    val state: String,
    val winner: String,
    val name: String = "",
    val email: String = "none"
)
