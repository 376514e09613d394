/*
 * Binds ApkItem entries (name and icon drawable) onto fixed thumbnail containers and manages which
 * container takes focus. setContainers tags each container with a ThumbnailHolder and blanks it
 * with its icon placeholder showing. setThumbItems then binds entry i to container i and makes
 * extra containers INVISIBLE. selectedIndex, selectLastVisible, requestFocusOnSelected and the two
 * focus toggles work on the container list only.
 */
package com.game.motionelf.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.tormeren.video.model.ApkItem;
import com.game.motionelf.R;
import com.common.util.ViewUtil;

import java.util.ArrayList;

public class ThumbnailAdapter {
    private Context context;
    private ArrayList thumbContainers;
    private ArrayList thumbItems;
    /**
     * Container index focused by requestFocusOnSelected; 0 until changed.
     */
    public int selectedIndex;

    public ThumbnailAdapter(Context context) {
        this.thumbContainers = new ArrayList();
        this.thumbItems = new ArrayList();

        this.selectedIndex = 0;
        this.context = context;
    }

    /**
     * Creates the holder once per container, with its position fixed at creation, and calls
     * resetState so the label button starts hidden.
     */
    private ThumbnailHolder getHolder(int position, View view) {
        Object tag;
        ThumbnailHolder holder;

        tag = view.getTag();
        if (tag != null && (tag instanceof ThumbnailHolder)) {
            holder = (ThumbnailHolder) view.getTag();
        } else {
            holder = new ThumbnailHolder(this);
            holder.topLayout = view.findViewById(R.id.layout_top);
            holder.iconBgView = (ImageView) view.findViewById(R.id.iv_icon_bg);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            holder.nameText = (TVTextView) view.findViewById(R.id.tv_name);
            holder.labelButton = (TVTextView) view.findViewById(R.id.tv_label_btn);

            holder.position = position;

            holder.resetState();
            view.setTag(holder);
        }

        return holder;
    }

    /**
     * Shows the icon background placeholder until an entry is bound over it.
     */
    private void clearItem(int position, View view) {
        ThumbnailHolder holder = getHolder(position, view);
        holder.nameText.setText("");
        holder.iconBgView.setVisibility(View.VISIBLE);
    }

    private void bindItem(int position, View view) {
        ApkItem item = null;
        ThumbnailHolder holder;

        if(position < this.thumbItems.size() ) {
            item = (ApkItem)this.thumbItems.get(position);
        }

        holder = this.getHolder(position, view);
        // Empty containers become INVISIBLE and keep their space, while their inner layout is
        // GONE.
        if(item == null) {
            view.setVisibility(View.INVISIBLE);
            holder.topLayout.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.nameText.setText(item.name);
            // With no icon, an empty BitmapDrawable replaces the old one, so a reused container
            // shows no image from an earlier entry.
            if(item.icon != null){
                holder.iconView.setBackgroundDrawable(item.icon);
            }else{
                holder.iconView.setBackgroundDrawable(new BitmapDrawable());
            }
            // The placeholder is hidden once a real entry is bound.
            holder.iconBgView.setVisibility(View.INVISIBLE);

            holder.setThumbItem(item);
        }
    }

    /**
     * Sets selectedIndex to the last VISIBLE container and skips invisible ones. With 3 entries in
     * 5 containers it becomes 2; if none is visible it keeps its old value.
     */
    public void selectLastVisible() {
        int index = 0;
        for(index = this.thumbContainers.size() - 1; index >= 0; --index) {
            TVItemContainer container = (TVItemContainer)this.thumbContainers.get(index);
            if(container.getVisibility() == View.VISIBLE) {
                this.selectedIndex = index;
                break;
            }
        }
    }

    /**
     * Replaces the entries and rebinds all containers. selectedIndex is not adjusted, so it may
     * still name a container that is now invisible.
     */
    public void setThumbItems(ArrayList thumbItems) {
        this.thumbItems.clear();
        this.thumbItems.addAll(thumbItems);

        for(int i = 0; i < this.thumbContainers.size(); ++i) {
            this.bindItem(i, (TVItemContainer)this.thumbContainers.get(i));
        }
    }

    public void setSelectedIndex(int index){
        this.selectedIndex = index;
    }

    public void setContainers(ArrayList containers) {
        this.thumbContainers.clear();
        this.thumbContainers.addAll(containers);

        for(int i = 0; i < this.thumbContainers.size(); ++i) {
            this.clearItem(i, (TVItemContainer)this.thumbContainers.get(i));
        }
    }

    public void resetSelection() {
        this.selectedIndex = 0;
    }

    /**
     * selectedIndex must be a valid index into the container list.
     */
    public void requestFocusOnSelected() {
        ViewUtil.setFocus((TVItemContainer)this.thumbContainers.get(this.selectedIndex), true);
    }

    /**
     * Removes focusability from every container so focus navigation skips them; enableFocus
     * restores it.
     */
    public void disableFocus() {
        for(int i = this.thumbContainers.size() - 1; i >= 0; --i) {
            TVItemContainer v = (TVItemContainer)this.thumbContainers.get(i);
            v.setFocusable(false);
            v.setFocusableInTouchMode(false);
        }
    }

    public void enableFocus() {
        for(int i = this.thumbContainers.size() - 1; i >= 0; --i) {
            TVItemContainer v = (TVItemContainer)this.thumbContainers.get(i);
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
        }
    }

}
