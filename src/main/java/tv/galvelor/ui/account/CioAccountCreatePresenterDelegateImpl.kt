/*
 * Applies the create-account form rules for a presenter, which passes the view in on every call
 * instead of this class holding it. The button is enabled only when all three fields are
 * non-empty. On submit, the email format and password match are each checked, and loading is shown
 * when both pass.
 */
package tv.galvelor.ui.account

import androidx.core.util.PatternsCompat
import io.reactivex.disposables.Disposable

class CioAccountCreatePresenterDelegateImpl : AccountCreatePresenterDelegate {
    override fun present(view: AccountCreatePresenterDelegate.View?) {
    }

    override fun onInputChanged(view: AccountCreatePresenterDelegate.View?, email: String, password: String, confirmPassword: String) {
        if (email.isNotEmpty() && password.isNotEmpty() && confirmPassword.isNotEmpty()) {
            view?.enableCompleteButton()
        } else {
            view?.disableCompleteButton()
        }
    }

    override fun onCreateAccountClicked(view: AccountCreatePresenterDelegate.View?, email: String, password: String, confirmPassword: String): Disposable? {
        view?.clearErrors()

        var hasError = false
        if (!PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()) {
            view?.showEmailInvalidError()
            hasError = true
        }

        // This check runs even if the email already failed, so both errors can show at once. The
        // comparison is exact and case-sensitive.
        if (confirmPassword != password) {
            view?.showPasswordNoMatchError()
            hasError = true
        }

        if (!hasError) {
            view?.showLoading()
        }

        // No request is started here, so the caller gets no subscription to dispose.
        return null
    }
}
