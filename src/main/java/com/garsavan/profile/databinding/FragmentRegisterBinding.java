/*
 * Gives typed access to the phone and email inputs with their verify-code inputs, the register
 * button and the account-login text of the register layout. bind resolves all six views through
 * find, which throws with the resource name of the first missing id. Only after that does it set
 * the phone input's show type and turn on both verify-code buttons. The binding is built last, so
 * callers never see one with partly configured widgets.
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
 * View binding of layout/fragment_register.xml.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoginEditTextView editPhone;

  @NonNull
  public final LoginEditTextView etPhoneVerifyCode;

  @NonNull
  public final LoginEditTextView editEmail;

  @NonNull
  public final LoginEditTextView etEmailVerifyCode;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final TextView tvAction;

  private FragmentRegisterBinding(@NonNull LinearLayout rootView, @NonNull LoginEditTextView editPhone, @NonNull LoginEditTextView etPhoneVerifyCode, @NonNull LoginEditTextView editEmail, @NonNull LoginEditTextView etEmailVerifyCode, @NonNull TextView btnRegister, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.editPhone = editPhone;
    this.etPhoneVerifyCode = etPhoneVerifyCode;
    this.editEmail = editEmail;
    this.etEmailVerifyCode = etEmailVerifyCode;
    this.btnRegister = btnRegister;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Field names differ from their ids: editPhone comes from etRegisterPhone, editEmail from
    // etRegisterEmail, and tvAction from btnAccountLogin.
    LoginEditTextView editPhone = find(rootView, R.id.etRegisterPhone);
    LoginEditTextView etPhoneVerifyCode = find(rootView, R.id.etPhoneVerifyCode);
    LoginEditTextView editEmail = find(rootView, R.id.etRegisterEmail);
    LoginEditTextView etEmailVerifyCode = find(rootView, R.id.etEmailVerifyCode);
    TextView btnRegister = find(rootView, R.id.btnRegister);
    TextView tvAction = find(rootView, R.id.btnAccountLogin);
    // The layout's custom LoginEditTextView attributes, which aapt 1 cannot link to the given
    // styleable, applied after inflation.
    editPhone.setShowType(LoginEditTextView.ShowType.CHOOSE);
    // Setup runs only after every find has succeeded, so a missing view throws before any widget
    // is changed.
    showVerifyCodeButton(etPhoneVerifyCode);
    showVerifyCodeButton(etEmailVerifyCode);
    // The root cast throws ClassCastException if the layout root is not a LinearLayout.
    return new FragmentRegisterBinding((LinearLayout) rootView, editPhone, etPhoneVerifyCode, editEmail, etEmailVerifyCode, btnRegister, tvAction);
  }

  /**
   * Shows the widget's verify-code button, as its verifyCodeBtnText attribute does in XML.
   */
  private static void showVerifyCodeButton(LoginEditTextView view) {
    // Both button views are looked up inside the widget. If either is absent, findViewById returns
    // null and setVisibility throws NullPointerException.
    view.findViewById(R.id.btnCountDown).setVisibility(View.VISIBLE);
    view.findViewById(R.id.btnCountDownBg).setVisibility(View.VISIBLE);
    // The label is resolved with the widget's own resources from the shared resource module, so it
    // follows the current configuration.
    view.setCountDownBtnText(view.getResources().getString(com.garsavan.resource.R.string.mz_verifycode));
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
