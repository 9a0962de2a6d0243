package talsavel.photovideogallery.technology.deleteoperation;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that delete media: asks for write access to the removable card when a
 * delete fails for want of it.
 */
public abstract class SharedMediaActivity extends AppCompatActivity {

    private static final int REQUEST_SD_CARD_PERMISSION = 300;

    public void requestSdCardPermission() {
        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_SD_CARD_PERMISSION);
    }
}
