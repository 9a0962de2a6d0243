package talsavel.photovideogallery.technology.Utils.SlideTransitionEffects;

import android.view.View;

/**
 * The page coming in from the right moves at half speed under the one leaving.
 */
public class SlowBackgroundTransformer extends BasePageTransformer {

    @Override
    protected void onTransform(View page, float position) {
        if (position > 0) {
            page.setTranslationX(-position * page.getWidth() / 2f);
        }
    }
}
