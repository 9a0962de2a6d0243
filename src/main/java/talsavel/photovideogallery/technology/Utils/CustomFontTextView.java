/*
 * TextView that, when built from XML, reads a customFont attribute naming a font file in assets
 * and applies it as the typeface; if loading fails, the error is logged and the current typeface
 * kept.
 */
package talsavel.photovideogallery.technology.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import talsavel.photovideogallery.technology.R;

public class CustomFontTextView extends TextView
{
    private static final String TAG = "TextView";

    /**
     * Views created in code get no custom font unless setCustomFont(ctx, asset) is called
     * afterwards.
     */
    public CustomFontTextView(Context context)
    {
        super(context);
    }


    public CustomFontTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setCustomFont(context, attrs);

    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);

    }

    private void setCustomFont(Context ctx, AttributeSet attrs)
    {
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        // getString returns null when the attribute is absent from the XML.
        String customFont = a.getString(R.styleable.CustomFontTextView_customFont);
        setCustomFont(ctx, customFont);
        // Returns the TypedArray to the system pool; it must not be read after this.
        a.recycle();
    }

    /**
     * Returns true once the typeface is set; any exception from a missing or unreadable asset is
     * caught and yields false.
     */
    public boolean setCustomFont(Context ctx, String asset)
    {
        Typeface tf = null;
        try
        {
            tf = Typeface.createFromAsset(ctx.getAssets(), asset);
            setTypeface(tf);
            return true;
        }
        catch (Exception e)
        {
            Log.e(TAG, "Could not get typeface: " + e.getMessage());

            return false;
        }
    }
}
