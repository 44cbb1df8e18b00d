/*
 * Fragment that only inflates the fragment_pints layout and adds no behavior of its own.
 */
package cn.com.zalnevex.pay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseFragment;

public class PointsFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pints, container, false);
    }
}
