package rallarel

import android.content.Context
import android.widget.ImageView
import com.androidquery.AQuery

class Imagem {

    companion object {
        /**
         * Downloads the picture at url, through AQuery's cache, into the view.
         */
        fun load(context: Context?, imageView: ImageView, url: String) {
            AQuery(context).id(imageView).image(url)
        }
    }
}
