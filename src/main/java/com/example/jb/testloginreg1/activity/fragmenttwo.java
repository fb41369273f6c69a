package com.example.jb.testloginreg1.activity;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.example.jb.testloginreg1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cart list. Details' add-to-cart hands it an order ("tocart1" product, "tocart2" category,
 * "piece" the count as typed) to store first; the title bar cart button only lists.
 */
public class fragmenttwo extends ListFragment {
    /**
     * The rows as listed; "p1" holds the product name.
     */
    public static List<Map<String, String>> aList = new ArrayList<Map<String, String>>();
    // Row keys for txtcname, txtpname and pieceitem: category, product, pieces.
    public String[] from = {"c1", "p1", "piece"};
    public String[] category1;
    // Each order led by " | ", which Finalprocess drops from the first.
    public String finallist;
    private orderhandler db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_cart_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        db = new orderhandler(getActivity());
        Bundle bundle = getArguments();
        if (bundle.containsKey("tocart1")) {
            try {
                order order = new order();
                order.setQuantity(Integer.parseInt(bundle.getString("piece")));
                order.setCategory(bundle.getString("tocart2"));
                order.setProductname(bundle.getString("tocart1"));
                db.addorder(order);
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), "Enter the number of pieces", Toast.LENGTH_LONG).show();
            }
        }
        list();
    }

    /**
     * Deletes the selected orders, then lists the rest.
     */
    public void Click() {
        SparseBooleanArray selected = getListView().getCheckedItemPositions();
        List<order> orders = db.getAllOrders();
        for (int i = 0; i < orders.size(); i++) {
            if (selected.get(i)) db.deleteorder(orders.get(i));
        }
        getListView().clearChoices();
        list();
    }

    private void list() {
        List<order> orders = db.getAllOrders();
        aList = new ArrayList<Map<String, String>>();
        category1 = new String[orders.size()];
        finallist = "";
        for (int i = 0; i < orders.size(); i++) {
            order order = orders.get(i);
            Map<String, String> row = new HashMap<String, String>();
            row.put(from[0], order.getCategory());
            row.put(from[1], order.getProductname());
            row.put(from[2], String.valueOf(order.getQuantity()));
            aList.add(row);
            category1[i] = order.getCategory();
            finallist += " | " + order.getQuantity() + " x " + order.getProductname() + " (" + order.getCategory() + ")";
        }
        setListAdapter(new SimpleAdapter(getActivity(), aList, R.layout.list_item, from,
                new int[]{R.id.txtcname, R.id.txtpname, R.id.pieceitem}));
    }
}
