package talsavel.photovideogallery.technology.Lock_pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A 3x3 grid of points numbered 1 to 9 row by row; a finger drag joins points and the pattern is
 * the string of their numbers in order, e.g. "1235". The grid is a square of min(width, height)
 * centred in the view. In setting mode each finished draw goes to onDraw; after setPassword a
 * finished draw equal to the password gives onSuccess and any other gives onError.
 */
public class PatternLockView extends View {
    private ArrayList<Integer> chosen = new ArrayList<>();
    private boolean isSetting = false;
    private String password;
    private PatternViewListener listener;
    private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint chosenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockView(Context context) {
        super(context);
        init();
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        pointPaint.setColor(Color.GRAY);
        chosenPaint.setColor(Color.rgb(33, 150, 243));
        chosenPaint.setStrokeWidth(8);
    }

    public void setIsSetting(boolean isSetting) {
        this.isSetting = isSetting;
    }

    /**
     * Switches to verifying mode against password.
     */
    public void setPassword(String password) {
        this.password = password;
        isSetting = false;
    }

    public void setPatternViewListener(PatternViewListener listener) {
        this.listener = listener;
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    // Centre of point i (0..8), row by row.
    private float centerX(int i) {
        return (getWidth() - 3 * cell()) / 2 + (i % 3 + 0.5f) * cell();
    }

    private float centerY(int i) {
        return (getHeight() - 3 * cell()) / 2 + (i / 3 + 0.5f) * cell();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < chosen.size(); i++) {
            int a = chosen.get(i - 1), b = chosen.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), chosenPaint);
        }
        for (int i = 0; i < 9; i++) {
            canvas.drawCircle(centerX(i), centerY(i), cell() / 6, chosen.contains(i) ? chosenPaint : pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a parent such as a ViewPager from taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: the point under the finger is taken as on a move
            case MotionEvent.ACTION_MOVE:
                // A point is taken when the finger is within a third of a cell of its centre.
                for (int i = 0; i < 9; i++) {
                    if (!chosen.contains(i) && Math.hypot(event.getX() - centerX(i), event.getY() - centerY(i)) < cell() / 3) {
                        chosen.add(i);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder pattern = new StringBuilder();
                for (int i : chosen) {
                    pattern.append(i + 1);
                }
                chosen.clear();
                invalidate();
                if (isSetting) {
                    listener.onDraw(pattern.toString());
                } else if (pattern.toString().equals(password)) {
                    listener.onSuccess();
                } else {
                    listener.onError();
                }
                break;
        }
        return true;
    }
}
