/*
 * Builds a settings menu list where each row shows an icon, a name and a selected or unselected
 * background. The row data lives in a static list, so set_sel, called without an instance, flips
 * the sel flags that getView then turns into styling through updateSelectionStyle.
 * updateSelectionStyle works on the holder field that getView assigns just before calling it, so
 * it only styles the row currently being bound.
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

import java.util.ArrayList;

class sett_listmenu_Adapter extends ArrayAdapter<ObjectItem> 
{  
    private Activity activity;  
    /**
     * Static, so each new adapter replaces the list that set_sel and every existing instance read.
     */
    static ArrayList<ObjectItem> items;  
 
    public static class ViewHolder  
    { 
    	public LinearLayout head;
        public ImageView ico;  
        public TextView name;  
    } 
    
    ViewHolder holder;
 
    public sett_listmenu_Adapter(Activity act, ArrayList<ObjectItem> items) 
    {  
          super(act, 0, items);  
          sett_listmenu_Adapter.items = items;  
          this.activity = act;  
    }  

    // Marks the item at pos as selected and all others as unselected
    public static void set_sel(int pos)
    {
    	for(int x=0;x<items.size();x++)
    	{
        	// For three items and pos 1 the flags become 0, 1, 0; a pos outside the list leaves
        	// every item at 0.
        	if(x==pos)
        		items.get(x).sel=1;
        	else	
        		items.get(x).sel=0;
    	}	
    }
    
    void updateSelectionStyle(ObjectItem ch) {
    	
    	// Only 0 and 1 are handled; any other sel value keeps whatever style the recycled row
    	// already had.
    	if(ch.sel==0)
    	{	     
    		holder.head.setBackground(activity.getResources().getDrawable(R.drawable.setteing_item_selector));
    		holder.name.setTextColor(activity.getResources().getColorStateList(R.color.setting_name_sel));   
    	}
    	else if(ch.sel==1)
    	{
    		holder.head.setBackground(activity.getResources().getDrawable(R.drawable.setteing_item_select));
    		holder.name.setTextColor(Color.parseColor("#d5edf4")); 
    	}
      	
    	
    }
    
    @Override  
    public long getItemId(int position)  
    {  
        return 0;  
    }  
 	
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {  
        final ObjectItem item = items.get(position);  
 
        LayoutInflater inflater = activity.getLayoutInflater(); 
 
        if (convertView == null)
        {  
              holder = new ViewHolder();  
               
              convertView = inflater.inflate(R.layout.setting_listmenu_row, null);  
 
              holder.head = (LinearLayout)convertView.findViewById(R.id.head);
              holder.ico = (ImageView)convertView.findViewById(R.id.ico);  
              holder.name =(TextView)convertView.findViewById(R.id.name);  
              
              convertView.setTag(holder);  
        
          }  
          else  
              holder = (ViewHolder) convertView.getTag();  
         
  
          holder.ico.setImageResource(item.icon);  
          holder.name.setText(item.name); 
          
          // Runs after holder is set above, because the style is applied to that shared field
          // rather than to a parameter.
          updateSelectionStyle(item);
          
        return convertView;  
    }  
 
    public void notifyDataChanged(ArrayAdapter<ObjectItem_vod> vodGridviewAdapter) 
    {
		
	} 
	
	
}
