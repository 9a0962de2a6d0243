/*
 * Inflates the lock_fragment layout and adds no behaviour of its own; the button, text field and
 * context fields are declared but never bound to views here.
 */
package talsavel.photovideogallery.technology.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import talsavel.photovideogallery.technology.R;

public class Lock_fragment extends Fragment {
    Button set_security;
    TextInputEditText security_ans;
    Context context = getActivity();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means layout parameters from the container are not applied to
        // the returned view.
        View view = inflater.inflate(R.layout.lock_fragment, null);

        return view;
    }
}
