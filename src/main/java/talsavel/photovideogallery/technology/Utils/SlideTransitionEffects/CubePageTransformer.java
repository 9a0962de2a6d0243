package talsavel.photovideogallery.technology.Utils.SlideTransitionEffects;

import android.view.View;

/**
 * Pages turn about their shared edge like the faces of a cube.
 */
public class CubePageTransformer extends BasePageTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setRotationY(90f * position);
    }
}
