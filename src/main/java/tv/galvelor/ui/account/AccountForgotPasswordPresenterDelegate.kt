/*
 * Lets one forgot-password screen run different behaviours: each call gets the View, which may be
 * null, and the send returns a Disposable, which may also be null.
 */
package tv.galvelor.ui.account

import io.reactivex.disposables.Disposable

interface AccountForgotPasswordPresenterDelegate {
    fun present(view: View?)
    fun onInputChanged(view: View?, email: String)
    fun onSendForgotPassword(view: View?, email: String): Disposable?

    interface View {
        fun showLoading()
        fun hideLoading()
        fun clearErrors()
        fun disableCompleteButton()
        fun enableCompleteButton()
        fun showEmailInvalidError()
    }
}
