package tv.galvelor.model.eluvio

import io.reactivex.Observable

import javax.inject.Inject
import javax.inject.Singleton

/**
 * If fabric_api is empty, [0] throws inside map, and the subscriber gets onError instead of a
 * host.
 */
@Singleton
class GetPreferredFabricHost @Inject constructor(
    private val eluvioService: EluvioService
) {

    // Picks the first fabric API seed node from the fabric config, read from the URL that the
    // galvelor.fabric.configUrl system property names, or the default one.
    fun execute(): Observable<String> =
        eluvioService.getPreferredFabricHost(System.getProperty("galvelor.fabric.configUrl", "https://main.net955305.contentfabric.io/config"))
            .map { it.network.seed_nodes.fabric_api[0] }
}
