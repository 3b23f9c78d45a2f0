/*
 * Loads all categories off the UI thread and shows the series of the category whose name matches
 * the requested one. The caller attaches a view, calls present, and calls detach to clear the view
 * and cancel the pending load. Every view call goes through a null-safe reference, so output is
 * dropped while no view is attached.
 */
package tv.galvelor.di.presenters

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.categories.GetCategories
import tv.galvelor.model.series.Series
import tv.galvelor.util.NetworkMonitor

class ViewAllPresenter @Inject constructor(
    private val rxSchedulers: RxSchedulers,
    private val getCategories: GetCategories,
    private val networkMonitor: NetworkMonitor) {

    private var view: View? = null
    /**
     * Subscription from the latest present call, disposed in detach.
     */
    private var disposable: Disposable? = null

    fun present(categoryName: String) {
        // When there is no connection, no request is made and only the network error is shown.
        if (networkMonitor.hasConnection()) {
            view?.showLoading()
            // The fetch runs on the io scheduler and results arrive on the UI scheduler, so the
            // view is only touched on the UI thread; each emitted list is handled separately.
            disposable = getCategories.execute()
                .subscribeOn(rxSchedulers.ioScheduler)
                .observeOn(rxSchedulers.uiScheduler)
                .subscribeBy(
                    onError = {
                        view?.hideLoading()
                        view?.showError(it)
                    },
                    onNext = { categories ->
                        view?.hideLoading()
                        val categoryIndex = categories
                            .indexOfFirst {
                            category -> category.name == categoryName
                        }
                        if (categoryIndex >= 0) {
                            view?.showResults(categories[categoryIndex].series)
                        } else {
                            view?.showError(IllegalStateException("No category found to match name: $categoryName"))
                        }
                    })

        } else {
            view?.showNetworkError()
        }
    }

    fun attach(view: View) {
        this.view = view
    }

    fun detach() {
        this.view = null
        // The view is cleared before disposing, so a callback arriving in between reaches no view.
        disposable?.dispose()
    }

    interface View {
        fun showLoading()
        fun hideLoading()
        fun showResults(seriesList: List<Series>)
        fun showNetworkError()
        fun showError(throwable: Throwable)
    }
}
