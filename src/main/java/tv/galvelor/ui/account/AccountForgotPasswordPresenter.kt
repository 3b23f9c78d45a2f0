/*
 * Holds the attached View and the delegate passed to present, and forwards input and send events
 * to that delegate along with the current View. present must run before onInputChanged or
 * onSendForgotPassword, or the lateinit delegate throws. detach clears the View and disposes the
 * last send.
 */
package tv.galvelor.ui.account

import io.reactivex.disposables.Disposable
import javax.inject.Inject

class AccountForgotPasswordPresenter @Inject constructor() {
    private var view: AccountForgotPasswordPresenterDelegate.View? = null
    private lateinit var delegate: AccountForgotPasswordPresenterDelegate
    private var forgotPasswordDisposable: Disposable? = null

    fun present(delegate: AccountForgotPasswordPresenterDelegate) {
        this.delegate = delegate

        delegate.present(view)
    }

    fun attach(view: AccountForgotPasswordPresenterDelegate.View) {
        this.view = view
    }

    fun detach() {
        this.view = null
        forgotPasswordDisposable?.dispose()
    }

    fun onInputChanged(email: String) = delegate.onInputChanged(view, email)

    fun onSendForgotPassword(email: String) {
        // The reference to the latest send is kept so that detach can dispose it.
        this.forgotPasswordDisposable = delegate.onSendForgotPassword(view, email)
    }
}
