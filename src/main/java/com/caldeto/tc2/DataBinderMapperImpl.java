package com.caldeto.tc2;

import binding.BinderMapper;
import binding.BindingComponent;
import binding.BindingDefaults;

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
import databinding.CalendarBindingImpl;
import databinding.CalendarDayLayoutBindingImpl;
import databinding.ClipListFragmentBindingImpl;
import app.databinding.CrossProcessLock;
import databinding.DialogMessageBindingImpl;
import databinding.EthernetConfigFormBindingImpl;
import databinding.EthernetSetupBindingImpl;
import databinding.EventItemBindingImpl;
import app.databinding.FeedbackBindingImpl;
import databinding.FeedbackDialogBindingImpl;
import databinding.FragmentHomeCardCameraBindingImpl;
import databinding.FragmentUnicornVideoClipsBaseTabBindingImpl;
import databinding.FreemiumLearnMoreBindingImpl;
import databinding.IncludedLayoutBinding;
import databinding.LayoutUnicornOutdoorWifiInfoBindingImpl;
import databinding.LocationRowBindingImpl;
import databinding.LocationSearchBindingImpl;
import databinding.MfaOtpBindingImpl;
import databinding.RowBindingImpl;
import databinding.RowInfoBindingImpl;
import databinding.RowItemOutdoorNetworkOptionsBindingImpl;
import databinding.RowItemOutdoorWifiInfoType1BindingImpl;
import app.databinding.SelectLocationBindingImpl;
import databinding.SettingsRowBindingImpl;
import databinding.TextBindingImpl;
import app.databinding.WebContentBindingImpl;
import databinding.WifiListBindingImpl;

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
 * INTERNAL_LAYOUT_ID_LOOKUP gets null from both getDataBinder and getDataBinderForViews. Adding a
 * layout takes three matching edits: a new constant, a put in the static block, and a case in
 * getDataBinder.
 */
public class DataBinderMapperImpl extends BinderMapper {
    /**
     * The internal IDs run densely from 1 to 27. Zero is never used, because SparseIntArray.get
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
     * The initial capacity of 27 equals the number of entries put below. It is only a sizing hint,
     * so more entries still fit.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

    static {
        // Each resource ID is translated once into a small constant here, so the switch below can
        // use the constants as case labels.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unicorn_base_layout, LAYOUT_ACTIVITYUNICORNBASELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_day_layout, LAYOUT_CALENDARDAYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activity_feedback, LAYOUT_FRAGMENTACTIVITYFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_clips_calendar_view_dialog, LAYOUT_FRAGMENTCLIPSCALENDARVIEWDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enable_mfa, LAYOUT_FRAGMENTENABLEMFA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_card_camera, LAYOUT_FRAGMENTHOMECARDCAMERA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_selection_setting, LAYOUT_FRAGMENTLOCATIONSELECTIONSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unicorn_video_clips_base_tab, LAYOUT_FRAGMENTUNICORNVIDEOCLIPSBASETAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.freemium_learnmore_layout, LAYOUT_FREEMIUMLEARNMORELAYOUT);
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
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unicorn_outdoor_ethernet_config_setup_layout, LAYOUT_UNICORNOUTDOORETHERNETCONFIGSETUPLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unicorn_video_clips_fragment, LAYOUT_UNICORNVIDEOCLIPSFRAGMENT);
    }

    /**
     * Supplies the androidx base adapters mapper as the only dependency. A new instance is created
     * on every call.
     */
    @Override
    public final List<BinderMapper> collectDependencies() {
        ArrayList<BinderMapper> result = new ArrayList<BinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final BindingDefaults getDataBinder(BindingComponent component, View view, int layoutId) {
        // A layout missing from the table yields 0 here and falls through to the final return
        // null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is checked for null before the switch, so every case only needs to compare
            // strings.
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYUNICORNBASELAYOUT: {
                    // The comparison uses equals on the literal, so a null or non-String tag never
                    // matches and leads to the throw.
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
                case  LAYOUT_FRAGMENTACTIVITYFEEDBACK: {
                    if ("layout/fragment_activity_feedback_0".equals(tag)) {
                        return new FeedbackDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_activity_feedback is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCLIPSCALENDARVIEWDIALOG: {
                    if ("layout/fragment_clips_calendar_view_dialog_0".equals(tag)) {
                        return new CalendarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_clips_calendar_view_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTENABLEMFA: {
                    if ("layout/fragment_enable_mfa_0".equals(tag)) {
                        return new MfaOtpBindingImpl(component, view);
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
                        return new EthernetConfigFormBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_location_selection_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTUNICORNVIDEOCLIPSBASETAB: {
                    if ("layout/fragment_unicorn_video_clips_base_tab_0".equals(tag)) {
                        // Views are mapped here, then dirty flags are reset and bound tags cleared.
                        FrameLayout frameLayout = (FrameLayout) BindingDefaults.mapBindings(component, view, 1, null, null)[0];
                        FragmentUnicornVideoClipsBaseTabBindingImpl binding = new FragmentUnicornVideoClipsBaseTabBindingImpl(component, view, frameLayout);
                        // -1L sets all 64 bits, marking every tracked field dirty so that the next
                        // rebind evaluates everything.
                        binding.dirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        // The binding is stored on the root view under R.id.dataBinding before
                        // invalidateAll, so a lookup of this view's binding finds it from then on.
                        view.setTag(R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_unicorn_video_clips_base_tab is invalid. Received: " + tag);
                }
                case  LAYOUT_FREEMIUMLEARNMORELAYOUT: {
                    if ("layout/freemium_learnmore_layout_0".equals(tag)) {
                        return new FreemiumLearnMoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for freemium_learnmore_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMECARDEVENTSWIDGETDATE: {
                    if ("layout/home_card_events_widget_date_0".equals(tag)) {
                        return new TextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for home_card_events_widget_date is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMEEVENTSROWITEM: {
                    if ("layout/home_events_row_item_0".equals(tag)) {
                        // The count 7 sets the array length, so valid indices are 0 to 6. Each
                        // index must match the slot order used by
                        // EventItemBindingImpl.viewsWithIds and the layout, and a mismatch fails
                        // with ClassCastException on the casts below.
                        Object[] bindings = BindingDefaults.mapBindings(component, view, 7, null, EventItemBindingImpl.viewsWithIds);
                        TCTextView primaryText = (TCTextView) bindings[3];
                        TCTextView secondaryText = (TCTextView) bindings[4];
                        TCTextView titleText = (TCTextView) bindings[1];
                        TCTextView subtitleText = (TCTextView) bindings[2];
                        ImageView iconImage = (ImageView) bindings[5];
                        ConstraintLayout rowLayout = (ConstraintLayout) bindings[0];
                        TCTextView extraText = (TCTextView) bindings[6];
                        // The constructor takes its views by position. Several arguments share the
                        // type TCTextView, so a swapped order still compiles and binds the wrong
                        // views.
                        EventItemBindingImpl binding = new EventItemBindingImpl(component, view, primaryText, secondaryText, titleText, subtitleText, iconImage, rowLayout);
                        binding.dirtyFlags = -1L;
                        // Tags on the bound views are cleared once mapping is done, leaving only
                        // the root's R.id.dataBinding tag in use.
                        binding.primaryText.setTag(null);
                        binding.secondaryText.setTag(null);
                        binding.titleText.setTag(null);
                        binding.subtitleText.setTag(null);
                        binding.rowLayout.setTag(null);
                        view.setTag(R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for home_events_row_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCOMMONWEBVIEW: {
                    if ("layout/layout_common_webview_0".equals(tag)) {
                        // Two slots: index 0 is the root ConstraintLayout and index 1 the WebView.
                        Object[] bindings = BindingDefaults.mapBindings(component, view, 2, null, WebContentBindingImpl.viewsWithIds);
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        WebView webView = (WebView) bindings[1];
                        WebContentBindingImpl binding = new WebContentBindingImpl(component, view, rootLayout, webView);
                        // Every field starts dirty, as in the other hand-built cases.
                        binding.dirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        view.setTag(R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for layout_common_webview is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTSELECTWIFINETWORK: {
                    if ("layout/layout_select_wifi_network_0".equals(tag)) {
                        return new WifiListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_select_wifi_network is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTUNICORNCLIPPOLICYDIALOG: {
                    if ("layout/layout_unicorn_clip_policy_dialog_0".equals(tag)) {
                        return new DialogMessageBindingImpl(component, view);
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
                case  LAYOUT_ROWITEMOUTDOORWIFIINFOTYPE1: {
                    if ("layout/row_item_outdoor_wifi_info_type_1_0".equals(tag)) {
                        return new RowItemOutdoorWifiInfoType1BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_item_outdoor_wifi_info_type_1 is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWITEMOUTDOORWIFIINFOTYPE2: {
                    if ("layout/row_item_outdoor_wifi_info_type_2_0".equals(tag)) {
                        return new SettingsRowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_item_outdoor_wifi_info_type_2 is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWITEMOUTDOORWIFIINFOTYPE3: {
                    if ("layout/row_item_outdoor_wifi_info_type_3_0".equals(tag)) {
                        return new RowInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_item_outdoor_wifi_info_type_3 is invalid. Received: " + tag);
                }
                case  LAYOUT_SELECTLOCATIONFRAGMENT: {
                    if ("layout/select_location_fragment_0".equals(tag)) {
                        return new LocationSearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for select_location_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SELECTLOCATIONROWITEM: {
                    if ("layout/select_location_row_item_0".equals(tag)) {
                        return new RowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for select_location_row_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SELECTLOCATIONSETTINGROWITEM: {
                    if ("layout/select_location_setting_row_item_0".equals(tag)) {
                        return new LocationRowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for select_location_setting_row_item is invalid. Received: " + tag);
                }
                case  LAYOUT_SELECTEDLOCATIONROWITEM: {
                    if ("layout/selected_location_row_item_0".equals(tag)) {
                        return new SelectLocationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for selected_location_row_item is invalid. Received: " + tag);
                }
                case  LAYOUT_UNICORNDETECTIONFEEDBACKLAYOUT: {
                    if ("layout/unicorn_detection_feedback_layout_0".equals(tag)) {
                        // The count 11 gives indices 0 to 10, ordered as in
                        // FeedbackBindingImpl.viewsWithIds. Index 0 is the root and index 10 the
                        // submit button.
                        Object[] bindings = BindingDefaults.mapBindings(component, view, 11, null, FeedbackBindingImpl.viewsWithIds);
                        AppCompatImageView selectionIcon = (AppCompatImageView) bindings[6];
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        AppCompatImageView headerIcon = (AppCompatImageView) bindings[2];
                        LinearLayout optionsLayout = (LinearLayout) bindings[7];
                        LinearLayout headerLayout = (LinearLayout) bindings[3];
                        AppCompatImageView optionEndIcon = (AppCompatImageView) bindings[9];
                        AppCompatImageView optionStartIcon = (AppCompatImageView) bindings[8];
                        AppCompatImageView positiveIcon = (AppCompatImageView) bindings[4];
                        Button submitButton = (Button) bindings[10];
                        TextView titleText = (TextView) bindings[1];
                        AppCompatImageView negativeIcon = (AppCompatImageView) bindings[5];
                        // The arguments are positional, and many share AppCompatImageView or
                        // LinearLayout, so the compiler will not catch a reordering.
                        FeedbackBindingImpl binding = new FeedbackBindingImpl(component, view, selectionIcon, rootLayout, headerIcon, optionsLayout, headerLayout, optionEndIcon, optionStartIcon, positiveIcon, submitButton, titleText, negativeIcon);
                        binding.dirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        view.setTag(R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for unicorn_detection_feedback_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_UNICORNOUTDOORCAMERAMASTERLAYOUT: {
                    if ("layout/unicorn_outdoor_camera_master_layout_0".equals(tag)) {
                        return new CrossProcessLock(component, view);
                    }
                    throw new IllegalArgumentException("The tag for unicorn_outdoor_camera_master_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_UNICORNOUTDOORETHERNETCONFIGSETUPLAYOUT: {
                    if ("layout/unicorn_outdoor_ethernet_config_setup_layout_0".equals(tag)) {
                        return new EthernetSetupBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for unicorn_outdoor_ethernet_config_setup_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_UNICORNVIDEOCLIPSFRAGMENT: {
                    if ("layout/unicorn_video_clips_fragment_0".equals(tag)) {
                        // The count 35 gives indices 0 to 34, and every index from 0 to 34 is read
                        // below. Index 2 holds the included layout rather than a view of this
                        // binding. The slot order must match
                        // ClipListFragmentBindingImpl.viewsWithIds.
                        Object[] bindings = BindingDefaults.mapBindings(component, view, 35, null, ClipListFragmentBindingImpl.viewsWithIds);
                        Button primaryButton = (Button) bindings[17];
                        Button secondaryButton = (Button) bindings[33];
                        Button tertiaryButton = (Button) bindings[34];
                        Button confirmButton = (Button) bindings[20];
                        Button cancelButton = (Button) bindings[19];
                        CheckBox checkBox = (CheckBox) bindings[22];
                        LinearLayout headerLayout = (LinearLayout) bindings[12];
                        ConstraintLayout playerContainer = (ConstraintLayout) bindings[3];
                        RelativeLayout buttonBar = (RelativeLayout) bindings[16];
                        ImageView thumbnailImage = (ImageView) bindings[8];
                        TCRecyclerView clipList = (TCRecyclerView) bindings[27];
                        PlayerView playerView = (PlayerView) bindings[5];
                        FloatingActionButton floatingButton = (FloatingActionButton) bindings[32];
                        CardView cardView = (CardView) bindings[13];
                        UnicornDetectionFeedbackView feedbackView = (UnicornDetectionFeedbackView) bindings[23];
                        TCTextView emptyText = (TCTextView) bindings[29];
                        Button emptyActionButton = (Button) bindings[30];
                        ImageButton nextButton = (ImageButton) bindings[7];
                        ImageButton previousButton = (ImageButton) bindings[6];
                        ImageView dividerImage = (ImageView) bindings[26];
                        ImageView iconImage = (ImageView) bindings[15];
                        ConstraintLayout emptyLayout = (ConstraintLayout) bindings[31];
                        LinearLayout topLayout = (LinearLayout) bindings[1];
                        LinearLayout infoLayout = (LinearLayout) bindings[9];
                        TCTextView infoText = (TCTextView) bindings[10];
                        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        TCTextView statusText = (TCTextView) bindings[28];
                        PinchZoomLayout zoomLayout = (PinchZoomLayout) bindings[4];
                        RelativeLayout cardHeader = (RelativeLayout) bindings[14];
                        RelativeLayout checkBoxRow = (RelativeLayout) bindings[21];
                        RelativeLayout actionRow = (RelativeLayout) bindings[18];
                        RelativeLayout feedbackRow = (RelativeLayout) bindings[24];
                        TCTextView feedbackText = (TCTextView) bindings[25];
                        TCTextView headerText = (TCTextView) bindings[11];
                        // This long positional list mixes many Button, TCTextView and
                        // RelativeLayout arguments. Keep it in step with the constructor
                        // signature, because swapping two arguments of the same type still
                        // compiles.
                        ClipListFragmentBindingImpl binding = new ClipListFragmentBindingImpl(component, view, primaryButton, secondaryButton, tertiaryButton, confirmButton, cancelButton, checkBox, headerLayout, buttonBar,
                                thumbnailImage, clipList, playerView, floatingButton, cardView, feedbackView, emptyText, emptyActionButton, nextButton, previousButton, iconImage,
                                emptyLayout, topLayout, infoLayout, rootLayout, statusText, zoomLayout, checkBoxRow, actionRow, feedbackRow,
                                feedbackText, headerText);
                        binding.dirtyFlags = -1L;
                        // Only topLayout and rootLayout have their tags cleared in this case.
                        binding.topLayout.setTag(null);
                        binding.rootLayout.setTag(null);
                        // Bind the included layout, if present.
                        Object included = bindings[2];
                        // The included layout is bound before the root tag is set and before
                        // invalidateAll runs.
                        if (included != null) {
                            IncludedLayoutBinding.bind((View) included);
                        }
                        view.setTag(R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for unicorn_video_clips_fragment is invalid. Received: " + tag);
                }
            }
        }
        // Reached for any layout this mapper does not handle.
        return null;
    }

    @Override
    public final BindingDefaults getDataBinderForViews(BindingComponent component, View[] views, int layoutId) {
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined; the rest of the array is never inspected.
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
