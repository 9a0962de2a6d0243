/*
 * Shows the activity_setting layout and adds no behaviour; nothing in this class reads or writes a
 * setting.
 */
package talsavel.photovideogallery.technology.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import talsavel.photovideogallery.technology.R;

public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }
}
