package tv.galvelor.model.user

import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stand-in for updating the account info; completes after a short delay.
 */
@Singleton
class UpdateAccountInfo @Inject constructor() {

    fun execute(user: User): Completable {
        // Completes after 1500 ms on RxJava's computation scheduler, the default for delay.
        return Completable.complete().delay(1500, TimeUnit.MILLISECONDS)
    }
}
