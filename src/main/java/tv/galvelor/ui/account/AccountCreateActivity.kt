/*
 * Account-creation screen that acts as the View for AccountCreatePresenter. It forwards every edit
 * and the create click to the presenter with the current contents of all three fields. It then
 * shows whatever the presenter asks for: loading state, field errors, button state or the outcome.
 * The presenter is attached once the listeners are wired, given a delegate chosen by a resource
 * flag, and detached in onDestroy. A collapsing app bar fades the large header into the toolbar
 * title.
 */
package tv.galvelor.ui.account

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import kotlin.math.abs
import tv.galvelor.R
import tv.galvelor.di.AppComponent
import tv.galvelor.ui.BaseApplication
import tv.galvelor.ui.ext.toast
import tv.galvelor.ui.views.LoadingButton
import tv.galvelor.ui.views.LoginEditText
import tv.galvelor.ui.views.PasswordVisibilityButton

class AccountCreateActivity : AppCompatActivity(), AccountCreatePresenterDelegate.View {

    /**
     * Both injected fields are filled by appComponent.inject in onCreate; reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: AccountCreatePresenter

    @Inject
    lateinit var  galvelorDelegate: GalvelorAccountCreatePresenterDelegateImpl

    private lateinit var appComponent: AppComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_account_create)

        // Dependency Injection
        appComponent = (application as BaseApplication).appComponent
        appComponent.inject(this)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // An empty title keeps the default action bar text blank, so only the toolbarTitle view
        // shows a heading.
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // App Bar
        findViewById<TextView>(R.id.toolbarTitle).setText(R.string.create_account_header)
        findViewById<TextView>(R.id.headerTitle).setText(R.string.create_account_header)
        val headerMessage = findViewById<TextView>(R.id.headerMessage)
        headerMessage.visibility = View.GONE
        findViewById<AppBarLayout>(R.id.appBar).addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val headerContainer = findViewById<LinearLayout>(R.id.headerContainer)

            // verticalOffset runs from 0 when expanded down to -totalScrollRange when collapsed,
            // so the header goes from opaque to transparent; with a range of 200 and an offset of
            // -50, header alpha is 0.75.
            headerContainer.alpha = 1.0f - abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange.toFloat())
            // The toolbar title takes the complement, 0.25 in that example, so one title is fully
            // shown at either end.
            findViewById<TextView>(R.id.toolbarTitle).alpha = 1.0f - headerContainer.alpha
        }

        // Password Visibility
        findViewById<PasswordVisibilityButton>(R.id.btnPasswordVisibility).setPasswordInputs(
            setOf(findViewById<LoginEditText>(R.id.passwordInput), findViewById<LoginEditText>(R.id.confirmPasswordInput))
        )

        // Complete Button
        findViewById<LoadingButton>(R.id.btnCreateAccount).setOnClickListener {
            // The fields are read at click time, so the presenter gets what is on screen now.
            val email = findViewById<LoginEditText>(R.id.emailInput).text.toString()
            val password = findViewById<LoginEditText>(R.id.passwordInput).text.toString()
            val confirmPassword = findViewById<LoginEditText>(R.id.confirmPasswordInput).text.toString()
            presenter.onCreateAccountClicked(
                email,
                password,
                confirmPassword
            )
        }
        // The button starts disabled; after this only enableCompleteButton turns it on.
        findViewById<LoadingButton>(R.id.btnCreateAccount).setButtonEnabled(false)

        // Input Changed
        listOf(
            findViewById<LoginEditText>(R.id.emailInput),
            findViewById<LoginEditText>(R.id.passwordInput),
            findViewById<LoginEditText>(R.id.confirmPasswordInput)
        ).forEach {
            // Each field gets its own watcher, and an edit in any one of them sends all three
            // current values.
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) { }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    notifyPresenterOfInputChange()
                }
            })
        }

        presenter.attach(this)
        // A resource flag picks the delegate; only the Galvelor one comes from injection.
        val delegate = if (resources.getBoolean(R.bool.isGalvelorApp)) {
            galvelorDelegate
        } else {
            // This delegate is built directly, so it gets no injected dependencies.
            CioAccountCreatePresenterDelegateImpl()
        }
        presenter.present(delegate)
    }

    /**
     * Named arguments keep the three String values from being passed in the wrong order.
     */
    private fun notifyPresenterOfInputChange() {
        // Notify presenter of input change
        val email = findViewById<LoginEditText>(R.id.emailInput).text.toString()
        val password = findViewById<LoginEditText>(R.id.passwordInput).text.toString()
        val confirmPassword = findViewById<LoginEditText>(R.id.confirmPasswordInput).text.toString()
        presenter.onInputChanged(
            email = email,
            password = password,
            confirmPassword = confirmPassword
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun showLoading() {
        // Focus moves to the button first, so no text field keeps focus while the fields become
        // unusable.
        findViewById<LoadingButton>(R.id.btnCreateAccount).requestFocus()
        findViewById<LoadingButton>(R.id.btnCreateAccount).setLoading(true)
        findViewById<LoginEditText>(R.id.emailInput).setUnusable(true)
        findViewById<LoginEditText>(R.id.passwordInput).setUnusable(true)
        findViewById<LoginEditText>(R.id.confirmPasswordInput).setUnusable(true)
    }

    /**
     * Reverses showLoading except for focus, which stays on the button.
     */
    override fun hideLoading() {
        findViewById<LoadingButton>(R.id.btnCreateAccount).setLoading(false)
        findViewById<LoginEditText>(R.id.emailInput).setUnusable(false)
        findViewById<LoginEditText>(R.id.passwordInput).setUnusable(false)
        findViewById<LoginEditText>(R.id.confirmPasswordInput).setUnusable(false)
    }

    /**
     * The confirm field has no label of its own and shares passwordErrorMessage, so both labels
     * and all three error states are reset.
     */
    override fun clearErrors() {
        findViewById<TextView>(R.id.emailErrorMessage).visibility = View.GONE
        findViewById<LoginEditText>(R.id.emailInput).setErrorState(false)

        findViewById<TextView>(R.id.passwordErrorMessage).visibility = View.GONE
        findViewById<LoginEditText>(R.id.passwordInput).setErrorState(false)
        findViewById<LoginEditText>(R.id.confirmPasswordInput).setErrorState(false)
    }

    override fun enableCompleteButton() {
        findViewById<LoadingButton>(R.id.btnCreateAccount).setButtonEnabled(true)
    }

    override fun disableCompleteButton() {
        findViewById<LoadingButton>(R.id.btnCreateAccount).setButtonEnabled(false)
    }

    /**
     * Shows the message, marks the field and moves focus to it.
     */
    override fun showEmailInvalidError() {
        findViewById<TextView>(R.id.emailErrorMessage).visibility = View.VISIBLE
        findViewById<TextView>(R.id.emailErrorMessage).setText(R.string.invalid_email)
        findViewById<LoginEditText>(R.id.emailInput).setErrorState(true)
        findViewById<LoginEditText>(R.id.emailInput).requestFocus()
    }

    override fun showPasswordInvalidError() {
        TODO("not implemented")
    }

    /**
     * Both password fields are marked, but focus goes to the confirmation field.
     */
    override fun showPasswordNoMatchError() {
        findViewById<TextView>(R.id.passwordErrorMessage).visibility = View.VISIBLE
        findViewById<TextView>(R.id.passwordErrorMessage).setText(R.string.passwords_do_not_match)
        findViewById<LoginEditText>(R.id.passwordInput).setErrorState(true)
        findViewById<LoginEditText>(R.id.confirmPasswordInput).setErrorState(true)
        findViewById<LoginEditText>(R.id.confirmPasswordInput).requestFocus()
    }

    /**
     * Finishing after starting sign-in removes this screen from the back stack, so Back does not
     * return to the form.
     */
    override fun handleSuccess() {
        startActivity(Intent(this, AccountSignInActivity::class.java))
        finish()
    }

    override fun handleError(error: String?) {
        toast("An error occurred")
    }
}
