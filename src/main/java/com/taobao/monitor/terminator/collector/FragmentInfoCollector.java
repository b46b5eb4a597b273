/*
 * Records the class names of the support fragments that are visible when the chain is prepared,
 * and reports them later on whichever thread collect runs this link.
 */
package com.taobao.monitor.terminator.collector;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.StringHelper;

public class FragmentInfoCollector extends AbsCollectorChain {

    public FragmentInfoCollector(String type) {
        super(type);
    }

    public String fragmentNames = null;

    @Override
    public final void onPrepare(Activity activity) {

        // Cleared first so that a non-FragmentActivity reports nothing instead of the previous
        // activity's names.
        fragmentNames = null;

        if (activity instanceof FragmentActivity) {
            List<Fragment> fragment = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            HashSet<String> set = new HashSet<>(1);
            for (Fragment f : fragment) {
                if (f != null && f.isVisible()) {
                    set.add(f.getClass().getName());
                }
            }
            fragmentNames = set.toString();
        }
    }

    @Override
    public final Map<String, Object> onAction(Activity activity) {
        String names = fragmentNames;
        // An empty set prints as "[]". With no visible fragments, or no FragmentActivity, the link
        // returns null rather than an empty list.
        if (names == null || names.equals("[]")) {
            return null;
        }
        return new HashMap<String, Object>(StringHelper.singleEntryMap("FragmentInfoCollector", names));
    }
}
