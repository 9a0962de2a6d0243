package talsavel.photovideogallery.technology.Utils.SlideTransitionEffects;

import android.view.View;

/**
 * The page on the right waits in place under the one sliding away, as in a stack of cards.
 */
public class StackPageTransformer extends BasePageTransformer {

    @Override
    protected void onTransform(View page, float position) {
        if (position > 0) {
            page.setTranslationX(-position * page.getWidth());
        }
    }
}
