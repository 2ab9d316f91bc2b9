/*
 * Inflates move_fragment, binds it through data binding, and passes the hosting activity to the
 * bound moveLayout. It then passes the URL, type, format and time stamp read from the fragment
 * arguments to the same view.
 */
package com.go.bacord.myapplication.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.go.bacord.myapplication.R;
import com.go.bacord.myapplication.databinding.MoveFragmentBinding;

public class MoveFragment extends Fragment {
    public static final String URL_KEY    = "url";
    public static final String URL_TYPE   = "type";
    public static final String URL_FORMAT = "format";
    public static final String URL_TIME_STAMP = "timeStemp";

    private MoveFragmentBinding moveFragmentBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.move_fragment, container, false);
        moveFragmentBinding = DataBindingUtil.bind(v);
        moveFragmentBinding.moveLayout.setActivity(this.getActivity());
        Bundle bundle = getArguments();

        // getArguments() must be non-null here. A missing URL key reads as null, and a missing int
        // or long key reads as 0 through the Bundle defaults.
        moveFragmentBinding.moveLayout.setUri(bundle.getString(URL_KEY), bundle.getInt(URL_TYPE), bundle.getInt(URL_FORMAT), bundle.getLong(URL_TIME_STAMP));
        return v;
    }
}
