/*
 * First run: hosts Lock_fragment, whose field takes the security answer. Pressing set_security
 * with an answer saves it as the "ANS" tag, which MainActivity checks, and opens MainActivity; an
 * empty answer only shows a toast.
 */
package talsavel.photovideogallery.technology.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import talsavel.photovideogallery.technology.Fragments.Lock_fragment;
import talsavel.photovideogallery.technology.R;
import talsavel.photovideogallery.technology.Utils.AppGlobal;

public class FirstActivity extends AppCompatActivity {
    private Lock_fragment lockFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        lockFragment = new Lock_fragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, lockFragment).commitNow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment's view is created in super.onStart, not in onCreate, so it is bound here.
        View view = lockFragment.getView();
        Button set_security = (Button) view.findViewById(R.id.set_security);
        final TextInputEditText security_ans = (TextInputEditText) view.findViewById(R.id.security_ans);

        set_security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = security_ans.getText().toString().trim();
                if (TextUtils.isEmpty(answer)) {
                    Toast.makeText(FirstActivity.this, "Please enter security answer", Toast.LENGTH_SHORT).show();
                } else {
                    AppGlobal.setTagAns(FirstActivity.this, "ANS", answer);
                    startActivity(new Intent(FirstActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }
}
