/*
 * Text-only grid adapter that shows each ObjectItem's name in a vod_gridview_row_cate cell. It
 * uses the same recycling pattern as the poster grid: a view is inflated only when convertView is
 * null, its single TextView lookup is cached in a ViewHolder set as the view's tag, and each call
 * just rebinds the text.
 */
package com.zensania;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class VodGridviewAdapter_cate extends ArrayAdapter<ObjectItem> {  
 
    private Activity activity;  
    private ArrayList<ObjectItem> data;  
 
    public VodGridviewAdapter_cate(Activity act, ArrayList<ObjectItem> data) {  
          super(act, 0, data);  
          this.data = data;  
          this.activity = act;  
    }  
 	
    public static class ViewHolder  
    {  
        public TextView title;  
    }  
 
    @Override  
    public long getItemId(int position)  
    {  
        // Every position reports id 0, so ids do not tell rows apart.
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
               
              convertView = inflater.inflate(R.layout.vod_gridview_row_cate, null);  
 
              holder.title =(TextView)convertView.findViewById(R.id.name);  
              convertView.setTag(holder);  
        
          }  
          else  
              holder = (ViewHolder) convertView.getTag();  
            
          // Reads name, not Title as the poster grid does.
          holder.title.setText(item.name);  
          
          
        return convertView;  
    } 
    


	public void notifyDataChanged(ArrayAdapter<ObjectItem_vod> vodGridviewAdapter) {
		
	} 
}
