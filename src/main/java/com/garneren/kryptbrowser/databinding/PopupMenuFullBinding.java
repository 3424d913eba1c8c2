/*
 * Gives typed, null-checked access to the views of the popup_menu_full layout. inflate turns the
 * layout into a view tree, optionally adds it to a parent, and hands the root to bind. bind looks
 * up each required child by id in a fixed order, then either builds an instance holding all of
 * them or throws naming the first id it could not find. The resulting object keeps only final
 * references, so callers read the views through its public fields and the root through getRoot,
 * with no further lookups.
 */
package com.garneren.kryptbrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneren.kryptbrowser.R;

/**
 * Instances exist only through bind, which passes the constructor a non-null view for every field,
 * so code that holds a binding can use any field without a null check.
 */
public final class PopupMenuFullBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the view it was given to LinearLayout, so a different
   * root type fails with ClassCastException once all children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionHome;

  @NonNull
  public final LinearLayout actionNewTab;

  @NonNull
  public final LinearLayout actionPrivacySettings;

  @NonNull
  public final LinearLayout actionReaderMode;

  @NonNull
  public final LinearLayout actionShare;

  @NonNull
  public final LinearLayout actionTranslate;

  @NonNull
  public final SwitchCompat adblockSwitch;

  @NonNull
  public final LinearLayout addProxiesRow;

  @NonNull
  public final TextView adsCountText;

  @NonNull
  public final FrameLayout btnDown;

  @NonNull
  public final LinearLayout cookiesOutRow;

  @NonNull
  public final LinearLayout cookiesRow;

  @NonNull
  public final SwitchCompat desktopSwitch;

  @NonNull
  public final TextView engineNameText;

  @NonNull
  public final LinearLayout exitRow;

  @NonNull
  public final LinearLayout githubRow;

  @NonNull
  public final LinearLayout helpRow;

  @NonNull
  public final FrameLayout ivBackward;

  @NonNull
  public final FrameLayout ivForward;

  @NonNull
  public final FrameLayout ivRefreshing;

  @NonNull
  public final SwitchCompat loadImagesSwitch;

  @NonNull
  public final LinearLayout lrAddQuickAccess;

  @NonNull
  public final LinearLayout lrClearData;

  @NonNull
  public final LinearLayout lrFindOnPage;

  @NonNull
  public final LinearLayout profilesRow;

  @NonNull
  public final LinearLayout proxyRow;

  @NonNull
  public final SwitchCompat proxySwitch;

  @NonNull
  public final LinearLayout searchEngineRow;

  @NonNull
  public final TextView tvProxyGeo;

  @NonNull
  public final LinearLayout updateRow;

  /**
   * Private and only called at the end of bind, after every lookup has succeeded; it stores
   * references and performs no checks of its own.
   */
  private PopupMenuFullBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionHome,
      @NonNull LinearLayout actionNewTab, @NonNull LinearLayout actionPrivacySettings,
      @NonNull LinearLayout actionReaderMode, @NonNull LinearLayout actionShare,
      @NonNull LinearLayout actionTranslate, @NonNull SwitchCompat adblockSwitch,
      @NonNull LinearLayout addProxiesRow, @NonNull TextView adsCountText,
      @NonNull FrameLayout btnDown, @NonNull LinearLayout cookiesOutRow,
      @NonNull LinearLayout cookiesRow, @NonNull SwitchCompat desktopSwitch,
      @NonNull TextView engineNameText, @NonNull LinearLayout exitRow,
      @NonNull LinearLayout githubRow, @NonNull LinearLayout helpRow, @NonNull FrameLayout ivBackward,
      @NonNull FrameLayout ivForward, @NonNull FrameLayout ivRefreshing,
      @NonNull SwitchCompat loadImagesSwitch, @NonNull LinearLayout lrAddQuickAccess,
      @NonNull LinearLayout lrClearData, @NonNull LinearLayout lrFindOnPage,
      @NonNull LinearLayout profilesRow, @NonNull LinearLayout proxyRow,
      @NonNull SwitchCompat proxySwitch, @NonNull LinearLayout searchEngineRow,
      @NonNull TextView tvProxyGeo, @NonNull LinearLayout updateRow) {
    this.rootView = rootView;
    this.actionHome = actionHome;
    this.actionNewTab = actionNewTab;
    this.actionPrivacySettings = actionPrivacySettings;
    this.actionReaderMode = actionReaderMode;
    this.actionShare = actionShare;
    this.actionTranslate = actionTranslate;
    this.adblockSwitch = adblockSwitch;
    this.addProxiesRow = addProxiesRow;
    this.adsCountText = adsCountText;
    this.btnDown = btnDown;
    this.cookiesOutRow = cookiesOutRow;
    this.cookiesRow = cookiesRow;
    this.desktopSwitch = desktopSwitch;
    this.engineNameText = engineNameText;
    this.exitRow = exitRow;
    this.githubRow = githubRow;
    this.helpRow = helpRow;
    this.ivBackward = ivBackward;
    this.ivForward = ivForward;
    this.ivRefreshing = ivRefreshing;
    this.loadImagesSwitch = loadImagesSwitch;
    this.lrAddQuickAccess = lrAddQuickAccess;
    this.lrClearData = lrClearData;
    this.lrFindOnPage = lrFindOnPage;
    this.profilesRow = profilesRow;
    this.proxyRow = proxyRow;
    this.proxySwitch = proxySwitch;
    this.searchEngineRow = searchEngineRow;
    this.tvProxyGeo = tvProxyGeo;
    this.updateRow = updateRow;
  }

  /**
   * Returns the LinearLayout that bind received, narrowing ViewBinding's View return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no layout params from a
   * container; use the three-argument form when a parent is known.
   */
  @NonNull
  public static PopupMenuFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build the root's layout params from it, while false keeps
    // the inflater from attaching. Attaching is done by hand below so that the root, not the
    // parent, is returned and bound.
    View root = inflater.inflate(R.layout.popup_menu_full, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so the missing-id check applies on
    // both paths.
    return bind(root);
  }

  /**
   * Expects the root of a popup_menu_full tree, such as the view inflate produced. Lookups stop at
   * the first missing id, so at most one missing view is reported per call even if several are
   * absent.
   */
  @NonNull
  public static PopupMenuFullBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the return and falls through to the throw. id still holds
    // the value set just before the failed lookup, which is how the message names the right view.
    missingId: {
      id = R.id.action_home;
      // findChildViewById searches the descendants of rootView but not rootView itself, so the
      // root's own id can never satisfy a lookup here.
      LinearLayout actionHome = ViewBindings.findChildViewById(rootView, id);
      if (actionHome == null) {
        break missingId;
      }

      // The order of these steps only decides which id is reported first; every view is required,
      // so none may be skipped.
      id = R.id.action_new_tab;
      LinearLayout actionNewTab = ViewBindings.findChildViewById(rootView, id);
      if (actionNewTab == null) {
        break missingId;
      }

      id = R.id.action_privacy_settings;
      LinearLayout actionPrivacySettings = ViewBindings.findChildViewById(rootView, id);
      if (actionPrivacySettings == null) {
        break missingId;
      }

      id = R.id.action_reader_mode;
      LinearLayout actionReaderMode = ViewBindings.findChildViewById(rootView, id);
      if (actionReaderMode == null) {
        break missingId;
      }

      id = R.id.action_share;
      LinearLayout actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.action_translate;
      LinearLayout actionTranslate = ViewBindings.findChildViewById(rootView, id);
      if (actionTranslate == null) {
        break missingId;
      }

      id = R.id.adblock_switch;
      // The lookup is generic and its result is assigned straight to SwitchCompat, so a view with
      // this id of another class throws ClassCastException rather than taking the null branch.
      SwitchCompat adblockSwitch = ViewBindings.findChildViewById(rootView, id);
      if (adblockSwitch == null) {
        break missingId;
      }

      id = R.id.add_proxies_row;
      LinearLayout addProxiesRow = ViewBindings.findChildViewById(rootView, id);
      if (addProxiesRow == null) {
        break missingId;
      }

      id = R.id.ads_count_text;
      TextView adsCountText = ViewBindings.findChildViewById(rootView, id);
      if (adsCountText == null) {
        break missingId;
      }

      id = R.id.btn_down;
      FrameLayout btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.cookies_out_row;
      LinearLayout cookiesOutRow = ViewBindings.findChildViewById(rootView, id);
      if (cookiesOutRow == null) {
        break missingId;
      }

      id = R.id.cookies_row;
      LinearLayout cookiesRow = ViewBindings.findChildViewById(rootView, id);
      if (cookiesRow == null) {
        break missingId;
      }

      id = R.id.desktop_switch;
      SwitchCompat desktopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (desktopSwitch == null) {
        break missingId;
      }

      id = R.id.engine_name_text;
      TextView engineNameText = ViewBindings.findChildViewById(rootView, id);
      if (engineNameText == null) {
        break missingId;
      }

      id = R.id.exit_row;
      LinearLayout exitRow = ViewBindings.findChildViewById(rootView, id);
      if (exitRow == null) {
        break missingId;
      }

      id = R.id.github_row;
      LinearLayout githubRow = ViewBindings.findChildViewById(rootView, id);
      if (githubRow == null) {
        break missingId;
      }

      id = R.id.help_row;
      LinearLayout helpRow = ViewBindings.findChildViewById(rootView, id);
      if (helpRow == null) {
        break missingId;
      }

      id = R.id.iv_backward;
      FrameLayout ivBackward = ViewBindings.findChildViewById(rootView, id);
      if (ivBackward == null) {
        break missingId;
      }

      id = R.id.iv_forward;
      FrameLayout ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.iv_refreshing;
      FrameLayout ivRefreshing = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshing == null) {
        break missingId;
      }

      id = R.id.load_images_switch;
      SwitchCompat loadImagesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (loadImagesSwitch == null) {
        break missingId;
      }

      id = R.id.lr_add_quick_access;
      LinearLayout lrAddQuickAccess = ViewBindings.findChildViewById(rootView, id);
      if (lrAddQuickAccess == null) {
        break missingId;
      }

      id = R.id.lr_clear_data;
      LinearLayout lrClearData = ViewBindings.findChildViewById(rootView, id);
      if (lrClearData == null) {
        break missingId;
      }

      id = R.id.lr_find_on_page;
      LinearLayout lrFindOnPage = ViewBindings.findChildViewById(rootView, id);
      if (lrFindOnPage == null) {
        break missingId;
      }

      id = R.id.profiles_row;
      LinearLayout profilesRow = ViewBindings.findChildViewById(rootView, id);
      if (profilesRow == null) {
        break missingId;
      }

      id = R.id.proxy_row;
      LinearLayout proxyRow = ViewBindings.findChildViewById(rootView, id);
      if (proxyRow == null) {
        break missingId;
      }

      id = R.id.proxy_switch;
      SwitchCompat proxySwitch = ViewBindings.findChildViewById(rootView, id);
      if (proxySwitch == null) {
        break missingId;
      }

      id = R.id.search_engine_row;
      LinearLayout searchEngineRow = ViewBindings.findChildViewById(rootView, id);
      if (searchEngineRow == null) {
        break missingId;
      }

      id = R.id.tv_proxy_geo;
      TextView tvProxyGeo = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyGeo == null) {
        break missingId;
      }

      // This is the last required id. For example, if every earlier view exists but update_row
      // does not, id is R.id.update_row when the break runs, and the message ends with that id's
      // resource name.
      id = R.id.update_row;
      LinearLayout updateRow = ViewBindings.findChildViewById(rootView, id);
      if (updateRow == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the cast of rootView is the sole
      // check that the root is a LinearLayout.
      return new PopupMenuFullBinding((LinearLayout) rootView, actionHome, actionNewTab,
          actionPrivacySettings, actionReaderMode, actionShare, actionTranslate, adblockSwitch,
          addProxiesRow, adsCountText, btnDown, cookiesOutRow, cookiesRow, desktopSwitch,
          engineNameText, exitRow, githubRow, helpRow, ivBackward, ivForward, ivRefreshing,
          loadImagesSwitch, lrAddQuickAccess, lrClearData, lrFindOnPage, profilesRow, proxyRow,
          proxySwitch, searchEngineRow, tvProxyGeo, updateRow);
    }
    // getResourceName gives the package-qualified name, for example
    // com.garneren.kryptbrowser:id/action_home, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown instead of returning null, so a layout missing any required
    // id fails at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
