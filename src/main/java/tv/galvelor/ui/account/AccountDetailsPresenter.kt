/*
 * Reads the logged-in user and hands it to an attached View, and saves an edited email through
 * UpdateAccountInfo. Every View call goes through a nullable reference, so nothing reaches the
 * screen until attach has run. A save subscribes on the io scheduler and reports back on the ui
 * scheduler. Only a failed save reaches the View. detach drops the View and disposes any save
 * still running.
 */
package tv.galvelor.ui.account

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.user.GetLoggedInUser
import tv.galvelor.model.user.UpdateAccountInfo
import tv.galvelor.model.user.User

class AccountDetailsPresenter @Inject constructor(private val rxSchedulers: RxSchedulers,
                                                  private val updateAccountInfo: UpdateAccountInfo,
                                                  private val getLoggedInUser: GetLoggedInUser) {

    /**
     * Holds only the latest email save; each save disposes and replaces the one before.
     */
    private var disposable: Disposable? = null
    private var view: View? = null

    /**
     * Looks up the user again on each call. A null user means no one is logged in, and the View
     * gets the generic error.
     */
    fun present() {
        val user = getLoggedInUser.execute()
        if (user != null) {
            view?.showUserInfo(user)
        } else {
            view?.showError()
        }
    }

    fun attach(view: View) {
        this.view = view
    }

    fun detach() {
        this.view = null
        // Disposing the save means a late failure can no longer try to report to a screen that has
        // gone.
        disposable?.dispose()
    }

    fun saveEmail(email: String) {
        val user = getLoggedInUser.execute()
        if (user != null) {
            // Only one save runs at a time: a second call cancels the first before starting its
            // own.
            disposable?.dispose()
            // copy changes only the email. Every other field comes from the user as looked up now.
            disposable = updateAccountInfo.execute(user.copy(email = email))
                    .subscribeOn(rxSchedulers.ioScheduler)
                    .observeOn(rxSchedulers.uiScheduler)
                    .subscribeBy(
                            onError = {
                                view?.showEmailSaveError(it)
                            },
                            onComplete = {
                            }
                    )
        } else {
            // With no logged-in user there is nothing to update, so the generic error is shown and
            // not the email-save error.
            view?.showError()
        }
    }

    fun saveName(name: String) {
    }

    interface View {
        fun showUserInfo(user: User)
        fun showEmailSaveError(throwable: Throwable)
        fun showNameSaveError(throwable: Throwable)
        fun showError()
    }
}
