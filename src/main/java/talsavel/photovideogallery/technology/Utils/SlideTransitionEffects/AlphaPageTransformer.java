package talsavel.photovideogallery.technology.Utils.SlideTransitionEffects;

import android.view.View;

/**
 * Pages slide and turn half transparent as they leave the centre.
 */
public class AlphaPageTransformer extends BasePageTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setAlpha(1f - Math.abs(position) / 2f);
    }
}
