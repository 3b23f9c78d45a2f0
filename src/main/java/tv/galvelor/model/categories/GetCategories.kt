/*
 * Fetches categories for the injected brand id. Each response goes through throwIfError and then
 * has its body unwrapped, and the stream uses retryAfterDelayOnBadGateway.
 */
package tv.galvelor.model.categories

import io.reactivex.Observable
import tv.galvelor.di.annotation.BrandId
import tv.galvelor.model.GalvelorAPI
import tv.galvelor.ui.ext.retryAfterDelayOnBadGateway
import tv.galvelor.ui.ext.throwIfError
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetCategories @Inject constructor(
    private val galvelorApi: GalvelorAPI,
    @BrandId private val brandId: String?
) {

    /**
     * requireNotNull throws IllegalArgumentException on a null body, and the Observable emits that
     * as an error.
     */
    fun execute(): Observable<List<Category>> = galvelorApi.categoryService.getAllCategories(brandId)
        .map { it.throwIfError() }
        .map { requireNotNull(it.body()) }
        .retryAfterDelayOnBadGateway()
}
