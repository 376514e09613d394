/*
 * Caches one row's icon, name and background views so getView avoids repeated lookups. It also
 * keeps the ApkItem last bound through setInfo, which is null for a row past the item list.
 */
package com.game.motionelf.activity;

import android.widget.ImageView;

import com.tormeren.common.TVTextView;
import com.tormeren.video.model.ApkItem;

public class AppViewHolder
    {
        ImageView iconView;
        
        TVTextView nameView;
        ImageView backgroundView;
        
        private ApkItem info;
        
        final AppSelectionAdapter adapter;
        
        public AppViewHolder(AppSelectionAdapter adapter)
        {
            this.adapter = adapter;
        }
        
        public ApkItem getInfo()
        {
            return info;
        }
        
        public void setInfo(ApkItem info)
        {
            this.info = info;
        }
    }
