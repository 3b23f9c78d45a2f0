/*
 * Presenter logic for the forgot-password screen. It enables the button while the email is
 * non-empty, and on send it checks the email format and shows loading if valid.
 * onSendForgotPassword always returns null.
 */
package tv.galvelor.ui.account

import androidx.core.util.PatternsCompat
import io.reactivex.disposables.Disposable
import tv.galvelor.ui.account.AccountForgotPasswordPresenterDelegate.View

class GalvelorAccountForgotPasswordPresenterDelegateImpl : AccountForgotPasswordPresenterDelegate {
  override fun onInputChanged(view: View?, email: String) {
    if (email.isNotEmpty()) {
      view?.enableCompleteButton()
    } else {
      view?.disableCompleteButton()
    }
  }

  override fun onSendForgotPassword(view: View?, email: String): Disposable? {
    var canSend = true
    view?.clearErrors()
    if (!PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()) {
      canSend = false
      view?.showEmailInvalidError()
    }
    if (canSend) {
      view?.showLoading()
    }
    return null
  }

  override fun present(view: View?) {}
}
