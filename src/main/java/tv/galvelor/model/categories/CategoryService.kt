/*
 * Declares the Retrofit call that fetches every category; a null brand leaves out the brand query
 * parameter.
 */
package tv.galvelor.model.categories

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface CategoryService {

    @GET("category/content")
    fun getAllCategories(@Query("brand") brand: String? = null): Observable<Response<List<Category>>>
}
