/*
 * Runs the forgot-password screen: it builds the layout, gets the presenter from the app component
 * and wires the email field and send button to it. It also implements the View methods that the
 * chosen delegate calls to show loading, errors and button state. The send button starts disabled.
 * Each edit to the email field passes the whole current text to the presenter, so the delegate can
 * decide when to enable the button. attach runs before present so that the delegate receives this
 * Activity and not null.
 */
package tv.galvelor.ui.account

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import tv.galvelor.R
import tv.galvelor.di.AppComponent
import tv.galvelor.ui.BaseApplication
import tv.galvelor.ui.views.LoadingButton
import tv.galvelor.ui.views.LoginEditText

class AccountForgotPasswordActivity : AppCompatActivity(), AccountForgotPasswordPresenterDelegate.View {
    private lateinit var appComponent: AppComponent

    @Inject
    lateinit var presenter: AccountForgotPasswordPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_account_forgot_password)

        super.onCreate(savedInstanceState)

        appComponent = (application as BaseApplication).appComponent
        // Injection fills the lateinit presenter. Any use of presenter before this line would
        // throw.
        appComponent.inject(this)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The empty title keeps the toolbar blank, and the header views below carry the screen's
        // text.
        title = ""

        findViewById<TextView>(R.id.headerTitle).setText(R.string.forgot_password_title)
        findViewById<TextView>(R.id.headerMessage).setText(R.string.forgot_password_message)

        findViewById<LoadingButton>(R.id.btnSendForgotPassword).setOnClickListener {
            // The email is read when the button is clicked, so it is always the field's latest
            // text.
            presenter.onSendForgotPassword(findViewById<LoginEditText>(R.id.emailInput).text.toString())
        }
        // The button stays off until the delegate calls enableCompleteButton.
        findViewById<LoadingButton>(R.id.btnSendForgotPassword).setButtonEnabled(false)

        // Each field in this list gets the same watcher, which holds only the email field now.
        listOf(findViewById<LoginEditText>(R.id.emailInput)).forEach {
            it.addTextChangedListener(object : TextWatcher {
                // Only onTextChanged forwards anything. It sends the full field text rather than
                // the changed range.
                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) =
                        notifyPresenterOfInputChange()

                override fun afterTextChanged(editable: Editable?) {
                    /* no-op */
                }

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                    /* no-op */
                }
            })
        }

        // This must come before present, because the presenter hands whatever View it holds to the
        // delegate.
        presenter.attach(this)

        // The isGalvelorApp resource decides which delegate implementation drives this screen.
        presenter.present(if (resources.getBoolean(R.bool.isGalvelorApp)) GalvelorAccountForgotPasswordPresenterDelegateImpl()
        else CioAccountForgotPasswordPresenterDelegateImpl())
    }

    private fun notifyPresenterOfInputChange() {
        presenter.onInputChanged(findViewById<LoginEditText>(R.id.emailInput).text.toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching also disposes any send that is still in flight.
        presenter.detach()
    }

    override fun showLoading() {
        // Focus moves to the button while loading, because the email field is made unusable on the
        // next lines.
        findViewById<LoadingButton>(R.id.btnSendForgotPassword).requestFocus()
        findViewById<LoadingButton>(R.id.btnSendForgotPassword).setLoading(true)
        findViewById<LoginEditText>(R.id.emailInput).setUnusable(true)
    }

    override fun hideLoading() {
        findViewById<LoadingButton>(R.id.btnSendForgotPassword).setLoading(false)
        // Undoes both changes that showLoading made, so the field can be edited again.
        findViewById<LoginEditText>(R.id.emailInput).setUnusable(false)
    }

    override fun clearErrors() {
        // Hides the message and clears the field's error state. This is the reverse of
        // showEmailInvalidError.
        findViewById<TextView>(R.id.emailErrorMessage).visibility = View.GONE
        findViewById<LoginEditText>(R.id.emailInput).setErrorState(false)
    }

    override fun enableCompleteButton() {
        findViewById<LoadingButton>(R.id.btnSendForgotPassword).setButtonEnabled(true)
    }

    override fun disableCompleteButton() {
        findViewById<LoadingButton>(R.id.btnSendForgotPassword).setButtonEnabled(false)
    }

    override fun showEmailInvalidError() {
        findViewById<TextView>(R.id.emailErrorMessage).visibility = View.VISIBLE
        findViewById<TextView>(R.id.emailErrorMessage).setText(R.string.invalid_email)
        findViewById<LoginEditText>(R.id.emailInput).setErrorState(true)
        // Focus returns to the field so the user can fix the email.
        findViewById<LoginEditText>(R.id.emailInput).requestFocus()
    }
}
