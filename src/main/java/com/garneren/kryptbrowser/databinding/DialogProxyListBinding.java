/*
 * Binds the dialog_proxy_list layout, fifteen views under a LinearLayout root, to typed public
 * fields: an EditText, a RecyclerView, a ProgressBar, a HorizontalScrollView, three LinearLayout
 * containers and eight TextViews. Callers create it through inflate, which inflates detached and
 * then calls bind, or call bind on an existing root. bind walks the fifteen ids in a fixed order
 * and throws a NullPointerException naming the first one it cannot find; only when all are present
 * does it build the instance. Fields are final and set once, so they keep the views found at bind
 * time even if the hierarchy changes later.
 */
package com.garneren.kryptbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.kryptbrowser.R;

public final class DialogProxyListBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as the LinearLayout that bind was given.
   */
  private final LinearLayout rootView;

  public final TextView btnEmptyAdd;

  public final EditText etList;

  /**
   * hlCountries and llCountries are both required and looked up independently; nothing here checks
   * that one contains the other.
   */
  public final HorizontalScrollView hlCountries;

  public final LinearLayout llCountries;

  public final LinearLayout llEmpty;

  public final LinearLayout llLinks;

  public final ProgressBar pbList;

  /**
   * The binding only holds this RecyclerView; nothing here sets its adapter or layout manager.
   */
  public final RecyclerView rvResults;

  public final TextView tvClear;

  public final TextView tvDetected;

  public final TextView tvEmptyMsg;

  public final TextView tvManual;

  public final TextView tvNewList;

  public final TextView tvProgress;

  public final TextView tvRetest;

  /**
   * Sixteen parameters in lookup order. Several share the TextView type, so a reordered argument
   * would still compile but swap views.
   */
  private DialogProxyListBinding(LinearLayout rootView,
      TextView btnEmptyAdd, EditText etList,
      HorizontalScrollView hlCountries, LinearLayout llCountries,
      LinearLayout llEmpty, LinearLayout llLinks,
      ProgressBar pbList, RecyclerView rvResults, TextView tvClear,
      TextView tvDetected, TextView tvEmptyMsg,
      TextView tvManual, TextView tvNewList,
      TextView tvProgress, TextView tvRetest) {
    this.rootView = rootView;
    this.btnEmptyAdd = btnEmptyAdd;
    this.etList = etList;
    this.hlCountries = hlCountries;
    this.llCountries = llCountries;
    this.llEmpty = llEmpty;
    this.llLinks = llLinks;
    this.pbList = pbList;
    this.rvResults = rvResults;
    this.tvClear = tvClear;
    this.tvDetected = tvDetected;
    this.tvEmptyMsg = tvEmptyMsg;
    this.tvManual = tvManual;
    this.tvNewList = tvNewList;
    this.tvProgress = tvProgress;
    this.tvRetest = tvRetest;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogProxyListBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  public static DialogProxyListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root that bind expects. addView
    // then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_proxy_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogProxyListBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_empty_add;
      TextView btnEmptyAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyAdd == null) {
        break missingId;
      }

      id = R.id.et_list;
      EditText etList = ViewBindings.findChildViewById(rootView, id);
      if (etList == null) {
        break missingId;
      }

      // Order matters only for reporting: if both hl_countries and tv_retest were missing,
      // hl_countries is reported because it is checked earlier.
      id = R.id.hl_countries;
      HorizontalScrollView hlCountries = ViewBindings.findChildViewById(rootView, id);
      if (hlCountries == null) {
        break missingId;
      }

      id = R.id.ll_countries;
      LinearLayout llCountries = ViewBindings.findChildViewById(rootView, id);
      if (llCountries == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_links;
      LinearLayout llLinks = ViewBindings.findChildViewById(rootView, id);
      if (llLinks == null) {
        break missingId;
      }

      id = R.id.pb_list;
      ProgressBar pbList = ViewBindings.findChildViewById(rootView, id);
      if (pbList == null) {
        break missingId;
      }

      id = R.id.rv_results;
      // findChildViewById is generic, so the declared type comes from this assignment; a view of
      // another class under this id would fail with ClassCastException here.
      RecyclerView rvResults = ViewBindings.findChildViewById(rootView, id);
      if (rvResults == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_detected;
      TextView tvDetected = ViewBindings.findChildViewById(rootView, id);
      if (tvDetected == null) {
        break missingId;
      }

      id = R.id.tv_empty_msg;
      TextView tvEmptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMsg == null) {
        break missingId;
      }

      id = R.id.tv_manual;
      TextView tvManual = ViewBindings.findChildViewById(rootView, id);
      if (tvManual == null) {
        break missingId;
      }

      id = R.id.tv_new_list;
      TextView tvNewList = ViewBindings.findChildViewById(rootView, id);
      if (tvNewList == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_retest;
      TextView tvRetest = ViewBindings.findChildViewById(rootView, id);
      if (tvRetest == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast requires rootView itself to be a
      // LinearLayout.
      return new DialogProxyListBinding((LinearLayout) rootView, btnEmptyAdd, etList, hlCountries,
          llCountries, llEmpty, llLinks, pbList, rvResults, tvClear, tvDetected, tvEmptyMsg,
          tvManual, tvNewList, tvProgress, tvRetest);
    }
    // Only one id is ever named, because the labeled block is left at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
