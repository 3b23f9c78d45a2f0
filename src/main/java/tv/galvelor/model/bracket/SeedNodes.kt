/*
 * Holds the string list named fabric_api as one immutable value.
 */
package tv.galvelor.model.bracket

data class SeedNodes(val fabric_api: List<String>)
