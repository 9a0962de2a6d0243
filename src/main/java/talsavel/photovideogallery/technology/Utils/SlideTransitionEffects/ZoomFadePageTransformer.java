package talsavel.photovideogallery.technology.Utils.SlideTransitionEffects;

import android.view.View;

/**
 * Pages shrink and fade as they slide away from the centre.
 */
public class ZoomFadePageTransformer extends BasePageTransformer {

    @Override
    protected void onTransform(View page, float position) {
        float scale = 1f - Math.abs(position) / 2f;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - Math.abs(position));
    }
}
