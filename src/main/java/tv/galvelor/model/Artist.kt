/*
 * Holds an artist's name as a single immutable value.
 */
package tv.galvelor.model

data class Artist (
    val name: String
)
