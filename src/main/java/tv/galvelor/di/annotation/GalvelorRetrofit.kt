/*
 * Qualifier separating the GalvelorRetrofit binding from other Retrofit bindings, on functions,
 * fields, parameters.
 */
package tv.galvelor.di.annotation

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.FIELD,
        AnnotationTarget.VALUE_PARAMETER
)
annotation class GalvelorRetrofit
