/*
 * Binds channel items to rows of a list. Each row shows the 1-based position, the name, an icon, a
 * lock marker and a favourites marker. The item list is held in a static field, so the static
 * selection helpers act on the list given to the most recently constructed adapter. Each item's
 * sel value picks the row colours and background: 0 is plain, 1 is selected and 2 uses the
 * favourite style. The row layout depends on the view_mode preference, which is read once when the
 * adapter is created.
 */
package com.zensania;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class Adapter_ProgramChannel extends ArrayAdapter<ObjectItem> {
    static ArrayList<ObjectItem> items;
    private Activity activity;
    /**
     * Read when the adapter is constructed, so a later preference change affects only adapters
     * created after it.
     */
    String viewMode=Functions.pref.getString("view_mode","one");
    /**
     * Set by each getView call and then used by applySelection, so applySelection must run after
     * getView has assigned it.
     */
    ViewHolder holder;
    /**
     * Holds the 1-based number shown in the row last bound with sel 1 or 2, parsed back from the
     * position text.
     */
    int position;

    public Adapter_ProgramChannel(Activity activity, ArrayList<ObjectItem> items) {
        super(activity, 0, items);
        Adapter_ProgramChannel.items = items;
        this.activity = activity;
    }

    /**
     * Clears the selection state of every item in the shared list.
     */
    public static void rem_sels() {
        for (int i = 0; i < items.size(); i++) {
            ObjectItem item = items.get(i);
            item.sel=0;
        }
    }

    /**
     * Sets sel to 1 only on index sel_tv, sets it to 0 on every other item, and records the index
     * in Functions.sel_tv. For example, set_sel(2) on five items marks only the third item. An
     * index outside the list clears every item and leaves Functions.sel_tv unchanged.
     */
    public static void set_sel(int sel_tv) {
        for (int i = 0; i < items.size(); i++) {
            ObjectItem item = items.get(i);
            if(i==sel_tv){item.sel=1;Functions.sel_tv=sel_tv;}else{item.sel=0;}
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ObjectItem objectItem = items.get(position);

        LayoutInflater inflater = activity.getLayoutInflater();
        // A new row is inflated only when there is no recycled view. Its child views are then
        // found once and cached in a ViewHolder stored as the view's tag.
        if (convertView == null) {
            this.holder = new ViewHolder();
            if (viewMode.equals("one")) {
                convertView = inflater.inflate(R.layout.tv_player_item, null);
            }else if (viewMode.equals("multi")) {
                convertView = inflater.inflate(R.layout.tv_listmulti_row, null);
            }


            this.holder.head = convertView.findViewById(R.id.head);
            this.holder.position_txt =   convertView.findViewById(R.id.tv_program_position);
            this.holder.channelName =   convertView.findViewById(R.id.tv_program_channel_name);
            this.holder.lock_icon = convertView.findViewById(R.id.lock_icon);
            this.holder.fav_icon = convertView.findViewById(R.id.fav_icon);
            this.holder.tv_icon = convertView.findViewById(R.id.tv_icon);


            convertView.setTag(holder);
        } else {
            this.holder = (ViewHolder) convertView.getTag();
        }



        // Positions are shown starting at 1, so index 0 displays "1".
        holder.position_txt.setText(position + 1 + "");
        holder.channelName.setText(objectItem.name);
        applySelection(objectItem);

        // An img of "none" shows the placeholder directly. Any other value is loaded by Picasso,
        // which falls back to the placeholder on error.
        if (!objectItem.img.equals("none")) {
            // Clears the image left from a recycled row so it does not show while the new image
            // loads.
            holder.tv_icon.setImageResource(0);
            Picasso.with(activity).load(objectItem.img).error(R.mipmap.emptytv).into(holder.tv_icon);
        } else {
            holder.tv_icon.setImageResource(R.mipmap.emptytv);
        }

        if (objectItem.lock == 1) {
            holder.lock_icon.setVisibility(View.VISIBLE);
        } else {
            holder.lock_icon.setVisibility(View.GONE);
        }

        // The favourite marker appears only when the channel id is stored in the favourites table
        // and Tv.groupIndex is not 1.
        if (Functions.dbHelper.exist_fav(objectItem.id.toString()) &&  Tv.groupIndex!= 1) {
            holder.fav_icon.setVisibility(View.VISIBLE);
        } else {
            holder.fav_icon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Styles the row held in the holder field according to the item's sel value. Values other than
     * 0, 1 or 2 leave the row's previous styling in place.
     */
    void applySelection(ObjectItem objectItem) {

        if (objectItem.sel==0){

            holder.channelName.setTextColor(Color.parseColor("#ffffff"));
            holder.position_txt.setTextColor(Color.parseColor("#b0bec5"));
            holder.head.setBackground(activity.getResources().getDrawable(R.drawable.live_channel_list_item_bg));
            holder.head.setPadding(0, 0, 0, 0);

        }else if (objectItem.sel==1) {

            holder.channelName.setTextColor(Color.parseColor("#000000"));
            holder.position_txt.setTextColor(Color.parseColor("#000000"));
            holder.head.setBackground(activity.getResources().getDrawable(R.drawable.live_channel_list_item_bg_normal));
            holder.head.setPadding(0, 0, 0, 0);
            position =Integer.valueOf(holder.position_txt.getText().toString());
        } else if (objectItem.sel==2) {

            holder.channelName.setTextColor(Color.parseColor("#ffffff"));
            holder.position_txt.setTextColor(Color.parseColor("#e1bee7"));
            holder.head.setBackground(activity.getResources().getDrawable(R.drawable.live_channel_list_item_bg_fav));
            holder.head.setPadding(0, 0, 0, 0);
            position =Integer.valueOf(holder.position_txt.getText().toString());
        }

    }

    public static class ViewHolder {
        public TextView channelName;
        public TextView position_txt;
        public LinearLayout head;
        public ImageView fav_icon;
        public ImageView lock_icon;
        public ImageView tv_icon;
    }
}
