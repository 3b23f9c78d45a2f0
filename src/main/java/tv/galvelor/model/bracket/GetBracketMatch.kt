/*
 * Fetches a bracket match, first swapping the url's host for a preferred fabric host when one is
 * available. A failed host lookup becomes an empty string, so the request still goes to the
 * original url instead of failing.
 */
package tv.galvelor.model.bracket

import android.net.Uri

import io.reactivex.Observable

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

import tv.galvelor.model.eluvio.EluvioService
import tv.galvelor.model.eluvio.GetPreferredFabricHost

@Singleton
class GetBracketMatch @Inject constructor(
    private val eluvioService: EluvioService,
    private val getPreferredFabricHost: GetPreferredFabricHost
) {
    fun execute(
        url: String,
        state: String = "",
        choiceId: String? = null
    ): Observable<BracketMatch> {
        return getPreferredFabricHost.execute()
            .onErrorReturn {
                Timber.e("Error fetching preferred fabric host: ${it.localizedMessage}")
                ""
            }
            .flatMap {preferredFabricHost ->
                val bracketUrl: String = if (preferredFabricHost.isNotEmpty()) {
                    try {
                        // `!!` throws when either string has no host, and the catch below then
                        // keeps the original url.
                        val currentHost = Uri.parse(url).host!!
                        val preferredHost = Uri.parse(preferredFabricHost).host!!
                        // Replaces every occurrence of the host text, so host a becomes b and the
                        // path stays the same.
                        url.replace(currentHost, preferredHost)
                    } catch (e: Exception) {
                        Timber.e("Error replacing host in url: $url with preferred: $preferredFabricHost")
                        url
                    }
                } else {
                    url
                }
                eluvioService.getBracket(bracketUrl, state, choiceId)
            }
    }
}
