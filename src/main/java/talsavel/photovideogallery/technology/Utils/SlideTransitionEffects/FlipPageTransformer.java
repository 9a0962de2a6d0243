package talsavel.photovideogallery.technology.Utils.SlideTransitionEffects;

import android.view.View;

/**
 * Pages stay in place and flip over like a card; each shows only while it faces the front.
 */
public class FlipPageTransformer extends BasePageTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setRotationY(180f * position);
        page.setAlpha(Math.abs(position) < 0.5f ? 1f : 0f);
    }
}
