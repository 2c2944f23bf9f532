/*
 * Adapts a list of ObjectItem into grid cells built from metro_tv_gridview_row. Each cell shows
 * the item's name, an image and a lock badge. A ViewHolder stored in the cell's tag lets recycled
 * views skip repeated lookups. Images load through Picasso, with a placeholder for "none" or a
 * failed load.
 */
package com.zensania;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class GridviewAdapter extends ArrayAdapter<ObjectItem> {
    private ArrayList<ObjectItem> data;
    private Activity activity;

    public GridviewAdapter(Activity a, ArrayList<ObjectItem> d) {

        super(a, 0, d);
        data = d;
        activity = a;

    }

    /**
     * Every position reports id 0.
     */
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        // data is the same list handed to the superclass, so both read the same items.
        ObjectItem currentItem = data.get(position);

        ViewHolder viewHolder ;
        final LayoutInflater layoutInflater = activity.getLayoutInflater();
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.metro_tv_gridview_row, null);
            viewHolder.txtViewTitle = (TextView) convertView.findViewById(R.id.name);
            viewHolder.imgViewFlag = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.lock_icon = (ImageView) convertView.findViewById(R.id.lock_icon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtViewTitle.setText(currentItem.name) ;
        // An img of "none" shows the placeholder. Otherwise the old image is cleared first, so a
        // recycled cell does not show the previous picture while Picasso loads the new one.
        if (!currentItem.img.equals("none")) {
            viewHolder.imgViewFlag.setImageResource(0);
            Picasso.with(activity).load(currentItem.img).error(R.mipmap.unnamed).into(viewHolder.imgViewFlag);
        } else {
            viewHolder.imgViewFlag.setImageResource(R.mipmap.unnamed);
        }
        // Only lock == 1 shows the badge; any other value hides it, which also resets recycled
        // cells.
        if (currentItem.lock==1) {
            viewHolder.lock_icon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.lock_icon.setVisibility(View.GONE);
        }
        return convertView;


    }

    public static class ViewHolder {
        public TextView txtViewTitle;
        public ImageView imgViewFlag;
        public ImageView lock_icon;
    }

    public void notifyDataChanged(ArrayAdapter<ObjectItem_vod> _array) {


    }



}
