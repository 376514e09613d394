/*
 * Binds a list of StorageInfo entries onto a fixed set of caller-supplied containers, entry i onto
 * container i, and tracks which container should take focus. setContainers must run first. It
 * stores the containers, caches a DeviceStorageHolder on each through the view tag and blanks it.
 * setStorageItems then refills every container and hides those past the entry count.
 * selectLastVisible, highlightItem and requestFocusOnSelected read container visibility and the
 * shared selectedIndex, so they only give useful results after entries have been bound.
 */
package com.game.motionelf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tormeren.net.callbacks.FileUtils;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.tormeren.video.model.StorageInfo;
import com.game.motionelf.R;
import com.common.util.ViewUtil;

import java.util.ArrayList;

public class DeviceStorageAdapter {
    private Context context;
    /**
     * Containers in display order; position i in this list is bound to entry i of storageItems.
     */
    private ArrayList storageContainers;
    private ArrayList storageItems;

    /**
     * Index into storageContainers of the container that requestFocusOnSelected focuses. It is
     * public, so callers may also write it directly, and it starts at 0.
     */
    public int selectedIndex;

    public DeviceStorageAdapter(Context context) {
        this.storageContainers = new ArrayList();
        this.storageItems = new ArrayList();
        this.selectedIndex = 0;
        this.context = context;
    }

    /**
     * Returns the holder cached in the view's tag, or looks up the child views once and caches a
     * new holder there. The position is recorded only when the holder is created, so a reused
     * holder keeps its first position.
     */
    private DeviceStorageHolder getHolder(int position, View view) {
        Object tag;
        DeviceStorageHolder holder;

        tag = view.getTag();
        if (tag != null && tag instanceof DeviceStorageHolder) {
            holder = (DeviceStorageHolder) view.getTag();
        } else {
            holder = new DeviceStorageHolder(this);
            holder.topLayout = view.findViewById(R.id.layout_top);
            holder.frameView = (ImageView) view.findViewById(R.id.iv_frame_top);
            holder.iconBgView = (ImageView) view.findViewById(R.id.iv_icon_bg);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            holder.nameText = (TVTextView) view.findViewById(R.id.tv_name);
            holder.usageProgress = (ProgressBar) view.findViewById(R.id.pb_progress);
            holder.labelText = (TVTextView) view.findViewById(R.id.tv_label_1);
            holder.checkIcon = (ImageView) view.findViewById(R.id.iv_icon_check);

            holder.position = position;

            holder.resetState();
            view.setTag(holder);
        }

        return holder;
    }

    /**
     * Besides blanking the text, zeroing the bar and hiding the check mark, this creates the
     * holder as a side effect, which is how setContainers primes every container.
     */
    private void clearItem(int position, View view) {
        DeviceStorageHolder holder = this.getHolder(position, view);
        holder.nameText.setText("");
        holder.usageProgress.setProgress(0);
        holder.labelText.setText("");
        holder.checkIcon.setVisibility(View.INVISIBLE);
    }

    private void bindItem(int position, View view) {
        StorageInfo item = null;
        DeviceStorageHolder holder;

        // Containers past the end of storageItems leave item null and are removed from layout
        // (GONE) rather than left blank.
        if (position < this.storageItems.size()) {
            item = (StorageInfo) this.storageItems.get(position);
        }

        holder = this.getHolder(position, view);
        if (item == null) {
            view.setVisibility(View.GONE);
            holder.topLayout.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            holder.topLayout.setVisibility(View.VISIBLE);
            // Mode 1 draws the entry as chosen (check shown, bright frame); any other mode draws
            // it unchosen. item.index picks the icon inside applyStatus.
            if (item.mode == 1) {
                holder.applyStatus(item.index, true);
            } else {
                holder.applyStatus(item.index, false);
            }

            holder.nameText.setText(item.dirName);
            // The format string receives the free size first and the total size second, both
            // formatted by FileUtils.formatSize.
            String label = String.format(this.context.getString(R.string.new_label_device_memory),FileUtils.formatSize(item.freeBytes),FileUtils.formatSize(item.totalBytes));
            holder.labelText.setText(label);

            // Used percentage, truncated, computed in long. For example, total 1000 and free 250
            // give 750 * 100 / 1000 = 75. Multiplying before dividing keeps precision, and 100L
            // keeps the product in long.
            long usage = (item.totalBytes - item.freeBytes) * 100L / item.totalBytes;

            holder.usageProgress.setProgress((int)usage);
            // Stored so that setSelectedState can later redraw this holder with the same icon
            // index.
            holder.setStorageItem(item);
        }
    }

    /**
     * Scans from the end and sets selectedIndex to the last VISIBLE container; if none is visible,
     * selectedIndex keeps its old value. With 4 containers and 2 entries, containers 2 and 3 are
     * GONE, so selectedIndex becomes 1.
     */
    public void selectLastVisible() {
        int index = 0;
        for (index = this.storageContainers.size() - 1; index >= 0; --index) {
            TVItemContainer container = (TVItemContainer) this.storageContainers.get(index);
            if (container.getVisibility() == View.VISIBLE) {
                this.selectedIndex = index;
                break;
            }
        }
    }

    /**
     * Redraws each visible container as selected when its index equals itemIndex and as unselected
     * otherwise, which overrides the mode-based look set in bindItem. Hidden containers are
     * skipped. The cast relies on setContainers having tagged each container with a
     * DeviceStorageHolder.
     */
    public void highlightItem(int itemIndex) {
        for (int i = 0; i < storageContainers.size(); ++i) {
            TVItemContainer container = (TVItemContainer) storageContainers.get(i);
            if (container.getVisibility() == View.VISIBLE) {
                DeviceStorageHolder viewHolder = (DeviceStorageHolder) container.getTag();

                if (itemIndex == i) {
                    viewHolder.setSelectedState(true);
                } else {
                    viewHolder.setSelectedState(false);
                }
            }
        }
    }

    /**
     * Replaces the stored entries with the given ones, then rebinds every container, including
     * those that now have no entry. selectedIndex is not adjusted.
     */
    public void setStorageItems(ArrayList storageItems) {
        this.storageItems.clear();
        this.storageItems.addAll(storageItems);

        for (int i = 0; i < this.storageContainers.size(); ++i) {
            this.bindItem(i, (TVItemContainer) this.storageContainers.get(i));
        }
    }

    public void resetSelection() {
        this.selectedIndex = 0;
    }
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * Replaces the container list and clears each container, creating its holder. Call this before
     * setStorageItems, otherwise there are no containers to bind.
     */
    public void setContainers(ArrayList containers) {
        this.storageContainers.clear();
        this.storageContainers.addAll(containers);

        for (int i = 0; i < this.storageContainers.size(); ++i) {
            this.clearItem(i, (TVItemContainer) this.storageContainers.get(i));
        }
    }

    /**
     * selectedIndex must be a valid index into the container list, or get throws.
     */
    public void requestFocusOnSelected() {
        ViewUtil.setFocus((TVItemContainer) this.storageContainers.get(this.selectedIndex), true);
    }

    /**
     * Makes every container focusable again, hidden ones included.
     */
    public void enableFocus() {
        for(int i = this.storageContainers.size() - 1; i >= 0; --i) {
            TVItemContainer v = (TVItemContainer)this.storageContainers.get(i);
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
        }
    }

}
