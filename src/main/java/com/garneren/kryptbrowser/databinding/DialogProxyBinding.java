/*
 * Binds the dialog_proxy layout to ten typed view fields under a LinearLayout root: four EditText
 * inputs, three RadioButtons with their RadioGroup, and two TextViews. Either inflate overload
 * inflates the layout without attaching it, optionally adds it to a parent, and then calls bind.
 * bind resolves each id in a fixed order and throws a NullPointerException carrying the resource
 * name of the first view it cannot find. The private constructor means every instance comes from
 * bind with all fields non-null.
 */
package com.garneren.kryptbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.kryptbrowser.R;

public final class DialogProxyBinding implements ViewBinding {
  /**
   * Kept private. getRoot narrows the ViewBinding return type to LinearLayout, so callers need no
   * cast.
   */
  private final LinearLayout rootView;

  public final EditText etProxyHost;

  public final EditText etProxyPass;

  public final EditText etProxyPort;

  public final EditText etProxyUser;

  /**
   * The three RadioButton fields are looked up on their own, not through rgProxyType, so each can
   * be read directly.
   */
  public final RadioButton rbHttp;

  public final RadioButton rbHttps;

  public final RadioButton rbSocks5;

  public final RadioGroup rgProxyType;

  public final TextView tvImportList;

  public final TextView tvProxyStatus;

  private DialogProxyBinding(LinearLayout rootView, EditText etProxyHost,
      EditText etProxyPass, EditText etProxyPort,
      EditText etProxyUser, RadioButton rbHttp,
      RadioButton rbHttps, RadioButton rbSocks5,
      RadioGroup rgProxyType, TextView tvImportList,
      TextView tvProxyStatus) {
    this.rootView = rootView;
    this.etProxyHost = etProxyHost;
    this.etProxyPass = etProxyPass;
    this.etProxyPort = etProxyPort;
    this.etProxyUser = etProxyUser;
    this.rbHttp = rbHttp;
    this.rbHttps = rbHttps;
    this.rbSocks5 = rbSocks5;
    this.rgProxyType = rgProxyType;
    this.tvImportList = tvImportList;
    this.tvProxyStatus = tvProxyStatus;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogProxyBinding inflate(LayoutInflater inflater) {
    // Null parent and no attachment, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static DialogProxyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated with false so the returned view is the layout root. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_proxy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogProxyBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_proxy_host;
      EditText etProxyHost = ViewBindings.findChildViewById(rootView, id);
      if (etProxyHost == null) {
        break missingId;
      }

      id = R.id.et_proxy_pass;
      EditText etProxyPass = ViewBindings.findChildViewById(rootView, id);
      if (etProxyPass == null) {
        break missingId;
      }

      id = R.id.et_proxy_port;
      EditText etProxyPort = ViewBindings.findChildViewById(rootView, id);
      if (etProxyPort == null) {
        break missingId;
      }

      id = R.id.et_proxy_user;
      EditText etProxyUser = ViewBindings.findChildViewById(rootView, id);
      if (etProxyUser == null) {
        break missingId;
      }

      // Radio buttons are resolved after the text fields. If both rb_http and et_proxy_port were
      // absent, only et_proxy_port would be reported, because it is checked first.
      id = R.id.rb_http;
      RadioButton rbHttp = ViewBindings.findChildViewById(rootView, id);
      if (rbHttp == null) {
        break missingId;
      }

      id = R.id.rb_https;
      RadioButton rbHttps = ViewBindings.findChildViewById(rootView, id);
      if (rbHttps == null) {
        break missingId;
      }

      id = R.id.rb_socks5;
      RadioButton rbSocks5 = ViewBindings.findChildViewById(rootView, id);
      if (rbSocks5 == null) {
        break missingId;
      }

      id = R.id.rg_proxy_type;
      RadioGroup rgProxyType = ViewBindings.findChildViewById(rootView, id);
      if (rgProxyType == null) {
        break missingId;
      }

      id = R.id.tv_import_list;
      TextView tvImportList = ViewBindings.findChildViewById(rootView, id);
      if (tvImportList == null) {
        break missingId;
      }

      id = R.id.tv_proxy_status;
      TextView tvProxyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyStatus == null) {
        break missingId;
      }

      return new DialogProxyBinding((LinearLayout) rootView, etProxyHost, etProxyPass, etProxyPort,
          etProxyUser, rbHttp, rbHttps, rbSocks5, rgProxyType, tvImportList, tvProxyStatus);
    }
    // Example: if only tv_proxy_status is missing, the nine earlier lookups succeed, id holds
    // R.id.tv_proxy_status, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
