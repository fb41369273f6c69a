/*
 * Holds the checkout form: it inflates the shopping_details layout, exposes its text fields as
 * public members and makes the two radio buttons act as a pair. MainActivity finds it by the tag
 * shopping and reads the email box when Done is clicked. The layout's confirm button carries the
 * id that MainActivity.onClick matches.
 */
package com.example.jb.testloginreg1.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.example.jb.testloginreg1.R;

public class Shopping_Details extends Fragment {
    Button confirm;
    public EditText name,address,pincode,mobileno,email,city,companyname;
    public String name1,address1,pincode1,mobileno1,email1,city1,companyname1;
    RadioButton newuser,registereduser;
    public String formfilled="notfilled";
    public static  final  String mypreference2="MyPref2";
    MainActivity mainActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.shopping_details,container,false);
        confirm=(Button)view.findViewById(R.id.confirm);

        name=(EditText)view.findViewById(R.id.name1);
        city=(EditText)view.findViewById(R.id.City1);
        address=(EditText)view.findViewById(R.id.address1);
        pincode=(EditText)view.findViewById(R.id.pincode1);
        mobileno=(EditText)view.findViewById(R.id.mobile1);
        email=(EditText)view.findViewById(R.id.emailcus);
        companyname=(EditText)view.findViewById(R.id.companyname1);
        newuser=(RadioButton)view.findViewById(R.id.radioButton);
        registereduser=(RadioButton)view.findViewById(R.id.radioButton2);

        newuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each button clears the other on click, so at most one of the two stays checked.
                registereduser.setChecked(false);

            }
        });
        registereduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                newuser.setChecked(false);

            }
        });
        // These strings are copied once, when the view is made, so they keep the text shown then;
        // later typing only changes the EditTexts, which is why MainActivity reads email itself.
        email1=email.getText().toString();
        name1=name.getText().toString();
        address1=address.getText().toString();
        pincode1=pincode.getText().toString();
        companyname1=companyname.getText().toString();
        mobileno1=mobileno.getText().toString();
        city1=city.getText().toString();

        return view;}
}
