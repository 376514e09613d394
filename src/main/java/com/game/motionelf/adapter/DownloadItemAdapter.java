package com.game.motionelf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tormeren.net.callbacks.FileUtils;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.downloader.DownloadTask;

import java.util.ArrayList;

/**
 * Binds the download tasks to a fixed list of cards: name, state, size done of total and the
 * progress bars. Task i goes to card i; cards beyond the task count are hidden. selectedIndex is
 * the card that has the focus.
 */
public class DownloadItemAdapter {
    Context context;
    private ArrayList downloadContainers;
    private ArrayList downloadItems;

    public int selectedIndex;

    public DownloadItemAdapter(Context context) {
        this.downloadContainers = new ArrayList();
        this.downloadItems = new ArrayList();
        this.selectedIndex = 0;
        this.context = context;
    }

    /**
     * The holder is made once per card and kept in its tag, with the pause/resume and cancel
     * listeners on the card's two buttons.
     */
    private DownloadItemHolder getHolder(int position, View view) {
        Object tag = view.getTag();
        if (tag != null && (tag instanceof DownloadItemHolder)) {
            return (DownloadItemHolder) tag;
        }
        DownloadItemHolder holder = new DownloadItemHolder(this);
        holder.topLayout = view.findViewById(R.id.layout_top);
        holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
        holder.nameText = (TVTextView) view.findViewById(R.id.tv_name);
        holder.labelText = (TVTextView) view.findViewById(R.id.tv_label_1);
        holder.sizeText = (TVTextView) view.findViewById(R.id.tv_label_2);
        holder.pauseButton = (TVTextView) view.findViewById(R.id.tv_pause);
        holder.playButton = (TVTextView) view.findViewById(R.id.tv_cancel);
        holder.downloadProgress = (ProgressBar) view.findViewById(R.id.pb_download);
        holder.pauseProgress = (ProgressBar) view.findViewById(R.id.pb_pause);

        holder.pauseButton.setOnClickListener(holder.downloadListener);
        holder.playButton.setOnClickListener(holder.playListener);
        holder.position = position;

        holder.resetState();
        view.setTag(holder);
        return holder;
    }

    private void bindItem(int position, View view) {
        DownloadTask item = null;
        if (position < this.downloadItems.size()) {
            item = (DownloadTask) this.downloadItems.get(position);
        }

        DownloadItemHolder holder = this.getHolder(position, view);
        if (item == null) {
            view.setVisibility(View.GONE);
            holder.setDownloadItem(null);
            return;
        }
        view.setVisibility(View.VISIBLE);
        holder.setDownloadItem(item);
        holder.iconView.setBackgroundResource(R.drawable.default_loading_80);
        holder.nameText.setText(item.name);
        holder.labelText.setText(this.context.getString(item.isPaused() ? R.string.hall_download_paused
                : R.string.hall_download_running));
        holder.sizeText.setText(FileUtils.formatSize(item.downloadedSize) + "/" + FileUtils.formatSize(item.fileSize));
        int progress = item.fileSize > 0 ? (int) (item.downloadedSize * 100 / item.fileSize) : 0;
        holder.downloadProgress.setProgress(progress);
        holder.pauseProgress.setProgress(progress);
        holder.updateProgress();
        // A focused card keeps its buttons; its pause label follows the task's state.
        if (holder.active) {
            holder.updateLabel(DownloadItemHolder.STATE_PLAY);
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * Rebinds every card, so finished or cancelled tasks disappear and the progress moves.
     */
    public void setDownloadItems(ArrayList items) {
        this.downloadItems.clear();
        this.downloadItems.addAll(items);

        for (int i = 0; i < this.downloadContainers.size(); ++i) {
            this.bindItem(i, (TVItemContainer) this.downloadContainers.get(i));
        }
    }

    public int getCount() {
        return this.downloadItems.size();
    }

    public void setContainers(ArrayList containers) {
        this.downloadContainers.clear();
        this.downloadContainers.addAll(containers);
    }

    /**
     * Throws if selectedIndex names no card.
     */
    public void requestFocusOnSelected() {
        ((TVItemContainer) this.downloadContainers.get(this.selectedIndex)).requestFocus();
    }
}
