/*
 * Shows the stored scan history in a vertical RecyclerView and loads a banner ad. It reads the
 * history store when constructed. After a confirmed delete it rebuilds the store, saves it and
 * refreshes the list. Tap handling comes from the host through setHistoryAdapterListener.
 */
package com.go.bacord.myapplication.history.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.go.bacord.myapplication.R;
import com.go.bacord.myapplication.databinding.HistoryLayoutBinding;
import com.go.bacord.myapplication.history.adapter.HistoryAdapter;
import com.go.bacord.myapplication.history.manager.HistroyManager;
import com.go.bacord.myapplication.history.model.HistoryModel;
import com.go.bacord.myapplication.history.model.HistoryUiModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class HistoryLayout extends FrameLayout {
    private HistoryLayoutBinding historyLayoutBinding;
    private HistoryAdapter historyAdapter;
    private AdView adView;
    public HistoryLayout(Context context) {
        super(context);
        init();
    }

    public HistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated without a parent and then added, so the layout's root sits inside this
        // FrameLayout.
        View v = inflate(getContext(), R.layout.history_layout, null);
        historyLayoutBinding = DataBindingUtil.bind(v);
        addView(v);
        historyAdapter = new HistoryAdapter();
        historyLayoutBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        historyLayoutBinding.recyclerview.setAdapter(historyAdapter);
        // Reads the store once here, so the store must be loaded before this view is built; later
        // changes appear only after setItems runs again.
        historyAdapter.setItems(HistroyManager.INSTANCE.getHistoryModelArrayList());
        historyAdapter.notifyDataSetChanged();
        showAd();
    }

    public void onDeleteClick(HistoryUiModel uiModel) {
        // The item list is captured now, and the Yes handler filters this list.
        ArrayList<HistoryUiModel> items = historyAdapter.getItems();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setMessage(getContext().getResources().getString(R.string.history_clear));
        alertDialogBuilder.setPositiveButton("Yes",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    ArrayList<HistoryModel> newHistoryList = new ArrayList<>();
                    for(HistoryUiModel model : items) {
                        // Entries match by number, the index set by setItems, which is unique
                        // within one list. With items numbered 0, 1 and 2, deleting 1 keeps
                        // entries 0 and 2, and re-wrapping renumbers them 0 and 1.
                        if(model.number != uiModel.number) {
                            newHistoryList.add(model.historyModel);
                        }
                    }
                    // The store is replaced in place, saved, and wrapped again in the adapter so
                    // numbers match positions.
                    HistroyManager.INSTANCE.addAll(newHistoryList);
                    HistroyManager.INSTANCE.save(getContext());
                    historyAdapter.setItems(HistroyManager.INSTANCE.getHistoryModelArrayList());
                    historyAdapter.notifyDataSetChanged();
                }
            });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialogBuilder.show();
    }

    private void showAd () {
        // Runs after addView in init, so the ad view inside the inflated layout can be found.
        adView = findViewById(R.id.adView);
        // Keeps focus out of the ad's child views.
        adView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Returns true for an empty list, since no item is unchecked.
     */
    public boolean allChecked() {
        ArrayList<HistoryUiModel> items = historyAdapter.getItems();
        for(HistoryUiModel model : items) {
            if(!model.checked) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false for an empty list.
     */
    public boolean isChecked() {
        ArrayList<HistoryUiModel> items = historyAdapter.getItems();
        for(HistoryUiModel model : items) {
            if(model.checked) {
                return true;
            }
        }
        return false;
    }

    public void setHistoryAdapterListener(HistoryAdapter.Listener listener) {
        historyAdapter.setListener(listener);
    }
}
