/*
 * Holds a single SeedNodes value under the property seed_nodes.
 */
package tv.galvelor.model.bracket

data class Network(val seed_nodes: SeedNodes)
