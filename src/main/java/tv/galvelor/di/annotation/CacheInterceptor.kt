/*
 * Qualifier tagging the CacheInterceptor binding; retained at runtime, allowed on functions,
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
annotation class CacheInterceptor
