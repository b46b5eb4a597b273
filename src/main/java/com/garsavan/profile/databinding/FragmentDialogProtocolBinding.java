/*
 * Gives typed access to the title, close control, list and confirm button of the protocol dialog
 * layout. inflate creates the layout and bind resolves every child through find, which throws with
 * the resource name of the first missing id. A binding therefore exists only when all four views
 * were found. The private constructor leaves bind and inflate as the only ways to get one.
 */
package com.garsavan.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsavan.profile.R;

/**
 * View binding of layout/fragment_dialog_protocol.xml.
 */
public final class FragmentDialogProtocolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView btnConfirm;

  private FragmentDialogProtocolBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull TextView ivClose, @NonNull RecyclerView recyclerView, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout parameters while bind runs first.
    // A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogProtocolBinding bind(@NonNull View rootView) {
    // Lookups run in field order, so the first missing view of the four is the one named in the
    // error.
    TextView tvTitle = find(rootView, R.id.tvTitle);
    TextView ivClose = find(rootView, R.id.ivClose);
    RecyclerView recyclerView = find(rootView, R.id.recyclerView);
    TextView btnConfirm = find(rootView, R.id.btnConfirm);
    // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
    return new FragmentDialogProtocolBinding((ConstraintLayout) rootView, tvTitle, ivClose, recyclerView, btnConfirm);
  }

  private static <T extends View> T find(View rootView, int id) {
    // findChildViewById searches below rootView, not rootView itself, and returns null for a root
    // that is not a ViewGroup.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the full name in the package:type/entry form, so the message shows
      // exactly which id is absent.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
