package com.game.motionelf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.model.PromotionEntry;

import java.util.ArrayList;

/**
 * Binds the promotion page's entries (charts, shop) to their containers: the entry's picture
 * through the image loader and its title. Each container is tagged with its EntryViewTag.
 */
public class EntryAdapter {
    private Context context;
    private ArrayList entries;
    private ArrayList entryContainers;
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;

    public EntryAdapter(Context context) {
        this.entries = new ArrayList();
        this.entryContainers = new ArrayList();
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.transparent).showImageForEmptyUri(R.color.transparent).showImageOnFail(R.color.transparent).resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new RoundedBitmapDisplayer(0)).build();
    }

    private EntryViewTag getHolder(View view) {
        Object viewTag = view.getTag();
        if (viewTag != null && (viewTag instanceof EntryViewTag)) {
            return (EntryViewTag) viewTag;
        }
        EntryViewTag holder = new EntryViewTag(this);
        holder.imageView = (ImageView) view.findViewById(R.id.iv_entry_bg);
        holder.titleView = (TVTextView) view.findViewById(R.id.tv_entry_title);
        view.setTag(holder);
        return holder;
    }

    /**
     * Slots without an entry become INVISIBLE.
     */
    private void bindItem(int position, View view) {
        PromotionEntry entry = position < this.entries.size() ? (PromotionEntry) this.entries.get(position) : null;
        if (entry == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        EntryViewTag holder = this.getHolder(view);
        holder.setEntry(entry);
        holder.titleView.setText(entry.getTitle());
        this.imageLoader.displayImage(entry.getData(), holder.imageView, this.imageOptions);
    }

    public void setEntries(ArrayList entries) {
        this.entries.clear();
        this.entries.addAll(entries);

        for (int i = 0; i < this.entryContainers.size(); ++i) {
            this.bindItem(i, (TVItemContainer) this.entryContainers.get(i));
        }
    }

    /**
     * Blanks the titles only; call setEntries afterwards.
     */
    public void setContainers(ArrayList containers) {
        this.entryContainers.clear();
        this.entryContainers.addAll(containers);

        for (int i = 0; i < this.entryContainers.size(); ++i) {
            this.getHolder((TVItemContainer) this.entryContainers.get(i)).titleView.setText("");
        }
    }
}
