package com.lanneren.fragments;

import com.lanneren.base.mvp.ApiFragment;
import com.lanneren.base.mvp.MvpView;
import com.lanneren.views.PageSelectionView;

/**
 * Has no presenter and ignores position changes. Everything else is inherited from ApiFragment.
 */
public class VpsChaptersFragment extends ApiFragment implements MvpView, PageSelectionView {
    public VpsChaptersFragment() {
        // Required empty public constructor
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onPositionChanged(int position) {
    }
}
