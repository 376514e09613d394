/*
 * Binds a list of ApkItem entries to app-selection rows, reusing row views through AppViewHolder
 * tags. setItems replaces the items and resets repeatCount. getView inflates or reuses a row, then
 * fills its icon, name and background from the item at that position. Rows past the end of items
 * show an empty name and bind a null item.
 */
package com.game.motionelf.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tormeren.common.TVTextView;
import com.tormeren.video.model.ApkItem;
import com.game.motionelf.R;

import java.util.ArrayList;

public class AppSelectionAdapter extends BaseAdapter
    {
        final ActivityAppAdd activity;
        
        private LayoutInflater inflater = null;
        private Context context = null;
        
        /**
         * Raw list; getView casts each entry, so it must hold only ApkItem objects.
         */
        ArrayList items = new ArrayList();
        
        /**
         * Counts consecutive getView calls for position 0. Any other position resets it to 0, and
         * so does setItems.
         */
        public int repeatCount = 0;
        
        private ArrayList checked = new ArrayList();
        
        private int selectedIndex = -1;
        
        public AppSelectionAdapter(ActivityAppAdd activity, Context context)
        {
            super();
            this.activity = activity;
            
            this.context = context;
            inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        private boolean initialized = false;
        
        public void setSelectedIndex(int index)
        {
            selectedIndex = index;
            
            super.notifyDataSetChanged();
        }
        
        public void setItems(ArrayList list)
        {
            // The caller's list is copied into items rather than kept, so later changes to that
            // list reach the adapter only through another setItems call.
            items.clear();
            items.addAll(list);
            
            for (int i = 0; i < items.size(); i++)
            {
                checked.add(i, Boolean.valueOf(false));
            }
            
            repeatCount = 0;
            
            this.notifyDataSetChanged();
        }
        
        public int getCount()
        {
            return items.size();
        }
        
        public Object getItem(int position)
        {
            return null;
        }
        
        public long getItemId(int position)
        {
            return 0;
        }
        
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = null;
            
            ApkItem apk = null;
            
            if (position < items.size())
            {
                apk = (ApkItem)items.get(position);
            }
            
            AppViewHolder holder;
            
            // A new row is inflated without a parent, and its three views are looked up once and
            // cached in the holder stored as the view's tag. A reused row takes its holder back
            // from that tag.
            if (convertView == null)
            {
                view = inflater.inflate(R.layout.item_other_app_selection, null);
                
                holder = new AppViewHolder(this);
                holder.iconView = ((ImageView)view.findViewById(R.id.iv_icon));
                
                holder.nameView = ((TVTextView)view.findViewById(R.id.tv_name));
                
                holder.backgroundView = ((ImageView)view.findViewById(R.id.iv_bg));
                
                view.setTag(holder);
                
            }
            else
            {
                view = convertView;
                holder = (AppViewHolder)convertView.getTag();
            }
            
            // count consecutive requests for the first position
            if (position == 0)
            {
                ++repeatCount;
            }
            else
            {
                repeatCount = 0;
            }
            
            // skip rebinding on every fourth repeated request for position 0
            if (repeatCount > 2)
            {
                // Example: calls for position 0 with nothing in between give counts 1, 2, 3, 4. At
                // 4, and again at 8 and 12, the row is returned as it stands, skipping both the
                // view updates and setInfo.
                if (repeatCount % 4 == 0)
                    return view;
            }
            
            if (apk != null)
            {
                holder.backgroundView.setBackgroundResource(R.drawable.background_app_selection);
                holder.nameView.setText(apk.name);
                holder.iconView.setBackgroundDrawable(apk.icon);
            }
            else
            {
                holder.nameView.setText("");
            }
            // Runs for every bound row, so a holder reused for a row past the end of the list
            // takes a null item.
            holder.setInfo(apk);
            
            return view;
        }
    }
