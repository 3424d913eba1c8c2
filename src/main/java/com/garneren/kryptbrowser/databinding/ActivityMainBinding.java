/*
 * Gives typed access to the browser's main screen: the content frame, a find-in-page bar, the home
 * page with its search field and quick grid, the progress bar, the swipe-refresh container, the
 * tab drawer overlay and an included toolbar. The inflate overloads inflate the layout and pass
 * the root to bind, which checks each child in a fixed order and stops at the first one it cannot
 * find. The included toolbar is bound to its own binding object, so its children are reached
 * through toolbarInclude rather than directly from this class. getRoot and mainRoot refer to the
 * same FrameLayout.
 */
package com.garneren.kryptbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.kryptbrowser.R;
import com.garneren.kryptbrowser.view.KryptSwipeRefresh;

/**
 * Component view binding:
 * R.layout.activity_main
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout root, private and reached through getRoot; mainRoot below holds the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout findBar;

  @NonNull
  public final TextView findCount;

  @NonNull
  public final ImageView findDown;

  @NonNull
  public final EditText findEdit;

  @NonNull
  public final ImageView findExit;

  @NonNull
  public final ImageView findUp;

  @NonNull
  public final LinearLayout homeMenuBtn;

  @NonNull
  public final RelativeLayout homeRoot;

  @NonNull
  public final AutoCompleteTextView homeSearchBar;

  @NonNull
  public final LinearLayout homeSearchWrap;

  @NonNull
  public final FrameLayout homeTabsBtn;

  @NonNull
  public final TextView homeTabsCount;

  @NonNull
  public final RelativeLayout homeTopRow;

  @NonNull
  public final ImageView logoHome;

  /**
   * Set by casting the root rather than by a lookup, so it is always the object that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout mainRoot;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final RecyclerView quickGrid;

  @NonNull
  public final KryptSwipeRefresh swipeMain;

  @NonNull
  public final FrameLayout tabDrawerBack;

  @NonNull
  public final FrameLayout tabDrawerCloseAll;

  @NonNull
  public final FrameLayout tabDrawerNew;

  @NonNull
  public final RelativeLayout tabOverlay;

  @NonNull
  public final RecyclerView tabsList;

  /**
   * Holds a binding for the included toolbar layout, not the included view, so the toolbar's own
   * children are read through this object.
   */
  @NonNull
  public final ToolbarBrowserBinding toolbarInclude;

  @NonNull
  public final LinearLayout uiLayout;

  /**
   * Private, so every instance comes from bind with all fields already resolved and non-null.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout findBar, @NonNull TextView findCount, @NonNull ImageView findDown,
      @NonNull EditText findEdit, @NonNull ImageView findExit, @NonNull ImageView findUp,
      @NonNull LinearLayout homeMenuBtn, @NonNull RelativeLayout homeRoot,
      @NonNull AutoCompleteTextView homeSearchBar, @NonNull LinearLayout homeSearchWrap,
      @NonNull FrameLayout homeTabsBtn, @NonNull TextView homeTabsCount,
      @NonNull RelativeLayout homeTopRow, @NonNull ImageView logoHome,
      @NonNull FrameLayout mainRoot, @NonNull ProgressBar progressView,
      @NonNull RecyclerView quickGrid, @NonNull KryptSwipeRefresh swipeMain,
      @NonNull FrameLayout tabDrawerBack, @NonNull FrameLayout tabDrawerCloseAll,
      @NonNull FrameLayout tabDrawerNew, @NonNull RelativeLayout tabOverlay,
      @NonNull RecyclerView tabsList, @NonNull ToolbarBrowserBinding toolbarInclude,
      @NonNull LinearLayout uiLayout) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.findBar = findBar;
    this.findCount = findCount;
    this.findDown = findDown;
    this.findEdit = findEdit;
    this.findExit = findExit;
    this.findUp = findUp;
    this.homeMenuBtn = homeMenuBtn;
    this.homeRoot = homeRoot;
    this.homeSearchBar = homeSearchBar;
    this.homeSearchWrap = homeSearchWrap;
    this.homeTabsBtn = homeTabsBtn;
    this.homeTabsCount = homeTabsCount;
    this.homeTopRow = homeTopRow;
    this.logoHome = logoHome;
    this.mainRoot = mainRoot;
    this.progressView = progressView;
    this.quickGrid = quickGrid;
    this.swipeMain = swipeMain;
    this.tabDrawerBack = tabDrawerBack;
    this.tabDrawerCloseAll = tabDrawerCloseAll;
    this.tabDrawerNew = tabDrawerNew;
    this.tabOverlay = tabOverlay;
    this.tabsList = tabsList;
    this.toolbarInclude = toolbarInclude;
    this.uiLayout = uiLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, because attachToRoot is false; adding the
    // view by hand afterwards keeps root as the inflated view, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so a break from this labeled block leaves id set to the view
    // that was missing; e.g. if find_bar is present but find_count is absent, id is
    // R.id.find_count and no later lookup runs.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.find_bar;
      LinearLayout findBar = ViewBindings.findChildViewById(rootView, id);
      if (findBar == null) {
        break missingId;
      }

      id = R.id.find_count;
      TextView findCount = ViewBindings.findChildViewById(rootView, id);
      if (findCount == null) {
        break missingId;
      }

      id = R.id.find_down;
      ImageView findDown = ViewBindings.findChildViewById(rootView, id);
      if (findDown == null) {
        break missingId;
      }

      id = R.id.find_edit;
      EditText findEdit = ViewBindings.findChildViewById(rootView, id);
      if (findEdit == null) {
        break missingId;
      }

      id = R.id.find_exit;
      ImageView findExit = ViewBindings.findChildViewById(rootView, id);
      if (findExit == null) {
        break missingId;
      }

      id = R.id.find_up;
      ImageView findUp = ViewBindings.findChildViewById(rootView, id);
      if (findUp == null) {
        break missingId;
      }

      id = R.id.home_menu_btn;
      LinearLayout homeMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeMenuBtn == null) {
        break missingId;
      }

      id = R.id.home_root;
      RelativeLayout homeRoot = ViewBindings.findChildViewById(rootView, id);
      if (homeRoot == null) {
        break missingId;
      }

      id = R.id.home_search_bar;
      AutoCompleteTextView homeSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchBar == null) {
        break missingId;
      }

      id = R.id.home_search_wrap;
      LinearLayout homeSearchWrap = ViewBindings.findChildViewById(rootView, id);
      if (homeSearchWrap == null) {
        break missingId;
      }

      id = R.id.home_tabs_btn;
      FrameLayout homeTabsBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeTabsBtn == null) {
        break missingId;
      }

      id = R.id.home_tabs_count;
      TextView homeTabsCount = ViewBindings.findChildViewById(rootView, id);
      if (homeTabsCount == null) {
        break missingId;
      }

      id = R.id.home_top_row;
      RelativeLayout homeTopRow = ViewBindings.findChildViewById(rootView, id);
      if (homeTopRow == null) {
        break missingId;
      }

      id = R.id.logo_home;
      ImageView logoHome = ViewBindings.findChildViewById(rootView, id);
      if (logoHome == null) {
        break missingId;
      }

      // The root is taken by casting instead of a lookup, so id keeps its last value here; the
      // cast fails with ClassCastException if the root is not a FrameLayout, even though all
      // earlier lookups passed.
      FrameLayout mainRoot = (FrameLayout) rootView;

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.quick_grid;
      RecyclerView quickGrid = ViewBindings.findChildViewById(rootView, id);
      if (quickGrid == null) {
        break missingId;
      }

      id = R.id.swipe_main;
      KryptSwipeRefresh swipeMain = ViewBindings.findChildViewById(rootView, id);
      if (swipeMain == null) {
        break missingId;
      }

      id = R.id.tab_drawer_back;
      FrameLayout tabDrawerBack = ViewBindings.findChildViewById(rootView, id);
      if (tabDrawerBack == null) {
        break missingId;
      }

      id = R.id.tab_drawer_close_all;
      FrameLayout tabDrawerCloseAll = ViewBindings.findChildViewById(rootView, id);
      if (tabDrawerCloseAll == null) {
        break missingId;
      }

      id = R.id.tab_drawer_new;
      FrameLayout tabDrawerNew = ViewBindings.findChildViewById(rootView, id);
      if (tabDrawerNew == null) {
        break missingId;
      }

      id = R.id.tab_overlay;
      RelativeLayout tabOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tabOverlay == null) {
        break missingId;
      }

      id = R.id.tabs_list;
      RecyclerView tabsList = ViewBindings.findChildViewById(rootView, id);
      if (tabsList == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      // Looked up as a plain View because the include tag places another layout here; the null
      // check comes first, so a missing include is reported with toolbar_include's name.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Wraps the included root in its own binding; this runs before ui_layout is checked, so bind
      // calls on the toolbar binding happen even when a later view turns out to be missing.
      ToolbarBrowserBinding binding_toolbarInclude = ToolbarBrowserBinding.bind(toolbarInclude);

      id = R.id.ui_layout;
      LinearLayout uiLayout = ViewBindings.findChildViewById(rootView, id);
      if (uiLayout == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups and the toolbar binding succeed; rootView is
      // cast again here and passed both as the private root and as mainRoot.
      return new ActivityMainBinding((FrameLayout) rootView, contentFrame, findBar, findCount,
          findDown, findEdit, findExit, findUp, homeMenuBtn, homeRoot, homeSearchBar,
          homeSearchWrap, homeTabsBtn, homeTabsCount, homeTopRow, logoHome, mainRoot, progressView,
          quickGrid, swipeMain, tabDrawerBack, tabDrawerCloseAll, tabDrawerNew, tabOverlay,
          tabsList, binding_toolbarInclude, uiLayout);
    }
    // Resolves the id left by the failed step to its full resource name, such as one ending in
    // id/find_count, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
