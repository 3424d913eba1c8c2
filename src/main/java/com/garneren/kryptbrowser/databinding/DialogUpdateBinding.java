/*
 * Binds the dialog_update layout to two TextViews and a ProgressBar under a LinearLayout root.
 * inflate creates the views detached and passes the root to bind. bind resolves the three ids in
 * order and throws a NullPointerException naming the first missing one, so a returned binding has
 * no null fields.
 */
package com.garneren.kryptbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.kryptbrowser.R;

public final class DialogUpdateBinding implements ViewBinding {
  /**
   * Exposed through getRoot; callers place this view themselves unless inflate attached it.
   */
  private final LinearLayout rootView;

  public final TextView updateMeta;

  public final TextView updateMsg;

  public final ProgressBar updatePb;

  private DialogUpdateBinding(LinearLayout rootView, TextView updateMeta,
      TextView updateMsg, ProgressBar updatePb) {
    this.rootView = rootView;
    this.updateMeta = updateMeta;
    this.updateMsg = updateMsg;
    this.updatePb = updatePb;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogUpdateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogUpdateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogUpdateBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.updateMeta;
      TextView updateMeta = ViewBindings.findChildViewById(rootView, id);
      if (updateMeta == null) {
        break missingId;
      }

      id = R.id.updateMsg;
      TextView updateMsg = ViewBindings.findChildViewById(rootView, id);
      if (updateMsg == null) {
        break missingId;
      }

      id = R.id.updatePb;
      ProgressBar updatePb = ViewBindings.findChildViewById(rootView, id);
      if (updatePb == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a LinearLayout.
      return new DialogUpdateBinding((LinearLayout) rootView, updateMeta, updateMsg, updatePb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
