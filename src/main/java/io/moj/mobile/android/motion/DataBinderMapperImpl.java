/*
 * Resolves six layouts of this package to their binding classes, and maps in both directions
 * between layout resource ids, root view tags and variable names. getDataBinder turns a resource
 * id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root
 * view's tag is the expected "layout/<name>_0" string before building the matching binding.
 * getLayoutId does the reverse, from tag to resource id, and convertBrIdToString maps BR ids to
 * names. collectDependencies returns the mappers of other packages, so layouts outside this table
 * can be resolved by them.
 */
package io.moj.mobile.android.motion;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.databinding.FragmentBatteryWarningBindingImpl;
import io.moj.mobile.android.motion.databinding.FragmentHomeSvlInfoBindingImpl;
import io.moj.mobile.android.motion.databinding.FragmentServicesV2BindingImpl;
import io.moj.mobile.android.motion.databinding.HomeBannerViewBindingImpl;
import io.moj.mobile.android.motion.databinding.ServiceListItemBindingImpl;
import io.moj.mobile.android.motion.databinding.ServiceListItemDealershipBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key. The value 0
   * therefore means "not one of this package's layouts".
   */
  private static final int LAYOUT_FRAGMENTBATTERYWARNING = 1;

  private static final int LAYOUT_FRAGMENTHOMESVLINFO = 2;

  private static final int LAYOUT_FRAGMENTSERVICESV2 = 3;

  private static final int LAYOUT_HOMEBANNERVIEW = 4;

  private static final int LAYOUT_SERVICELISTITEM = 5;

  private static final int LAYOUT_SERVICELISTITEMDEALERSHIP = 6;

  /**
   * Maps each layout resource id to the local constant used by the switch in getDataBinder. It is
   * filled once when the class loads, and its capacity of 6 matches the six layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_battery_warning, LAYOUT_FRAGMENTBATTERYWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_svl_info, LAYOUT_FRAGMENTHOMESVLINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_services_v2, LAYOUT_FRAGMENTSERVICESV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_banner_view, LAYOUT_HOMEBANNERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_list_item, LAYOUT_SERVICELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_list_item_dealership, LAYOUT_SERVICELISTITEMDEALERSHIP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root cannot be matched to a binding, so this is a hard
      // failure rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTBATTERYWARNING: {
          // Comparing from the literal handles tags that are not Strings: equals returns false and
          // the case throws. Only the "_0" suffix is accepted, so any other tag on this layout
          // raises IllegalArgumentException.
          if("layout/fragment_battery_warning_0".equals(tag)) {
            return new FragmentBatteryWarningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_battery_warning is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESVLINFO: {
          if("layout/fragment_home_svl_info_0".equals(tag)) {
            return new FragmentHomeSvlInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_svl_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICESV2: {
          if("layout/fragment_services_v2_0".equals(tag)) {
            return new FragmentServicesV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_services_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBANNERVIEW: {
          if("layout/home_banner_view_0".equals(tag)) {
            return new HomeBannerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_banner_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICELISTITEM: {
          if("layout/service_list_item_0".equals(tag)) {
            return new ServiceListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICELISTITEMDEALERSHIP: {
          if("layout/service_list_item_dealership_0".equals(tag)) {
            return new ServiceListItemDealershipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_list_item_dealership is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layout ids, whose lookup value 0 fails the > 0 test.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer, which is turned into 0 so it is never unboxed as null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 19 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(19);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.moj.mobile.module.utility.android.DataBinderMapperImpl());
    result.add(new io.moj.motion.base.DataBinderMapperImpl());
    result.add(new io.moj.motion.data.DataBinderMapperImpl());
    result.add(new io.moj.motion.emergency.DataBinderMapperImpl());
    result.add(new io.moj.motion.feature.app_review.data.DataBinderMapperImpl());
    result.add(new io.moj.motion.feature.education.DataBinderMapperImpl());
    result.add(new io.moj.motion.feature.gasStations.DataBinderMapperImpl());
    result.add(new io.moj.motion.libraries.educationApi.DataBinderMapperImpl());
    result.add(new io.moj.motion.libraries.log.DataBinderMapperImpl());
    result.add(new io.moj.motion.libraries.loggerApi.DataBinderMapperImpl());
    result.add(new io.moj.motion.libraries.resourceManager.DataBinderMapperImpl());
    result.add(new io.moj.motion.libraries.storageV1.DataBinderMapperImpl());
    result.add(new io.moj.motion.libraries.vehicleAndMojio.DataBinderMapperImpl());
    result.add(new io.moj.motion.libraries.zendeskIntegration.DataBinderMapperImpl());
    result.add(new io.moj.motion.library.gasStationsApi.DataBinderMapperImpl());
    result.add(new io.moj.motion.library.navigation.DataBinderMapperImpl());
    result.add(new io.moj.motion.logger.DataBinderMapperImpl());
    result.add(new io.moj.motion.timeline.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested class, its table is built only when sKeys is first read, not when the outer
   * class loads. Its entries mirror the BR constants one for one.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "item");
      sKeys.put(3, "itemModel");
      sKeys.put(4, "itemPosition");
      sKeys.put(5, "itemStateListener");
      sKeys.put(6, "subtitle");
      sKeys.put(7, "title");
      sKeys.put(8, "type");
      sKeys.put(9, "vehicle");
      sKeys.put(10, "vehicleName");
      sKeys.put(11, "viewModel");
      sKeys.put(12, "vm");
    }
  }

  /**
   * Its keys are the same tag strings that getDataBinder compares against. Adding a layout means
   * updating this map, INTERNAL_LAYOUT_ID_LOOKUP and the switch together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/fragment_battery_warning_0", io.moj.mobile.android.motion.R.layout.fragment_battery_warning);
      sKeys.put("layout/fragment_home_svl_info_0", io.moj.mobile.android.motion.R.layout.fragment_home_svl_info);
      sKeys.put("layout/fragment_services_v2_0", io.moj.mobile.android.motion.R.layout.fragment_services_v2);
      sKeys.put("layout/home_banner_view_0", io.moj.mobile.android.motion.R.layout.home_banner_view);
      sKeys.put("layout/service_list_item_0", io.moj.mobile.android.motion.R.layout.service_list_item);
      sKeys.put("layout/service_list_item_dealership_0", io.moj.mobile.android.motion.R.layout.service_list_item_dealership);
    }
  }
}
