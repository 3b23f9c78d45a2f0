/*
 * Qualifier tagging the GalvelorStaticAuthOkHttp client binding, allowed on functions, fields and
 * value parameters.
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
annotation class GalvelorStaticAuthOkHttp
