/*
 * Qualifier marking the nullable brand id binding, usable on functions, fields and parameters.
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
annotation class BrandId
