/*
 * Binds the dialog_profile layout, whose root is a ScrollView, to typed fields: two EditText
 * inputs and five TextViews, four of them held under btn names. inflate creates the hierarchy
 * without attaching it during inflation and hands the root to bind, and bind may also be called on
 * a root inflated elsewhere. bind checks the seven ids one after another and stops with a
 * NullPointerException naming the first absent view, so a constructed binding never holds a null
 * field.
 */
package com.garneren.kryptbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.kryptbrowser.R;

public final class DialogProfileBinding implements ViewBinding {
  /**
   * A ScrollView rather than a LinearLayout, so getRoot returns a ScrollView and bind casts to it.
   */
  private final ScrollView rootView;

  public final TextView btnPickProxy;

  public final TextView btnRemoveProxy;

  public final TextView btnSaveOnly;

  public final TextView btnSaveOpen;

  public final EditText etProfileName;

  public final EditText etProfileUrl;

  public final TextView tvProfileProxy;

  /**
   * Arguments arrive in the order bind looks them up. Swapping two of the same type would still
   * compile but bind the wrong view.
   */
  private DialogProfileBinding(ScrollView rootView,
      TextView btnPickProxy, TextView btnRemoveProxy,
      TextView btnSaveOnly, TextView btnSaveOpen,
      EditText etProfileName, EditText etProfileUrl,
      TextView tvProfileProxy) {
    this.rootView = rootView;
    this.btnPickProxy = btnPickProxy;
    this.btnRemoveProxy = btnRemoveProxy;
    this.btnSaveOnly = btnSaveOnly;
    this.btnSaveOpen = btnSaveOpen;
    this.etProfileName = etProfileName;
    this.etProfileUrl = etProfileUrl;
    this.tvProfileProxy = tvProfileProxy;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static DialogProfileBinding inflate(LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no parent-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  public static DialogProfileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root; attaching is done separately below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogProfileBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups search the descendants of rootView, so each id must sit somewhere below the root.
      id = R.id.btn_pick_proxy;
      TextView btnPickProxy = ViewBindings.findChildViewById(rootView, id);
      if (btnPickProxy == null) {
        break missingId;
      }

      id = R.id.btn_remove_proxy;
      TextView btnRemoveProxy = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveProxy == null) {
        break missingId;
      }

      id = R.id.btn_save_only;
      TextView btnSaveOnly = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveOnly == null) {
        break missingId;
      }

      id = R.id.btn_save_open;
      TextView btnSaveOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveOpen == null) {
        break missingId;
      }

      id = R.id.et_profile_name;
      EditText etProfileName = ViewBindings.findChildViewById(rootView, id);
      if (etProfileName == null) {
        break missingId;
      }

      id = R.id.et_profile_url;
      EditText etProfileUrl = ViewBindings.findChildViewById(rootView, id);
      if (etProfileUrl == null) {
        break missingId;
      }

      id = R.id.tv_profile_proxy;
      TextView tvProfileProxy = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileProxy == null) {
        break missingId;
      }

      // A root of any other type fails this cast with ClassCastException.
      return new DialogProfileBinding((ScrollView) rootView, btnPickProxy, btnRemoveProxy,
          btnSaveOnly, btnSaveOpen, etProfileName, etProfileUrl, tvProfileProxy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
