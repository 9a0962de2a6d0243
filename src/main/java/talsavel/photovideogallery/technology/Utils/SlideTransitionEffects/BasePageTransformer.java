package talsavel.photovideogallery.technology.Utils.SlideTransitionEffects;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Puts the page back to its plain state, then lets the effect change it while it is on screen
 * (position between -1 and 1, 0 being the centre). The reset keeps one effect's leftovers off
 * the pages when another effect is chosen.
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setRotation(0f);
        page.setRotationY(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        if (position > -1f && position < 1f) {
            onTransform(page, position);
        }
    }

    protected abstract void onTransform(View page, float position);
}
