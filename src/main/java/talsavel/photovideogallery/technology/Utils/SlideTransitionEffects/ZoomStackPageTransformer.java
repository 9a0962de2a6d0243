package talsavel.photovideogallery.technology.Utils.SlideTransitionEffects;

import android.view.View;

/**
 * The page on the right waits in place under the one sliding away and grows to full size.
 */
public class ZoomStackPageTransformer extends BasePageTransformer {

    @Override
    protected void onTransform(View page, float position) {
        if (position > 0) {
            float scale = 1f - position / 4f;
            page.setTranslationX(-position * page.getWidth());
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
