/*
 * Shows the signed-in user's full name and email, copied from MainActivity's public name and email
 * fields when the view is created; the host must be MainActivity, since getActivity() is cast to
 * it.
 */
package com.example.jb.testloginreg1.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jb.testloginreg1.R;

// create my acccount detailes of user which are registered
public class account extends Fragment {
    MainActivity mainActivity;
    TextView mobile ;
    TextView name;
    TextView email,address;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.account, container, false);

        email = (TextView) view.findViewById(R.id.uremail);
        name = (TextView) view.findViewById(R.id.fullname);
        // get details from main activity which is already registered
        mainActivity = (MainActivity) getActivity();
        // A missing name reaches setText as null, which TextView shows as empty text.
        name.setText(mainActivity.name);
        email.setText(mainActivity.email);

        return view;
    }

}
