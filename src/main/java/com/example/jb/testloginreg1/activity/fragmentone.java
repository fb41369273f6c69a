/*
 * List screen whose rows come from a Details instance's web names and imageId drawables through
 * adapter2. A tap replaces R.id.output with a new Details whose arguments carry that row's name,
 * its header entry as category, and its image URI; the swap goes on the back stack.
 */
package com.example.jb.testloginreg1.activity;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.example.jb.testloginreg1.R;

/**
 * Home catalogue: the six products that Details holds, each row an image and a name. A tap opens
 * Details for that product.
 */
public class fragmentone extends ListFragment {
    final Details products = new Details();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListAdapter(new adapter2(getActivity(), products.web, products.imageId));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((MainActivity) getActivity()).textView.setText("Product Details");
        Details details = new Details();
        Bundle bundle = new Bundle();
        bundle.putString("productname", products.web[position]);
        bundle.putString("cname", products.header[position]);
        // An android.resource URI built from the package name and the drawable's numeric id,
        // passed as a string so Details can load it like any image URI.
        bundle.putString("categoryImages", "android.resource://" + getActivity().getPackageName() + "/" + products.imageId[position]);
        details.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.output, details).addToBackStack(null).commit();
    }
}
