package com.example.jb.testloginreg1.activity;

import android.support.v4.app.Fragment;

/**
 * MainActivity keeps one as a field; nothing shows it.
 */
public class noconnection extends Fragment {
}
