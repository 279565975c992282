package lorsania.playmatka.lazy;

import android.content.Context;

/**
 * The screens create an ImageLoader but load no image through it.
 */
public class ImageLoader {

    public ImageLoader(Context context) {
    }
}
