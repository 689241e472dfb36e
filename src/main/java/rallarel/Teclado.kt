/*
 * Hides the soft keyboard by using the window token of the activity's decor view, so it works
 * whichever view currently holds focus.
 */
package rallarel

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

class Teclado {

    companion object {
        fun removeThis(activity: Activity) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
        }
    }
}
