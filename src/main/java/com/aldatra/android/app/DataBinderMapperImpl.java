/*
 * Turns Android layout resource ids and layout tag strings into data-binding objects for this
 * module's layouts. It also answers the reverse lookups that the data-binding library asks for. A
 * resource id is first mapped to a dense local id from 1 to 54. getDataBinder then splits that
 * range into blocks of 50, and one of two switch methods checks the root view's tag against the
 * exact expected string before it constructs the matching binding class. getLayoutId turns a tag
 * string back into a resource id, convertBrIdToString turns a variable index into its name, and
 * collectDependencies returns two further mappers. All tables are private, are filled in static
 * initializers, and are only read afterwards.
 */
package com.aldatra.android.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aldatra.android.app.databinding.ActivityAccountSettingBindingImpl;
import com.aldatra.android.app.databinding.ActivityDevicesAndIntegrationsBindingImpl;
import com.aldatra.android.app.databinding.ActivityEditAddWorkoutSetBindingImpl;
import com.aldatra.android.app.databinding.ActivityGetStartedBindingImpl;
import com.aldatra.android.app.databinding.ActivityMyPoolWorkoutSettingsBindingImpl;
import com.aldatra.android.app.databinding.ActivityNewAccountBindingImpl;
import com.aldatra.android.app.databinding.ActivityNotificationOptionBindingImpl;
import com.aldatra.android.app.databinding.ActivityPoolSetupBindingImpl;
import com.aldatra.android.app.databinding.ActivitySettingSwimDaysBindingImpl;
import com.aldatra.android.app.databinding.ActivitySettingsNewBindingImpl;
import com.aldatra.android.app.databinding.ActivitySignIn2BindingImpl;
import com.aldatra.android.app.databinding.ActivitySkillLevelBindingImpl;
import com.aldatra.android.app.databinding.ActivitySwimDaysBindingImpl;
import com.aldatra.android.app.databinding.ActivitySwimSetupBindingImpl;
import com.aldatra.android.app.databinding.ActivitySwimSetupGoalsBindingImpl;
import com.aldatra.android.app.databinding.ActivityUpdateNameAndPictureBindingImpl;
import com.aldatra.android.app.databinding.ActivityUpsell2BindingImpl;
import com.aldatra.android.app.databinding.ActivityWebViewBindingImpl;
import com.aldatra.android.app.databinding.ActivityWorkoutEquipmentBindingImpl;
import com.aldatra.android.app.databinding.ActivityWorkoutSettingsBindingImpl;
import com.aldatra.android.app.databinding.ActivityWorkoutVariationBindingImpl;
import com.aldatra.android.app.databinding.CustomPoolSelectionViewBindingImpl;
import com.aldatra.android.app.databinding.CustomProgressLayoutBindingImpl;
import com.aldatra.android.app.databinding.DialogHavingIssuesBindingImpl;
import com.aldatra.android.app.databinding.DynamicDiscreteProgressLayoutBindingImpl;
import com.aldatra.android.app.databinding.DynamicProgressLayoutBindingImpl;
import com.aldatra.android.app.databinding.DynamicToggleViewBindingImpl;
import com.aldatra.android.app.databinding.EffortLevelPopupDialogBindingImpl;
import com.aldatra.android.app.databinding.FragmentInfoSlideLayoutBindingImpl;
import com.aldatra.android.app.databinding.FragmentUpsellViewPagerBannerBindingImpl;
import com.aldatra.android.app.databinding.ItemAccountSettingListTextBindingImpl;
import com.aldatra.android.app.databinding.ItemAccountSettingMapTypeBindingImpl;
import com.aldatra.android.app.databinding.ItemAccountSettingTextBindingImpl;
import com.aldatra.android.app.databinding.ItemUpsellBannerListBindingImpl;
import com.aldatra.android.app.databinding.ItemViewSelectedPoolLengthBindingImpl;
import com.aldatra.android.app.databinding.ItemViewUnselectedPoolLengthBindingImpl;
import com.aldatra.android.app.databinding.ItemviewVariationLayoutBindingImpl;
import com.aldatra.android.app.databinding.LayoutMyPoolItemviewBindingImpl;
import com.aldatra.android.app.databinding.SetDetailCustomSeekbarBindingImpl;
import com.aldatra.android.app.databinding.SetDetailsExpandViewBindingImpl;
import com.aldatra.android.app.databinding.SheetPoolSelectBindingImpl;
import com.aldatra.android.app.databinding.SheetSigninViewBindingImpl;
import com.aldatra.android.app.databinding.SheetSignupViewBindingImpl;
import com.aldatra.android.app.databinding.SheetSwimDaysBindingImpl;
import com.aldatra.android.app.databinding.StrokeItemLayoutBindingImpl;
import com.aldatra.android.app.databinding.SwimLevelSelectionLayoutBindingImpl;
import com.aldatra.android.app.databinding.SwimSetupGoalItemLayoutBindingImpl;
import com.aldatra.android.app.databinding.ToolbarOnboardingBindingImpl;
import com.aldatra.android.app.databinding.ViewPagerWithIndicatorBindingImpl;
import com.aldatra.android.app.databinding.ViewRestSetGroupTimeBindingImpl;
import com.aldatra.android.app.databinding.ViewRestSetTimeBindingImpl;
import com.aldatra.android.app.databinding.ViewSelectorPoolBindingImpl;
import com.aldatra.android.app.databinding.ViewSwimDaysSelectionBindingImpl;
import com.aldatra.android.app.databinding.WorkoutInfoDialogLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout appears in four places that must agree: a LAYOUT_ constant, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch method chosen by (id - 1) / 50, and an entry in
 * InnerLayoutIdLookup whose key equals the tag string that case tests. If one of these is left
 * out, that layout falls through to null in getDataBinder, fails the tag check, or resolves to 0
 * in getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 upward and never use 0. SparseIntArray.get returns 0 for a
   * missing key, and getDataBinder treats any value that is not greater than 0 as a layout this
   * mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTSETTING = 1;

  private static final int LAYOUT_ACTIVITYDEVICESANDINTEGRATIONS = 2;

  private static final int LAYOUT_ACTIVITYEDITADDWORKOUTSET = 3;

  private static final int LAYOUT_ACTIVITYGETSTARTED = 4;

  private static final int LAYOUT_ACTIVITYMYPOOLWORKOUTSETTINGS = 5;

  private static final int LAYOUT_ACTIVITYNEWACCOUNT = 6;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONOPTION = 7;

  private static final int LAYOUT_ACTIVITYPOOLSETUP = 8;

  private static final int LAYOUT_ACTIVITYSETTINGSWIMDAYS = 9;

  private static final int LAYOUT_ACTIVITYSETTINGSNEW = 10;

  private static final int LAYOUT_ACTIVITYSIGNIN2 = 11;

  private static final int LAYOUT_ACTIVITYSKILLLEVEL = 12;

  private static final int LAYOUT_ACTIVITYSWIMDAYS = 13;

  private static final int LAYOUT_ACTIVITYSWIMSETUP = 14;

  private static final int LAYOUT_ACTIVITYSWIMSETUPGOALS = 15;

  private static final int LAYOUT_ACTIVITYUPDATENAMEANDPICTURE = 16;

  private static final int LAYOUT_ACTIVITYUPSELL2 = 17;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 18;

  private static final int LAYOUT_ACTIVITYWORKOUTEQUIPMENT = 19;

  private static final int LAYOUT_ACTIVITYWORKOUTSETTINGS = 20;

  private static final int LAYOUT_ACTIVITYWORKOUTVARIATION = 21;

  private static final int LAYOUT_CUSTOMPOOLSELECTIONVIEW = 22;

  private static final int LAYOUT_CUSTOMPROGRESSLAYOUT = 23;

  private static final int LAYOUT_DIALOGHAVINGISSUES = 24;

  private static final int LAYOUT_DYNAMICDISCRETEPROGRESSLAYOUT = 25;

  /**
   * Ids 1 to 50, this one included, are handled by internalGetViewDataBinding0, because (id - 1) /
   * 50 is 0 for all of them.
   */
  private static final int LAYOUT_DYNAMICPROGRESSLAYOUT = 26;

  private static final int LAYOUT_DYNAMICTOGGLEVIEW = 27;

  private static final int LAYOUT_EFFORTLEVELPOPUPDIALOG = 28;

  private static final int LAYOUT_FRAGMENTINFOSLIDELAYOUT = 29;

  private static final int LAYOUT_FRAGMENTUPSELLVIEWPAGERBANNER = 30;

  private static final int LAYOUT_ITEMACCOUNTSETTINGLISTTEXT = 31;

  private static final int LAYOUT_ITEMACCOUNTSETTINGMAPTYPE = 32;

  private static final int LAYOUT_ITEMACCOUNTSETTINGTEXT = 33;

  private static final int LAYOUT_ITEMUPSELLBANNERLIST = 34;

  private static final int LAYOUT_ITEMVIEWSELECTEDPOOLLENGTH = 35;

  private static final int LAYOUT_ITEMVIEWUNSELECTEDPOOLLENGTH = 36;

  private static final int LAYOUT_ITEMVIEWVARIATIONLAYOUT = 37;

  private static final int LAYOUT_LAYOUTMYPOOLITEMVIEW = 38;

  private static final int LAYOUT_SETDETAILCUSTOMSEEKBAR = 39;

  private static final int LAYOUT_SHEETPOOLSELECT = 40;

  private static final int LAYOUT_SHEETSIGNINVIEW = 41;

  private static final int LAYOUT_SHEETSIGNUPVIEW = 42;

  private static final int LAYOUT_SHEETSWIMDAYS = 43;

  private static final int LAYOUT_STROKEITEMLAYOUT = 44;

  private static final int LAYOUT_SWIMLEVELSELECTIONLAYOUT = 45;

  private static final int LAYOUT_SWIMSETUPGOALITEMLAYOUT = 46;

  private static final int LAYOUT_TOOLBARONBOARDING = 47;

  private static final int LAYOUT_VIEWPAGERWITHINDICATOR = 48;

  private static final int LAYOUT_VIEWRESTSETGROUPTIME = 49;

  /**
   * 50 is the highest id served by internalGetViewDataBinding0: with integer division, (50 - 1) /
   * 50 = 0.
   */
  private static final int LAYOUT_VIEWRESTSETTIME = 50;

  /**
   * 51 is the first id of the second block: (51 - 1) / 50 = 1, so its case lives in
   * internalGetViewDataBinding1, not in the first switch.
   */
  private static final int LAYOUT_VIEWSELECTORPOOL = 51;

  private static final int LAYOUT_VIEWSWIMDAYSSELECTION = 52;

  /**
   * 53 falls in the second block too: (53 - 1) / 50 = 1.
   */
  private static final int LAYOUT_WORKOUTINFODIALOGLAYOUT = 53;

  /**
   * This layout is numbered 54 even though its name sorts earlier. The number, not the
   * alphabetical place, decides which switch method handles it, and (54 - 1) / 50 = 1 sends it to
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_SETDETAILSEXPANDVIEW = 54;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ local ids above. getDataBinder reads
   * it with get, which yields 0 for a resource id that was never put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(53);

  static {
    // The table is filled once, when the class is initialized, so it is complete before any
    // getDataBinder call can read it. Each resource id must appear only once, because a second put
    // for the same key replaces the earlier local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_account_setting, LAYOUT_ACTIVITYACCOUNTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_devices_and_integrations, LAYOUT_ACTIVITYDEVICESANDINTEGRATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_edit_add_workout_set, LAYOUT_ACTIVITYEDITADDWORKOUTSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_get_started, LAYOUT_ACTIVITYGETSTARTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_my_pool_workout_settings, LAYOUT_ACTIVITYMYPOOLWORKOUTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_new_account, LAYOUT_ACTIVITYNEWACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_notification_option, LAYOUT_ACTIVITYNOTIFICATIONOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_pool_setup, LAYOUT_ACTIVITYPOOLSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_setting_swim_days, LAYOUT_ACTIVITYSETTINGSWIMDAYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_settings_new, LAYOUT_ACTIVITYSETTINGSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_sign_in2, LAYOUT_ACTIVITYSIGNIN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_skill_level, LAYOUT_ACTIVITYSKILLLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_swim_days, LAYOUT_ACTIVITYSWIMDAYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_swim_setup, LAYOUT_ACTIVITYSWIMSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_swim_setup_goals, LAYOUT_ACTIVITYSWIMSETUPGOALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_update_name_and_picture, LAYOUT_ACTIVITYUPDATENAMEANDPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_upsell2, LAYOUT_ACTIVITYUPSELL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_workout_equipment, LAYOUT_ACTIVITYWORKOUTEQUIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_workout_settings, LAYOUT_ACTIVITYWORKOUTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.activity_workout_variation, LAYOUT_ACTIVITYWORKOUTVARIATION);
    // Each line pairs one resource id with one local id. Changing a local id here without moving
    // its switch case to the method given by (id - 1) / 50 leaves the layout unhandled.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.custom_pool_selection_view, LAYOUT_CUSTOMPOOLSELECTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.custom_progress_layout, LAYOUT_CUSTOMPROGRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.dialog_having_issues, LAYOUT_DIALOGHAVINGISSUES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.dynamic_discrete_progress_layout, LAYOUT_DYNAMICDISCRETEPROGRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.dynamic_progress_layout, LAYOUT_DYNAMICPROGRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.dynamic_toggle_view, LAYOUT_DYNAMICTOGGLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.effort_level_popup_dialog, LAYOUT_EFFORTLEVELPOPUPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.fragment_info_slide_layout, LAYOUT_FRAGMENTINFOSLIDELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.fragment_upsell_view_pager_banner, LAYOUT_FRAGMENTUPSELLVIEWPAGERBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.item_account_setting_list_text, LAYOUT_ITEMACCOUNTSETTINGLISTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.item_account_setting_map_type, LAYOUT_ITEMACCOUNTSETTINGMAPTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.item_account_setting_text, LAYOUT_ITEMACCOUNTSETTINGTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.item_upsell_banner_list, LAYOUT_ITEMUPSELLBANNERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.item_view_selected_pool_length, LAYOUT_ITEMVIEWSELECTEDPOOLLENGTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.item_view_unselected_pool_length, LAYOUT_ITEMVIEWUNSELECTEDPOOLLENGTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.itemview_variation_layout, LAYOUT_ITEMVIEWVARIATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.layout_my_pool_itemview, LAYOUT_LAYOUTMYPOOLITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.set_detail_custom_seekbar, LAYOUT_SETDETAILCUSTOMSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.sheet_pool_select, LAYOUT_SHEETPOOLSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.sheet_signin_view, LAYOUT_SHEETSIGNINVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.sheet_signup_view, LAYOUT_SHEETSIGNUPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.sheet_swim_days, LAYOUT_SHEETSWIMDAYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.stroke_item_layout, LAYOUT_STROKEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.swim_level_selection_layout, LAYOUT_SWIMLEVELSELECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.swim_setup_goal_item_layout, LAYOUT_SWIMSETUPGOALITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.toolbar_onboarding, LAYOUT_TOOLBARONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.view_pager_with_indicator, LAYOUT_VIEWPAGERWITHINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.view_rest_set_group_time, LAYOUT_VIEWRESTSETGROUPTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.view_rest_set_time, LAYOUT_VIEWRESTSETTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.view_selector_pool, LAYOUT_VIEWSELECTORPOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.view_swim_days_selection, LAYOUT_VIEWSWIMDAYSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.workout_info_dialog_layout, LAYOUT_WORKOUTINFODIALOGLAYOUT);
    // The last entry maps set_details_expand_view to 54, which getDataBinder routes to the second
    // switch method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.aldatra.android.app.R.layout.set_details_expand_view, LAYOUT_SETDETAILSEXPANDVIEW);
  }

  /**
   * Builds the binding for local ids 1 to 50. Each case accepts only the exact tag string for its
   * layout and constructs the matching binding class with the given component and view. A tag of
   * any other value or type throws IllegalArgumentException naming the layout and the received
   * tag, so a view is never bound to a class for another layout.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // internalId is the local id from INTERNAL_LAYOUT_ID_LOOKUP, not an R.layout resource id.
    // Callers must translate first, as getDataBinder does.
    switch(internalId) {
      case  LAYOUT_ACTIVITYACCOUNTSETTING: {
        // equals is called on the string literal, so a tag that is not a String compares false and
        // reaches the throw below rather than failing with a cast error.
        if ("layout/activity_account_setting_0".equals(tag)) {
          return new ActivityAccountSettingBindingImpl(component, view);
        }
        // String concatenation calls the tag's toString, so the message shows whatever object the
        // view carried as its tag.
        throw new IllegalArgumentException("The tag for activity_account_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICESANDINTEGRATIONS: {
        if ("layout/activity_devices_and_integrations_0".equals(tag)) {
          return new ActivityDevicesAndIntegrationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_devices_and_integrations is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITADDWORKOUTSET: {
        if ("layout/activity_edit_add_workout_set_0".equals(tag)) {
          return new ActivityEditAddWorkoutSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_add_workout_set is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGETSTARTED: {
        if ("layout/activity_get_started_0".equals(tag)) {
          return new ActivityGetStartedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_started is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPOOLWORKOUTSETTINGS: {
        if ("layout/activity_my_pool_workout_settings_0".equals(tag)) {
          return new ActivityMyPoolWorkoutSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_pool_workout_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWACCOUNT: {
        if ("layout/activity_new_account_0".equals(tag)) {
          return new ActivityNewAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATIONOPTION: {
        if ("layout/activity_notification_option_0".equals(tag)) {
          return new ActivityNotificationOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPOOLSETUP: {
        if ("layout/activity_pool_setup_0".equals(tag)) {
          return new ActivityPoolSetupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pool_setup is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGSWIMDAYS: {
        if ("layout/activity_setting_swim_days_0".equals(tag)) {
          return new ActivitySettingSwimDaysBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_swim_days is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGSNEW: {
        if ("layout/activity_settings_new_0".equals(tag)) {
          return new ActivitySettingsNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings_new is invalid. Received: " + tag);
      }
      // The tag must match character for character, including the digit in the layout name. The
      // same string is also the key in InnerLayoutIdLookup, so a change here needs the same change
      // there.
      case  LAYOUT_ACTIVITYSIGNIN2: {
        if ("layout/activity_sign_in2_0".equals(tag)) {
          return new ActivitySignIn2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_in2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSKILLLEVEL: {
        if ("layout/activity_skill_level_0".equals(tag)) {
          return new ActivitySkillLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_skill_level is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSWIMDAYS: {
        if ("layout/activity_swim_days_0".equals(tag)) {
          return new ActivitySwimDaysBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_swim_days is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSWIMSETUP: {
        if ("layout/activity_swim_setup_0".equals(tag)) {
          return new ActivitySwimSetupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_swim_setup is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSWIMSETUPGOALS: {
        if ("layout/activity_swim_setup_goals_0".equals(tag)) {
          return new ActivitySwimSetupGoalsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_swim_setup_goals is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPDATENAMEANDPICTURE: {
        if ("layout/activity_update_name_and_picture_0".equals(tag)) {
          return new ActivityUpdateNameAndPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_name_and_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPSELL2: {
        if ("layout/activity_upsell2_0".equals(tag)) {
          return new ActivityUpsell2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_upsell2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_web_view_0".equals(tag)) {
          return new ActivityWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWORKOUTEQUIPMENT: {
        if ("layout/activity_workout_equipment_0".equals(tag)) {
          return new ActivityWorkoutEquipmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_workout_equipment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWORKOUTSETTINGS: {
        if ("layout/activity_workout_settings_0".equals(tag)) {
          return new ActivityWorkoutSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_workout_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWORKOUTVARIATION: {
        if ("layout/activity_workout_variation_0".equals(tag)) {
          return new ActivityWorkoutVariationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_workout_variation is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMPOOLSELECTIONVIEW: {
        if ("layout/custom_pool_selection_view_0".equals(tag)) {
          return new CustomPoolSelectionViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_pool_selection_view is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMPROGRESSLAYOUT: {
        if ("layout/custom_progress_layout_0".equals(tag)) {
          return new CustomProgressLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_progress_layout is invalid. Received: " + tag);
      }
      // Dialog layouts follow the same rule as activity layouts: the root view passed in must
      // carry the tag for this exact layout.
      case  LAYOUT_DIALOGHAVINGISSUES: {
        if ("layout/dialog_having_issues_0".equals(tag)) {
          return new DialogHavingIssuesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_having_issues is invalid. Received: " + tag);
      }
      case  LAYOUT_DYNAMICDISCRETEPROGRESSLAYOUT: {
        if ("layout/dynamic_discrete_progress_layout_0".equals(tag)) {
          return new DynamicDiscreteProgressLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_discrete_progress_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DYNAMICPROGRESSLAYOUT: {
        if ("layout/dynamic_progress_layout_0".equals(tag)) {
          return new DynamicProgressLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_progress_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DYNAMICTOGGLEVIEW: {
        if ("layout/dynamic_toggle_view_0".equals(tag)) {
          return new DynamicToggleViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_toggle_view is invalid. Received: " + tag);
      }
      case  LAYOUT_EFFORTLEVELPOPUPDIALOG: {
        if ("layout/effort_level_popup_dialog_0".equals(tag)) {
          return new EffortLevelPopupDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for effort_level_popup_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINFOSLIDELAYOUT: {
        if ("layout/fragment_info_slide_layout_0".equals(tag)) {
          return new FragmentInfoSlideLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_info_slide_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPSELLVIEWPAGERBANNER: {
        if ("layout/fragment_upsell_view_pager_banner_0".equals(tag)) {
          return new FragmentUpsellViewPagerBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upsell_view_pager_banner is invalid. Received: " + tag);
      }
      // Three account-setting item layouts sit next to each other with ids 31, 32 and 33. Each has
      // its own tag and binding class, so a view from one cannot be bound as another.
      case  LAYOUT_ITEMACCOUNTSETTINGLISTTEXT: {
        if ("layout/item_account_setting_list_text_0".equals(tag)) {
          return new ItemAccountSettingListTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_account_setting_list_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACCOUNTSETTINGMAPTYPE: {
        if ("layout/item_account_setting_map_type_0".equals(tag)) {
          return new ItemAccountSettingMapTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_account_setting_map_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACCOUNTSETTINGTEXT: {
        if ("layout/item_account_setting_text_0".equals(tag)) {
          return new ItemAccountSettingTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_account_setting_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUPSELLBANNERLIST: {
        if ("layout/item_upsell_banner_list_0".equals(tag)) {
          return new ItemUpsellBannerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_upsell_banner_list is invalid. Received: " + tag);
      }
      // The selected and unselected pool-length item layouts, ids 35 and 36, differ only in their
      // tags. The tag check is what decides which of the two binding classes is built.
      case  LAYOUT_ITEMVIEWSELECTEDPOOLLENGTH: {
        if ("layout/item_view_selected_pool_length_0".equals(tag)) {
          return new ItemViewSelectedPoolLengthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_selected_pool_length is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWUNSELECTEDPOOLLENGTH: {
        if ("layout/item_view_unselected_pool_length_0".equals(tag)) {
          return new ItemViewUnselectedPoolLengthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_unselected_pool_length is invalid. Received: " + tag);
      }
      // The tag uses the layout name itemview_variation_layout exactly as written. The binding
      // class follows that name, and the key in InnerLayoutIdLookup must use the same spelling.
      case  LAYOUT_ITEMVIEWVARIATIONLAYOUT: {
        if ("layout/itemview_variation_layout_0".equals(tag)) {
          return new ItemviewVariationLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for itemview_variation_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMYPOOLITEMVIEW: {
        if ("layout/layout_my_pool_itemview_0".equals(tag)) {
          return new LayoutMyPoolItemviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_my_pool_itemview is invalid. Received: " + tag);
      }
      case  LAYOUT_SETDETAILCUSTOMSEEKBAR: {
        if ("layout/set_detail_custom_seekbar_0".equals(tag)) {
          return new SetDetailCustomSeekbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for set_detail_custom_seekbar is invalid. Received: " + tag);
      }
      case  LAYOUT_SHEETPOOLSELECT: {
        if ("layout/sheet_pool_select_0".equals(tag)) {
          return new SheetPoolSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sheet_pool_select is invalid. Received: " + tag);
      }
      // The sign-in and sign-up sheets, ids 41 and 42, each accept only their own tag. Passing the
      // root of one to the other's id throws instead of building a mismatched binding.
      case  LAYOUT_SHEETSIGNINVIEW: {
        if ("layout/sheet_signin_view_0".equals(tag)) {
          return new SheetSigninViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sheet_signin_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SHEETSIGNUPVIEW: {
        if ("layout/sheet_signup_view_0".equals(tag)) {
          return new SheetSignupViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sheet_signup_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SHEETSWIMDAYS: {
        if ("layout/sheet_swim_days_0".equals(tag)) {
          return new SheetSwimDaysBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sheet_swim_days is invalid. Received: " + tag);
      }
      case  LAYOUT_STROKEITEMLAYOUT: {
        if ("layout/stroke_item_layout_0".equals(tag)) {
          return new StrokeItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stroke_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SWIMLEVELSELECTIONLAYOUT: {
        if ("layout/swim_level_selection_layout_0".equals(tag)) {
          return new SwimLevelSelectionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for swim_level_selection_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SWIMSETUPGOALITEMLAYOUT: {
        if ("layout/swim_setup_goal_item_layout_0".equals(tag)) {
          return new SwimSetupGoalItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for swim_setup_goal_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARONBOARDING: {
        if ("layout/toolbar_onboarding_0".equals(tag)) {
          return new ToolbarOnboardingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGERWITHINDICATOR: {
        if ("layout/view_pager_with_indicator_0".equals(tag)) {
          return new ViewPagerWithIndicatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_pager_with_indicator is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRESTSETGROUPTIME: {
        if ("layout/view_rest_set_group_time_0".equals(tag)) {
          return new ViewRestSetGroupTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rest_set_group_time is invalid. Received: " + tag);
      }
      // This is the last case of the first block: id 50 is the highest value that
      // (localizedLayoutId - 1) / 50 maps to 0.
      case  LAYOUT_VIEWRESTSETTIME: {
        if ("layout/view_rest_set_time_0".equals(tag)) {
          return new ViewRestSetTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rest_set_time is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case above. getDataBinder sends only ids 1 to 50 here, and
    // each has a case, so this return is not hit through that path; any other id yields null.
    return null;
  }

  /**
   * Serves the second block, local ids 51 to 54, with the same exact-tag check as the first
   * method. Splitting the ids keeps each switch to at most 50 cases.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 51: getDataBinder computes (51 - 1) / 50 = 1 and calls this method with the local id
      // unchanged, so the case labels are the original LAYOUT_ constants, not offsets within the
      // block.
      case  LAYOUT_VIEWSELECTORPOOL: {
        if ("layout/view_selector_pool_0".equals(tag)) {
          return new ViewSelectorPoolBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_selector_pool is invalid. Received: " + tag);
      }
      // Id 52, handled here for the same reason: (52 - 1) / 50 = 1.
      case  LAYOUT_VIEWSWIMDAYSSELECTION: {
        if ("layout/view_swim_days_selection_0".equals(tag)) {
          return new ViewSwimDaysSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_swim_days_selection is invalid. Received: " + tag);
      }
      // Id 53: (53 - 1) / 50 = 1. The tag must be the exact workout_info_dialog_layout string, or
      // the call throws.
      case  LAYOUT_WORKOUTINFODIALOGLAYOUT: {
        if ("layout/workout_info_dialog_layout_0".equals(tag)) {
          return new WorkoutInfoDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for workout_info_dialog_layout is invalid. Received: " + tag);
      }
      // Id 54 is handled here because placement follows the number, not the alphabetical position
      // of set_details_expand_view.
      case  LAYOUT_SETDETAILSEXPANDVIEW: {
        if ("layout/set_details_expand_view_0".equals(tag)) {
          return new SetDetailsExpandViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for set_details_expand_view is invalid. Received: " + tag);
      }
    }
    // Returns null for an id outside 51 to 54; through getDataBinder only those four reach this
    // method.
    return null;
  }

  /**
   * Creates the binding for a single root view. A resource id that is missing from the table maps
   * to 0 and yields null without looking at the view. For a known layout the view must carry a
   * tag, and the local id then picks the switch method. Example: R.layout.view_selector_pool looks
   * up to 51, (51 - 1) / 50 = 1, so internalGetViewDataBinding1 checks the tag against
   * layout/view_selector_pool_0 and returns a ViewSelectorPoolBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, which is why no local id is ever 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts from this table are checked further. For any other id the view and its tag are
    // never read, and null is returned.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag on a known layout fails here with RuntimeException, before any switch runs.
      // The switch methods can therefore count on a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 per lookup method
      switch((localizedLayoutId - 1) / 50) {
        // Ids 1 to 50 give 0. For 1, (1 - 1) / 50 = 0, and for 50, 49 / 50 = 0 under integer
        // division.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 54 give 1, for example (54 - 1) / 50 = 1. A local id of 101 or more would give
        // 2, which has no case and falls through to the final return null.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Unknown layout ids, and any group number without a case, end here with null.
    return null;
  }

  /**
   * Handles the case where the binding is requested for several root views at once. Every path
   * here returns null. A null or empty array returns at once. A known layout whose first view has
   * no tag throws first, and otherwise null is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes first so that views[0] is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same resource-id lookup as the single-view overload; 0 means the layout is not in this
    // table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the remaining views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Known layouts with a tag reach this line too, so no binding object is ever built through
    // this overload.
    return null;
  }

  /**
   * Works as the reverse of the tag check: it turns a tag string such as
   * layout/activity_web_view_0 into R.layout.activity_web_view. A null tag returns 0 before the
   * map is touched.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys is what first initializes that nested class and fills its
    // map, so the cost is paid on the first call only.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an unknown tag. The ternary turns that into 0 instead of
    // unboxing null, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a variable index. Only index 0 has a name, _all; any other index returns
   * null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call holding two further mappers, in this order: the base-adapters
   * mapper from the data-binding library, then the mapper in com.aldatra.data. The initial
   * capacity of 2 matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.aldatra.data.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the index-to-name table in its own nested class. Java initializes that class, and so
   * builds the table, when convertBrIdToString first reads sKeys rather than when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Index 0 is the only entry. It is named _all, and every other index is absent from the
      // table.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps each tag string to its R.layout resource id for getLayoutId and is built on first use,
   * like InnerBrLookup. Every key must be the same string that the matching switch case compares
   * against. Otherwise a tag accepted by getDataBinder would not resolve back through getLayoutId
   * and would give 0.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

    static {
      // Keys follow the layout/<name>_0 form tested in the switch cases. Values are resource ids,
      // not the local ids of INTERNAL_LAYOUT_ID_LOOKUP, so this map and that array are not
      // inverses of each other.
      sKeys.put("layout/activity_account_setting_0", com.aldatra.android.app.R.layout.activity_account_setting);
      sKeys.put("layout/activity_devices_and_integrations_0", com.aldatra.android.app.R.layout.activity_devices_and_integrations);
      sKeys.put("layout/activity_edit_add_workout_set_0", com.aldatra.android.app.R.layout.activity_edit_add_workout_set);
      sKeys.put("layout/activity_get_started_0", com.aldatra.android.app.R.layout.activity_get_started);
      sKeys.put("layout/activity_my_pool_workout_settings_0", com.aldatra.android.app.R.layout.activity_my_pool_workout_settings);
      sKeys.put("layout/activity_new_account_0", com.aldatra.android.app.R.layout.activity_new_account);
      sKeys.put("layout/activity_notification_option_0", com.aldatra.android.app.R.layout.activity_notification_option);
      sKeys.put("layout/activity_pool_setup_0", com.aldatra.android.app.R.layout.activity_pool_setup);
      sKeys.put("layout/activity_setting_swim_days_0", com.aldatra.android.app.R.layout.activity_setting_swim_days);
      sKeys.put("layout/activity_settings_new_0", com.aldatra.android.app.R.layout.activity_settings_new);
      // The key must match the tag tested in the sign_in2 case exactly, character for character,
      // or getLayoutId returns 0 for a view that getDataBinder accepts.
      sKeys.put("layout/activity_sign_in2_0", com.aldatra.android.app.R.layout.activity_sign_in2);
      sKeys.put("layout/activity_skill_level_0", com.aldatra.android.app.R.layout.activity_skill_level);
      sKeys.put("layout/activity_swim_days_0", com.aldatra.android.app.R.layout.activity_swim_days);
      sKeys.put("layout/activity_swim_setup_0", com.aldatra.android.app.R.layout.activity_swim_setup);
      sKeys.put("layout/activity_swim_setup_goals_0", com.aldatra.android.app.R.layout.activity_swim_setup_goals);
      sKeys.put("layout/activity_update_name_and_picture_0", com.aldatra.android.app.R.layout.activity_update_name_and_picture);
      sKeys.put("layout/activity_upsell2_0", com.aldatra.android.app.R.layout.activity_upsell2);
      sKeys.put("layout/activity_web_view_0", com.aldatra.android.app.R.layout.activity_web_view);
      sKeys.put("layout/activity_workout_equipment_0", com.aldatra.android.app.R.layout.activity_workout_equipment);
      sKeys.put("layout/activity_workout_settings_0", com.aldatra.android.app.R.layout.activity_workout_settings);
      sKeys.put("layout/activity_workout_variation_0", com.aldatra.android.app.R.layout.activity_workout_variation);
      sKeys.put("layout/custom_pool_selection_view_0", com.aldatra.android.app.R.layout.custom_pool_selection_view);
      sKeys.put("layout/custom_progress_layout_0", com.aldatra.android.app.R.layout.custom_progress_layout);
      sKeys.put("layout/dialog_having_issues_0", com.aldatra.android.app.R.layout.dialog_having_issues);
      sKeys.put("layout/dynamic_discrete_progress_layout_0", com.aldatra.android.app.R.layout.dynamic_discrete_progress_layout);
      sKeys.put("layout/dynamic_progress_layout_0", com.aldatra.android.app.R.layout.dynamic_progress_layout);
      sKeys.put("layout/dynamic_toggle_view_0", com.aldatra.android.app.R.layout.dynamic_toggle_view);
      sKeys.put("layout/effort_level_popup_dialog_0", com.aldatra.android.app.R.layout.effort_level_popup_dialog);
      sKeys.put("layout/fragment_info_slide_layout_0", com.aldatra.android.app.R.layout.fragment_info_slide_layout);
      sKeys.put("layout/fragment_upsell_view_pager_banner_0", com.aldatra.android.app.R.layout.fragment_upsell_view_pager_banner);
      sKeys.put("layout/item_account_setting_list_text_0", com.aldatra.android.app.R.layout.item_account_setting_list_text);
      sKeys.put("layout/item_account_setting_map_type_0", com.aldatra.android.app.R.layout.item_account_setting_map_type);
      sKeys.put("layout/item_account_setting_text_0", com.aldatra.android.app.R.layout.item_account_setting_text);
      sKeys.put("layout/item_upsell_banner_list_0", com.aldatra.android.app.R.layout.item_upsell_banner_list);
      sKeys.put("layout/item_view_selected_pool_length_0", com.aldatra.android.app.R.layout.item_view_selected_pool_length);
      sKeys.put("layout/item_view_unselected_pool_length_0", com.aldatra.android.app.R.layout.item_view_unselected_pool_length);
      // The itemview spelling in this key has to match both the switch case and the layout name,
      // since all three are compared as plain strings or resource ids.
      sKeys.put("layout/itemview_variation_layout_0", com.aldatra.android.app.R.layout.itemview_variation_layout);
      sKeys.put("layout/layout_my_pool_itemview_0", com.aldatra.android.app.R.layout.layout_my_pool_itemview);
      sKeys.put("layout/set_detail_custom_seekbar_0", com.aldatra.android.app.R.layout.set_detail_custom_seekbar);
      sKeys.put("layout/sheet_pool_select_0", com.aldatra.android.app.R.layout.sheet_pool_select);
      sKeys.put("layout/sheet_signin_view_0", com.aldatra.android.app.R.layout.sheet_signin_view);
      sKeys.put("layout/sheet_signup_view_0", com.aldatra.android.app.R.layout.sheet_signup_view);
      sKeys.put("layout/sheet_swim_days_0", com.aldatra.android.app.R.layout.sheet_swim_days);
      sKeys.put("layout/stroke_item_layout_0", com.aldatra.android.app.R.layout.stroke_item_layout);
      sKeys.put("layout/swim_level_selection_layout_0", com.aldatra.android.app.R.layout.swim_level_selection_layout);
      sKeys.put("layout/swim_setup_goal_item_layout_0", com.aldatra.android.app.R.layout.swim_setup_goal_item_layout);
      sKeys.put("layout/toolbar_onboarding_0", com.aldatra.android.app.R.layout.toolbar_onboarding);
      sKeys.put("layout/view_pager_with_indicator_0", com.aldatra.android.app.R.layout.view_pager_with_indicator);
      sKeys.put("layout/view_rest_set_group_time_0", com.aldatra.android.app.R.layout.view_rest_set_group_time);
      sKeys.put("layout/view_rest_set_time_0", com.aldatra.android.app.R.layout.view_rest_set_time);
      sKeys.put("layout/view_selector_pool_0", com.aldatra.android.app.R.layout.view_selector_pool);
      sKeys.put("layout/view_swim_days_selection_0", com.aldatra.android.app.R.layout.view_swim_days_selection);
      sKeys.put("layout/workout_info_dialog_layout_0", com.aldatra.android.app.R.layout.workout_info_dialog_layout);
      // The last entry matches the id-54 case in internalGetViewDataBinding1. A duplicate key here
      // would overwrite the resource id stored for the earlier entry.
      sKeys.put("layout/set_details_expand_view_0", com.aldatra.android.app.R.layout.set_details_expand_view);
    }
  }
}
