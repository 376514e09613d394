/*
 * Binds ApkItem entries onto fixed containers, each showing an icon, a name, the stName label, a
 * formatted size and two action buttons whose click listeners come from the holder. setContainers
 * caches a VideoItemHolder on each container, wiring the listeners once, and blanks it.
 * setVideoItems then binds entry i to container i and removes extra containers from layout.
 * selectedIndex and the focus helpers work on the container list.
 */
package com.game.motionelf.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.tormeren.net.callbacks.FileUtils;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.tormeren.video.model.ApkItem;
import com.game.motionelf.R;
import com.common.util.ViewUtil;

import java.io.File;
import java.util.ArrayList;

public class VideoItemAdapter {
    private Context context;
    private ArrayList videoContainers;
    private ArrayList videoItems;

    /**
     * Container index focused by requestFocusOnSelected; 0 until changed.
     */
    public int selectedIndex;

    public VideoItemAdapter(Context context) {
        this.videoContainers = new ArrayList();
        this.videoItems = new ArrayList();
        this.selectedIndex = 0;
        this.context = context;
    }

    /**
     * Listeners are attached only when the holder is created, so each button keeps one listener
     * for the container's life. The listeners read whichever entry is bound at click time.
     */
    private VideoItemHolder getHolder(int position, View view) {
        Object tag;
        VideoItemHolder holder;

        tag = view.getTag();
        if(tag != null && (tag instanceof VideoItemHolder)) {
            holder = (VideoItemHolder)view.getTag();
        } else {
            holder = new VideoItemHolder(this);
            holder.topLayout = view.findViewById(R.id.layout_top);
            holder.iconView = (ImageView)view.findViewById(R.id.iv_icon);
            holder.nameText = (TVTextView)view.findViewById(R.id.tv_name);
            holder.installButton = (TVTextView)view.findViewById(R.id.tv_install);
            holder.uninstallButton = (TVTextView)view.findViewById(R.id.tv_uninstall);
            holder.labelText = (TVTextView)view.findViewById(R.id.tv_label_1);
            holder.sizeText = (TVTextView)view.findViewById(R.id.tv_label_2);

            // uninstallButton gets playListener (asks to delete the APK) and installButton gets
            // installListener (launch or install).
            holder.uninstallButton.setOnClickListener(holder.playListener);
            holder.installButton.setOnClickListener(holder.installListener);
            holder.position = position;

            holder.resetState();
            view.setTag(holder);
        }

        return holder;
    }

    /**
     * Blanks name and size only; the label and icon keep their previous values.
     */
    private void clearItem(int position, View view) {
        VideoItemHolder holder = this.getHolder(position, view);
        holder.nameText.setText("");
        holder.sizeText.setText("");
    }

    private void bindItem(int position, View view) {
        ApkItem item = null;
        VideoItemHolder holder;

        if(position < this.videoItems.size()) {
            item = (ApkItem)this.videoItems.get(position);
        }

        holder = this.getHolder(position, view);
        if(item == null) {
            // GONE removes the container from layout, so later containers move up;
            // selectLastVisible depends on this visibility.
            view.setVisibility(View.GONE);
            holder.topLayout.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            holder.topLayout.setVisibility(View.VISIBLE);

            // Icon choice: the in-memory drawable, else the file at picUrl decoded from disk, else
            // the default loading drawable. If the file exists but cannot be decoded, decodeFile
            // returns null and the BitmapDrawable is empty.
            if (item.icon != null){
                holder.iconView.setBackgroundDrawable(item.icon);
            }else if (new File(item.picUrl).exists())
                holder.iconView.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(item.picUrl)));
            else
                holder.iconView.setBackgroundResource(R.drawable.default_loading_80);

            holder.nameText.setText(item.name);
            String label = item.stName;
            holder.labelText.setText(label);

            // totalSize is formatted for display by FileUtils.formatSize.
            String size = FileUtils.formatSize(item.totalSize);
            holder.sizeText.setText(size);
            // Stored so that the click listeners and updateLabel read the entry currently bound.
            holder.setVideoItem(item);
        }
    }

    /**
     * Sets selectedIndex to the last VISIBLE container; if none is visible it keeps its old value.
     */
    public void selectLastVisible() {
        int index = 0;
        for(index = this.videoContainers.size() - 1; index >= 0; --index) {
            TVItemContainer container = (TVItemContainer)this.videoContainers.get(index);
            if (container.getVisibility() == View.VISIBLE) {
                this.selectedIndex = index;
                break;
            }
        }
    }

    public void setSelectedIndex(int index){
        selectedIndex = index;
    }

    /**
     * Replaces the entries and rebinds all containers; selectedIndex and the holders' button
     * states are not touched.
     */
    public void setVideoItems(ArrayList vidioItems) {
        videoItems.clear();
        videoItems.addAll(vidioItems);

        for(int i = 0; i < this.videoContainers.size(); ++i) {
            this.bindItem(i, (TVItemContainer)this.videoContainers.get(i));
        }
    }

    public void resetSelection() {
        this.selectedIndex = 0;
    }

    public void setContainers(ArrayList containers) {
        videoContainers.clear();
        videoContainers.addAll(containers);

        for(int i = 0; i < this.videoContainers.size(); ++i) {
            this.clearItem(i, (TVItemContainer)this.videoContainers.get(i));
        }
    }

    /**
     * selectedIndex must be a valid index into the container list.
     */
    public void requestFocusOnSelected() {
        ViewUtil.setFocus( (TVItemContainer)this.videoContainers.get(this.selectedIndex), true );
    }

    /**
     * Removes focusability from every container; enableFocus restores it.
     */
    public void disableFocus() {
        for(int i = videoContainers.size() - 1; i >= 0; --i) {
            TVItemContainer v = (TVItemContainer)videoContainers.get(i);
            v.setFocusable(false);
            v.setFocusableInTouchMode(false);
        }
    }

    public void enableFocus() {
        for(int i = videoContainers.size() - 1; i >= 0; --i) {
            TVItemContainer v = (TVItemContainer)videoContainers.get(i);
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
        }
    }

}
