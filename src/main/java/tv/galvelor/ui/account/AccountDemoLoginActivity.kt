/*
 * Runs a demo login gate. On create it asks the injected check whether a demo login already
 * exists, and if so it goes straight to home; otherwise it builds a password screen. The field
 * masks each character with an asterisk, enables the login button only at three or more
 * characters, strips underline spans on each draw, and lets the user reveal the text. Both the
 * Done key and the button pass the typed text to validateCredentials, which either logs in and
 * opens home or marks the field as failed.
 */
package tv.galvelor.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import tv.galvelor.R
import tv.galvelor.di.AppComponent
import tv.galvelor.model.user.DemoIsLoggedIn
import tv.galvelor.model.user.DemoLogin
import tv.galvelor.ui.BaseApplication
import tv.galvelor.ui.home.HomeActivity

class AccountDemoLoginActivity : AppCompatActivity() {

    /**
     * Taken from the application object in onCreate and used here only for field injection.
     */
    private lateinit var appComponent: AppComponent

    @Inject lateinit var isLoggedIn: DemoIsLoggedIn
    @Inject lateinit var login: DemoLogin

    private val disposables = CompositeDisposable()

    companion object {
        private const val EXPECTED_PASSWORD = "nitejr"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appComponent = (application as BaseApplication).appComponent
        // Injection must come before the isLoggedIn check below, since both use cases are lateinit
        // and would throw if read first.
        appComponent.inject(this)

        // When already logged in, no layout is ever set, because gotoHome finishes this activity
        // at once.
        if (isLoggedIn.execute()) {
            gotoHome()
        } else {
            showLogin()
        }
    }

    private fun showLogin() {
        setContentView(R.layout.activity_demo_login)

        // Starts disabled because the field begins empty, which is below the three-character
        // threshold the watcher enforces.
        disableLoginButton()

        val passwordInput = findViewById<EditText>(R.id.passwordInput)
        // The soft keyboard is requested only when focus was actually granted.
        if (passwordInput.requestFocus()) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT)
        }

        // Set custom password transformation method
        passwordInput.transformationMethod = AsteriskPasswordTransformationMethod()

        // Add listener to enable or disable the login button
        passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) {
                // Example: with "ab" typed the button stays dimmed and disabled; a third character
                // enables it, and deleting back to two disables it again.
                if (s != null) {
                    if (s.length >= 3) {
                        enableLoginButton()
                    } else {
                        disableLoginButton()
                    }
                }
            }
        })

        // Runs on every redraw of the field, so any underline spans that appear in the text while
        // typing are removed before they are seen.
        passwordInput.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
            override fun onDraw() {
                removePasswordUnderlineSpans()
            }
        })

        passwordInput.onEditorAction(EditorInfo.IME_ACTION_DONE)

        passwordInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the Done action is consumed; returning false for any other action leaves
                // the default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val secretEntered = findViewById<EditText>(R.id.passwordInput)
                    validateCredentials(secretEntered.getEditableText().toString())

                    return true
                }
                return false
            }
        })

        // Visibility toggle
        val visibilityToggle = findViewById<ImageView>(R.id.btnVisibility)
        val visibilityOn = getDrawable(R.drawable.ic_visibility_on)
        val visibilityOff = getDrawable(R.drawable.ic_visibility_off)
        visibilityToggle.setImageDrawable(visibilityOn)
        visibilityToggle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The current state is read from the drawable being shown, which is compared by
                // reference with the two instances loaded above.
                if (visibilityToggle.drawable == visibilityOn) {
                    // Toggle to VISIBLE
                    visibilityToggle.setImageDrawable(visibilityOff)
                    // A null transformation shows the raw text, and the else branch puts the
                    // asterisk mask back.
                    passwordInput.transformationMethod = null
                } else {
                    visibilityToggle.setImageDrawable(visibilityOn)
                    passwordInput.transformationMethod = AsteriskPasswordTransformationMethod()
                }
                // Puts the cursor after the last character, so editing continues at the end after
                // each toggle.
                passwordInput.setSelection(passwordInput.getText().length)
            }
        })

        // Login button
        val loginBtn = findViewById<Button>(R.id.loginBtn)
        loginBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val secretEntered = findViewById<EditText>(R.id.passwordInput)
                validateCredentials(secretEntered.getEditableText().toString())
            }
        })
    }

    private fun gotoHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        // Finishing removes this activity, so pressing back from home does not return to the login
        // screen.
        finish()
    }

    /**
     * This is an exact, case-sensitive comparison; on a match the login use case runs before
     * navigating away.
     */
    private fun validateCredentials(password: String) {
        if (password == EXPECTED_PASSWORD) {
            login.execute()
            gotoHome()
        } else {
            showCredentialsError()
        }
    }

    /**
     * Marks the failure by recoloring the text, swapping the field background and showing the
     * error message, and leaves the typed contents as they are.
     */
    private fun showCredentialsError() {
        val secretEntered = findViewById<EditText>(R.id.passwordInput)
        secretEntered.setTextColor(resources.getColor(R.color.input_error, null))
        secretEntered.background = resources.getDrawable(R.drawable.input_background_error, null)

        val errorMessage = findViewById<TextView>(R.id.loginErrorMessage)
        errorMessage.visibility = View.VISIBLE
    }

    private fun disableLoginButton() {
        val loginBtn = findViewById<Button>(R.id.loginBtn)
        // An alpha of 0.3 dims the button to show that it is disabled, and isEnabled makes it
        // ignore clicks.
        loginBtn.alpha = 0.3f
        loginBtn.isEnabled = false
    }

    private fun enableLoginButton() {
        val loginBtn = findViewById<Button>(R.id.loginBtn)
        loginBtn.alpha = 1f
        loginBtn.isEnabled = true
    }

    private fun removePasswordUnderlineSpans() {
        val passwordInput = findViewById<EditText>(R.id.passwordInput)
        val editable = passwordInput.getEditableText()
        // Fetches spans of every type across the whole text and then keeps only UnderlineSpan
        // instances, so all other spans stay in place.
        val spans = editable.getSpans(0, editable.length, Any::class.java)
        for (span in spans) {
            if (span is UnderlineSpan) {
                editable.removeSpan(span)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Masks the text with '*' in place of the platform's default mask character, by wrapping the
     * given source in a PasswordCharSequence.
     */
    internal class AsteriskPasswordTransformationMethod : PasswordTransformationMethod() {
        override fun getTransformation(source: CharSequence, view: View): CharSequence {
            return PasswordCharSequence(source)
        }

        private inner class PasswordCharSequence(private val source: CharSequence) : CharSequence {

            override val length: Int
                get() = source.length

            /**
             * Every position reads as '*' whatever the underlying character is, while the length
             * is taken from the source.
             */
            override fun get(index: Int): Char = '*'

            override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
                source.subSequence(startIndex, endIndex)
        }
    }
}
