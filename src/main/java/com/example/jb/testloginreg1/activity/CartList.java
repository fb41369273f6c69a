/*
 * Shows the activity_cart_list layout as a plain screen, with no logic beyond the base activity
 * setup.
 */
package com.example.jb.testloginreg1.activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.jb.testloginreg1.R;

public class CartList extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_list);
    }


}
