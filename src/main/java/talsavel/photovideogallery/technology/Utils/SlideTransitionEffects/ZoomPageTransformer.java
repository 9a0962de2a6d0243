package talsavel.photovideogallery.technology.Utils.SlideTransitionEffects;

import android.view.View;

/**
 * Pages shrink as they slide away from the centre.
 */
public class ZoomPageTransformer extends BasePageTransformer {

    @Override
    protected void onTransform(View page, float position) {
        float scale = 1f - Math.abs(position) / 4f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
