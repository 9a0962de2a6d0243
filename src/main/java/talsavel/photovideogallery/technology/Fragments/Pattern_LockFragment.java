/*
 * Shows a pattern lock that either checks the user against a saved pattern or records a new one.
 * On each resume initView binds the views, opens the "patternPSW" SPUtils store and reads the
 * "type" argument to pick the mode. For "open" with a stored pattern of at least four characters
 * the view verifies against it and the forgot-password link is shown; in every other case it
 * switches to setting mode. In setting mode onDraw keeps the first valid pattern, asks for it
 * again, and saves it only when both match; a saved pattern and a successful check both end in
 * Next, which opens LockscreenActivity.
 */
package talsavel.photovideogallery.technology.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import talsavel.photovideogallery.technology.Activity.Fpassword;
import talsavel.photovideogallery.technology.Activity.LockscreenActivity;
import talsavel.photovideogallery.technology.Lock_pattern.PatternLockView;
import talsavel.photovideogallery.technology.Lock_pattern.PatternViewListener;
import talsavel.photovideogallery.technology.Lock_pattern.SPUtils;
import talsavel.photovideogallery.technology.R;

public class Pattern_LockFragment extends Fragment {
    ImageView profile_image;
    TextView profile_name, fpassword;
    String type;

    /**
     * The first pattern drawn while setting; it is empty until a valid draw, and reset to "" when
     * the second draw does not match.
     */
    private String password;
    private PatternLockView patternLockView;
    private TextView tvTip;
    private SPUtils spUtils;
    private Toolbar toolbar1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_pattern_lock, null);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initView(getView());
    }

    public void initView(View view) {
        toolbar1 = (Toolbar) view.findViewById(R.id.toolbar1);
        toolbar1.setVisibility(View.GONE);

        patternLockView = (PatternLockView) view.findViewById(R.id.patternlockview);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        profile_image = (ImageView) view.findViewById(R.id.profile_image);
        profile_name = (TextView) view.findViewById(R.id.profile_name);
        fpassword = (TextView) view.findViewById(R.id.fpassword);

        // Stored patterns are read from and written to the "patternPSW" store under the key
        // "password".
        spUtils = new SPUtils(getActivity(), "patternPSW");

        fpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Fpassword.class));
            }
        });

        // Without arguments, type stays null and the final else puts the view into setting mode.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
            Log.v("type", "typr>>>" + type);
        }

        if ("open".equals(type)) {

            String savedPattern = spUtils.getString("password");
            // A stored value of three or fewer characters counts as no pattern, in line with the
            // four-point minimum enforced in onDraw; e.g. a saved "123" leads to setting mode.
            if (TextUtils.isEmpty(savedPattern) || savedPattern.length() <= 3) {
                patternLockView.setIsSetting(true);
            } else {
                fpassword.setVisibility(View.VISIBLE);
                patternLockView.setPassword(savedPattern);
            }

        } else if ("fpass".equals(type)) {
            patternLockView.setIsSetting(true);
        } else {
            patternLockView.setIsSetting(true);
        }

        tvTip.setText("\nPlease enter your pattern\n");

        patternLockView.setPatternViewListener(new PatternViewListener() {
            @Override
            public void onSuccess() {
                Next();
            }

            @Override
            public void onDraw(String password) {


                if (!TextUtils.isEmpty(password)) {
                    // Patterns shorter than four characters are rejected and nothing is stored.
                    if (password.length() < 4) {
                        Toast.makeText(getActivity(), "Connect at least four points", Toast.LENGTH_SHORT).show();
                    } else {
                        // The first valid draw is only remembered; the tip then asks the user to
                        // draw it again.
                        if (TextUtils.isEmpty(Pattern_LockFragment.this.password)) {
                            Pattern_LockFragment.this.password = password;
                            tvTip.setText("\nEnter pattern again\n");
                        } else {
                            if (Pattern_LockFragment.this.password.equals(password)) {

                                tvTip.setText("\nPassword set successfully\n");

                                // The pattern is saved before the host activity is finished.
                                spUtils.put("password", Pattern_LockFragment.this.password);

                                // Finishes the host activity and then starts LockscreenActivity
                                // through Next.
                                getActivity().finish();
                                Next();
                            } else {
                                // Clearing the first pattern means the next draw starts the
                                // two-step entry over.
                                Pattern_LockFragment.this.password = "";
                                tvTip.setText("\nTwo patterns are inconsistant\n");
                            }
                        }
                    }
                }
            }

            @Override
            public void onError() {
                // Only shows a toast; the view stays ready for another attempt.
                Toast.makeText(getActivity(), "Wrong pattern, please try again...", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Shared by onSuccess and by a newly saved pattern; both open LockscreenActivity.
     */
    public void Next() {
        Intent intent = new Intent(getActivity(), LockscreenActivity.class);
        startActivity(intent);
    }
}
