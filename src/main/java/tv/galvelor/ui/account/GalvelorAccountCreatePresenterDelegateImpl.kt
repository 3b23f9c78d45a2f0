/*
 * Presenter logic for the account creation screen. The complete button is enabled once all three
 * fields are filled. On submit, the email format and the password match are checked, and every
 * failing check shows its error at once. Only if both checks pass does createUser run on the io
 * scheduler, with results delivered on the UI scheduler.
 */
package tv.galvelor.ui.account

import androidx.core.util.PatternsCompat
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import tv.galvelor.concurrency.rx.RxSchedulers
import tv.galvelor.model.user.CreateUser
import tv.galvelor.model.user.KeystoreManager
import tv.galvelor.model.user.TokenPair
import tv.galvelor.model.user.User
import tv.galvelor.ui.account.AccountCreatePresenterDelegate.View
import tv.galvelor.util.AccountPrefs

class GalvelorAccountCreatePresenterDelegateImpl @Inject constructor(
    private val rxSchedulers: RxSchedulers,
    private val createUser: CreateUser,
    private val accountsPrefs: AccountPrefs,
    private val keystoreManager: KeystoreManager
) : AccountCreatePresenterDelegate {
  override fun present(view: View?) {}

  /**
   * This only checks that the fields are non-empty; their format is checked on submit.
   */
  override fun onInputChanged(view: View?, email: String, password: String, confirmPassword: String) {
    if (email.isNotEmpty() && password.isNotEmpty() && confirmPassword.isNotEmpty()) {
      view?.enableCompleteButton()
    } else {
      view?.disableCompleteButton()
    }
  }

  override fun onCreateAccountClicked(
      view: View?,
      email: String,
      password: String,
      confirmPassword: String
    ): Disposable? {
    // The flag lets both checks run, so both errors can appear together.
    var canCreateUser = true
    view?.clearErrors()
    if (!PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()) {
      canCreateUser = false
      view?.showEmailInvalidError()
    }
    if (confirmPassword != password) {
      canCreateUser = false
      view?.showPasswordNoMatchError()
    }
    if (canCreateUser) {
      view?.showLoading()
      // The caller owns the returned Disposable; null is returned when validation fails.
      return createUser.execute(email, password)
          .subscribeOn(rxSchedulers.ioScheduler)
          .observeOn(rxSchedulers.uiScheduler)
          .subscribeBy(
              onError = { throwable ->
                view?.hideLoading()
                view?.handleError(throwable.message)
              },
              onNext = {
                accountsPrefs.loggedInUser = User("fake name: API Todo", it.email)
                keystoreManager.setTokens(TokenPair(it.accessToken, it.refreshToken))
                view?.hideLoading()
                view?.handleSuccess()
              }
          )
    }
    return null
  }
}
