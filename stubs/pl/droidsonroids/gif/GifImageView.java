package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the gif library's view: a plain ImageView that layouts can name.
 */
public class GifImageView extends ImageView {

    /**
     * No Context-only constructor, unlike the library's view.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
