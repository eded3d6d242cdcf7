/*
 * Maps layout resource ids to the data binding classes of two layouts. getDataBinder turns a
 * resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag
 * against the expected tag, and builds the matching binding. getLayoutId goes the other way, from
 * tag to resource id. The local constants and the tag strings must stay in step across both
 * lookups.
 */
package com.calldorado.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calldorado.android.databinding.CdoNativeAdLayout2BindingImpl;
import com.calldorado.android.databinding.CdoViewpageReminderBindingImpl;

import java.util.HashMap;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CDOVIEWPAGEREMINDER = 1;

  private static final int LAYOUT_CDONATIVEADLAYOUT2 = 2;

  /**
   * Resource id to local constant. The constants start at 1 because 0 is what SparseIntArray
   * returns for a missing key.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calldorado.android.R.layout.cdo_viewpage_reminder, LAYOUT_CDOVIEWPAGEREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calldorado.android.R.layout.cdo_native_ad_layout_2, LAYOUT_CDONATIVEADLAYOUT2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id yields 0, fails the check below and ends in the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag names the layout and its variant, and a root without one cannot be matched to a
      // binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CDOVIEWPAGEREMINDER: {
          // Only the "_0" variant is known, so a root tagged with any other variant of this layout
          // throws instead of returning null.
          if ("layout/cdo_viewpage_reminder_0".equals(tag)) {
            return new CdoViewpageReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdo_viewpage_reminder is invalid. Received: " + tag);
        }
        case  LAYOUT_CDONATIVEADLAYOUT2: {
          if ("layout/cdo_native_ad_layout_2_0".equals(tag)) {
            return new CdoNativeAdLayout2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdo_native_ad_layout_2 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts whose root is several views are not mapped, so callers always get null here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The holder class is initialised on first use, so the map is built only when a tag is first
    // looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Only BR id 0, named _all, is known; convertBrIdToString returns null for any other id.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/cdo_viewpage_reminder_0", com.calldorado.android.R.layout.cdo_viewpage_reminder);
      sKeys.put("layout/cdo_native_ad_layout_2_0", com.calldorado.android.R.layout.cdo_native_ad_layout_2);
    }
  }
}
