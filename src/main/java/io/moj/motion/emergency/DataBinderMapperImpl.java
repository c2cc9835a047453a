/*
 * Finds the binding class for a view inflated from one of this module's eight layouts. A layout
 * resource id is first turned into a local number through INTERNAL_LAYOUT_ID_LOOKUP; then the root
 * view's tag, which must read "layout/<name>_0", picks the binding class to build, and a layout
 * from outside this module gives null. getLayoutId and convertBrIdToString go the other way, from
 * a tag to a layout id and from a variable key to its name, while collectDependencies names four
 * more mappers from other modules.
 */
package io.moj.motion.emergency;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.moj.motion.emergency.databinding.FragmentBluetoothErrorBindingImpl;
import io.moj.motion.emergency.databinding.FragmentEmergency2callsServiceLandingBindingImpl;
import io.moj.motion.emergency.databinding.FragmentEmergencyBCallServiceLandingBindingImpl;
import io.moj.motion.emergency.databinding.FragmentEmergencyECallServiceLandingBindingImpl;
import io.moj.motion.emergency.databinding.FragmentServiceRequestBindingImpl;
import io.moj.motion.emergency.databinding.FragmentSvlBindingImpl;
import io.moj.motion.emergency.databinding.FragmentUnpluggedErrorBindingImpl;
import io.moj.motion.emergency.databinding.ToolbarDataBindingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the layouts of the emergency screens and their view tags to their binding classes, and lists the mappers of the modules they build on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get gives 0 for a missing key, so 0 in
   * getDataBinder means the layout is not one of these eight.
   */
  private static final int LAYOUT_FRAGMENTBLUETOOTHERROR = 1;

  private static final int LAYOUT_FRAGMENTEMERGENCY2CALLSSERVICELANDING = 2;

  private static final int LAYOUT_FRAGMENTEMERGENCYBCALLSERVICELANDING = 3;

  private static final int LAYOUT_FRAGMENTEMERGENCYECALLSERVICELANDING = 4;

  private static final int LAYOUT_FRAGMENTSERVICEREQUEST = 5;

  private static final int LAYOUT_FRAGMENTSVL = 6;

  private static final int LAYOUT_FRAGMENTUNPLUGGEDERROR = 7;

  private static final int LAYOUT_TOOLBARDATABINDING = 8;

  /**
   * Sized for the eight layouts; it is filled once when the class loads and only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.emergency.R.layout.fragment_bluetooth_error, LAYOUT_FRAGMENTBLUETOOTHERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.emergency.R.layout.fragment_emergency_2calls_service_landing, LAYOUT_FRAGMENTEMERGENCY2CALLSSERVICELANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.emergency.R.layout.fragment_emergency_b_call_service_landing, LAYOUT_FRAGMENTEMERGENCYBCALLSERVICELANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.emergency.R.layout.fragment_emergency_e_call_service_landing, LAYOUT_FRAGMENTEMERGENCYECALLSERVICELANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.emergency.R.layout.fragment_service_request, LAYOUT_FRAGMENTSERVICEREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.emergency.R.layout.fragment_svl, LAYOUT_FRAGMENTSVL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.emergency.R.layout.fragment_unplugged_error, LAYOUT_FRAGMENTUNPLUGGEDERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.moj.motion.emergency.R.layout.toolbar_data_binding, LAYOUT_TOOLBARDATABINDING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example R.layout.fragment_svl gives 6, while a layout id from another module gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout file the view came from; without it the binding class
      // cannot be checked, so a missing tag throws.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTBLUETOOTHERROR: {
          // A known layout whose root tag reads anything else, for example another layout's tag,
          // is refused rather than bound with the wrong class.
          if("layout/fragment_bluetooth_error_0".equals(tag)) {
            return new FragmentBluetoothErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bluetooth_error is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMERGENCY2CALLSSERVICELANDING: {
          if("layout/fragment_emergency_2calls_service_landing_0".equals(tag)) {
            return new FragmentEmergency2callsServiceLandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_emergency_2calls_service_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMERGENCYBCALLSERVICELANDING: {
          if("layout/fragment_emergency_b_call_service_landing_0".equals(tag)) {
            return new FragmentEmergencyBCallServiceLandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_emergency_b_call_service_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMERGENCYECALLSERVICELANDING: {
          if("layout/fragment_emergency_e_call_service_landing_0".equals(tag)) {
            return new FragmentEmergencyECallServiceLandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_emergency_e_call_service_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICEREQUEST: {
          if("layout/fragment_service_request_0".equals(tag)) {
            return new FragmentServiceRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_request is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSVL: {
          if("layout/fragment_svl_0".equals(tag)) {
            return new FragmentSvlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_svl is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNPLUGGEDERROR: {
          if("layout/fragment_unplugged_error_0".equals(tag)) {
            return new FragmentUnpluggedErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unplugged_error is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARDATABINDING: {
          if("layout/toolbar_data_binding_0".equals(tag)) {
            return new ToolbarDataBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_data_binding is invalid. Received: " + tag);
        }
      }
    }
    // A layout id not in INTERNAL_LAYOUT_ID_LOOKUP gives null, meaning this mapper has no binding
    // for it.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No layout here is bound from several root views, so after the tag check a known layout also
    // yields null; only a missing tag on the first view throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example "layout/fragment_svl_0" gives R.layout.fragment_svl; any tag not in
    // InnerLayoutIdLookup, such as one without the "_0" suffix, gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Keys 0 to 12 give the names in BR, for example 7 gives "title"; any other key gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds new mapper instances for the four other modules, so views of their layouts
   * can be bound too.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.moj.mobile.module.utility.android.DataBinderMapperImpl());
    result.add(new io.moj.motion.base.DataBinderMapperImpl());
    result.add(new io.moj.motion.data.DataBinderMapperImpl());
    return result;
  }

  /**
   * Repeats the keys of BR with their names, so the two must change together.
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
   * The reverse of the tag check in getDataBinder: each accepted root tag with its layout resource
   * id; a layout added here must also be added to INTERNAL_LAYOUT_ID_LOOKUP and to the switch.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/fragment_bluetooth_error_0", io.moj.motion.emergency.R.layout.fragment_bluetooth_error);
      sKeys.put("layout/fragment_emergency_2calls_service_landing_0", io.moj.motion.emergency.R.layout.fragment_emergency_2calls_service_landing);
      sKeys.put("layout/fragment_emergency_b_call_service_landing_0", io.moj.motion.emergency.R.layout.fragment_emergency_b_call_service_landing);
      sKeys.put("layout/fragment_emergency_e_call_service_landing_0", io.moj.motion.emergency.R.layout.fragment_emergency_e_call_service_landing);
      sKeys.put("layout/fragment_service_request_0", io.moj.motion.emergency.R.layout.fragment_service_request);
      sKeys.put("layout/fragment_svl_0", io.moj.motion.emergency.R.layout.fragment_svl);
      sKeys.put("layout/fragment_unplugged_error_0", io.moj.motion.emergency.R.layout.fragment_unplugged_error);
      sKeys.put("layout/toolbar_data_binding_0", io.moj.motion.emergency.R.layout.toolbar_data_binding);
    }
  }
}
