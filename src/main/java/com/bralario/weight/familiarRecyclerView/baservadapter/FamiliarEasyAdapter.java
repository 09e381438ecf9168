/*
 * Backs a RecyclerView with a list, inflating every row from one layout resource and wrapping it
 * in the nested ViewHolder. Binding goes from RecyclerView's onBindViewHolder to the typed
 * overload and then to bindItemView. By default that does nothing, so a subclass fills rows by
 * overriding either hook. The ViewHolder caches child lookups by id, so repeated binds of a
 * recycled row avoid walking the view tree again.
 */
package com.bralario.weight.familiarRecyclerView.baservadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One-layout adapter over a list. Subclasses bind rows in one of the three onBindViewHolder /
 * bindItemView hooks. Its own members use m-names so the subclasses' outer fields stay visible.
 */
public class FamiliarEasyAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int mLayoutResId;
    private List<T> mData;

    public FamiliarEasyAdapter(Context context, int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the parent's layout params for the row and
        // leaves the actual attaching to RecyclerView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here always returns the nested ViewHolder. A
        // subclass that creates other holder types has to override this method as well.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public void bindItemView(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing. Changes to the list show up only
        // after the caller notifies the adapter.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keyed by view id and filled lazily by findView for this holder's own itemView.
         */
        private SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findView(int id) {
            View view = mViews.get(id);
            // An id that is not in the row gets null from findViewById. A stored null looks the
            // same as a miss, so the lookup is repeated on every call for such an id.
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        public View getView(int id) {
            return findView(id);
        }
    }
}
