/*
 * Holds a genre by its name, so two genres with equal names are equal.
 */
package tv.galvelor.model.series

data class Genre(val name: String)
