/*
 * Feeds the navigation drawer: each row shows data[position] as text and imageId[position] as its
 * icon, and sliderclick is inflated only when no recycled row is passed in. getCount uses data
 * alone, so imageId must be at least as long as data.
 */
package com.example.jb.testloginreg1.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jb.testloginreg1.R;

public class adapter2 extends BaseAdapter {
    private Context mContext;
    private int[] imageId;
    private String[] data;
    int iposition,po;

    public adapter2(Context context,String[] data, int[] imageId) {
        this.mContext = context;
        this.imageId = imageId;
        this.data=data;

    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values; MainActivity's item listener works from the
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater =(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row;

        if (convertView == null)
        {
            // Inflated with a null parent, so layout params on the sliderclick root are not
            // applied to the row.
            row = inflater.inflate(R.layout.sliderclick, null);
        } else
        {
            row = convertView;
        }
        TextView textView1 = (TextView) row.findViewById(R.id.slidertxt);
        ImageView imageView = (ImageView) row.findViewById(R.id.sliderimage);
        textView1.setText(data[position]);
        imageView.setImageResource(imageId[position]);
        iposition=imageId[position];po=position;
        return row;

    }

}
