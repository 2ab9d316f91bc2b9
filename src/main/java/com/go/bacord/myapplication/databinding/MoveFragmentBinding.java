/*
 * Holds the MoveLayout found by id in the inflated move_fragment root, looked up once in the
 * constructor.
 */
package com.go.bacord.myapplication.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.go.bacord.myapplication.R;
import com.go.bacord.myapplication.view.MoveLayout;

/**
 * Binding of move_fragment.
 */
public class MoveFragmentBinding extends ViewDataBinding {
    public final MoveLayout moveLayout;

    public MoveFragmentBinding(View root) {
        super(root);
        moveLayout = root.findViewById(R.id.moveLayout);
    }
}
