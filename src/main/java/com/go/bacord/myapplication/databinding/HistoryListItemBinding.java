/*
 * Looks up the four views of one history row once, when the binding is made, so callers reach them
 * without further searches; a missing id leaves its field null.
 */
package com.go.bacord.myapplication.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.go.bacord.myapplication.R;

/**
 * Binding of history_list_item.
 */
public class HistoryListItemBinding extends ViewDataBinding {
    public final View mainLayout;
    public final View clearbutton;
    public final TextView number;
    public final TextView text;

    public HistoryListItemBinding(View root) {
        super(root);
        mainLayout = root.findViewById(R.id.mainLayout);
        clearbutton = root.findViewById(R.id.clearbutton);
        number = root.findViewById(R.id.number);
        text = root.findViewById(R.id.text);
    }
}
