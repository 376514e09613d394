/*
 * Binds PromotionItem entries onto fixed containers and loads each entry's main image and status
 * image asynchronously through Universal Image Loader. setContainers stores the containers, caches
 * a PromotionHolder on each through the view tag and clears its title. setPromotionItems then
 * binds entry i to container i and makes containers without an entry INVISIBLE, so they keep their
 * space. The two load listeners are public fields created here, so callers can swap them before
 * binding.
 */
package com.game.motionelf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.model.PromotionItem;

import java.util.ArrayList;

public class PromotionAdapter {
    private Context context;
    private ArrayList promotionItems;
    /**
     * The two option sets are identical. Each uses a transparent placeholder while loading, for an
     * empty URI and on failure, caches in memory and on disk, decodes as ARGB_8888 and uses a
     * zero-radius rounded displayer, so images show with square corners.
     */
    private DisplayImageOptions iconOptions;
    private DisplayImageOptions bgOptions;
    private ImageLoader imageLoader;
    private ArrayList promotionContainers;

    public ImageLoadingListener bgLoadListener;
    public ImageLoadingListener iconLoadListener;

    public PromotionAdapter(Context context) {
        this.promotionItems = new ArrayList();
        this.iconOptions = null;
        this.bgOptions = null;
        this.imageLoader = null;
        this.promotionContainers = new ArrayList();
        this.bgLoadListener = new PromotionBgLoadListener(this);
        this.iconLoadListener = new PromotionIconLoadListener(this);
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();

        // resetViewBeforeLoading(false) keeps a reused view's old image until the new one arrives.
        this.iconOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.transparent).showImageForEmptyUri(R.color.transparent).showImageOnFail(R.color.transparent).resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new RoundedBitmapDisplayer(0)).build();
        this.bgOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.transparent).showImageForEmptyUri(R.color.transparent).showImageOnFail(R.color.transparent).resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new RoundedBitmapDisplayer(0)).build();
    }

    private void bindItem(int position, View view) {
        PromotionItem item = null;
        PromotionHolder holder;

        if(position < this.promotionItems.size()) {
            item = (PromotionItem)this.promotionItems.get(position);
        }

        // The holder is fetched only when an entry exists, so an emptied container keeps its old
        // title and images behind INVISIBLE.
        if(item == null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            holder = this.getHolder(position, view);
            holder.setPromotionItem(item);
            // The main image goes into iconView with iconOptions and bgLoadListener; the status
            // image goes into statusView with bgOptions and iconLoadListener.
            this.imageLoader.displayImage(item.getImageUrl(), holder.iconView, this.iconOptions, this.bgLoadListener);
            holder.titleView.setText(item.getTitle());
            this.imageLoader.displayImage(item.getStatusImageUrl(), holder.statusView,this.bgOptions, this.iconLoadListener);
        }
    }

    /**
     * Only the title is cleared; images already shown stay in place.
     */
    private void clearItem(int position, View view) {
        PromotionHolder holder = this.getHolder(position, view);
        holder.titleView.setText("");
    }

    /**
     * Creates the holder once per container view and reuses it afterwards.
     */
    private PromotionHolder getHolder(int position, View view) {
        Object viewTag;
        PromotionHolder viewHolder;

        viewTag = view.getTag();
        if(viewTag != null && (viewTag instanceof PromotionHolder)) {
            viewHolder = (PromotionHolder)view.getTag();
        } else {
            viewHolder = new PromotionHolder(this);
            viewHolder.bgView = (ImageView)view.findViewById(R.id.iv_promotion_bg);
            viewHolder.iconView = (ImageView)view.findViewById(R.id.iv_promotion_icon);
            viewHolder.statusView = (ImageView)view.findViewById(R.id.iv_promotion_status);
            viewHolder.titleView = (TVTextView)view.findViewById(R.id.iv_promotion_title);
            // The holder is also tagged on iconView, so code holding only that view can reach the
            // holder.
            viewHolder.iconView.setTag(viewHolder);
            view.setTag(viewHolder);
        }

        return viewHolder;
    }

    /**
     * Replaces the stored entries and rebinds every container. Entries beyond the container count
     * are stored but never shown.
     */
    public void setPromotionItems(ArrayList promotionItems) {
        this.promotionItems.clear();
        this.promotionItems.addAll(promotionItems);

        for(int i = 0; i < this.promotionContainers.size(); ++i) {
            this.bindItem(i, (TVItemContainer)this.promotionContainers.get(i));
        }
    }

    /**
     * Call before setPromotionItems; it also creates each container's holder through clearItem.
     */
    public void setContainers(ArrayList containers) {
        this.promotionContainers.clear();
        this.promotionContainers.addAll(containers);

        for(int i = 0; i < this.promotionContainers.size(); ++i) {
            this.clearItem(i, (TVItemContainer)this.promotionContainers.get(i));
        }

    }

}
