/*
 * Shows the signed-in user's account details and lets the email be edited through a text dialog.
 * The activity attaches itself to the presenter and asks it to present, then receives user info or
 * error callbacks in return. Dialog results arrive through onSuccess, keyed by input id, and are
 * routed to the matching presenter save call, and detach in onDestroy releases the view.
 */
package tv.galvelor.ui.account

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import javax.inject.Inject

import tv.galvelor.R
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.user.User
import tv.galvelor.ui.BaseActivity
import tv.galvelor.ui.ext.toast

class AccountDetailsActivity : BaseActivity(), AccountDetailsPresenter.View, EditTextDialogFragment.Listener {

    companion object {
        /**
         * These ids tag each dialog, so onSuccess can tell which field a returned result belongs
         * to.
         */
        const val EMAIL_INPUT_ID = "email"
        const val NAME_INPUT_ID = "name"
    }

    @Inject lateinit var presenter: AccountDetailsPresenter
    @Inject lateinit var imageServiceUrlResolver: ImageServiceUrlResolver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_account_details)
        // Injection comes after setContentView but before any use of the presenter below.
        appComponent.inject(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<ConstraintLayout>(R.id.emailContainer).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val title = getString(R.string.email_label)
                val hint = getString(R.string.email_input_hint)

                // The dialog is created with the email id, so its result comes back to onSuccess
                // and is routed to saveEmail.
                val dialog = EditTextDialogFragment.createFragment(EMAIL_INPUT_ID, title, hint, "user@mail.example", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                dialog.show(supportFragmentManager, "EmailTag")
            }
        })

        presenter.attach(this)
        presenter.present()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onSuccess(id: String, result: String) {
        // Any id other than the two constants is silently ignored.
        when (id) {
            EMAIL_INPUT_ID -> {
                presenter.saveEmail(result)
            }
            NAME_INPUT_ID -> {
                presenter.saveName(result)
            }
        }
    }

    /**
     * Both save errors are shown as toasts built from the throwable's message, so they can read
     * "null" when the throwable has no message.
     */
    override fun showNameSaveError(throwable: Throwable) {
        toast("Error saving name: ${throwable.message}")
    }

    override fun showEmailSaveError(throwable: Throwable) {
        toast("Error saving email: ${throwable.message}")
    }

    override fun showUserInfo(user: User) {
        findViewById<TextView>(R.id.email).text = user.email
    }

    /**
     * With no login info there is nothing to show, so the activity shows a message and closes
     * itself.
     */
    override fun showError() {
        toast("No Login info found")
        finish()
    }
}
