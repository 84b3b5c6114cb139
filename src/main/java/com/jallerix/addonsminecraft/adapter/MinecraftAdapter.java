/*
 * Binds a map of entries to recycler rows through a list of its keys. actualizar takes a snapshot
 * of the keys in the map's iteration order, a position indexes that list, and subclasses only
 * supply an entry's name and image url. A click reports the holder's current position to the one
 * listener, and the page turns it back into a key with getItemId.
 */
package com.jallerix.addonsminecraft.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jallerix.addonsminecraft.R;
import com.jallerix.addonsminecraft.utils.customComponents.TextViewPlus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Common part of the list adapters: one row (image and name) per entry of a map keyed by the
 * entry's id. getItemId gives that key, which the pages pass on as "id_map".
 */
public abstract class MinecraftAdapter<T> extends RecyclerView.Adapter<MinecraftAdapter.ViewHolder> {

    protected Context context;
    private Map<Integer, T> items;
    /**
     * Rows follow this list, so the row order and count stay as they were at the last actualizar,
     * even if the map changes afterwards.
     */
    private List<Integer> keys;
    private OnItemClickListener onItemClickListener;

    public MinecraftAdapter(Context context, Map<Integer, T> items) {
        this.context = context;
        actualizar(items);
    }

    protected abstract String getName(T item);

    protected abstract String getImage(T item);

    /**
     * Shows the given entries in place of the current ones.
     */
    public void actualizar(Map<Integer, T> items) {
        // The map itself is kept, so a row binds whatever value its key holds at bind time.
        this.items = items;
        this.keys = new ArrayList<>(items.keySet());
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // A position maps to a key, widened to long: with keys [7, 3], position 1 gives 3.
        return keys.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The adapter has one row layout, so every position is type 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_minecraft, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Position to key to entry: with keys [7, 3], position 1 binds items.get(3).
        T item = items.get(keys.get(position));
        holder.name.setText(getName(item));
        // Picasso loads the image off the main thread and shows placeholder_image until it
        // arrives.
        Picasso.with(context).load(getImage(item)).placeholder(R.drawable.placeholder_image).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set.
                if (onItemClickListener != null) {
                    // The position is read at click time rather than at bind time, so a row that
                    // has moved since binding reports where it is now. It can be
                    // RecyclerView.NO_POSITION (-1) while the adapter is updating.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextViewPlus name;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextViewPlus) itemView.findViewById(R.id.name);
        }
    }
}
