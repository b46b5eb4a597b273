/*
 * A Function0 whose kind picks which value it supplies for an ImageBrowseFragment. Kind 0 inflates
 * the fragment layout and builds its view binding. Every other kind reads the picture list from
 * the fragment's arguments.
 */
package com.garsavan.biz.uikit.ui.browseimage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.garsavan.biz_uikit.R;
import com.garsavan.biz_uikit.databinding.FragmentImageBrowseLayoutBinding;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class ImageBrowseSupplier implements Function0 {

    public final int kind;
    public final ImageBrowseFragment fragment;

    public ImageBrowseSupplier(ImageBrowseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // Kind 0 builds the view binding, any other kind reads the picture list argument
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return bindingDelegate(this.fragment);
            default:
                return argPicInfoDelegate(this.fragment);
        }
    }

    private static final ArrayList<PicInfo> argPicInfoDelegate(ImageBrowseFragment fragment) {
        Bundle bundle = fragment.getArguments();
        ArrayList result = null;
        // A missing bundle or a missing "pic_info" entry yields a new empty list, so callers never
        // get null.
        ArrayList list = (bundle == null ? null : bundle.getParcelableArrayList("pic_info"));
        if (list == null) {
            result = new ArrayList();
        } else {
            result = list;
        }
        return result;
    }

    private static final FragmentImageBrowseLayoutBinding bindingDelegate(ImageBrowseFragment fragment) {
        LayoutInflater layoutInflater = fragment.getLayoutInflater();
        // Inflated with no parent and not attached; the binding holds the root for the fragment to
        // use.
        View root = layoutInflater.inflate(R.layout.fragment_image_browse_layout, null, false);
        // id always holds the last view checked, so the exception names the first missing view.
        // For example, if the view pager is absent, id is image_browse_viewer.
        int id = R.id.image_browse_position_tv;
        TextView positionView = (TextView) ViewBindings.findChildViewById(root, id);
        if (positionView != null) {
            id = R.id.image_browse_viewer;
            HKTViewPager viewPager = (HKTViewPager) ViewBindings.findChildViewById(root, id);
            if (viewPager != null) {
                id = R.id.image_intro_tv;
                TextView introView = (TextView) ViewBindings.findChildViewById(root, id);
                if (introView != null) {
                    id = R.id.project_item_image_info_rv;
                    // This view only has to exist; it is not passed to the binding.
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                    if (relativeLayout != null) {
                        // Assumes the layout's root element is a RelativeLayout, otherwise the
                        // cast throws.
                        return new FragmentImageBrowseLayoutBinding((RelativeLayout) root, positionView, viewPager);
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
