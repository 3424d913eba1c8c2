/*
 * Binds the dialog_cookies_out layout, one EditText and one TextView under a LinearLayout root,
 * and exposes them as typed public fields. Both inflate overloads inflate the layout detached and
 * then call bind. bind looks up the two children in order and throws on the first missing one.
 */
package com.garneren.kryptbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.kryptbrowser.R;

public final class DialogCookiesOutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText etCookiesOut;

  public final TextView tvCookiesOutHint;

  private DialogCookiesOutBinding(LinearLayout rootView,
      EditText etCookiesOut, TextView tvCookiesOutHint) {
    this.rootView = rootView;
    this.etCookiesOut = etCookiesOut;
    this.tvCookiesOutHint = tvCookiesOutHint;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogCookiesOutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCookiesOutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. It is added to parent
    // afterwards only when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cookies_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCookiesOutBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_cookies_out;
      EditText etCookiesOut = ViewBindings.findChildViewById(rootView, id);
      if (etCookiesOut == null) {
        break missingId;
      }

      id = R.id.tv_cookies_out_hint;
      TextView tvCookiesOutHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCookiesOutHint == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the given root itself to be a
      // LinearLayout.
      return new DialogCookiesOutBinding((LinearLayout) rootView, etCookiesOut, tvCookiesOutHint);
    }
    // Only the first missing id is named, because later ones are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
