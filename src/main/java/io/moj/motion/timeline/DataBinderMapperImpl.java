/*
 * Turns Android layout resource ids and root view tags into the matching data-binding objects for
 * the 41 layouts of this timeline module. getDataBinder converts a resource id into a dense local
 * number from 1 to 41 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag
 * equals the expected string for that layout and builds the matching binding class. getLayoutId
 * goes the other way, from tag string back to resource id, through InnerLayoutIdLookup.
 * convertBrIdToString names numeric binding variable ids, and collectDependencies lists five
 * further mappers to be used alongside this one.
 */
package io.moj.motion.timeline;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.timeline.databinding.BizExpensingTypesBindingImpl;
import io.moj.motion.timeline.databinding.BizExpensingTypesFiltersBindingImpl;
import io.moj.motion.timeline.databinding.EndDateBindingImpl;
import io.moj.motion.timeline.databinding.FragmentDialogFilterBindingImpl;
import io.moj.motion.timeline.databinding.FragmentRoadscoreBindingImpl;
import io.moj.motion.timeline.databinding.FragmentTimelineFilterBindingImpl;
import io.moj.motion.timeline.databinding.FragmentTimelineFilterResultsBindingImpl;
import io.moj.motion.timeline.databinding.FragmentTimelineNewBindingImpl;
import io.moj.motion.timeline.databinding.FragmentTimelineOldBindingImpl;
import io.moj.motion.timeline.databinding.FragmentTripBehaviourBindingImpl;
import io.moj.motion.timeline.databinding.FragmentTripDetailNewBindingImpl;
import io.moj.motion.timeline.databinding.FragmentTripOverviewBindingImpl;
import io.moj.motion.timeline.databinding.FragmentTripTimeAddressNewBindingImpl;
import io.moj.motion.timeline.databinding.ItemBizAddressLayoutBindingImpl;
import io.moj.motion.timeline.databinding.ItemBizEventBindingImpl;
import io.moj.motion.timeline.databinding.ItemBizEventModeBindingImpl;
import io.moj.motion.timeline.databinding.ItemBizMapModeBindingImpl;
import io.moj.motion.timeline.databinding.ItemBizScoreModeBindingImpl;
import io.moj.motion.timeline.databinding.ItemBizTagModeBindingImpl;
import io.moj.motion.timeline.databinding.ItemDriverScoreBindingImpl;
import io.moj.motion.timeline.databinding.ItemDriverScoreNoDriverBindingImpl;
import io.moj.motion.timeline.databinding.ItemModeBindingImpl;
import io.moj.motion.timeline.databinding.ItemNoBizMapModeBindingImpl;
import io.moj.motion.timeline.databinding.ItemTimelineDateBindingImpl;
import io.moj.motion.timeline.databinding.ItemTimelineEventBindingImpl;
import io.moj.motion.timeline.databinding.ItemTripEventBindingImpl;
import io.moj.motion.timeline.databinding.ItemTripMapBindingImpl;
import io.moj.motion.timeline.databinding.StartDateBindingImpl;
import io.moj.motion.timeline.databinding.ViewBusinessDetailBindingImpl;
import io.moj.motion.timeline.databinding.ViewBusinessDetailsBindingImpl;
import io.moj.motion.timeline.databinding.ViewContainerBizExpensingModeIconsBindingImpl;
import io.moj.motion.timeline.databinding.ViewDriverScoreNewBindingImpl;
import io.moj.motion.timeline.databinding.ViewDriverStatBindingImpl;
import io.moj.motion.timeline.databinding.ViewEventDetailBindingImpl;
import io.moj.motion.timeline.databinding.ViewItemTripDetailsBindingImpl;
import io.moj.motion.timeline.databinding.ViewTimelineToolbarBindingImpl;
import io.moj.motion.timeline.databinding.ViewTripDetailBindingImpl;
import io.moj.motion.timeline.databinding.ViewTripDetailsNewBindingImpl;
import io.moj.motion.timeline.databinding.ViewTripLocationBindingImpl;
import io.moj.motion.timeline.databinding.ViewTripStatBindingImpl;
import io.moj.motion.timeline.databinding.ViewTripTimeAddressBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state. All lookups read static tables that are filled once in static
 * initializers, so separate instances behave the same and each call depends only on its arguments.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local layout numbers start at 1, not 0. SparseIntArray.get returns 0 for a key it does not
   * hold, so 0 is kept free to mean "not a layout of this module". Numbering from 0 would make the
   * first layout look like an unknown id.
   */
  private static final int LAYOUT_BIZEXPENSINGTYPES = 1;

  private static final int LAYOUT_BIZEXPENSINGTYPESFILTERS = 2;

  private static final int LAYOUT_ENDDATE = 3;

  private static final int LAYOUT_FRAGMENTDIALOGFILTER = 4;

  private static final int LAYOUT_FRAGMENTROADSCORE = 5;

  private static final int LAYOUT_FRAGMENTTIMELINEFILTER = 6;

  private static final int LAYOUT_FRAGMENTTIMELINEFILTERRESULTS = 7;

  private static final int LAYOUT_FRAGMENTTIMELINENEW = 8;

  private static final int LAYOUT_FRAGMENTTIMELINEOLD = 9;

  private static final int LAYOUT_FRAGMENTTRIPBEHAVIOUR = 10;

  private static final int LAYOUT_FRAGMENTTRIPDETAILNEW = 11;

  private static final int LAYOUT_FRAGMENTTRIPOVERVIEW = 12;

  private static final int LAYOUT_FRAGMENTTRIPTIMEADDRESSNEW = 13;

  private static final int LAYOUT_ITEMBIZADDRESSLAYOUT = 14;

  private static final int LAYOUT_ITEMBIZEVENT = 15;

  private static final int LAYOUT_ITEMBIZEVENTMODE = 16;

  private static final int LAYOUT_ITEMBIZMAPMODE = 17;

  private static final int LAYOUT_ITEMBIZSCOREMODE = 18;

  private static final int LAYOUT_ITEMBIZTAGMODE = 19;

  /**
   * Each constant is only a switch label and a value in INTERNAL_LAYOUT_ID_LOOKUP. The numbers
   * must stay unique and above zero, but their order carries no meaning.
   */
  private static final int LAYOUT_ITEMDRIVERSCORE = 20;

  private static final int LAYOUT_ITEMDRIVERSCORENODRIVER = 21;

  private static final int LAYOUT_ITEMMODE = 22;

  private static final int LAYOUT_ITEMNOBIZMAPMODE = 23;

  private static final int LAYOUT_ITEMTIMELINEDATE = 24;

  private static final int LAYOUT_ITEMTIMELINEEVENT = 25;

  private static final int LAYOUT_ITEMTRIPEVENT = 26;

  private static final int LAYOUT_ITEMTRIPMAP = 27;

  private static final int LAYOUT_STARTDATE = 28;

  private static final int LAYOUT_VIEWBUSINESSDETAIL = 29;

  private static final int LAYOUT_VIEWBUSINESSDETAILS = 30;

  private static final int LAYOUT_VIEWCONTAINERBIZEXPENSINGMODEICONS = 31;

  private static final int LAYOUT_VIEWDRIVERSCORENEW = 32;

  /**
   * This is the only layout that the View[] overload of getDataBinder also handles. The
   * single-view path builds its binding by wrapping the view in a one-element array.
   */
  private static final int LAYOUT_VIEWDRIVERSTAT = 33;

  private static final int LAYOUT_VIEWEVENTDETAIL = 34;

  private static final int LAYOUT_VIEWITEMTRIPDETAILS = 35;

  private static final int LAYOUT_VIEWTIMELINETOOLBAR = 36;

  private static final int LAYOUT_VIEWTRIPDETAIL = 37;

  private static final int LAYOUT_VIEWTRIPDETAILSNEW = 38;

  private static final int LAYOUT_VIEWTRIPLOCATION = 39;

  private static final int LAYOUT_VIEWTRIPSTAT = 40;

  /**
   * The highest local number, 41, equals the number of layouts and the initial capacity of both
   * lookup tables.
   */
  private static final int LAYOUT_VIEWTRIPTIMEADDRESS = 41;

  /**
   * Keyed by the R.layout resource id, with the local layout number as the value. The capacity of
   * 41 matches the 41 puts below, so the array starts large enough for every entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // Each put links one resource id to its local number. A layout is only reachable when it has
    // all four of these: a constant, an entry here, a case in getDataBinder, and a tag entry in
    // InnerLayoutIdLookup. If one of them is left out, that layout either returns null or fails on
    // its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.biz_expensing_types, LAYOUT_BIZEXPENSINGTYPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.biz_expensing_types_filters, LAYOUT_BIZEXPENSINGTYPESFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.end_date, LAYOUT_ENDDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.fragment_dialog_filter, LAYOUT_FRAGMENTDIALOGFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.fragment_roadscore, LAYOUT_FRAGMENTROADSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.fragment_timeline_filter, LAYOUT_FRAGMENTTIMELINEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.fragment_timeline_filter_results, LAYOUT_FRAGMENTTIMELINEFILTERRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.fragment_timeline_new, LAYOUT_FRAGMENTTIMELINENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.fragment_timeline_old, LAYOUT_FRAGMENTTIMELINEOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.fragment_trip_behaviour, LAYOUT_FRAGMENTTRIPBEHAVIOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.fragment_trip_detail_new, LAYOUT_FRAGMENTTRIPDETAILNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.fragment_trip_overview, LAYOUT_FRAGMENTTRIPOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.fragment_trip_time_address_new, LAYOUT_FRAGMENTTRIPTIMEADDRESSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.item_biz_address_layout, LAYOUT_ITEMBIZADDRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.item_biz_event, LAYOUT_ITEMBIZEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.item_biz_event_mode, LAYOUT_ITEMBIZEVENTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.item_biz_map_mode, LAYOUT_ITEMBIZMAPMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.item_biz_score_mode, LAYOUT_ITEMBIZSCOREMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.item_biz_tag_mode, LAYOUT_ITEMBIZTAGMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.item_driver_score, LAYOUT_ITEMDRIVERSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.item_driver_score_no_driver, LAYOUT_ITEMDRIVERSCORENODRIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.item_mode, LAYOUT_ITEMMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.item_no_biz_map_mode, LAYOUT_ITEMNOBIZMAPMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.item_timeline_date, LAYOUT_ITEMTIMELINEDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.item_timeline_event, LAYOUT_ITEMTIMELINEEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.item_trip_event, LAYOUT_ITEMTRIPEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.item_trip_map, LAYOUT_ITEMTRIPMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.start_date, LAYOUT_STARTDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.view_business_detail, LAYOUT_VIEWBUSINESSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.view_business_details, LAYOUT_VIEWBUSINESSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.view_container_biz_expensing_mode_icons, LAYOUT_VIEWCONTAINERBIZEXPENSINGMODEICONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.view_driver_score_new, LAYOUT_VIEWDRIVERSCORENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.view_driver_stat, LAYOUT_VIEWDRIVERSTAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.view_event_detail, LAYOUT_VIEWEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.view_item_trip_details, LAYOUT_VIEWITEMTRIPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.view_timeline_toolbar, LAYOUT_VIEWTIMELINETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.view_trip_detail, LAYOUT_VIEWTRIPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.view_trip_details_new, LAYOUT_VIEWTRIPDETAILSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.view_trip_location, LAYOUT_VIEWTRIPLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.view_trip_stat, LAYOUT_VIEWTRIPSTAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.timeline.R.layout.view_trip_time_address, LAYOUT_VIEWTRIPTIMEADDRESS);
  }

  /**
   * Builds the binding for one inflated root view. It returns null when layoutId is not one of
   * this module's layouts. It throws when the id is known but the view's tag is null or is not the
   * exact tag for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not stored in the table, such as a layout from another module, comes back as 0 rather
    // than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // This guard stops unknown ids from reaching the tag check. Those ids skip straight to the
    // null return, so a view without a tag is only rejected for layouts this class owns.
    if(localizedLayoutId > 0) {
      // The root view's tag identifies the layout variant that was inflated. It is read once here
      // and compared in the matching case below.
      final Object tag = view.getTag();
      // A null tag is rejected before the switch with a RuntimeException. Without this check, a
      // null tag would reach a case and produce an IllegalArgumentException whose message reads
      // "Received: null".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through to the next
      // one. A local number that matched no case would reach the null return, but every number the
      // table can produce has a case.
      switch(localizedLayoutId) {
        case  LAYOUT_BIZEXPENSINGTYPES: {
          // Worked example: layoutId R.layout.biz_expensing_types maps to local number 1, which
          // selects this case. A tag of "layout/biz_expensing_types_0" gives a new
          // BizExpensingTypesBindingImpl. Any other tag, including the tag of a different layout,
          // throws IllegalArgumentException with that tag in the message. The comparison is exact,
          // so case or spacing differences also fail.
          if("layout/biz_expensing_types_0".equals(tag)) {
            return new BizExpensingTypesBindingImpl(component, view);
          }
          // The message names the layout and includes the received tag, so the failure can be
          // traced to the view that was passed in.
          throw new IllegalArgumentException("The tag for biz_expensing_types is invalid. Received: " + tag);
        }
        case  LAYOUT_BIZEXPENSINGTYPESFILTERS: {
          if("layout/biz_expensing_types_filters_0".equals(tag)) {
            return new BizExpensingTypesFiltersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for biz_expensing_types_filters is invalid. Received: " + tag);
        }
        case  LAYOUT_ENDDATE: {
          if("layout/end_date_0".equals(tag)) {
            return new EndDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for end_date is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGFILTER: {
          if("layout/fragment_dialog_filter_0".equals(tag)) {
            return new FragmentDialogFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROADSCORE: {
          if("layout/fragment_roadscore_0".equals(tag)) {
            return new FragmentRoadscoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_roadscore is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMELINEFILTER: {
          if("layout/fragment_timeline_filter_0".equals(tag)) {
            return new FragmentTimelineFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timeline_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMELINEFILTERRESULTS: {
          if("layout/fragment_timeline_filter_results_0".equals(tag)) {
            return new FragmentTimelineFilterResultsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timeline_filter_results is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMELINENEW: {
          if("layout/fragment_timeline_new_0".equals(tag)) {
            return new FragmentTimelineNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timeline_new is invalid. Received: " + tag);
        }
        // Both the old and the new timeline fragment layouts are registered, each with its own tag
        // and binding class. Which one is inflated is decided by whoever passes the resource id.
        case  LAYOUT_FRAGMENTTIMELINEOLD: {
          if("layout/fragment_timeline_old_0".equals(tag)) {
            return new FragmentTimelineOldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timeline_old is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRIPBEHAVIOUR: {
          if("layout/fragment_trip_behaviour_0".equals(tag)) {
            return new FragmentTripBehaviourBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trip_behaviour is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRIPDETAILNEW: {
          if("layout/fragment_trip_detail_new_0".equals(tag)) {
            return new FragmentTripDetailNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trip_detail_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRIPOVERVIEW: {
          if("layout/fragment_trip_overview_0".equals(tag)) {
            return new FragmentTripOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trip_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRIPTIMEADDRESSNEW: {
          if("layout/fragment_trip_time_address_new_0".equals(tag)) {
            return new FragmentTripTimeAddressNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trip_time_address_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBIZADDRESSLAYOUT: {
          if("layout/item_biz_address_layout_0".equals(tag)) {
            return new ItemBizAddressLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_biz_address_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBIZEVENT: {
          if("layout/item_biz_event_0".equals(tag)) {
            return new ItemBizEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_biz_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBIZEVENTMODE: {
          if("layout/item_biz_event_mode_0".equals(tag)) {
            return new ItemBizEventModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_biz_event_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBIZMAPMODE: {
          if("layout/item_biz_map_mode_0".equals(tag)) {
            return new ItemBizMapModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_biz_map_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBIZSCOREMODE: {
          if("layout/item_biz_score_mode_0".equals(tag)) {
            return new ItemBizScoreModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_biz_score_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBIZTAGMODE: {
          if("layout/item_biz_tag_mode_0".equals(tag)) {
            return new ItemBizTagModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_biz_tag_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDRIVERSCORE: {
          if("layout/item_driver_score_0".equals(tag)) {
            return new ItemDriverScoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_driver_score is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDRIVERSCORENODRIVER: {
          if("layout/item_driver_score_no_driver_0".equals(tag)) {
            return new ItemDriverScoreNoDriverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_driver_score_no_driver is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMODE: {
          if("layout/item_mode_0".equals(tag)) {
            return new ItemModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOBIZMAPMODE: {
          if("layout/item_no_biz_map_mode_0".equals(tag)) {
            return new ItemNoBizMapModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_no_biz_map_mode is invalid. Received: " + tag);
        }
        // List-item layouts use the same pattern as fragments: one exact tag check, then a new
        // binding built from the component and the root view.
        case  LAYOUT_ITEMTIMELINEDATE: {
          if("layout/item_timeline_date_0".equals(tag)) {
            return new ItemTimelineDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_timeline_date is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIMELINEEVENT: {
          if("layout/item_timeline_event_0".equals(tag)) {
            return new ItemTimelineEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_timeline_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRIPEVENT: {
          if("layout/item_trip_event_0".equals(tag)) {
            return new ItemTripEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trip_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRIPMAP: {
          if("layout/item_trip_map_0".equals(tag)) {
            return new ItemTripMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trip_map is invalid. Received: " + tag);
        }
        case  LAYOUT_STARTDATE: {
          if("layout/start_date_0".equals(tag)) {
            return new StartDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for start_date is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBUSINESSDETAIL: {
          if("layout/view_business_detail_0".equals(tag)) {
            return new ViewBusinessDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_business_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBUSINESSDETAILS: {
          if("layout/view_business_details_0".equals(tag)) {
            return new ViewBusinessDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_business_details is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONTAINERBIZEXPENSINGMODEICONS: {
          if("layout/view_container_biz_expensing_mode_icons_0".equals(tag)) {
            return new ViewContainerBizExpensingModeIconsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_container_biz_expensing_mode_icons is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDRIVERSCORENEW: {
          if("layout/view_driver_score_new_0".equals(tag)) {
            return new ViewDriverScoreNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_driver_score_new is invalid. Received: " + tag);
        }
        // For view_driver_stat, this overload also accepts a single view.
        case  LAYOUT_VIEWDRIVERSTAT: {
          if("layout/view_driver_stat_0".equals(tag)) {
            // This is the one case where the binding is built from an array. The single view is
            // wrapped as new View[]{view}, matching the constructor that the View[] overload of
            // getDataBinder also calls.
            return new ViewDriverStatBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_driver_stat is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEVENTDETAIL: {
          if("layout/view_event_detail_0".equals(tag)) {
            return new ViewEventDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_event_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMTRIPDETAILS: {
          if("layout/view_item_trip_details_0".equals(tag)) {
            return new ViewItemTripDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_trip_details is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTIMELINETOOLBAR: {
          if("layout/view_timeline_toolbar_0".equals(tag)) {
            return new ViewTimelineToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_timeline_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTRIPDETAIL: {
          if("layout/view_trip_detail_0".equals(tag)) {
            return new ViewTripDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_trip_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTRIPDETAILSNEW: {
          if("layout/view_trip_details_new_0".equals(tag)) {
            return new ViewTripDetailsNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_trip_details_new is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTRIPLOCATION: {
          if("layout/view_trip_location_0".equals(tag)) {
            return new ViewTripLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_trip_location is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTRIPSTAT: {
          if("layout/view_trip_stat_0".equals(tag)) {
            return new ViewTripStatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_trip_stat is invalid. Received: " + tag);
        }
        // The last case, local number 41. Each value stored in INTERNAL_LAYOUT_ID_LOOKUP has a
        // case from 1 through 41.
        case  LAYOUT_VIEWTRIPTIMEADDRESS: {
          if("layout/view_trip_time_address_0".equals(tag)) {
            return new ViewTripTimeAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_trip_time_address is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in the table. Callers get null instead of an
    // exception, so a layout from another module produces no binding here.
    return null;
  }

  /**
   * Builds a binding whose layout has several root views. Only view_driver_stat is handled. Any
   * other id returns null, whether or not this module knows it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for a null or empty array before any lookup. This guarantees that views[0]
    // below exists, so an empty array never causes an ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // This uses the same id translation as the single-view overload. An unknown id gives 0, which
    // leads to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The tags of the other views in the array are never
      // read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view path, a known layout whose first view has no tag throws instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      // There is only one case. A known layout other than view_driver_stat matches nothing, leaves
      // the switch without throwing, and returns null below.
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWDRIVERSTAT: {
          if("layout/view_driver_stat_0".equals(tag)) {
            // The whole array is passed on unchanged, so the binding receives every root view in
            // the caller's order.
            return new ViewDriverStatBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_driver_stat is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown ids and for known layouts that have no multi-view case.
    return null;
  }

  /**
   * Reverse lookup from a tag string to a resource id. It returns 0 for a null tag and for any tag
   * not in the table, so callers can treat 0 as "no match".
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked explicitly so that 0 is returned whatever HashMap.get would do with a null key.
    if (tag == null) {
      return 0;
    }
    // Worked example: "layout/end_date_0" gives the Integer R.layout.end_date. "layout/end_date_1"
    // or a tag from another module gives null, which becomes 0 below.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Tests for null before unboxing. Returning tmpVal directly when it is null would throw
    // NullPointerException on the conversion to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding variable from its numeric id. Ids 0 through 9 are known. Any other
   * id, including negative ones, returns null because SparseArray.get returns null for missing
   * keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Worked example: localId 8 gives "viewModel" and localId 1 gives "clickListener". localId 10
    // is not in the table and gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of five other modules. Each call builds a new list and new mapper instances,
   * so callers that keep the result do not share it with later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five adds below, so the list does not grow while it is being
    // filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The first entry is the mapper from the androidx data binding base adapters package. The
    // other four are mappers from other io.moj packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.moj.mobile.module.utility.android.DataBinderMapperImpl());
    result.add(new io.moj.motion.base.DataBinderMapperImpl());
    result.add(new io.moj.motion.data.DataBinderMapperImpl());
    result.add(new io.moj.motion.libraries.log.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class. Its static table is filled the first time the class is used, which is
   * the first call to convertBrIdToString, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 10 matches the ten puts, which use the ids 0 through 9 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is registered under the name "_all". The names from id 1 onward are in alphabetical
      // order, but lookups go only by id, so the order has no effect on results.
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "item");
      sKeys.put(3, "itemModel");
      sKeys.put(4, "itemPosition");
      sKeys.put(5, "itemStateListener");
      sKeys.put(6, "type");
      sKeys.put(7, "vehicle");
      sKeys.put(8, "viewModel");
      sKeys.put(9, "vm");
    }
  }

  /**
   * A nested holder class for the tag-to-resource-id table. It is filled on the first call to
   * getLayoutId, so calls that only use getDataBinder never build it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With HashMap's default load factor of 0.75, a requested capacity of 41 rounds up to a table
     * of 64 slots with a resize threshold of 48. All 41 entries therefore fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(41);

    static {
      // Each key must match, character for character, the tag literal checked in getDataBinder for
      // the same layout. A key that drifted from that literal would make getLayoutId and
      // getDataBinder disagree about that layout.
      sKeys.put("layout/biz_expensing_types_0", io.moj.motion.timeline.R.layout.biz_expensing_types);
      sKeys.put("layout/biz_expensing_types_filters_0", io.moj.motion.timeline.R.layout.biz_expensing_types_filters);
      sKeys.put("layout/end_date_0", io.moj.motion.timeline.R.layout.end_date);
      sKeys.put("layout/fragment_dialog_filter_0", io.moj.motion.timeline.R.layout.fragment_dialog_filter);
      sKeys.put("layout/fragment_roadscore_0", io.moj.motion.timeline.R.layout.fragment_roadscore);
      sKeys.put("layout/fragment_timeline_filter_0", io.moj.motion.timeline.R.layout.fragment_timeline_filter);
      sKeys.put("layout/fragment_timeline_filter_results_0", io.moj.motion.timeline.R.layout.fragment_timeline_filter_results);
      sKeys.put("layout/fragment_timeline_new_0", io.moj.motion.timeline.R.layout.fragment_timeline_new);
      sKeys.put("layout/fragment_timeline_old_0", io.moj.motion.timeline.R.layout.fragment_timeline_old);
      sKeys.put("layout/fragment_trip_behaviour_0", io.moj.motion.timeline.R.layout.fragment_trip_behaviour);
      sKeys.put("layout/fragment_trip_detail_new_0", io.moj.motion.timeline.R.layout.fragment_trip_detail_new);
      sKeys.put("layout/fragment_trip_overview_0", io.moj.motion.timeline.R.layout.fragment_trip_overview);
      sKeys.put("layout/fragment_trip_time_address_new_0", io.moj.motion.timeline.R.layout.fragment_trip_time_address_new);
      sKeys.put("layout/item_biz_address_layout_0", io.moj.motion.timeline.R.layout.item_biz_address_layout);
      sKeys.put("layout/item_biz_event_0", io.moj.motion.timeline.R.layout.item_biz_event);
      sKeys.put("layout/item_biz_event_mode_0", io.moj.motion.timeline.R.layout.item_biz_event_mode);
      sKeys.put("layout/item_biz_map_mode_0", io.moj.motion.timeline.R.layout.item_biz_map_mode);
      sKeys.put("layout/item_biz_score_mode_0", io.moj.motion.timeline.R.layout.item_biz_score_mode);
      sKeys.put("layout/item_biz_tag_mode_0", io.moj.motion.timeline.R.layout.item_biz_tag_mode);
      sKeys.put("layout/item_driver_score_0", io.moj.motion.timeline.R.layout.item_driver_score);
      sKeys.put("layout/item_driver_score_no_driver_0", io.moj.motion.timeline.R.layout.item_driver_score_no_driver);
      sKeys.put("layout/item_mode_0", io.moj.motion.timeline.R.layout.item_mode);
      sKeys.put("layout/item_no_biz_map_mode_0", io.moj.motion.timeline.R.layout.item_no_biz_map_mode);
      sKeys.put("layout/item_timeline_date_0", io.moj.motion.timeline.R.layout.item_timeline_date);
      sKeys.put("layout/item_timeline_event_0", io.moj.motion.timeline.R.layout.item_timeline_event);
      sKeys.put("layout/item_trip_event_0", io.moj.motion.timeline.R.layout.item_trip_event);
      sKeys.put("layout/item_trip_map_0", io.moj.motion.timeline.R.layout.item_trip_map);
      sKeys.put("layout/start_date_0", io.moj.motion.timeline.R.layout.start_date);
      sKeys.put("layout/view_business_detail_0", io.moj.motion.timeline.R.layout.view_business_detail);
      sKeys.put("layout/view_business_details_0", io.moj.motion.timeline.R.layout.view_business_details);
      sKeys.put("layout/view_container_biz_expensing_mode_icons_0", io.moj.motion.timeline.R.layout.view_container_biz_expensing_mode_icons);
      sKeys.put("layout/view_driver_score_new_0", io.moj.motion.timeline.R.layout.view_driver_score_new);
      // This is the tag of the only multi-root layout. getLayoutId maps it to the same resource id
      // that both getDataBinder overloads accept.
      sKeys.put("layout/view_driver_stat_0", io.moj.motion.timeline.R.layout.view_driver_stat);
      sKeys.put("layout/view_event_detail_0", io.moj.motion.timeline.R.layout.view_event_detail);
      sKeys.put("layout/view_item_trip_details_0", io.moj.motion.timeline.R.layout.view_item_trip_details);
      sKeys.put("layout/view_timeline_toolbar_0", io.moj.motion.timeline.R.layout.view_timeline_toolbar);
      sKeys.put("layout/view_trip_detail_0", io.moj.motion.timeline.R.layout.view_trip_detail);
      sKeys.put("layout/view_trip_details_new_0", io.moj.motion.timeline.R.layout.view_trip_details_new);
      sKeys.put("layout/view_trip_location_0", io.moj.motion.timeline.R.layout.view_trip_location);
      sKeys.put("layout/view_trip_stat_0", io.moj.motion.timeline.R.layout.view_trip_stat);
      // This is the last of the 41 entries, one for each local layout number from 1 to 41.
      sKeys.put("layout/view_trip_time_address_0", io.moj.motion.timeline.R.layout.view_trip_time_address);
    }
  }
}
