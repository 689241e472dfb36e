/*
 * Shows a plain alert holding the given message, with a single OK button whose only effect is to
 * dismiss it.
 */
package rallarel

import android.app.AlertDialog
import android.content.Context

class Dialogs {

    companion object {
        fun add(context: Context, message: String) {
            AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton("OK", null)
                    .show()
        }
    }
}
