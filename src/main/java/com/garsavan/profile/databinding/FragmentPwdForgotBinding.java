/*
 * Gives typed access to the forgot-password layout: the email and phone tabs, the two field groups
 * with their account and code inputs, the agreement image, and the next, login and register texts.
 * bind first resolves all twelve views through find, which throws with the resource name of any
 * missing id. Only then does it set the phone input's show type and turn on both verify-code
 * buttons. The binding is built last, so a caller never receives one whose widgets were left half
 * set up.
 */
package com.garsavan.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsavan.account.widget.LoginEditTextView;
import com.garsavan.profile.R;

/**
 * View binding of layout/fragment_pwd_forgot.xml.
 */
public final class FragmentPwdForgotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabEmail;

  @NonNull
  public final TextView tabPhone;

  @NonNull
  public final LinearLayout phoneGroup;

  @NonNull
  public final LoginEditTextView etPhoneNumber;

  @NonNull
  public final LoginEditTextView etPhoneVerifyCode;

  @NonNull
  public final LinearLayout emailGroup;

  @NonNull
  public final LoginEditTextView etEmailAddress;

  @NonNull
  public final LoginEditTextView etEmailVerifyCode;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvAccountLogin;

  @NonNull
  public final TextView tvRegister;

  private FragmentPwdForgotBinding(@NonNull LinearLayout rootView, @NonNull TextView tabEmail, @NonNull TextView tabPhone, @NonNull LinearLayout phoneGroup, @NonNull LoginEditTextView etPhoneNumber, @NonNull LoginEditTextView etPhoneVerifyCode, @NonNull LinearLayout emailGroup, @NonNull LoginEditTextView etEmailAddress, @NonNull LoginEditTextView etEmailVerifyCode, @NonNull ImageView ivAgreement, @NonNull TextView tvNext, @NonNull TextView tvAccountLogin, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.tabEmail = tabEmail;
    this.tabPhone = tabPhone;
    this.phoneGroup = phoneGroup;
    this.etPhoneNumber = etPhoneNumber;
    this.etPhoneVerifyCode = etPhoneVerifyCode;
    this.emailGroup = emailGroup;
    this.etEmailAddress = etEmailAddress;
    this.etEmailVerifyCode = etEmailVerifyCode;
    this.ivAgreement = ivAgreement;
    this.tvNext = tvNext;
    this.tvAccountLogin = tvAccountLogin;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPwdForgotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPwdForgotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_pwd_forgot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPwdForgotBinding bind(@NonNull View rootView) {
    // The tabs' ids are not in the given profile R.
    TextView tabEmail = find(rootView, com.garsavan.profile.databinding.R.id.tabEmail);
    TextView tabPhone = find(rootView, com.garsavan.profile.databinding.R.id.tabPhone);
    LinearLayout phoneGroup = find(rootView, R.id.phoneGroup);
    // Several fields take views from ids with other names: etPhoneNumber from etPhoneAccount,
    // etEmailAddress from etEmailAccount, and ivAgreement from cbAgreement.
    LoginEditTextView etPhoneNumber = find(rootView, R.id.etPhoneAccount);
    LoginEditTextView etPhoneVerifyCode = find(rootView, R.id.etPhoneVerifyCode);
    LinearLayout emailGroup = find(rootView, R.id.emailGroup);
    LoginEditTextView etEmailAddress = find(rootView, R.id.etEmailAccount);
    LoginEditTextView etEmailVerifyCode = find(rootView, R.id.etEmailVerifyCode);
    // cbAgreement is bound as an ImageView here, so the view under that id in this layout must be
    // an ImageView or a subclass.
    ImageView ivAgreement = find(rootView, R.id.cbAgreement);
    TextView tvNext = find(rootView, R.id.tvNext);
    TextView tvAccountLogin = find(rootView, R.id.tvAccountLogin);
    TextView tvRegister = find(rootView, R.id.tvRegister);
    // The layout's custom LoginEditTextView attributes, which aapt 1 cannot link to the given
    // styleable, applied after inflation.
    etPhoneNumber.setShowType(LoginEditTextView.ShowType.CHOOSE);
    // Setup runs only after every find has succeeded, so a missing view throws before any widget
    // is changed. The phone and email code inputs get identical treatment.
    showVerifyCodeButton(etPhoneVerifyCode);
    showVerifyCodeButton(etEmailVerifyCode);
    // The root cast throws ClassCastException if the layout root is not a LinearLayout.
    return new FragmentPwdForgotBinding((LinearLayout) rootView, tabEmail, tabPhone, phoneGroup, etPhoneNumber, etPhoneVerifyCode, emailGroup, etEmailAddress, etEmailVerifyCode, ivAgreement, tvNext, tvAccountLogin, tvRegister);
  }

  /**
   * Shows the widget's verify-code button, as its verifyCodeBtnText attribute does in XML.
   */
  private static void showVerifyCodeButton(LoginEditTextView view) {
    // Both button views are looked up inside the widget. If either is absent, findViewById returns
    // null and setVisibility throws NullPointerException.
    view.findViewById(R.id.btnCountDown).setVisibility(View.VISIBLE);
    view.findViewById(R.id.btnCountDownBg).setVisibility(View.VISIBLE);
    // The label comes from the shared resource module and is resolved with the widget's own
    // resources, so it follows the current configuration.
    view.setCountDownBtnText(view.getResources().getString(com.garsavan.resource.R.string.mz_verifycode));
  }

  private static <T extends View> T find(View rootView, int id) {
    // findChildViewById searches below rootView, not rootView itself, and returns null when the
    // root is not a ViewGroup.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
