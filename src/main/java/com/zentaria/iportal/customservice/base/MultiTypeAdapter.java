/*
 * Feeds a RecyclerView from a list of Typeable items, each of which chooses its view type through
 * a DefaultViewHolderFactory. The same int serves as the layout resource inflated in
 * onCreateViewHolder and as the key the factory uses to build the BaseViewHolder, which then
 * receives the item in bindData.
 */
package com.zentaria.iportal.customservice.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * type: MultiTypeAdapter
 * description：MultiType Adapter
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<Typeable> items;

    private ViewHolderFactory typeFactory;

    public MultiTypeAdapter(List<Typeable> items) {
        this.items = items;
        this.typeFactory = new DefaultViewHolderFactory();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final Object data = items.get(position);
        holder.bindData(data, position, this);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params from the parent are not applied to the row.
        View view = View.inflate(parent.getContext(), viewType, null);
        return typeFactory.createViewHolder(viewType, view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type(typeFactory);
    }
}
