package com.game.motionelf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.d_2;
import com.c.a.b.f_2;
import com.c.a.b.g_2;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.model.PromotionItem;

import java.util.ArrayList;

/**
 * Binds PromotionItem entries to containers and loads their two images through the image loader.
 */
public class PromotionAdapter {
    private Context context;
    private ArrayList promotionItems;
    private d_2 iconOptions;
    private d_2 bgOptions;
    private g_2 imageLoader;
    private ArrayList promotionContainers;

    public com.c.a.b.f.a_2 bgLoadListener;
    public com.c.a.b.f.a_2 iconLoadListener;

    public PromotionAdapter(Context context) {
        this.promotionItems = new ArrayList();
        this.iconOptions = null;
        this.bgOptions = null;
        this.imageLoader = null;
        this.promotionContainers = new ArrayList();
        this.bgLoadListener = new PromotionBgLoadListener(this);
        this.iconLoadListener = new PromotionIconLoadListener(this);
        this.context = context;
        this.imageLoader = g_2.a();

        // Icon and background option sets are built identically and kept as separate objects.
        this.iconOptions = new f_2().a(R.color.transparent).b(R.color.transparent).c(R.color.transparent).a(false).b(true).d(true).a(Bitmap.Config.ARGB_8888).a(new com.c.a.b.c.b_2(0)).a();
        this.bgOptions = new f_2().a(R.color.transparent).b(R.color.transparent).c(R.color.transparent).a(false).b(true).d(true).a(Bitmap.Config.ARGB_8888).a(new com.c.a.b.c.b_2(0)).a();
    }

    private void bindItem(int position, View view) {
        PromotionItem item = null;
        PromotionHolder holder;

        if(position < this.promotionItems.size()) {
            item = (PromotionItem)this.promotionItems.get(position);
        }

        // Empty slots become INVISIBLE. The holder is created only for slots that have an item.
        if(item == null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            holder = this.getHolder(position, view);
            holder.setPromotionItem(item);
            // The icon request is paired with bgLoadListener, and the status request with
            // iconLoadListener.
            this.imageLoader.a(item.getImageUrl(), holder.iconView, this.iconOptions, this.bgLoadListener);
            holder.titleView.setText(item.getTitle());
            this.imageLoader.a(item.getStatusImageUrl(), holder.statusView,this.bgOptions, this.iconLoadListener);
        }
    }

    private void clearItem(int position, View view) {
        PromotionHolder holder = this.getHolder(position, view);
        holder.titleView.setText("");
    }

    /**
     * Also tags iconView with the holder, so code that holds only the image view can reach the
     * holder.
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
            viewHolder.iconView.setTag(viewHolder);
            view.setTag(viewHolder);
        }

        return viewHolder;
    }

    public void setPromotionItems(ArrayList promotionItems) {
        this.promotionItems.clear();
        this.promotionItems.addAll(promotionItems);

        for(int i = 0; i < this.promotionContainers.size(); ++i) {
            this.bindItem(i, (TVItemContainer)this.promotionContainers.get(i));
        }
    }

    /**
     * Blanks the titles only; call setPromotionItems afterwards.
     */
    public void setContainers(ArrayList containers) {
        this.promotionContainers.clear();
        this.promotionContainers.addAll(containers);

        for(int i = 0; i < this.promotionContainers.size(); ++i) {
            this.clearItem(i, (TVItemContainer)this.promotionContainers.get(i));
        }

    }

}
