/*
 * Validates sign-in input and runs the Login use case, reporting every state change to an attached
 * View. The view is nullable and set only between attach and detach, so each callback goes through
 * a null-checked call and does nothing once detached. On a successful login it stores a user in
 * AccountPrefs and hands the emitted value to KeystoreManager.setTokens before telling the view.
 */
package tv.galvelor.ui.account

import androidx.core.util.PatternsCompat
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.user.KeystoreManager
import tv.galvelor.model.user.Login
import tv.galvelor.model.user.User
import tv.galvelor.util.AccountPrefs

class AccountSignInPresenter @Inject constructor (
        private val rxSchedulers: RxSchedulers,
        private val accountsPrefs: AccountPrefs,
        private val keystoreManager: KeystoreManager,
        private val login: Login) {

    private var view: View? = null
    /**
     * Only the latest sign-in subscription is kept; detach disposes it.
     */
    private var signInDisposable: Disposable? = null

    interface View {
        fun showLoading()
        fun hideLoading()
        fun clearErrors()
        fun enableCompleteButton()
        fun disableCompleteButton()
        fun showEmailInvalidError()
        fun showEmailUnrecognizedError()
        fun handleSuccess()
        fun handleError(throwable: Throwable)
    }

    fun attach(view: View) {
        this.view = view
    }

    fun detach() {
        view = null
        signInDisposable?.dispose()
    }

    fun present() {

    }

    /**
     * Both fields only need to be non-empty, so a single space counts. For example, ("a", "")
     * disables the button and ("a", "b") enables it.
     */
    fun onInputChanged(email: String, password: String) {
        if (email.isNotEmpty() && password.isNotEmpty()) {
            view?.enableCompleteButton()
        } else {
            view?.disableCompleteButton()
        }
    }

    fun onSignInClicked(email: String, password: String) {
        view?.clearErrors()

        var hasError = false
        if (!PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()) {
            view?.showEmailInvalidError()
            hasError = true
        }

        if (!hasError) {
            view?.showLoading()
            // Work runs on the io scheduler and results are delivered on the ui scheduler, so View
            // methods are called on the UI thread. The success path does not hide loading, because
            // handleSuccess leaves the screen.
            signInDisposable = login.execute(email, password)
                .subscribeOn(rxSchedulers.ioScheduler)
                .observeOn(rxSchedulers.uiScheduler)
                .subscribeBy(onNext = {
                    // TODO make a real account
                    accountsPrefs.loggedInUser = User("fake name: API Todo", email)

                    keystoreManager.setTokens(it)
                    view?.handleSuccess()
                }, onError = {
                    view?.hideLoading()
                    view?.handleError(it)
                })
        }
    }
}
