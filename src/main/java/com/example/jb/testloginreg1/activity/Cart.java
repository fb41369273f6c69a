package com.example.jb.testloginreg1.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jb.testloginreg1.R;

/**
 * The cart screen: fragmenttwo goes into its R.id.mymaincart; its remove and ordernow buttons
 * reach MainActivity.onClick.
 */
public class Cart extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cart, container, false);
    }
}
