/*
 * Fragment that only inflates R.layout.contactus without attaching it, since the fragment manager
 * adds the returned view to the container itself.
 */
package com.example.jb.testloginreg1.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jb.testloginreg1.R;

// the shop's contact details, shown from the drawer
public class contactus extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contactus, container, false);
    }
}
