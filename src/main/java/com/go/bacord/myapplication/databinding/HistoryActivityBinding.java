/*
 * Holds the HistoryLayout found by id in the inflated history_activity root, looked up once in the
 * constructor.
 */
package com.go.bacord.myapplication.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.go.bacord.myapplication.R;
import com.go.bacord.myapplication.history.view.HistoryLayout;

/**
 * Binding of history_activity.
 */
public class HistoryActivityBinding extends ViewDataBinding {
    public final HistoryLayout historyLayout;

    public HistoryActivityBinding(View root) {
        super(root);
        historyLayout = root.findViewById(R.id.historyLayout);
    }
}
