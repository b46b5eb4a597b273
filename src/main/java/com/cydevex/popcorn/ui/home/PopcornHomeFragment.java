/*
 * Hosts the home screen, a vertical list of function rows with a FloatingTitleDecoration that
 * draws section titles. onViewCreated builds the list, adapter and decoration. onActivityCreated
 * runs after it, so both already exist when it gets PopcornHomeViewModel and observes the title
 * map and function list. Each emitted value is fed into the decoration or the adapter.
 */
package com.cydevex.popcorn.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevex.popcorn.Popcorn;
import com.cydevex.popcorn.R;
import com.cydevex.popcorn.model.PopcornDataList;
import com.cydevex.popcorn.util.DensityUtil;
import com.cydevex.popcorn.view.FloatingTitleDecoration;

import java.util.List;
import java.util.Map;

public class PopcornHomeFragment extends Fragment {

    private PopcornHomeViewModel mViewModel;
    private PopcornFunctionAdapter mPopcornAdapter;
    private RecyclerView mockFunctions;
    private FloatingTitleDecoration floatingTitleDecoration;

    /**
     * Null emissions are ignored, so the decoration keeps the titles it last received.
     */
    private void applyTitles(Map titles) {
        if (null != titles) {
            floatingTitleDecoration.setTitles(titles);
        }
    }

    /**
     * Each non-null emission is appended through notifyData. A recreated view gets a fresh
     * adapter, and the LiveData redelivers its stored list to it.
     */
    private void applyFunctions(List<PopcornDataList> functions) {
        if (null != functions) {
            mPopcornAdapter.notifyData(functions);
        }
    }

    public static PopcornHomeFragment newInstance() {
        return new PopcornHomeFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // NewInstanceFactory uses the no-arg constructor, which already fills both LiveData.
        // Observers therefore receive values as soon as this fragment's view lifecycle is active.
        mViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(PopcornHomeViewModel.class);
        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed, so registering them again after the view is recreated does not stack
        // duplicates.
        mViewModel.getTitleMap().observe(getViewLifecycleOwner(), titles -> applyTitles(titles));
        mViewModel.getFunctionList().observe(getViewLifecycleOwner(), functions -> applyFunctions(functions));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ali_popcorn_home_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mockFunctions = view.findViewById(R.id.mock_functions);
        mockFunctions.setLayoutManager(new LinearLayoutManager(getContext()));
        mPopcornAdapter = new PopcornFunctionAdapter();
        mockFunctions.setAdapter(mPopcornAdapter);
        if (null != getContext()) {
            floatingTitleDecoration = new FloatingTitleDecoration(getContext());
            // The title height is set to 40 dp before the decoration is attached to the list.
            floatingTitleDecoration.setTitleHeight(DensityUtil.dip2px(Popcorn.getApplication(), 40));
        }
        mockFunctions.addItemDecoration(floatingTitleDecoration);
    }


}
