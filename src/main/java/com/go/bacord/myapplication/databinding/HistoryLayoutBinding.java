/*
 * Holds the RecyclerView found by id in the inflated history_layout root, looked up once in the
 * constructor.
 */
package com.go.bacord.myapplication.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.go.bacord.myapplication.R;

/**
 * Binding of history_layout.
 */
public class HistoryLayoutBinding extends ViewDataBinding {
    public final RecyclerView recyclerview;

    public HistoryLayoutBinding(View root) {
        super(root);
        recyclerview = root.findViewById(R.id.recyclerview);
    }
}
