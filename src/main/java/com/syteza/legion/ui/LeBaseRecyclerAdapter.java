/*
 * Keeps its own copy of the items in datas and forwards RecyclerView's create, bind and view-type
 * calls to onCreate, onBind and getItemType.
 */
package com.syteza.legion.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list that notifyDatas replaces; subclasses create and bind the rows.
 */
public abstract class LeBaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<T> datas = new ArrayList<>();

    public void notifyDatas(List<T> list) {
        // Copies the elements rather than keeping the caller's list, so later changes to that list
        // do not reach the adapter. Passing null empties the adapter. Either way, every row is
        // then refreshed.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int itemType);

    public abstract void onBind(RecyclerView.ViewHolder holder, int position, T bean);

    public abstract int getItemType(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position past the end binds with a null bean instead of throwing.
        onBind(holder, position, position < datas.size() ? datas.get(position) : null);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
