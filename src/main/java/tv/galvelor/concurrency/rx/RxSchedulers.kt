package tv.galvelor.concurrency.rx

import io.reactivex.Scheduler

/**
 * Schedulers commonly used throughout the application
 */
data class RxSchedulers(
    val uiScheduler: Scheduler,
    val ioScheduler: Scheduler
)
