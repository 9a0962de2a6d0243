package talsavel.photovideogallery.technology.Utils.SlideTransitionEffects;

import android.view.View;

/**
 * Pages swing about their bottom centre as they slide.
 */
public class RotatePageTransformer extends BasePageTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotY(page.getHeight());
        page.setRotation(20f * position);
    }
}
