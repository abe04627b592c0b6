/*
 * Base list adapter that owns its item list and an item click listener. Callers change the list
 * through getData() and must notify the adapter themselves.
 */
package com.dravefen.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据与条目点击监听
 */
public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * getData() always hands out this same list, and getItemCount reads its size.
     */
    private final List<T> mData = new ArrayList<>();
    public OnItemClickListener itemListener;

    public List<T> getData() {
        return mData;
    }

    /**
     * 越界时（如 NO_POSITION）返回 null
     */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
