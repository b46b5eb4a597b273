/*
 * Gives typed access to the two password inputs and the confirm, login and register texts of the
 * password reset layout. bind resolves all five views through find, then calls showPasswordStyle
 * on both inputs, and builds the binding last. A missing view throws with its resource name before
 * either input is styled.
 */
package com.garsavan.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsavan.account.widget.LoginEditTextView;
import com.garsavan.profile.R;

/**
 * View binding of layout/fragment_pwd_reset.xml.
 */
public final class FragmentPwdResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoginEditTextView etPwd;

  @NonNull
  public final LoginEditTextView etPwdAgain;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvAccountLogin;

  @NonNull
  public final TextView tvRegister;

  private FragmentPwdResetBinding(@NonNull LinearLayout rootView, @NonNull LoginEditTextView etPwd, @NonNull LoginEditTextView etPwdAgain, @NonNull TextView tvConfirm, @NonNull TextView tvAccountLogin, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.etPwd = etPwd;
    this.etPwdAgain = etPwdAgain;
    this.tvConfirm = tvConfirm;
    this.tvAccountLogin = tvAccountLogin;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPwdResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPwdResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_pwd_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPwdResetBinding bind(@NonNull View rootView) {
    // Lookups run in field order, so the first missing view of the five is the one named in the
    // error.
    LoginEditTextView etPwd = find(rootView, R.id.etPwd);
    LoginEditTextView etPwdAgain = find(rootView, R.id.etPwdAgain);
    TextView tvConfirm = find(rootView, R.id.tvConfirm);
    TextView tvAccountLogin = find(rootView, R.id.tvAccountLogin);
    TextView tvRegister = find(rootView, R.id.tvRegister);
    // The layout's custom LoginEditTextView attributes, which aapt 1 cannot link to the given
    // styleable, applied after inflation.
    etPwd.showPasswordStyle(true, true);
    // The two calls differ only in the second argument: true for etPwd, false for etPwdAgain. Keep
    // that difference when changing either call.
    etPwdAgain.showPasswordStyle(true, false);
    // The root cast throws ClassCastException if the layout root is not a LinearLayout.
    return new FragmentPwdResetBinding((LinearLayout) rootView, etPwd, etPwdAgain, tvConfirm, tvAccountLogin, tvRegister);
  }

  private static <T extends View> T find(View rootView, int id) {
    // findChildViewById searches below rootView, not rootView itself, and returns null for a root
    // that is not a ViewGroup.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
