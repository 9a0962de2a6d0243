/*
 * Reached from the pattern screen's forgot link. Asks the security answer; the one saved as the
 * "ANS" tag hides the question and shows Pattern_LockFragment with type "fpass", where a new
 * pattern is drawn twice and saved. A wrong or empty answer only shows a toast.
 */
package talsavel.photovideogallery.technology.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import talsavel.photovideogallery.technology.Fragments.Pattern_LockFragment;
import talsavel.photovideogallery.technology.R;
import talsavel.photovideogallery.technology.Utils.AppGlobal;

public class Fpassword extends AppCompatActivity {
    private LinearLayout llAnswer;
    private EditText etAnswer;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpassword);

        llAnswer = (LinearLayout) findViewById(R.id.llAnswer);
        etAnswer = (EditText) findViewById(R.id.etAnswer);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FirstActivity saves the answer trimmed, so it is compared trimmed.
                if (etAnswer.getText().toString().trim().equals(AppGlobal.getTagAns(Fpassword.this, "ANS"))) {
                    llAnswer.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "fpass");
                    Pattern_LockFragment fragment = new Pattern_LockFragment();
                    fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment).commitNow();
                } else {
                    Toast.makeText(Fpassword.this, "Wrong answer", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
