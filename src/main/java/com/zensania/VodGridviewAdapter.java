/*
 * Renders each ObjectItem of a list as a grid cell showing its Title and a poster image. getView
 * inflates vod_gridview_row only when no recycled view is passed in, caching the name and image
 * views in a ViewHolder stored as the view's tag, so later calls only rebind text and image.
 * Posters are fetched asynchronously by Picasso from item.Poster, with a bundled placeholder
 * drawable used when that string is empty.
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

class VodGridviewAdapter extends ArrayAdapter<ObjectItem> {  
 
    private Activity activity;  
    /**
     * getView reads rows straight from this reference rather than through getItem.
     */
    private ArrayList<ObjectItem> data;  
 
    public VodGridviewAdapter(Activity act, ArrayList<ObjectItem> data) {  
          super(act, 0, data);  
          this.data = data;  
          this.activity = act;  
    }  
 	
    public static class ViewHolder  
    {  
        public TextView title;  
        public  ImageView imgViewFlag;  
    }  
 
    @Override  
    public long getItemId(int position)  
    {  
        return 0;  
    }  
 	
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {  
    	ViewHolder holder ;  
 
        ObjectItem item = data.get(position);  
 
        LayoutInflater inflater = activity.getLayoutInflater(); 
 
        if (convertView == null){  
              holder = new ViewHolder();  
               
              convertView = inflater.inflate(R.layout.vod_gridview_row, null);  
 
              holder.title =(TextView)convertView.findViewById(R.id.name);  
              holder.imgViewFlag = (ImageView)convertView.findViewById(R.id.img);  
              
              // The height is set only when the row is first built, so recycled rows keep it
              // without setting it again; requestLayout makes the new height take effect.
              holder.imgViewFlag.getLayoutParams().height =Functions.img_height; 
              holder.imgViewFlag.requestLayout();
              convertView.setTag(holder);  
        
          }  
          else  
              holder = (ViewHolder) convertView.getTag();  
            
          holder.title.setText(item.Title);  
  
          if (!item.Poster.equals("")) {
        	  // Clears the picture left on a recycled row so it does not show while Picasso loads
        	  // the new poster.
        	  holder.imgViewFlag.setImageResource(0);
        	  Picasso.with(activity).load(item.Poster).into(holder.imgViewFlag);
        	  }
        	  else {
        		  holder.imgViewFlag.setImageResource(R.mipmap.vod_empty); 
        	  }
        
        return convertView;  
    } 
    


	public void notifyDataChanged(ArrayAdapter<ObjectItem_vod> vodGridviewAdapter) {
		
	} 
}
