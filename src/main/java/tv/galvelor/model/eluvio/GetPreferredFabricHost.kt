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

    // Picks the first fabric API seed node from the fabric config.
    fun execute(): Observable<String> =
        eluvioService.getPreferredFabricHost("https://main.net955305.contentfabric.io/config")
            .map { it.network.seed_nodes.fabric_api[0] }
}
