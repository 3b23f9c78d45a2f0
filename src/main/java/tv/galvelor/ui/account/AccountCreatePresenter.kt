/*
 * Keeps one account-creation screen's view and delegate, and forwards every input event to the
 * delegate along with the current view, which is null after detach. present must run before any
 * event, because the delegate is lateinit.
 */
package tv.galvelor.ui.account

import io.reactivex.disposables.Disposable

import javax.inject.Inject

class AccountCreatePresenter @Inject constructor() {

    private lateinit var delegate: AccountCreatePresenterDelegate

    private var view: AccountCreatePresenterDelegate.View? = null

    private var createAccountDisposable: Disposable? = null

    fun present(delegate: AccountCreatePresenterDelegate) {
        this.delegate = delegate
        delegate.present(view)
    }

    fun attach(view: AccountCreatePresenterDelegate.View) {
        this.view = view
    }

    fun detach() {
        view = null
        createAccountDisposable?.dispose()
    }

    fun onInputChanged(email: String, password: String, confirmPassword: String) {
        delegate.onInputChanged(view, email, password, confirmPassword)
    }

    fun onCreateAccountClicked(email: String, password: String, confirmPassword: String) {
        // Disposing the earlier request first means a repeated click replaces the pending creation
        // instead of running beside it.
        createAccountDisposable?.dispose()
        createAccountDisposable = delegate.onCreateAccountClicked(view, email, password, confirmPassword)
    }

}
