/*
 * Shows the thank-you screen by inflating the thanks layout and keeping references to its two
 * images and its text, which it does not change.
 */
package com.example.jb.testloginreg1.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jb.testloginreg1.R;

public class thanks extends Fragment {
    ImageView thanks1;
    ImageView thanks2;
    TextView thanktxt;
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false lets the fragment manager attach the view to the container itself.
        View root = inflater.inflate(R.layout.thanks, container, false);
        thanks1=(ImageView) root.findViewById(R.id.thank1);
        thanks2=(ImageView) root.findViewById(R.id.thank2);
        thanktxt=(TextView) root.findViewById(R.id.thanktxt);
        return root;

    }
}
