/*
 * Adds resubscribing to Observables after failures, with a delay that grows linearly, either for
 * any error or only for BadGatewayException.
 */
package tv.galvelor.ui.ext

import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber
import tv.galvelor.util.exceptions.BadGatewayException

fun <T> Observable<T>.retryAfterDelayOnBadGateway() =
        retryAfterDelay(retryPredicate = { it is BadGatewayException })

/**
 * The counter is created inside retryWhen, so every subscription gets its own retry budget.
 */
fun <T> Observable<T>.retryAfterDelay(
        maxRetries: Int = 2,
        retryDelayMillis: Int = 2000,
        retryPredicate: (Throwable) -> Boolean = { true }
) = this
        .retryWhen { errorObservable ->
            val retryCount = AtomicInteger()

            // With the defaults, the first matching error waits 1×2000 = 2000 ms and the second
            // waits 2×2000 = 4000 ms. The third is passed on as an error. A non-matching error
            // fails at once without touching the counter.
            errorObservable.flatMap { throwable ->
                if (retryPredicate(throwable) && retryCount.getAndIncrement() < maxRetries) {
                    val delay = retryCount.get().toLong() * retryDelayMillis

                    Timber.w("Retrying after ${delay}ms due to BadGatewayException")

                    Observable.timer(delay, TimeUnit.MILLISECONDS)
                } else {
                    Observable.error(throwable)
                }
            }
        }
