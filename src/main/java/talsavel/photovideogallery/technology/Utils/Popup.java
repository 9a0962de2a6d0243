/*
 * Wraps a Dialog whose content is inflated from a layout resource and whose window is sized either
 * in pixels or as a fraction of the screen size measured at construction. Every public constructor
 * chains to the private one to read the screen size, then inflates the layout, builds the dialog
 * with the given theme and sets the window size. show, cancel and findViewById then act on that
 * dialog and its content view.
 */
package talsavel.photovideogallery.technology.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import talsavel.photovideogallery.technology.R;

public class Popup
{

    /**
     * Screen size in pixels from the default display; used only by the fraction-based
     * constructors, and shadowed by parameters of the same name elsewhere.
     */
    private int height, width;

    private View pView;
    private Activity activity;
    private Dialog dialog;
    private static final String TAG = "Popup";
    /**
     * XS and SM are float literals widened to double, so XS is about 0.80000001; on a 1080-pixel
     * width that gives 864.00001, which the int cast truncates to 864.
     */
    public static double XS = 0.8f, SM = 0.9f, MD = 1.0;
    public static int WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT,
            MATCH_PARENT = LinearLayout.LayoutParams.MATCH_PARENT;
    public static int THEME_DEFAULT = R.style.PopupTheme,
            THEME_DIM_DISABLED = R.style.PopupThemeDimDisabled,
            THEME_TOUCH_DISABLED = R.style.PopupThemeTouchDisabled;

    private Popup(Activity activity)
    {
        this.activity = activity;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;
    }

    public Popup(Activity activity, @LayoutRes int layoutResourceId, int width, int height, int theme)
    {
        this(activity);
        // Inflated with no parent, so the layout root's own size attributes are ignored and the
        // window size set below decides the size.
        pView = LayoutInflater.from(activity).inflate(layoutResourceId, null);
        dialog = new Dialog(activity, theme);
        dialog.setContentView(pView);
        // Here width and height are the parameters, not the screen fields, so pixel values or
        // WRAP_CONTENT and MATCH_PARENT are passed straight through.
        dialog.getWindow().setLayout(width, height);
    }

    public Popup(Activity activity, @LayoutRes int layoutResourceId, double widthPercent, double heightPercent, int theme)
    {
        this(activity);
        pView = LayoutInflater.from(activity).inflate(layoutResourceId, null);
        dialog = new Dialog(activity, theme);
        dialog.setContentView(pView);
        // Example: a 1080x1920 screen with SM for width and 0.5 for height gives a 972x960 window.
        dialog.getWindow().setLayout((int) (width * widthPercent), (int) (height * heightPercent));
    }

    public Popup(Activity activity, @LayoutRes int layoutResourceId, double widthPercent, int height, int theme)
    {
        this(activity);
        pView = LayoutInflater.from(activity).inflate(layoutResourceId, null);
        dialog = new Dialog(activity, theme);
        dialog.setContentView(pView);
        // height is the parameter here, used as pixels or a layout constant, while width is the
        // screen width times the fraction.
        dialog.getWindow().setLayout((int) (width * widthPercent), height);
    }

    public Popup(Activity activity, @LayoutRes int layoutResourceId, int width, double heightPercent, int theme)
    {
        this(activity);
        pView = LayoutInflater.from(activity).inflate(layoutResourceId, null);
        dialog = new Dialog(activity, theme);
        dialog.setContentView(pView);
        // width is the parameter here, while height is the screen height times the fraction.
        dialog.getWindow().setLayout(width, (int) (height * heightPercent));
    }


    public void show()
    {
        if (dialog != null)
            dialog.show();
    }

    public void cancel()
    {
        if (dialog != null)
            dialog.cancel();
    }

    /**
     * Searches only the inflated content view; the result type is inferred at the call site, so a
     * mismatched type fails there with a ClassCastException.
     */
    public <T extends View> T findViewById(@IdRes int id)
    {
        return pView.findViewById(id);
    }
}
