/*
 * Wraps the popup_menu_home layout in a binding whose single required child is home_menu_exit.
 * inflate builds the tree and, if asked, adds it to a parent before calling bind, which finds that
 * child or throws naming its id.
 */
package com.garneren.kryptbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.kryptbrowser.R;

public final class PopupMenuHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout homeMenuExit;

  private PopupMenuHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homeMenuExit) {
    this.rootView = rootView;
    this.homeMenuExit = homeMenuExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding to it happens in the next step, so the root
    // is what gets bound.
    View root = inflater.inflate(R.layout.popup_menu_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.home_menu_exit;
      LinearLayout homeMenuExit = ViewBindings.findChildViewById(rootView, id);
      if (homeMenuExit == null) {
        break missingId;
      }

      // Reached only when home_menu_exit was found; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new PopupMenuHomeBinding((LinearLayout) rootView, homeMenuExit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // home_menu_exit is the only id that can reach this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
