/*
 * Looks up a single category by exact name in the full fetched list.
 */
package tv.galvelor.model.categories

import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetCategory @Inject constructor(
    private val getCategories: GetCategories,
) {

    /**
     * If no name matches, first throws NoSuchElementException, which reaches subscribers as
     * onError.
     */
    fun execute(categoryName: String): Observable<Category> =
        getCategories.execute()
            .map { list ->
                list.first { it.name == categoryName }
            }
}
