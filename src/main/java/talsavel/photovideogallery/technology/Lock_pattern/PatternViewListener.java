package talsavel.photovideogallery.technology.Lock_pattern;

/**
 * Receives the end of each draw on a PatternLockView: onDraw in setting mode, onSuccess or
 * onError in verifying mode.
 */
public interface PatternViewListener {
    void onSuccess();

    void onDraw(String password);

    void onError();
}
