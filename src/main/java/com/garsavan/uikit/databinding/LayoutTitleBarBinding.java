/*
 * Binds the title bar's container, back glyph and IMSTextView title. The layout's views go
 * straight into the parent passed to inflate, and that parent becomes the binding's root; bind
 * finds the three children by id in nested checks and throws for the first one absent.
 */
package com.garsavan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garsavan.uikit.R;
import com.garsavan.uikit.ui.widget.IMSTextView;

/**
 * Binding for the title bar's merge layout, inflated into the bar itself.
 */
public final class LayoutTitleBarBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final FrameLayout titleContainer;

  /**
   * The back glyph, the view with id ivBack.
   */
  @NonNull
  public final TextView tvBack;

  @NonNull
  public final IMSTextView tvTitle;

  private LayoutTitleBarBinding(@NonNull ViewGroup rootView, @NonNull FrameLayout titleContainer,
      @NonNull TextView tvBack, @NonNull IMSTextView tvTitle) {
    this.rootView = rootView;
    this.titleContainer = titleContainer;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, so parent must be non-null; its return value is
    // not needed, since bind takes parent itself.
    inflater.inflate(R.layout.layout_title_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View rootView) {
    // id is advanced before each lookup, so on failure it names the first missing child; for
    // example a found titleContainer but no ivBack gives a message for ivBack.
    int id = R.id.titleContainer;
    FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
    if (titleContainer != null) {
      id = R.id.ivBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack != null) {
        id = R.id.tvTitle;
        IMSTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle != null) {
          // rootView must be a ViewGroup for this cast.
          return new LayoutTitleBarBinding((ViewGroup) rootView, titleContainer, tvBack, tvTitle);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
