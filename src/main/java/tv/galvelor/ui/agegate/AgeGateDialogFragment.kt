package tv.galvelor.ui.agegate

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import javax.inject.Inject
import tv.galvelor.databinding.DialogAgeGateBinding
import tv.galvelor.ui.BaseApplication
import tv.galvelor.util.AccountPrefs

/**
 * Asks the user to confirm being of legal age before restricted content plays. The answer goes
 * back to the hosting activity, which must implement [AgeGateListener].
 */
class AgeGateDialogFragment : DialogFragment() {

  interface AgeGateListener {
    fun ageGatePassed()
    fun ageGateCanceled()
  }

  @Inject
  lateinit var accountPrefs: AccountPrefs

  private lateinit var listener: AgeGateListener

  companion object {
    fun createFragment(): AgeGateDialogFragment {
      return AgeGateDialogFragment()
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    (context.applicationContext as BaseApplication).appComponent.inject(this)
    // The host activity must implement AgeGateListener, otherwise attaching throws
    // ClassCastException.
    listener = context as AgeGateListener
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val binding = DialogAgeGateBinding.inflate(inflater, container, false)
    binding.btnSubmit.setOnClickListener {
      accountPrefs.ofLegalAge = true
      listener.ageGatePassed()
      dismiss()
    }
    binding.btnClose.setOnClickListener {
      listener.ageGateCanceled()
      dismiss()
    }
    return binding.root
  }

  /**
   * Back or a tap outside the dialog cancels the same way as the close button.
   */
  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    listener.ageGateCanceled()
  }
}
