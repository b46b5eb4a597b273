/*
 * Gives typed access to the phone and code inputs, the clear and agree images, and the
 * request-code, protocol and login texts of the login layout. bind looks up all seven views in
 * order, and the first missing one aborts with its resource name, so no partial binding escapes.
 * Several field names differ from the layout ids they come from. Any change to the layout must
 * therefore be matched in bind by id, not by field name.
 */
package com.garsavan.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garsavan.profile.R;

/**
 * View binding of layout/fragment_login.xml.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView tvLoginRequestCode;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvLogin;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhone, @NonNull ImageView ivClear, @NonNull EditText etCode, @NonNull TextView tvLoginRequestCode, @NonNull ImageView ivAgree, @NonNull TextView tvProtocol, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.ivClear = ivClear;
    this.etCode = etCode;
    this.tvLoginRequestCode = tvLoginRequestCode;
    this.ivAgree = ivAgree;
    this.tvProtocol = tvProtocol;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by hand below, so a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Field names do not follow the ids: etPhone comes from editLoginPhone, ivClear from
    // ivLoginClearPhone, etCode from editLoginCode, and ivAgree from ivLoginProtocol.
    EditText etPhone = find(rootView, R.id.editLoginPhone);
    ImageView ivClear = find(rootView, R.id.ivLoginClearPhone);
    EditText etCode = find(rootView, R.id.editLoginCode);
    TextView tvLoginRequestCode = find(rootView, R.id.tvLoginRequestCode);
    ImageView ivAgree = find(rootView, R.id.ivLoginProtocol);
    TextView tvProtocol = find(rootView, R.id.tvLoginProtocol);
    TextView tvLogin = find(rootView, R.id.tvLogin);
    // The root cast throws ClassCastException if the layout root is not a LinearLayout.
    return new FragmentLoginBinding((LinearLayout) rootView, etPhone, ivClear, etCode, tvLoginRequestCode, ivAgree, tvProtocol, tvLogin);
  }

  private static <T extends View> T find(View rootView, int id) {
    // The result is cast to the caller's view type at the assignment in bind, so a view of another
    // type fails there with ClassCastException.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
