/*
 * Runs the email-and-password sign-in screen and forwards user input to AccountSignInPresenter,
 * which reports back through the View interface this activity implements. In onCreate it injects
 * its dependencies from the application's component. If AccountPrefs already holds a user, it goes
 * straight to HomeActivity. Each text change in either field sends both texts to the presenter,
 * which decides whether the sign-in button is enabled. Tapping the button or pressing Done on the
 * password keyboard submits, and the presenter is attached at the end of onCreate and detached in
 * onDestroy.
 */
package tv.galvelor.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_account_sign_in.*
import tv.galvelor.R
import tv.galvelor.di.AppComponent
import tv.galvelor.ui.BaseApplication
import tv.galvelor.ui.ext.toast
import tv.galvelor.ui.home.HomeActivity
import tv.galvelor.util.AccountPrefs

class AccountSignInActivity : AppCompatActivity(), AccountSignInPresenter.View {
    @Inject
    lateinit var presenter: AccountSignInPresenter

    @Inject
    lateinit var accountPrefs: AccountPrefs

    private lateinit var appComponent: AppComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_account_sign_in)
        super.onCreate(savedInstanceState)

        appComponent = (application as BaseApplication).appComponent
        appComponent.inject(this)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        title = ""

        // This early return skips attaching the presenter. onDestroy still calls detach, which
        // then only clears a view that is already null and disposes nothing.
        if (accountPrefs.loggedInUser != null) {
            finish()
            startActivity(Intent(this@AccountSignInActivity, HomeActivity::class.java))
            return
        }

        headerTitle.setText(R.string.log_in_header)
        headerMessage.visibility = View.GONE

        btnPasswordVisibility.setPasswordInputs(setOf(passwordInput))

        btnSignIn.setOnClickListener {
            doSignIn()
        }

        // The button starts disabled because the presenter only hears about the fields once their
        // text changes, so an untouched form stays disabled until both fields are filled.
        btnSignIn.setButtonEnabled(false)

        listOf(emailInput, passwordInput).forEach {
            it.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    notifyPresenterOfInputChange()
                }

                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
            })
        }

        // Only IME_ACTION_DONE is consumed by returning true; every other editor action returns
        // false and gets the default handling.
        passwordInput.setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                doSignIn()
                handled = true
            }
            handled
        }

        presenter.attach(this)
        presenter.present()
    }

    private fun doSignIn() {
        hideKeyboard()

        presenter.onSignInClicked(
            emailInput.text.toString(),
            passwordInput.text.toString()
        )
    }

    /**
     * The password field's window token identifies the activity's window, so the keyboard is
     * hidden whichever field has focus.
     */
    private fun hideKeyboard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(passwordInput.windowToken, 0)
    }

    private fun notifyPresenterOfInputChange() {
        presenter.onInputChanged(
                emailInput.text.toString(),
                passwordInput.text.toString()
        )
    }

    /**
     * Detaching drops the view reference and disposes any sign-in still running, so its result is
     * never delivered to this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun showLoading() {
        btnSignIn.requestFocus()
        btnSignIn.setLoading(true)
        emailInput.setUnusable(true)
        passwordInput.setUnusable(true)
    }

    override fun hideLoading() {
        btnSignIn.setLoading(false)
        emailInput.setUnusable(false)
        passwordInput.setUnusable(false)
    }

    override fun clearErrors() {
        emailErrorMessage.visibility = View.GONE
        emailInput.setErrorState(false)
        passwordInput.setErrorState(false)
    }

    override fun enableCompleteButton() {
        btnSignIn.setButtonEnabled(true)
    }

    override fun disableCompleteButton() {
        btnSignIn.setButtonEnabled(false)
    }

    /**
     * Both email errors share one message view, so only the latest text shows; clearErrors hides
     * it again at the start of each attempt.
     */
    override fun showEmailInvalidError() {
        emailErrorMessage.visibility = View.VISIBLE
        emailErrorMessage.setText(R.string.invalid_email)
        emailInput.setErrorState(true)
        emailInput.requestFocus()
    }

    override fun showEmailUnrecognizedError() {
        emailErrorMessage.visibility = View.VISIBLE
        emailErrorMessage.setText(R.string.email_address_not_recognized)
        emailInput.setErrorState(true)
        emailInput.requestFocus()
    }

    /**
     * Finishing after starting HomeActivity removes this screen from the back stack, so Back does
     * not return to sign-in.
     */
    override fun handleSuccess() {
        startActivity(Intent(this@AccountSignInActivity, HomeActivity::class.java))
        finish()
    }

    /**
     * The same message is shown for every failure, whatever the throwable. The presenter has
     * already called hideLoading before this, so the form is usable again.
     */
    override fun handleError(throwable: Throwable) {
        toast("Login failed")
    }
}
