/*
 * Undoes the pager's slide so pages stay still, then fades them in step with position: alpha is
 * 0.5 at position 0.5 and 0 at ±1.
 */
package talsavel.photovideogallery.technology.Utils.SlideTransitionEffects;

import android.view.View;

/**
 * Pages stay in place and cross-fade.
 */
public class FadePageTransformer extends BasePageTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setAlpha(1f - Math.abs(position));
    }
}
