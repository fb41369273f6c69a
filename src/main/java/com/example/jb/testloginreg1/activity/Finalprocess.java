/*
 * Builds the order summary screen from two fragments that must already be registered in the same
 * fragment manager. It copies each field of the "shopping" Shopping_Details form into strings and
 * text views. It then takes the "myTag" fragmenttwo's category array, key array, static row list
 * and finallist text to fill a list and an order-details line. Form values are copied once, when
 * the view is created, so later edits to the form do not show here.
 */
package com.example.jb.testloginreg1.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.jb.testloginreg1.R;

public class Finalprocess extends Fragment {
    public TextView shoppingdetails;
    Bundle bundle;
    public String name1;
    public String mobileno1;
    public String pincode1;
    public String address1;
    public String email1;
    public String companyname1;
    public String string;
    public String city1;
    private ListView listView;
    public TextView txt;
    Button cancle;
    public TextView t1, t2, t3, t4, t5, t6, t7;

    public TextView purchaseddetails;
    public static final String mypreference2 = "MyPref2";
    Button confirmed;
   /**
    * categories is static, so it is shared by every instance and overwritten with the cart's
    * category1 array each time a view is created.
    */
   static String[] categories;
   static String[] p;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finalprocess, container, false);
        shoppingdetails = (TextView) view.findViewById(R.id.sd);
        purchaseddetails = (TextView) view.findViewById(R.id.pd);
        txt = (TextView) view.findViewById(R.id.orderdetails);
        cancle = (Button) view.findViewById(R.id.Cancle);
        confirmed = (Button) view.findViewById(R.id.Done);
        t1 = (TextView) view.findViewById(R.id.txt1);
        t2 = (TextView) view.findViewById(R.id.txt2);
        t3 = (TextView) view.findViewById(R.id.txt3);
        t4 = (TextView) view.findViewById(R.id.txt4);
        t5 = (TextView) view.findViewById(R.id.txt5);
        t6 = (TextView) view.findViewById(R.id.txt6);
        t7 = (TextView) view.findViewById(R.id.txt7);
        listView = (ListView) view.findViewById(R.id.flist);
        // Needs the "shopping" fragment still registered with its views alive; otherwise form or
        // its fields are null.
        Shopping_Details form = (Shopping_Details) getFragmentManager().findFragmentByTag("shopping");
        name1 = form.name.getText().toString();
        mobileno1 = form.mobileno.getText().toString();
        pincode1 = form.pincode.getText().toString();
        address1 = form.address.getText().toString();
        email1 = form.email.getText().toString();
        companyname1 = form.companyname.getText().toString();
        city1 = form.city.getText().toString();
        // t1 to t7 show name, mobile, address, email, pincode, city and company in that order,
        // which differs from the read order above.
        t1.setText(name1);
        t2.setText(mobileno1);
        t3.setText(address1);
        t4.setText(email1);
        t5.setText(pincode1);
        t6.setText(city1);
        t7.setText(companyname1);
        // Like the form lookup, this needs the fragmenttwo that Details tagged "myTag" still to be
        // registered. Otherwise cartList is null and the next line throws.
        fragmenttwo cartList = (fragmenttwo) getFragmentManager().findFragmentByTag("myTag");
        categories = cartList.category1;

        // The keys in cartList.from map, in order, to txtcname, txtpname and pieceitem; the rows come
        // from the static fragmenttwo.aList.
        SimpleAdapter adapter = new SimpleAdapter(getActivity().getBaseContext(), fragmenttwo.aList, R.layout.list_item, cartList.from
                , new int[]{R.id.txtcname, R.id.txtpname, R.id.pieceitem});
        listView.setAdapter(adapter);
        String finallist = cartList.finallist;
        // Drops the first three characters, the leading " | "; an empty cart leaves it empty.
        String substring = finallist.substring(Math.min(3, finallist.length()));
        // For example, " | A | B" is shown as "A | B".
        txt.setText(substring);


        return view;
    }
}
