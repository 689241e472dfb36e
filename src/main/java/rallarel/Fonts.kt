/*
 * Switches a TextView to the platform's default bold or default regular typeface, replacing any
 * typeface it had before, including one set by its layout.
 */
package rallarel

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

class Fonts {

    companion object {
        fun addFontBold(context: Context, textView: TextView) {
            textView.typeface = Typeface.DEFAULT_BOLD
        }

        fun addFontRegular(context: Context, textView: TextView) {
            textView.typeface = Typeface.DEFAULT
        }
    }
}
