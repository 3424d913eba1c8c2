/*
 * Gives typed access to a dialog layout with two text inputs, one for a title and one for a URL.
 * The inflate overloads inflate the layout and pass the root to bind, which checks both inputs in
 * order and throws if either is missing. getRoot returns the LinearLayout root.
 */
package com.garneren.kryptbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.kryptbrowser.R;

/**
 * Component view binding:
 * R.layout.dialog_add_page
 */
public final class DialogAddPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addPageTitleInput;

  @NonNull
  public final EditText addPageUrlInput;

  /**
   * Private, so instances are made only by bind, after both inputs were found.
   */
  private DialogAddPageBinding(@NonNull LinearLayout rootView,
      @NonNull EditText addPageTitleInput, @NonNull EditText addPageUrlInput) {
    this.rootView = rootView;
    this.addPageTitleInput = addPageTitleInput;
    this.addPageUrlInput = addPageUrlInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params; the view is attached by hand,
    // so a null parent with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.dialog_add_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup; if the title input is absent, id stays
    // R.id.add_page_title_input and the URL lookup never runs.
    missingId: {
      id = R.id.add_page_title_input;
      EditText addPageTitleInput = ViewBindings.findChildViewById(rootView, id);
      if (addPageTitleInput == null) {
        break missingId;
      }

      id = R.id.add_page_url_input;
      EditText addPageUrlInput = ViewBindings.findChildViewById(rootView, id);
      if (addPageUrlInput == null) {
        break missingId;
      }

      // Runs only when both inputs exist; the cast requires the root to be a LinearLayout.
      return new DialogAddPageBinding((LinearLayout) rootView, addPageTitleInput, addPageUrlInput);
    }
    // Names the missing input by its full resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
