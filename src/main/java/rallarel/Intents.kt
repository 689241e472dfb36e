/*
 * Opens a mail app through an ACTION_SENDTO intent whose mailto address is the single recipient,
 * with the subject and body passed as the standard extras.
 */
package rallarel

import android.app.Activity
import android.content.Intent
import android.net.Uri

class Intents {

    companion object {
        fun email(activity: Activity, to: String, subject: String, body: String) {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$to"))
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, body)
            activity.startActivity(intent)
        }
    }
}
