/*
 * Wraps a single network value as a fabric configuration.
 */
package tv.galvelor.model.bracket

data class FabricConfig (
    val network: Network
)
