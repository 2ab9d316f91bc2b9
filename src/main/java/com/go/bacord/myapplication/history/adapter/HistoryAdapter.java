/*
 * Turns history entries into RecyclerView rows. setItems wraps each entry in a numbered UI model,
 * and each view holder gets the shared listener for row and delete taps. The wrapped list is
 * exposed live for selection checks and deletion.
 */
package com.go.bacord.myapplication.history.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.go.bacord.myapplication.R;
import com.go.bacord.myapplication.history.adapter.viewHolder.HistoryViewHoloder;
import com.go.bacord.myapplication.history.model.HistoryModel;
import com.go.bacord.myapplication.history.model.HistoryUiModel;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHoloder> {
    private ArrayList<HistoryUiModel> items = new ArrayList<>();
    private Listener listener;


    public interface Listener {
        void onClick(HistoryUiModel uiModel);

        void onDeleteClick(HistoryUiModel uiModel);
    }

    /**
     * Replaces all wrapped items, giving each a number equal to its index in the given list, so
     * three entries get 0, 1 and 2. It does not notify the view, so callers call
     * notifyDataSetChanged afterwards.
     */
    public void setItems(ArrayList<HistoryModel> items) {
        this.items.clear();
        int cnt = 0;
        for (HistoryModel item : items) {
            HistoryUiModel historyUiModel = new HistoryUiModel(item, cnt++);
            this.items.add(historyUiModel);
        }
    }

    public void setAllChecked(boolean checked) {
        for (HistoryUiModel item : items) {
            item.checked = checked;
        }
    }

    public ArrayList<HistoryUiModel> getItems() {
        return items;
    }

    /**
     * Holders copy the listener when they are created, so set it before rows are built.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public HistoryViewHoloder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_list_item, parent, false);
        return new HistoryViewHoloder(view, listener);
    }

    @Override
    public void onBindViewHolder(HistoryViewHoloder holder, int position) {
        holder.update(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
