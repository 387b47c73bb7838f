/*
 * Shows a list of strings in a RecyclerView, one plain TextView per row. attach creates the
 * adapter, gives the view a vertical linear layout and keeps the click listener. show swaps in
 * clickable rows, while showText shows a single status row with clicks turned off.
 */
package com.yj.zbsdk.module;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SDK screens' list: one TextView row per item.
 */
public class TextRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnRowClick {
        void onRowClick(int position);
    }

    private final List<String> rows = new ArrayList<>();
    /**
     * click is the listener given to attach; current is the one bound to rows now, and is null
     * while a status text is shown.
     */
    private OnRowClick click;
    private OnRowClick current;

    public static TextRowAdapter attach(RecyclerView view, OnRowClick click) {
        TextRowAdapter adapter = new TextRowAdapter();
        adapter.click = click;
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.setAdapter(adapter);
        return adapter;
    }

    /** Clickable rows; null shows "加载失败", an empty list "暂无数据". */
    public void show(List<String> items) {
        if (items == null || items.isEmpty()) {
            // Both cases replace the rows with one non-clickable status row; only a non-empty list
            // gets the click listener.
            showText(items == null ? "加载失败" : "暂无数据");
            return;
        }
        set(items, click);
    }

    /** One row that is not clickable. */
    public void showText(String text) {
        set(Collections.singletonList(text), null);
    }

    private void set(List<String> items, OnRowClick onClick) {
        rows.clear();
        rows.addAll(items);
        current = onClick;
        // Redraws every row, since both the list and the click listener may have changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setPadding(32, 24, 32, 24);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(rows.get(position));
        // Copied into a final local so the row keeps the listener current at bind time. A null
        // listener also clears any listener left on a recycled view.
        final OnRowClick onClick = current;
        holder.itemView.setOnClickListener(onClick == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current adapter position, not the bound one, so the index
                // follows the row after list changes.
                onClick.onRowClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
