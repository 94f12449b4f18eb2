/*
 * Turns layout resource ids into the binding objects for those layouts, and turns layout tag
 * strings back into layout ids. getDataBinder takes a layout id and calls the static bind method
 * of the binding class for that layout, passing the view and the component. getLayoutId reads a
 * tag such as "layout/activity_main_0" and returns the layout id it names. convertBrIdToString
 * maps a binding id to its name through the InnerBrLookup table, whose order matches the constants
 * in BR (_all = 0, data = 1). In each method, 0 or null means no match.
 */
package android.databinding;

import android.view.View;

@SuppressWarnings("unchecked")
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  public DataBinderMapper() {
  }
  /**
   * Each listed layout id goes to its own binding class's bind(view, bindingComponent). Any other
   * id falls out of the switch and returns null, so callers must handle a null binding.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
                case com.calnodex.joblist.securus.R.layout.activity_completed_jobs_data:
          return com.calnodex.joblist.securus.databinding.ActivityCompletedJobsDataBinding.bind(view, bindingComponent);
                case com.calnodex.joblist.securus.R.layout.activity_customer_jobs_data:
          return com.calnodex.joblist.securus.databinding.ActivityCustomerJobsDataBinding.bind(view, bindingComponent);
                case com.calnodex.joblist.securus.R.layout.activity_details_monthly_data:
          return com.calnodex.joblist.securus.databinding.ActivityDetailsMonthlyDataBinding.bind(view, bindingComponent);
                case com.calnodex.joblist.securus.R.layout.activity_jobs_data:
          return com.calnodex.joblist.securus.databinding.ActivityJobsDataBinding.bind(view, bindingComponent);
                case com.calnodex.joblist.securus.R.layout.activity_login:
          return com.calnodex.joblist.securus.databinding.ActivityLoginBinding.bind(view, bindingComponent);
                case com.calnodex.joblist.securus.R.layout.activity_main:
          return com.calnodex.joblist.securus.databinding.ActivityMainBinding.bind(view, bindingComponent);
                case com.calnodex.joblist.securus.R.layout.activity_signature:
          return com.calnodex.joblist.securus.databinding.ActivitySignatureBinding.bind(view, bindingComponent);
                case com.calnodex.joblist.securus.R.layout.customer_completedjobsfragment:
          return com.calnodex.joblist.securus.databinding.CustomerCompletedjobsfragmentBinding.bind(view, bindingComponent);
                case com.calnodex.joblist.securus.R.layout.fragment_customer_pending_data:
          return com.calnodex.joblist.securus.databinding.FragmentCustomerPendingDataBinding.bind(view, bindingComponent);
                case com.calnodex.joblist.securus.R.layout.layout_completed_data:
          return com.calnodex.joblist.securus.databinding.LayoutCompletedDataBinding.bind(view, bindingComponent);
      }
    return null;
  }
  /**
   * The overload that takes an array of views maps no layouts and returns null for every id.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }
  /**
   * Returns 0 both for a null tag and for any tag not listed, so 0 is the "no layout" result.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The switch on the hash only picks one candidate, and equals then checks the exact string. A
    // different tag with the same hash fails equals, breaks out and gets 0. For example,
    // "layout/activity_main_0" reaches the case whose equals names it and returns
    // R.layout.activity_main.
    final int code = tag.hashCode();
    switch(code) {
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return com.calnodex.joblist.securus.R.layout.activity_login;
        }
        break;
      }
      case 1039212286: {
        if(tag.equals("layout/activity_signature_0")) {
          return com.calnodex.joblist.securus.R.layout.activity_signature;
        }
        break;
      }
      case 1467757945: {
        if(tag.equals("layout/activity_jobs_data_0")) {
          return com.calnodex.joblist.securus.R.layout.activity_jobs_data;
        }
        break;
      }
      case -1880720698: {
        if(tag.equals("layout/customer_completedjobsfragment_0")) {
          return com.calnodex.joblist.securus.R.layout.customer_completedjobsfragment;
        }
        break;
      }
      case 301653471: {
        if(tag.equals("layout/layout_completed_data_0")) {
          return com.calnodex.joblist.securus.R.layout.layout_completed_data;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return com.calnodex.joblist.securus.R.layout.activity_main;
        }
        break;
      }
      case -1431500710: {
        if(tag.equals("layout/fragment_customer_pending_data_0")) {
          return com.calnodex.joblist.securus.R.layout.fragment_customer_pending_data;
        }
        break;
      }
      case -1262004939: {
        if(tag.equals("layout/activity_details_monthly_data_0")) {
          return com.calnodex.joblist.securus.R.layout.activity_details_monthly_data;
        }
        break;
      }
      case -120226546: {
        if(tag.equals("layout/activity_customer_jobs_data_0")) {
          return com.calnodex.joblist.securus.R.layout.activity_customer_jobs_data;
        }
        break;
      }
      case -1330807995: {
        if(tag.equals("layout/activity_completed_jobs_data_0")) {
          return com.calnodex.joblist.securus.R.layout.activity_completed_jobs_data;
        }
        break;
      }
    }
    return 0;
  }
  /**
   * Ids outside 0..sKeys.length-1 return null instead of throwing. With two keys, 1 gives "data",
   * while 2 or -1 gives null.
   */
  String convertBrIdToString(int localId) {
    if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
      return null;
    }
    String tmpVal = InnerBrLookup.sKeys[localId];
    return tmpVal;
  }
  /**
   * Position in sKeys is the binding id, so index 0 is "_all" and index 1 is "data", matching BR.
   * A new BR id needs its name appended at the same index.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
        "_all"
        ,"data"};
  }
}
