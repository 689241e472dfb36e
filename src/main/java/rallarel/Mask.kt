package rallarel

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class Mask {

    companion object {
        /**
         * Rewrites the digits typed into the mask, '#' being a digit slot: with "(##)#####-####",
         * 81999999999 is shown as "(81)99999-9999". Digits past the mask are dropped.
         */
        fun insert(mask: String, editText: EditText): TextWatcher {
            return object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val digits = s.filter { it.isDigit() }
                    val masked = StringBuilder()
                    var i = 0
                    for (m in mask) {
                        if (i == digits.length) break
                        if (m == '#') masked.append(digits[i++]) else masked.append(m)
                    }
                    // The text set here comes back through this method already masked, and stops.
                    if (masked.toString() != s.toString()) {
                        editText.setText(masked)
                        editText.setSelection(masked.length)
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable) {}
            }
        }
    }
}
