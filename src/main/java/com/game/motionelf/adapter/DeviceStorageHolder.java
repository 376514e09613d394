/*
 * Holds the child views of one storage container and redraws them as selected or unselected.
 * DeviceStorageAdapter fills the view fields and hands over the bound StorageInfo.
 * setSelectedState reuses that entry's index to choose the icon, so it has no effect until
 * setStorageItem has been called.
 */
package com.game.motionelf.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tormeren.common.TVTextView;
import com.tormeren.video.model.StorageInfo;
import com.game.motionelf.R;

public class DeviceStorageHolder {
    View topLayout;
    ImageView frameView;//框实景图
    ImageView iconBgView;
    ImageView iconView;//虚线框以内的图像，根据不同磁盘样式显示
    TVTextView nameText;//磁盘在用户体系中的称呼
    TVTextView labelText;//磁盘空间大小的显示文本
    ImageView checkIcon;//磁盘图标右边的“√”标记
    ProgressBar usageProgress;//磁盘容量的进度条

    /**
     * Adapter that created this holder.
     */
    final DeviceStorageAdapter owner;
    /**
     * Container index recorded when the holder was created.
     */
    int position;

    private StorageInfo storageItem;

    public DeviceStorageHolder(DeviceStorageAdapter owner) {
        this.owner = owner;

        this.storageItem = null;
        this.position = 0;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Selected shows the check and a bright frame; unselected hides the check and uses a dark
     * frame. index chooses one of four icon pairs (0 device, 1 sd_in, 2 sd_out, 3 u), each in its
     * _s or _n variant. Any other index, including a negative one, falls back to the index-3 pair.
     * The icon background view is hidden in every case.
     */
    public void applyStatus(int index, boolean selected) {
        this.checkIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        this.frameView.setBackgroundResource(selected ? R.color.card_bright_blue : R.color.card_dark_blue);

        switch(index) {
            case 0:
                this.iconView.setBackgroundResource(selected ? R.drawable.gm_icon_device_s : R.drawable.gm_icon_device_n);
                break;
            case 1:
                this.iconView.setBackgroundResource(selected ? R.drawable.gm_icon_sd_in_s : R.drawable.gm_icon_sd_in_n);
                break;
            case 2:
                this.iconView.setBackgroundResource(selected ? R.drawable.gm_icon_sd_out_s : R.drawable.gm_icon_sd_out_n);
                break;
            case 3:
                this.iconView.setBackgroundResource(selected ? R.drawable.gm_icon_u_s : R.drawable.gm_icon_u_n);
                break;
            default:
                this.iconView.setBackgroundResource(selected ? R.drawable.gm_icon_u_s : R.drawable.gm_icon_u_n);
                break;
        }
        this.iconBgView.setVisibility(View.INVISIBLE);
    }

    /**
     * Must be called before setSelectedState can redraw this holder.
     */
    public void setStorageItem(StorageInfo storageItem) {
        this.storageItem = storageItem;
    }

    public void clearSelection() {
    }

    /**
     * Does nothing when no entry is bound, so highlighting an unbound container leaves it as
     * drawn.
     */
    public void setSelectedState(boolean selected) {
        if (this.storageItem != null) {
            this.applyStatus(this.storageItem.index, selected);
        }
    }

    /**
     * Called once by DeviceStorageAdapter.getHolder when the holder is created. It has no body, so
     * a new holder keeps the views as inflated.
     */
    public void resetState() {
    }

    public StorageInfo getStorageItem() {
        return this.storageItem;
    }

    public void recycleView() {
    }

}
