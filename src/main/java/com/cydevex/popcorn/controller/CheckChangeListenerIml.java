/*
 * Callback that receives a GuidProjectBean together with whether it is now selected.
 */
package com.cydevex.popcorn.controller;

import com.cydevex.popcorn.model.GuidProjectBean;

public interface CheckChangeListenerIml {

    void updateSelectProject(GuidProjectBean bean, boolean selected);
}
