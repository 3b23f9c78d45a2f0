/*
 * Provides an injectable singleton whose execute returns an Observable emitting a single empty
 * list of series.
 */
package tv.galvelor.model.series

import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetNextSeriesList @Inject constructor() {

    fun execute(seriesId: String): Observable<List<Series>> {
        return Observable.just(arrayListOf())
    }
}
