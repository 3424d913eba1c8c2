/*
 * Binds the views of the dialog_cookies layout to typed fields, so callers reach its two EditText
 * inputs, one LinearLayout section and two TextViews without their own lookups. Callers either use
 * an inflate overload, both of which end in bind, or pass an already inflated root to bind
 * directly. bind checks every required child and throws on the first one it cannot find, so a
 * returned instance has all five fields non-null.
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

public final class DialogCookiesBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, held privately and exposed through getRoot as a LinearLayout.
   */
  private final LinearLayout rootView;

  public final EditText etCookies;

  public final EditText etDomain;

  public final LinearLayout siteSection;

  public final TextView tvCookiesHint;

  public final TextView tvCookiesSiteLabel;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private DialogCookiesBinding(LinearLayout rootView,
      EditText etCookies, EditText etDomain,
      LinearLayout siteSection, TextView tvCookiesHint,
      TextView tvCookiesSiteLabel) {
    this.rootView = rootView;
    this.etCookies = etCookies;
    this.etDomain = etDomain;
    this.siteSection = siteSection;
    this.tvCookiesHint = tvCookiesHint;
    this.tvCookiesSiteLabel = tvCookiesSiteLabel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogCookiesBinding inflate(LayoutInflater inflater) {
    // With a null parent, no layout parameters are taken from a container and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  public static DialogCookiesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the inflater return the layout's own root instead of the parent,
    // which is what bind needs. A non-null parent still supplies layout parameters, and
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_cookies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCookiesBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_cookies;
      EditText etCookies = ViewBindings.findChildViewById(rootView, id);
      if (etCookies == null) {
        break missingId;
      }

      id = R.id.et_domain;
      EditText etDomain = ViewBindings.findChildViewById(rootView, id);
      if (etDomain == null) {
        break missingId;
      }

      id = R.id.site_section;
      LinearLayout siteSection = ViewBindings.findChildViewById(rootView, id);
      if (siteSection == null) {
        break missingId;
      }

      id = R.id.tv_cookies_hint;
      TextView tvCookiesHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCookiesHint == null) {
        break missingId;
      }

      id = R.id.tv_cookies_site_label;
      TextView tvCookiesSiteLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCookiesSiteLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not itself a LinearLayout.
      return new DialogCookiesBinding((LinearLayout) rootView, etCookies, etDomain, siteSection,
          tvCookiesHint, tvCookiesSiteLabel);
    }
    // getResourceName gives the full package:id/name form for the first id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
