/*
 * Resolves Android layout resource ids and root-view tags to the data binding classes for sixteen
 * layouts. getDataBinder turns an R.layout id into a local constant from 1 to 16 through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the view's tag is exactly "layout/<name>_0", then builds
 * the binding class chosen by that case. getLayoutId runs the other way, from a tag string back to
 * the R.layout id through InnerLayoutIdLookup, and convertBrIdToString names the two binding
 * variable ids. Layouts outside the table give null or 0 rather than an error. Only a bad or
 * missing tag on a known layout throws.
 */
package com.belvevia.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ActivityFeedbackBinding;
import databinding.AppPopupBinding;
import databinding.AvoidBannedBinding;
import databinding.CloneBinding;
import databinding.DeleteAppDialogBinding;
import databinding.ItemCloneBinding;
import databinding.ItemHomeBinding;
import databinding.ItemTextBinding;
import databinding.MainBinding;
import databinding.RecommendBinding;
import databinding.RenameDialogBinding;
import databinding.SettingsBinding;
import databinding.SplashBinding;
import databinding.StateBinding;
import databinding.SystemListBinding;
import databinding.WebActivityBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local ids start at 1 because SparseIntArray.get returns 0 for a key it lacks, so 0 always
   * means "not one of these layouts", and the test in getDataBinder relies on that.
   */
  private static final int LAYOUT_ACTIVITYCLONE = 1;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 2;

  private static final int LAYOUT_ACTIVITYHOME = 3;

  private static final int LAYOUT_ACTIVITYLAUNCHER = 4;

  private static final int LAYOUT_ACTIVITYSHORTCUTHANDLE = 5;

  private static final int LAYOUT_ACTIVITYWEB = 6;

  private static final int LAYOUT_APPPOPUPWINDOW = 7;

  private static final int LAYOUT_AVOIDBANNEDWINDOW = 8;

  private static final int LAYOUT_DIALOGCLONE = 9;

  private static final int LAYOUT_DIALOGDELETEAPP = 10;

  private static final int LAYOUT_DIALOGRENAME = 11;

  private static final int LAYOUT_DIALOGSHOULDINSTALLED = 12;

  private static final int LAYOUT_HEADERCLONELAYOUT = 13;

  private static final int LAYOUT_ITEMCLONE = 14;

  private static final int LAYOUT_ITEMHOME = 15;

  private static final int LAYOUT_LAYOUTSETTINGDRAWER = 16;

  /**
   * Keys are R.layout resource ids, which are not a dense 1..16 range, and values are the LAYOUT_
   * constants above. The capacity of 16 matches the sixteen puts below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clone, LAYOUT_ACTIVITYCLONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launcher, LAYOUT_ACTIVITYLAUNCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shortcut_handle, LAYOUT_ACTIVITYSHORTCUTHANDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_popup_window, LAYOUT_APPPOPUPWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avoid_banned_window, LAYOUT_AVOIDBANNEDWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_clone, LAYOUT_DIALOGCLONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_app, LAYOUT_DIALOGDELETEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rename, LAYOUT_DIALOGRENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_should_installed, LAYOUT_DIALOGSHOULDINSTALLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_clone_layout, LAYOUT_HEADERCLONELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_clone, LAYOUT_ITEMCLONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home, LAYOUT_ITEMHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_drawer, LAYOUT_LAYOUTSETTINGDRAWER);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_home maps to 15 and reaches the LAYOUT_ITEMHOME case. Any layout
    // missing from the table maps to 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each case compares with "literal".equals(tag), so a tag that is not a String just fails
      // the match and leads to IllegalArgumentException, never a ClassCastException.
      final Object tag = view.getTag();
      // A missing tag throws a plain RuntimeException before the switch, which keeps it separate
      // from the per-layout IllegalArgumentException for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case fixes the binding class, which does not follow the layout name: activity_clone
      // yields SystemListBinding and item_home yields ItemHomeBinding.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLONE: {
          if ("layout/activity_clone_0".equals(tag)) {
            return new SystemListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_clone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new MainBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCHER: {
          if ("layout/activity_launcher_0".equals(tag)) {
            return new SplashBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHORTCUTHANDLE: {
          if ("layout/activity_shortcut_handle_0".equals(tag)) {
            return new StateBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_shortcut_handle is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new WebActivityBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_APPPOPUPWINDOW: {
          if ("layout/app_popup_window_0".equals(tag)) {
            return new AppPopupBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for app_popup_window is invalid. Received: " + tag);
        }
        case  LAYOUT_AVOIDBANNEDWINDOW: {
          if ("layout/avoid_banned_window_0".equals(tag)) {
            return new AvoidBannedBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for avoid_banned_window is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCLONE: {
          if ("layout/dialog_clone_0".equals(tag)) {
            return new CloneBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_clone is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETEAPP: {
          if ("layout/dialog_delete_app_0".equals(tag)) {
            return new DeleteAppDialogBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_app is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRENAME: {
          if ("layout/dialog_rename_0".equals(tag)) {
            return new RenameDialogBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_rename is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHOULDINSTALLED: {
          if ("layout/dialog_should_installed_0".equals(tag)) {
            return new ItemTextBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_should_installed is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERCLONELAYOUT: {
          if ("layout/header_clone_layout_0".equals(tag)) {
            return new RecommendBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for header_clone_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLONE: {
          if ("layout/item_clone_0".equals(tag)) {
            return new ItemCloneBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_clone is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOME: {
          if ("layout/item_home_0".equals(tag)) {
            return new ItemHomeBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_home is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSETTINGDRAWER: {
          if ("layout/layout_setting_drawer_0".equals(tag)) {
            return new SettingsBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for layout_setting_drawer is invalid. Received: " + tag);
        }
      }
    }
    // Every value from 1 to 16 has a case that either returns or throws, so only a layout id the
    // table does not know reaches this line.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before the lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // This overload gives null for every layout once the tag check passes, so no binding is built
    // from a multi-view root here.
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key, and the null check keeps the unboxing from
    // throwing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id not put, so every id other than 0 and 1 yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Neither library used here (BRVAH, the adapters of the data binding runtime) ships a mapper or
    // binding layouts of its own.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * Maps binding variable ids to their names. Id 0 is "_all" and id 1 is "viewmodel", and no other
   * ids are registered.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewmodel");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder compares against. Adding a layout means
   * adding a LAYOUT_ constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case and an entry
   * here, all kept consistent.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/activity_clone_0", R.layout.activity_clone);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_launcher_0", R.layout.activity_launcher);
      sKeys.put("layout/activity_shortcut_handle_0", R.layout.activity_shortcut_handle);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/app_popup_window_0", R.layout.app_popup_window);
      sKeys.put("layout/avoid_banned_window_0", R.layout.avoid_banned_window);
      sKeys.put("layout/dialog_clone_0", R.layout.dialog_clone);
      sKeys.put("layout/dialog_delete_app_0", R.layout.dialog_delete_app);
      sKeys.put("layout/dialog_rename_0", R.layout.dialog_rename);
      sKeys.put("layout/dialog_should_installed_0", R.layout.dialog_should_installed);
      sKeys.put("layout/header_clone_layout_0", R.layout.header_clone_layout);
      sKeys.put("layout/item_clone_0", R.layout.item_clone);
      sKeys.put("layout/item_home_0", R.layout.item_home);
      sKeys.put("layout/layout_setting_drawer_0", R.layout.layout_setting_drawer);
    }
  }
}
