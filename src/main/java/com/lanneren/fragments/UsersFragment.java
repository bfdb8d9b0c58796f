/*
 * Lists the children of the signed-in user and opens a child's test types when one is picked.
 * onCreateView parses the user JSON kept by SessionManager with Gson, keeps its child list in
 * children, and hands the same list to the adapter, which gets this fragment as its selection
 * listener. onPositionChanged then reads from that list to find the chosen child.
 */
package com.lanneren.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanneren.R;
import com.lanneren.adapters.UserChildrenAdapter;
import com.lanneren.base.mvp.ApiFragment;
import com.lanneren.session.SessionManager;
import com.lanneren.models.Child;
import com.lanneren.models.User;
import com.lanneren.presenter.BasicPresenter;
import com.lanneren.views.PageSelectionView;
import com.lanneren.views.TestStartView;
import com.google.gson.Gson;

import java.util.List;

public class UsersFragment extends ApiFragment<BasicPresenter> implements PageSelectionView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set in onCreateView and read by onPositionChanged to turn a position into a child id.
     */
    private List<Child> children;

    public UsersFragment() {
        // Required empty public constructor
    }

    @Override
    public BasicPresenter createPresenter() {
        return new BasicPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPositionChanged(int position) {
        // Selection is ignored until children holds entries, and for negative positions. getActivity() must
        // implement TestStartView, or the cast throws.
        if(children != null && children.size() > 0 && position > -1  ) {
            ((TestStartView) getActivity()).showChildTestTypes(children.get(position).getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_test_list, container, false);

        ButterKnife.bind(this, view);

        SessionManager sessionManager = SessionManager.getInstance(getContext());
        // The session must hold user JSON that maps onto User.
        final User user = new Gson().fromJson(sessionManager.getUser(), User.class);
        UserChildrenAdapter adapter = new UserChildrenAdapter(this);
        // The adapter is given this same list, so an adapter position indexes the same child here.
        children = user.getChild();
        adapter.setChildren(children);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }


}
