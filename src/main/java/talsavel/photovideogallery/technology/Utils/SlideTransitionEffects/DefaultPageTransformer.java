package talsavel.photovideogallery.technology.Utils.SlideTransitionEffects;

import android.view.View;

/**
 * The plain slide: pages are left as they are.
 */
public class DefaultPageTransformer extends BasePageTransformer {

    @Override
    protected void onTransform(View page, float position) {
    }
}
