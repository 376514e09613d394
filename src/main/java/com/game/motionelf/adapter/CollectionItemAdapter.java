package com.game.motionelf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.model.CollectionItem;

import java.util.ArrayList;

/**
 * Binds the favourites (CollectionItem) to a fixed row of cards, PAGE_SIZE to a page: icon and
 * name. Favourite i goes to card i; cards beyond the list are hidden.
 */
public class CollectionItemAdapter {
    public static final int PAGE_SIZE = 4;

    private Context context;
    private ArrayList collectionContainers;
    private ArrayList collectionItems;
    private DisplayImageOptions imageOptions;

    public CollectionItemAdapter(Context context) {
        this.collectionContainers = new ArrayList();
        this.collectionItems = new ArrayList();
        this.context = context;
        this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_loading_80)
                .showImageForEmptyUri(R.drawable.default_loading_80).showImageOnFail(R.drawable.default_loading_80)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    private CollectionItemTag getHolder(int position, View view) {
        Object tag = view.getTag();
        if (tag != null && (tag instanceof CollectionItemTag)) {
            return (CollectionItemTag) tag;
        }
        CollectionItemTag holder = new CollectionItemTag(this);
        holder.topLayout = view.findViewById(R.id.layout_top);
        holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
        holder.nameText = (TVTextView) view.findViewById(R.id.tv_name);
        holder.cancelButton = (TVTextView) view.findViewById(R.id.tv_cancel);
        holder.cancelButton.setText(R.string.hall_cancel_collect);
        holder.position = position;
        holder.clearState();
        view.setTag(holder);
        return holder;
    }

    private void bindItem(int position, View view) {
        CollectionItem item = null;
        if (position < this.collectionItems.size()) {
            item = (CollectionItem) this.collectionItems.get(position);
        }

        CollectionItemTag holder = this.getHolder(position, view);
        holder.setGame(item);
        if (item == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        holder.nameText.setText(item.getName());
        ImageLoader.getInstance().displayImage(item.getIconUrl(), holder.iconView, this.imageOptions);
    }

    public void setCollectionItems(ArrayList items) {
        this.collectionItems.clear();
        this.collectionItems.addAll(items);

        for (int i = 0; i < this.collectionContainers.size(); ++i) {
            this.bindItem(i, (TVItemContainer) this.collectionContainers.get(i));
        }
    }

    public int getCount() {
        return Math.min(this.collectionItems.size(), this.collectionContainers.size());
    }

    public void setContainers(ArrayList containers) {
        this.collectionContainers.clear();
        this.collectionContainers.addAll(containers);
    }

    public TVItemContainer getContainer(int position) {
        return (TVItemContainer) this.collectionContainers.get(position);
    }
}
