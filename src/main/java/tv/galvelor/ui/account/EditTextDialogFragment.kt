/*
 * A dialog that shows a title and one text field and hands the entered text, tagged with the
 * caller's id, to the hosting context when Save is pressed. createFragment packs the settings into
 * the arguments bundle as a Serializable InstanceState. onCreate unpacks them before onCreateView
 * builds the views from them. onAttach takes the host as the Listener. Save stays enabled only
 * while the field is non-empty, and Cancel just dismisses the dialog.
 */
package tv.galvelor.ui.account

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import java.io.Serializable
import tv.galvelor.R
import tv.galvelor.ui.views.NoUnderlineEditText

class EditTextDialogFragment : DialogFragment() {
  /**
   * Holds every dialog setting in one Serializable value, so it fits in the arguments bundle and
   * comes back with them when the fragment is recreated; a null inputType selects plain text
   * without suggestions.
   */
  data class InstanceState(
    val id: String,
    val title: String,
    val hint: String,
    val initialValue: String,
    val inputType: Int?
  ) : Serializable {
    fun toBundle(bundle: Bundle): Bundle {
      bundle.putSerializable(EXTRA_INSTANCE_STATE, this)
      return bundle
    }

    companion object {
      private const val EXTRA_INSTANCE_STATE = "instanceState"

      fun fromBundle(bundle: Bundle): InstanceState {
        // The unchecked cast throws if the bundle was not filled by toBundle.
        return bundle.getSerializable(EXTRA_INSTANCE_STATE) as InstanceState
      }
    }
  }

  interface Listener {
    /**
     * id is the value given to createFragment, so one host can tell several of these dialogs
     * apart.
     */
    fun onSuccess(id: String, result: String)
  }

  private lateinit var instanceState: InstanceState
  private lateinit var listener: Listener

  companion object {
    /**
     * Build the fragment this way rather than with the constructor, because onCreate calls
     * requireArguments and fails without them.
     */
    fun createFragment(
      id: String,
      title: String,
      hint: String,
      initialValue: String,
      inputType: Int?
    ): EditTextDialogFragment {
      val fragment = EditTextDialogFragment()
      fragment.arguments = InstanceState(
        id, title, hint, initialValue, inputType
      ).toBundle(Bundle())
      return fragment
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This must run before onCreateView, which reads instanceState; the lateinit field throws if
    // it has not been set.
    instanceState = InstanceState.fromBundle(requireArguments())
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // Removing the window title leaves the layout's own title view as the only heading.
    dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    return dialog
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host context must implement Listener, or this cast throws on attach.
    listener = context as Listener
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val root = inflater.inflate(R.layout.dialog_edit_text, container) as ViewGroup
    root.findViewById<TextView>(R.id.title).apply {
      text = instanceState.title
    }
    root.findViewById<NoUnderlineEditText>(R.id.entry).apply {
      hint = instanceState.hint
      // The watcher is registered before setText, so the initial value also sets the button state;
      // for example, an empty initialValue leaves Save disabled.
      addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
          root.findViewById<Button>(R.id.btnSave).apply {
            isEnabled = editable.toString().isNotEmpty()
          }
        }

        override fun beforeTextChanged(
          p0: CharSequence?,
          p1: Int,
          p2: Int,
          p3: Int
        ) {
        }

        override fun onTextChanged(
          p0: CharSequence?,
          p1: Int,
          p2: Int,
          p3: Int
        ) {
        }
      })
      setText(instanceState.initialValue)
      inputType = instanceState.inputType ?: (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
    }

    root.findViewById<Button>(R.id.btnSave).setOnClickListener {
      // The text is read at click time, so it is the user's edit and not the initial value.
      listener.onSuccess(instanceState.id, root.findViewById<NoUnderlineEditText>(R.id.entry).text.toString())
      dismiss()
    }
    root.findViewById<Button>(R.id.btnCancel).setOnClickListener {
      dismiss()
    }
    return root
  }
}
