/*
 * Shows one product's image, name and category, taken from the fragment's arguments, and sends the
 * user onward through two buttons that swap fragments in the host MainActivity. The cart button
 * puts Cart in the main output area and passes the product, category and typed piece count to a
 * fragmenttwo tagged "myTag". The other button opens Shopping_Details tagged "shopping".
 * Finalprocess finds both fragments by these tags, so the tags must stay in step.
 */
package com.example.jb.testloginreg1.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jb.testloginreg1.R;
import com.squareup.picasso.Picasso;

public class Details extends Fragment implements View.OnClickListener {

    ImageView productImage;
    Button button,button2;
    MainActivity mainActivity;
    TextView pcategory,pname,quantity;
    EditText piece;
    public String cname,productname;
    Shopping_Details frag2;
    /**
     * imageId, web and header are parallel arrays of six entries, meant to be read together by the
     * same index.
     */
    int[] imageId = {R.drawable.image1,R.drawable.image2,R.drawable.image3,R.drawable.image4,R.drawable.image5,R.drawable.image1};
    String[] web = {"Cheeba Alu. 10*14","Cheeba Alu. 10*18","Cheeba Alu. 15*18","Cheeba Alu. 19*24","Cheeba Alu. 19*28","Cheeba Alu. 25*28"};
    String[] header = {"Category 1","Category 2","Category 3","Category 4","Category 5","Category 6"};
    String fromcart1,fromcart2;
    int po1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        View view =inflater.inflate(R.layout.product_details, container, false);
        // The arguments must hold "productname", "cname" and "categoryImages". Without any
        // arguments bundle the next line throws, and a missing key gives null.
        Bundle bundle = this.getArguments();
        productname = bundle.getString("productname");
        cname = bundle.getString("cname");
        String img = bundle.getString("categoryImages");
        // The cast fails unless the host is MainActivity, whose textView onClick sets as the
        // screen title.
        mainActivity = (MainActivity) getActivity();
        productImage = (ImageView) view.findViewById(R.id.product);
        button = (Button) view.findViewById(R.id.button);
        pcategory = (TextView)view. findViewById(R.id.categoryname);
        pname = (TextView) view.findViewById(R.id.productname);
        quantity = (TextView) view.findViewById(R.id.textView2);
        button2 = (Button)view. findViewById(R.id.button2);
        piece = (EditText) view.findViewById(R.id.piece);
        button2.setOnClickListener(this);
        button.setOnClickListener(this);
        // Picasso shows ic_launcher while img loads and placeholderimage if the load fails.
        Picasso.with(getContext()).load(img).placeholder(R.drawable.ic_launcher).error(R.drawable.placeholderimage).into(productImage);
        pname.setText(productname);
        pcategory.setText(cname);

        return view;
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.button2) {
            mainActivity.textView.setText("My Cart");
            Fragment frag = new fragmenttwo();
            // With po1 at its default 0, these read web[0] and header[0]. Neither value is put
            // into the bundle.
            fromcart1=web[po1];
            fromcart2=header[po1];
            Bundle bundle = new Bundle();
            bundle.putString("tocart1", productname);
            bundle.putString("tocart2", cname);
            // The count is passed as raw text, so an empty field sends an empty string.
            String pcount = piece.getText().toString();
            bundle.putString("piece", pcount);
            frag.setArguments(bundle);
            Cart cart =new Cart();
            // Cart replaces whatever is in R.id.output, and the step is added to the back stack so
            // Back returns to these details.
            FragmentTransaction transaction =getFragmentManager().beginTransaction();
            transaction.replace(R.id.output, cart);
            transaction.addToBackStack(null);


            FragmentTransaction transaction11 = getFragmentManager().beginTransaction();
            // Both replacements and both back-stack entries are queued on the first transaction,
            // and transaction11 is committed with nothing added. Finalprocess later looks up this
            // fragmenttwo by "myTag".
            transaction.replace(R.id.mymaincart, frag, "myTag");
            transaction.addToBackStack(null);
            transaction.commit();
            transaction11.commit();
        }
        if(v.getId()==R.id.button)
        {
            mainActivity.textView.setText("Shopping Details");
            frag2 = new Shopping_Details();
            FragmentTransaction transaction =getFragmentManager().beginTransaction();
            // The "shopping" tag is how Finalprocess finds this form and reads its entered fields.
            transaction.replace(R.id.output, frag2,"shopping");
            transaction.addToBackStack(null);
            transaction.commit();
        }

    }
}
