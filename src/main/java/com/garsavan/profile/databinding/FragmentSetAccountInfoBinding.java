/*
 * Inflates fragment_set_account_info, a LinearLayout root, and looks up its two password inputs
 * and its list by id, so callers reach them as fields instead of searching the tree.
 */
package com.garsavan.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garsavan.account.widget.LoginEditTextView;
import com.garsavan.profile.R;

/**
 * Fragment binding.
 */
public final class FragmentSetAccountInfoBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoginEditTextView etPwd;

  @NonNull
  public final LoginEditTextView etPwdAgain;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from inflate.
   */
  private FragmentSetAccountInfoBinding(@NonNull LinearLayout rootView, @NonNull LoginEditTextView etPwd,
      @NonNull LoginEditTextView etPwdAgain, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.etPwd = etPwd;
    this.etPwdAgain = etPwdAgain;
    this.recyclerView = recyclerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and is never attached; a root of
    // another type throws ClassCastException.
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_set_account_info, null, false);
    // Each lookup searches the root's subtree, and the result type is inferred from the
    // constructor parameter.
    return new FragmentSetAccountInfoBinding(root, root.findViewById(R.id.etPwd), root.findViewById(R.id.etPwdAgain),
        root.findViewById(R.id.recyclerView));
  }
}
