/*
 * A generic RecyclerView adapter over a list of items. Subclasses supply a view type per item, the
 * ViewBinding class for that type, and the code that binds an item. Holders are created by calling
 * the binding class's static inflate method by reflection. Every bind attaches click and
 * long-press handlers that read the holder's position at tap time and pass the current item to up
 * to three listeners. The data-change methods pair each list edit with the matching notify call so
 * the RecyclerView stays in step.
 */
package com.dallevex.vip.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

/**
 * Base of every list adapter: a subclass names the binding class for a view type and binds an
 * item into it; clicks and long presses go to the listeners set here.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {
    /**
     * Never null after a constructor or setData. The list passed in is kept as is, so edits a
     * caller makes to it show only after refresh or another notify call.
     */
    public ArrayList<T> data;
    /**
     * Filled from the parent on the first onCreateViewHolder; null before any holder exists.
     */
    public Context context;
    /**
     * Each listener slot holds one listener; setting it again replaces the previous one.
     */
    private ItemClickCallback itemClickCallback;
    private OnItemClickListener onItemClickListener;
    private OnItemDragListener onItemDragListener;

    public BaseAdapter() {
        this(null);
    }

    public BaseAdapter(ArrayList<T> data) {
        // A null list becomes an empty one, so getItemCount and getItemViewType never see null.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public abstract int getItemViewType(int position, T item);

    public abstract Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindView(ViewBinding binding, T item, int position, int viewType, ArrayList<T> data);

    @Override
    public int getItemViewType(int position) {
        // Hands the item at that position to the subclass's two-argument form.
        return getItemViewType(position, data.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        try {
            // inflate(LayoutInflater, ViewGroup, boolean) is static, so it is invoked with a null
            // receiver. Passing false leaves attaching the view to the RecyclerView.
            ViewBinding binding = (ViewBinding) onCreateView(parent, viewType)
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(context), parent, false);
            return new ViewHolder(binding);
        } catch (ReflectiveOperationException e) {
            // A binding class without that method, or a failing inflate, becomes an unchecked
            // exception and is not retried.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = data.get(position);
        // Handlers are set again on every bind. They close over the holder rather than the bound
        // position, so a recycled view always acts for its current row.
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, because the one passed to onBindViewHolder goes
            // stale after inserts and removals. NO_POSITION means the row is being removed.
            int at = holder.getBindingAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            // Both listeners can fire for one tap: the item callback first, then the
            // adapter-and-position listener.
            if (itemClickCallback != null) {
                itemClickCallback.onItemClick(v, at, data.get(at));
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, at);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            // Returning false leaves the long press unconsumed when no listener is set, so the
            // view's default handling still runs.
            if (onItemDragListener == null || at == RecyclerView.NO_POSITION) {
                return false;
            }
            onItemDragListener.onItemClick(v, at, data.get(at));
            return true;
        });
        // The view type is worked out again from the one-argument method, which asks the subclass
        // for the type of the item at this position.
        onBindView(holder.binding, item, position, getItemViewType(position), data);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public int getDataSize() {
        return data.size();
    }

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshData(ArrayList<T> data) {
        setData(data);
    }

    public void addData(T item) {
        data.add(item);
        // The new item sits at the last index. A list of 4 becomes 5, and position 4 is reported
        // as inserted.
        notifyItemInserted(data.size() - 1);
    }

    public void removeData(int position) {
        // A position outside the list throws IndexOutOfBoundsException before any notification is
        // sent.
        data.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up and are rebound. Removing position 3 from 10 items
        // leaves 9, and the range covers positions 3 to 8, which is 6 rows.
        notifyItemRangeChanged(position, data.size() - position);
    }

    public void removeDataAll() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * A three-argument lambda resolves to this overload; a two-argument one resolves to the next.
     */
    public void setOnItemClickListener(ItemClickCallback callback) {
        itemClickCallback = callback;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * The long press is delivered through the OnItemDragListener slot.
     */
    public void setOnLongItemClickListener(OnItemDragListener listener) {
        onItemDragListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;

        public ViewHolder(ViewBinding binding) {
            // The binding's root view becomes the holder's itemView.
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /** A tap on an item: its view, its position and the item. */
    public interface ItemClickCallback {
        void onItemClick(View view, int position, Object item);
    }

    /** A long press on an item, in the same shape. */
    public interface OnItemDragListener {
        void onItemClick(View view, int position, Object item);
    }

    /**
     * Receives the adapter itself and the tapped position rather than the item.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseAdapter<?> adapter, int position);
    }
}
