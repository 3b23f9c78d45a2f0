/*
 * Applies the forgot-password form rules for a presenter, which passes the view in on each call.
 * The button is enabled whenever the email is non-empty. On submit, the email format is checked
 * and loading is shown only if it matches.
 */
package tv.galvelor.ui.account

import androidx.core.util.PatternsCompat
import io.reactivex.disposables.Disposable

class CioAccountForgotPasswordPresenterDelegateImpl : AccountForgotPasswordPresenterDelegate {
    override fun present(view: AccountForgotPasswordPresenterDelegate.View?) {
    }

    override fun onInputChanged(view: AccountForgotPasswordPresenterDelegate.View?, email: String) {
        if (email.isNotEmpty()) {
            view?.enableCompleteButton()
        } else {
            view?.disableCompleteButton()
        }
    }

    override fun onSendForgotPassword(view: AccountForgotPasswordPresenterDelegate.View?, email: String): Disposable? {
        view?.clearErrors()

        var hasError = false
        // A non-empty but malformed address such as "a@b" enables the button here but is rejected
        // at this check.
        if (!PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()) {
            view?.showEmailInvalidError()
            hasError = true
        }

        if (!hasError) {
            view?.showLoading()
        }

        // No request is started, so null is returned and there is nothing to dispose.
        return null
    }
}
