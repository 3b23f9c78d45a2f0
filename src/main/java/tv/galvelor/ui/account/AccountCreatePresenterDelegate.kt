/*
 * Declares the contract the create-account presenter forwards to: a passive View of loading,
 * button and error toggles, plus handlers that take a possibly null view. The create handler
 * returns a disposable that the caller can cancel.
 */
package tv.galvelor.ui.account

import io.reactivex.disposables.Disposable

interface AccountCreatePresenterDelegate {

    interface View {

        fun showLoading()

        fun hideLoading()

        fun enableCompleteButton()

        fun disableCompleteButton()

        fun showEmailInvalidError()

        fun showPasswordInvalidError()

        fun showPasswordNoMatchError()

        fun clearErrors()

        fun handleSuccess()

        fun handleError(error: String?)

    }

    fun present(view: View?)

    fun onInputChanged(view: View?, email: String, password: String, confirmPassword: String)

    fun onCreateAccountClicked(view: View?, email: String, password: String, confirmPassword: String): Disposable?

}
