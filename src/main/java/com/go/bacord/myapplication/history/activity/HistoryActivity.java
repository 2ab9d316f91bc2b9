/*
 * Hosts the scan history screen. It loads saved entries into the history store, inflates a layout
 * whose history view lists them, opens a detail fragment on a row tap, and hands delete taps back
 * to that view. At most one MoveFragment is tracked, and the back key closes it before finishing
 * the activity.
 */
package com.go.bacord.myapplication.history.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.go.bacord.myapplication.R;
import com.go.bacord.myapplication.databinding.HistoryActivityBinding;
import com.go.bacord.myapplication.fragment.MoveFragment;
import com.go.bacord.myapplication.history.adapter.HistoryAdapter;
import com.go.bacord.myapplication.history.manager.HistroyManager;
import com.go.bacord.myapplication.history.model.HistoryUiModel;

public class HistoryActivity extends AppCompatActivity {
    private HistoryActivityBinding historyActivityBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the layout is inflated, because the history view reads the store's list
        // once while it is built. load replaces the list, so recreating the activity does not
        // duplicate entries.
        HistroyManager.INSTANCE.load(getApplicationContext());
        historyActivityBinding = DataBindingUtil.setContentView(this, R.layout.history_activity);
        historyActivityBinding.historyLayout.setHistoryAdapterListener(new HistoryAdapter.Listener() {
            @Override
            public void onClick(HistoryUiModel model) {
                startMoveFragment(model.historyModel.url, model.historyModel.type);
            }

            @Override
            public void onDeleteClick(HistoryUiModel model) {
                historyActivityBinding.historyLayout.onDeleteClick(model);
            }
        });
    }

    /**
     * The detail fragment now shown, or null when none is open.
     */
    private MoveFragment moveFragment;

    private void startMoveFragment(String url, int type) {
        if (moveFragment != null) {
            removeMoveFragment();
        }
        // The scanned text and its format index reach the fragment through its arguments bundle.
        moveFragment = new MoveFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MoveFragment.URL_KEY, url);
        bundle.putInt(MoveFragment.URL_FORMAT, type);
        moveFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.move_fragment, moveFragment);
        // Commits at once, so the fragment is attached or removed before the method returns, and
        // state loss is tolerated if the activity state was already saved.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    private void removeMoveFragment() {
        if (moveFragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(moveFragment);
        fragmentTransaction.commitNowAllowingStateLoss();
        moveFragment = null;
    }

    @Override
    public void onBackPressed() {
        if(moveFragment != null) {
            removeMoveFragment();
            return;
        }
        finish();
    }
}
