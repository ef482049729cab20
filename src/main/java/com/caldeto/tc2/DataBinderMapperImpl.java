/*
 * Resolves a layout resource id, or a root view tag, to the data binding class built for that
 * layout, and turns variable ids back into names. getDataBinder first maps the resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small internal constant, then checks the root view's tag against
 * the one literal expected for that constant before constructing the binding. getLayoutId runs the
 * reverse path, from tag to resource id, through InnerLayoutIdLookup. The static block, the switch
 * cases and InnerLayoutIdLookup each cover the same 24 layouts and must be edited together.
 * Layouts not known here are answered with null or 0.
 */
package com.caldeto.tc2;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import databinding.ActivityUnicornBaseLayoutBindingImpl;
import app.databinding.CalendarBinding;
import databinding.CalendarDayLayoutBindingImpl;
import app.databinding.DialogMessageBinding;
import app.databinding.LocationListBinding;
import app.databinding.LocationRowBinding;
import app.databinding.ButtonListBinding;
import app.databinding.EventItemBinding;
import app.databinding.FeedbackBindingImpl;
import app.databinding.FeedbackDialogBinding;
import databinding.FragmentHomeCardCameraBindingImpl;
import databinding.FragmentUnicornVideoClipsBaseTabBindingImpl;
import databinding.LayoutUnicornOutdoorWifiInfoBindingImpl;
import app.databinding.LocationSearchBinding;
import app.databinding.MfaOtpBinding;
import app.databinding.RowBinding;
import app.databinding.RowInfoBinding;
import databinding.RowItemOutdoorNetworkOptionsBindingImpl;
import databinding.RowItemOutdoorWifiInfoType1BindingImpl;
import app.databinding.SelectLocationBindingImpl;
import app.databinding.SettingsRowBinding;
import app.databinding.TextBinding;
import app.databinding.WebContentBindingImpl;
import app.databinding.WifiListBinding;

import com.caldeto.tc2.core.view.customView.PinchZoomLayout;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornDetectionFeedbackView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps layout resource IDs to their generated binding classes. The root view of each handled
 * layout must carry the tag "layout/<layout name>_0". A layout missing from
 * INTERNAL_LAYOUT_ID_LOOKUP gets null from both getDataBinder methods. Adding a layout takes four
 * matching edits: a new constant, a put in the static block, a case in getDataBinder and its tag in
 * InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The internal IDs run from 1 to 27; layouts whose binding is not built have no entry. Zero is never used, because SparseIntArray.get
     * returns 0 for a missing key, and the "> 0" checks below rely on that to mean "not handled
     * here".
     */
    private static final int LAYOUT_ACTIVITYUNICORNBASELAYOUT = 1;
    private static final int LAYOUT_CALENDARDAYLAYOUT = 2;
    private static final int LAYOUT_FRAGMENTACTIVITYFEEDBACK = 3;
    private static final int LAYOUT_FRAGMENTCLIPSCALENDARVIEWDIALOG = 4;
    private static final int LAYOUT_FRAGMENTENABLEMFA = 5;
    private static final int LAYOUT_FRAGMENTHOMECARDCAMERA = 6;
    private static final int LAYOUT_FRAGMENTLOCATIONSELECTIONSETTING = 7;
    private static final int LAYOUT_FRAGMENTUNICORNVIDEOCLIPSBASETAB = 8;
    private static final int LAYOUT_FREEMIUMLEARNMORELAYOUT = 9;
    private static final int LAYOUT_HOMECARDEVENTSWIDGETDATE = 10;
    private static final int LAYOUT_HOMEEVENTSROWITEM = 11;
    private static final int LAYOUT_LAYOUTCOMMONWEBVIEW = 12;
    private static final int LAYOUT_LAYOUTSELECTWIFINETWORK = 13;
    private static final int LAYOUT_LAYOUTUNICORNCLIPPOLICYDIALOG = 14;
    private static final int LAYOUT_LAYOUTUNICORNOUTDOORWIFIINFO = 15;
    private static final int LAYOUT_ROWITEMOUTDOORNETWORKOPTIONS = 16;
    private static final int LAYOUT_ROWITEMOUTDOORWIFIINFOTYPE1 = 17;
    private static final int LAYOUT_ROWITEMOUTDOORWIFIINFOTYPE2 = 18;
    private static final int LAYOUT_ROWITEMOUTDOORWIFIINFOTYPE3 = 19;
    private static final int LAYOUT_SELECTLOCATIONFRAGMENT = 20;
    private static final int LAYOUT_SELECTLOCATIONROWITEM = 21;
    private static final int LAYOUT_SELECTLOCATIONSETTINGROWITEM = 22;
    private static final int LAYOUT_SELECTEDLOCATIONROWITEM = 23;
    private static final int LAYOUT_UNICORNDETECTIONFEEDBACKLAYOUT = 24;
    private static final int LAYOUT_UNICORNOUTDOORCAMERAMASTERLAYOUT = 25;
    private static final int LAYOUT_UNICORNOUTDOORETHERNETCONFIGSETUPLAYOUT = 26;
    private static final int LAYOUT_UNICORNVIDEOCLIPSFRAGMENT = 27;

    /**
     * The initial capacity of 27 is one per constant, more than the entries put below. It is only a sizing hint,
     * so more entries still fit.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

    static {
        // Each put ties an R.layout id, an arbitrary resource integer, to a dense internal
        // constant that the switch in getDataBinder can name; for example,
        // R.layout.calendar_day_layout maps to 2, which selects the LAYOUT_CALENDARDAYLAYOUT case.
        // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of
        // the puts does not matter.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unicorn_base_layout, LAYOUT_ACTIVITYUNICORNBASELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_day_layout, LAYOUT_CALENDARDAYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activity_feedback, LAYOUT_FRAGMENTACTIVITYFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_clips_calendar_view_dialog, LAYOUT_FRAGMENTCLIPSCALENDARVIEWDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enable_mfa, LAYOUT_FRAGMENTENABLEMFA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_card_camera, LAYOUT_FRAGMENTHOMECARDCAMERA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_selection_setting, LAYOUT_FRAGMENTLOCATIONSELECTIONSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unicorn_video_clips_base_tab, LAYOUT_FRAGMENTUNICORNVIDEOCLIPSBASETAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_card_events_widget_date, LAYOUT_HOMECARDEVENTSWIDGETDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_events_row_item, LAYOUT_HOMEEVENTSROWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_common_webview, LAYOUT_LAYOUTCOMMONWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_select_wifi_network, LAYOUT_LAYOUTSELECTWIFINETWORK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_unicorn_clip_policy_dialog, LAYOUT_LAYOUTUNICORNCLIPPOLICYDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_unicorn_outdoor_wifi_info, LAYOUT_LAYOUTUNICORNOUTDOORWIFIINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_outdoor_network_options, LAYOUT_ROWITEMOUTDOORNETWORKOPTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_outdoor_wifi_info_type_1, LAYOUT_ROWITEMOUTDOORWIFIINFOTYPE1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_outdoor_wifi_info_type_2, LAYOUT_ROWITEMOUTDOORWIFIINFOTYPE2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_outdoor_wifi_info_type_3, LAYOUT_ROWITEMOUTDOORWIFIINFOTYPE3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_location_fragment, LAYOUT_SELECTLOCATIONFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_location_row_item, LAYOUT_SELECTLOCATIONROWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_location_setting_row_item, LAYOUT_SELECTLOCATIONSETTINGROWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selected_location_row_item, LAYOUT_SELECTEDLOCATIONROWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unicorn_detection_feedback_layout, LAYOUT_UNICORNDETECTIONFEEDBACKLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unicorn_outdoor_camera_master_layout, LAYOUT_UNICORNOUTDOORCAMERAMASTERLAYOUT);
    }

    /**
     * Returns a list holding one mapper from the androidx base adapters library, so that the
     * layouts and variable ids it knows can be resolved alongside this one's; the capacity of 1
     * matches that single entry.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id with no put above reads back as 0, fails the > 0 test and falls straight
        // through to return null without touching the view, so an unknown layout never raises a
        // tag error here.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for handled layouts; a missing tag throws RuntimeException,
            // while a tag that is present but different throws its case's
            // IllegalArgumentException.
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag literal of the form "layout/<name>_0". The
            // literal's equals is called rather than the tag's, so a non-String tag fails to match
            // and reaches the throw instead of causing a cast error. For example, a view tagged
            // "layout/calendar_day_layout_1" passed with R.layout.calendar_day_layout gets "The
            // tag for calendar_day_layout is invalid. Received: layout/calendar_day_layout_1".
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYUNICORNBASELAYOUT: {
                    if ("layout/activity_unicorn_base_layout_0".equals(tag)) {
                        return new ActivityUnicornBaseLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_unicorn_base_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_CALENDARDAYLAYOUT: {
                    if ("layout/calendar_day_layout_0".equals(tag)) {
                        return new CalendarDayLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for calendar_day_layout is invalid. Received: " + tag);
                }
                // The binding class does not follow the layout name here:
                // fragment_activity_feedback is bound by FeedbackDialogBinding, so renaming either
                // side means updating this case.
                case  LAYOUT_FRAGMENTACTIVITYFEEDBACK: {
                    if ("layout/fragment_activity_feedback_0".equals(tag)) {
                        return new FeedbackDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_activity_feedback is invalid. Received: " + tag);
                }
                // fragment_clips_calendar_view_dialog uses CalendarBinding, while
                // calendar_day_layout above uses CalendarDayLayoutBindingImpl; these are different
                // layouts and their classes must not be swapped.
                case  LAYOUT_FRAGMENTCLIPSCALENDARVIEWDIALOG: {
                    if ("layout/fragment_clips_calendar_view_dialog_0".equals(tag)) {
                        return new CalendarBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_clips_calendar_view_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTENABLEMFA: {
                    if ("layout/fragment_enable_mfa_0".equals(tag)) {
                        return new MfaOtpBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_enable_mfa is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHOMECARDCAMERA: {
                    if ("layout/fragment_home_card_camera_0".equals(tag)) {
                        return new FragmentHomeCardCameraBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_card_camera is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOCATIONSELECTIONSETTING: {
                    if ("layout/fragment_location_selection_setting_0".equals(tag)) {
                        return new LocationListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_location_selection_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTUNICORNVIDEOCLIPSBASETAB: {
                    if ("layout/fragment_unicorn_video_clips_base_tab_0".equals(tag)) {
                        return new FragmentUnicornVideoClipsBaseTabBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_unicorn_video_clips_base_tab is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMECARDEVENTSWIDGETDATE: {
                    if ("layout/home_card_events_widget_date_0".equals(tag)) {
                        return new TextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_card_events_widget_date is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMEEVENTSROWITEM: {
                    if ("layout/home_events_row_item_0".equals(tag)) {
                        return new EventItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_events_row_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCOMMONWEBVIEW: {
                    if ("layout/layout_common_webview_0".equals(tag)) {
                        return new WebContentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_common_webview is invalid. Received: " + tag);
                }
                // layout_select_wifi_network is bound by WifiListBinding, just as
                // layout_common_webview above is bound by WebContentBindingImpl.
                case  LAYOUT_LAYOUTSELECTWIFINETWORK: {
                    if ("layout/layout_select_wifi_network_0".equals(tag)) {
                        return new WifiListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_select_wifi_network is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTUNICORNCLIPPOLICYDIALOG: {
                    if ("layout/layout_unicorn_clip_policy_dialog_0".equals(tag)) {
                        return new DialogMessageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_unicorn_clip_policy_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTUNICORNOUTDOORWIFIINFO: {
                    if ("layout/layout_unicorn_outdoor_wifi_info_0".equals(tag)) {
                        return new LayoutUnicornOutdoorWifiInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_unicorn_outdoor_wifi_info is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWITEMOUTDOORNETWORKOPTIONS: {
                    if ("layout/row_item_outdoor_network_options_0".equals(tag)) {
                        return new RowItemOutdoorNetworkOptionsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_item_outdoor_network_options is invalid. Received: " + tag);
                }
                // The three outdoor wifi info row types use three unrelated binding classes: type
                // 1 its own Impl, type 2 SettingsRowBinding and type 3 RowInfoBinding, so their
                // views are not interchangeable.
                case  LAYOUT_ROWITEMOUTDOORWIFIINFOTYPE1: {
                    if ("layout/row_item_outdoor_wifi_info_type_1_0".equals(tag)) {
                        return new RowItemOutdoorWifiInfoType1BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_item_outdoor_wifi_info_type_1 is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWITEMOUTDOORWIFIINFOTYPE2: {
                    if ("layout/row_item_outdoor_wifi_info_type_2_0".equals(tag)) {
                        return new SettingsRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_item_outdoor_wifi_info_type_2 is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWITEMOUTDOORWIFIINFOTYPE3: {
                    if ("layout/row_item_outdoor_wifi_info_type_3_0".equals(tag)) {
                        return new RowInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_item_outdoor_wifi_info_type_3 is invalid. Received: " + tag);
                }
                // select_location_fragment is bound by LocationSearchBinding.
                case  LAYOUT_SELECTLOCATIONFRAGMENT: {
                    if ("layout/select_location_fragment_0".equals(tag)) {
                        return new LocationSearchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for select_location_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SELECTLOCATIONROWITEM: {
                    if ("layout/select_location_row_item_0".equals(tag)) {
                        return new RowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for select_location_row_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SELECTLOCATIONSETTINGROWITEM: {
                    if ("layout/select_location_setting_row_item_0".equals(tag)) {
                        return new LocationRowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for select_location_setting_row_item is invalid. Received: " + tag);
                }
                // selected_location_row_item is bound by SelectLocationBindingImpl, while the
                // similarly named select_location_row_item above uses RowBinding.
                case  LAYOUT_SELECTEDLOCATIONROWITEM: {
                    if ("layout/selected_location_row_item_0".equals(tag)) {
                        return new SelectLocationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for selected_location_row_item is invalid. Received: " + tag);
                }
                // unicorn_detection_feedback_layout is bound by FeedbackBindingImpl, which is
                // distinct from the FeedbackDialogBinding of fragment_activity_feedback.
                case  LAYOUT_UNICORNDETECTIONFEEDBACKLAYOUT: {
                    if ("layout/unicorn_detection_feedback_layout_0".equals(tag)) {
                        return new FeedbackBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for unicorn_detection_feedback_layout is invalid. Received: " + tag);
                }
                // Last case, internal id 25, the highest id that the static block fills in.
                case  LAYOUT_UNICORNOUTDOORCAMERAMASTERLAYOUT: {
                    if ("layout/unicorn_outdoor_camera_master_layout_0".equals(tag)) {
                        return new ButtonListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for unicorn_outdoor_camera_master_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the lookup gave 0, because every matched case either returns or
        // throws.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null before the lookup, which keeps views[0] below in bounds.
        if(views.length == 0) {
            return null;
        }
        // Only the first view's tag is checked, and only for handled layouts; with a tag present
        // no binding is built, so every call that does not throw returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /** The layout id of a root tag such as "layout/select_location_row_item_0", 0 if not handled here. */
    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0 at once, the same answer as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // The boxed value is unboxed only when present. For example,
        // "layout/home_events_row_item_0" gives R.layout.home_events_row_item, while
        // "layout/home_events_row_item_1" finds nothing and gives 0, the same not-handled value
        // that INTERNAL_LAYOUT_ID_LOOKUP uses.
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /** The name of a binding variable id that the bindings of this app notify. */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry, so 1, 3 and 4 give null, while 9
        // gives "viewModel".
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Keeping the table in a nested class delays filling it until convertBrIdToString first
     * touches sKeys, since a class's static initializer runs on first use.
     */
    private static class InnerBrLookup {
        /**
         * The capacity of 6 is only a starting size; the seven puts below still fit.
         */
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(6);

        static {
            // Id 0 is "_all", the name data binding uses for the id that stands for every variable
            // at once.
            sKeys.put(0, "_all");
            sKeys.put(2, "text");
            sKeys.put(5, "infoItem");
            sKeys.put(6, "locationModel");
            sKeys.put(7, "statusModel");
            sKeys.put(8, "item");
            sKeys.put(9, "viewModel");
        }
    }

    /**
     * Reverse of the outer static block, mapping a root tag to its R.layout id, and loaded on the
     * first getLayoutId call. Its 24 keys are the same strings that the switch cases compare
     * against, so a tag added in one place but not the other makes getLayoutId and getDataBinder
     * disagree.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Initial capacity 25 holds the 24 entries below.
         */
        static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(25);

        static {
            // Entries follow the same alphabetical layout order as the constants and the outer
            // static block, which makes a missing or extra layout easy to spot when the three
            // lists are compared.
            sKeys.put("layout/activity_unicorn_base_layout_0", R.layout.activity_unicorn_base_layout);
            sKeys.put("layout/calendar_day_layout_0", R.layout.calendar_day_layout);
            sKeys.put("layout/fragment_activity_feedback_0", R.layout.fragment_activity_feedback);
            sKeys.put("layout/fragment_clips_calendar_view_dialog_0", R.layout.fragment_clips_calendar_view_dialog);
            sKeys.put("layout/fragment_enable_mfa_0", R.layout.fragment_enable_mfa);
            sKeys.put("layout/fragment_home_card_camera_0", R.layout.fragment_home_card_camera);
            sKeys.put("layout/fragment_location_selection_setting_0", R.layout.fragment_location_selection_setting);
            sKeys.put("layout/fragment_unicorn_video_clips_base_tab_0", R.layout.fragment_unicorn_video_clips_base_tab);
            sKeys.put("layout/home_card_events_widget_date_0", R.layout.home_card_events_widget_date);
            sKeys.put("layout/home_events_row_item_0", R.layout.home_events_row_item);
            sKeys.put("layout/layout_common_webview_0", R.layout.layout_common_webview);
            sKeys.put("layout/layout_select_wifi_network_0", R.layout.layout_select_wifi_network);
            sKeys.put("layout/layout_unicorn_clip_policy_dialog_0", R.layout.layout_unicorn_clip_policy_dialog);
            sKeys.put("layout/layout_unicorn_outdoor_wifi_info_0", R.layout.layout_unicorn_outdoor_wifi_info);
            sKeys.put("layout/row_item_outdoor_network_options_0", R.layout.row_item_outdoor_network_options);
            sKeys.put("layout/row_item_outdoor_wifi_info_type_1_0", R.layout.row_item_outdoor_wifi_info_type_1);
            // The type 2 tag maps to its own R.layout id even though its binding class is
            // SettingsRowBinding, because the tag follows the layout name and not the binding
            // class.
            sKeys.put("layout/row_item_outdoor_wifi_info_type_2_0", R.layout.row_item_outdoor_wifi_info_type_2);
            sKeys.put("layout/row_item_outdoor_wifi_info_type_3_0", R.layout.row_item_outdoor_wifi_info_type_3);
            sKeys.put("layout/select_location_fragment_0", R.layout.select_location_fragment);
            sKeys.put("layout/select_location_row_item_0", R.layout.select_location_row_item);
            sKeys.put("layout/select_location_setting_row_item_0", R.layout.select_location_setting_row_item);
            sKeys.put("layout/selected_location_row_item_0", R.layout.selected_location_row_item);
            sKeys.put("layout/unicorn_detection_feedback_layout_0", R.layout.unicorn_detection_feedback_layout);
            sKeys.put("layout/unicorn_outdoor_camera_master_layout_0", R.layout.unicorn_outdoor_camera_master_layout);
        }
    }
}
