/*
 * Builds fixed lookup tables that turn numeric codes, stored as decimal strings, into localized
 * display text for device types, event kinds, switch and relay states, and zone types. The tables
 * are filled once, when the class initializes, from Android string resources reached through the
 * context in AppContextHolder, so that context must be ready before anything first touches this
 * class. Labels use the locale active at that moment and stay fixed afterwards, and a code with no
 * entry yields null from get.
 */
package app.labels;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.AppContextHolder;

import java.util.HashMap;

public final class EventLabels {

    /**
     * Device type codes 0 to 36, each with its own resource. This map is created by its field
     * initializer, which runs before the static block fills it because static initializers execute
     * in textual order.
     */
    public static final HashMap<String, String> deviceTypeLabels = new HashMap<>();
    /**
     * The four maps below are assigned only inside the static block, once each as final fields
     * require. All five maps are public, mutable and unsynchronized, so anything put into them
     * later changes the labels for every reader.
     */
    public static final HashMap<String, String> eventLabels;
    public static final HashMap<String, String> switchStateLabels;
    public static final HashMap<String, String> relayStateLabels;
    public static final HashMap<String, String> zoneTypeLabels;

    static {
        // Each label looks the context up again through this holder. If getContext() returns null,
        // the initializer throws: the first use of EventLabels fails with
        // ExceptionInInitializerError and later uses fail with NoClassDefFoundError.
        AppContextHolder contextHolder = AppContextHolder.INSTANCE;

        // Keys must match exactly: a lookup with "07" finds nothing, while "7" gives the
        // temperature label.
        deviceTypeLabels.put("0", contextHolder.getContext().getResources().getString(R.string.door));
        deviceTypeLabels.put("1", contextHolder.getContext().getResources().getString(R.string.window));
        deviceTypeLabels.put("2", contextHolder.getContext().getResources().getString(R.string.motion_sensor));
        deviceTypeLabels.put("3", contextHolder.getContext().getResources().getString(R.string.glass_break));
        deviceTypeLabels.put("4", contextHolder.getContext().getResources().getString(R.string.smoke_detector));
        deviceTypeLabels.put("5", contextHolder.getContext().getResources().getString(R.string.heat_sensor));
        deviceTypeLabels.put("6", contextHolder.getContext().getResources().getString(R.string.carbon_mono_det));
        deviceTypeLabels.put("7", contextHolder.getContext().getResources().getString(R.string.temperature));
        deviceTypeLabels.put("8", contextHolder.getContext().getResources().getString(R.string.flood));
        deviceTypeLabels.put("9", contextHolder.getContext().getResources().getString(R.string.environmental));
        deviceTypeLabels.put("10", contextHolder.getContext().getResources().getString(R.string.medical));
        deviceTypeLabels.put("11", contextHolder.getContext().getResources().getString(R.string.fire));
        deviceTypeLabels.put("12", contextHolder.getContext().getResources().getString(R.string.police));
        deviceTypeLabels.put("13", contextHolder.getContext().getResources().getString(R.string.garage_door));
        deviceTypeLabels.put("14", contextHolder.getContext().getResources().getString(R.string.new_text));
        // Code 15 shares the R.string.other text with zone type 999, so the two display
        // identically.
        deviceTypeLabels.put("15", contextHolder.getContext().getResources().getString(R.string.other));
        deviceTypeLabels.put("16", contextHolder.getContext().getResources().getString(R.string.one_button));
        deviceTypeLabels.put("17", contextHolder.getContext().getResources().getString(R.string.two_button));
        deviceTypeLabels.put("18", contextHolder.getContext().getResources().getString(R.string.four_button));
        deviceTypeLabels.put("19", contextHolder.getContext().getResources().getString(R.string.six_button));
        deviceTypeLabels.put("20", contextHolder.getContext().getResources().getString(R.string.eight_button));
        deviceTypeLabels.put("21", contextHolder.getContext().getResources().getString(R.string.indoor_motion_viewer));
        deviceTypeLabels.put("22", contextHolder.getContext().getResources().getString(R.string.outdoor_motion_viewer));
        deviceTypeLabels.put("23", contextHolder.getContext().getResources().getString(R.string.six_repeater));
        deviceTypeLabels.put("24", contextHolder.getContext().getResources().getString(R.string.siren));
        deviceTypeLabels.put("25", contextHolder.getContext().getResources().getString(R.string.shock));
        deviceTypeLabels.put("26", contextHolder.getContext().getResources().getString(R.string.audio));
        deviceTypeLabels.put("27", contextHolder.getContext().getResources().getString(R.string.lock));
        deviceTypeLabels.put("28", contextHolder.getContext().getResources().getString(R.string.light));
        deviceTypeLabels.put("29", contextHolder.getContext().getResources().getString(R.string.valve));
        deviceTypeLabels.put("30", contextHolder.getContext().getResources().getString(R.string.blinds));
        deviceTypeLabels.put("31", contextHolder.getContext().getResources().getString(R.string.switch_device));
        deviceTypeLabels.put("32", contextHolder.getContext().getResources().getString(R.string.relay));
        deviceTypeLabels.put("33", contextHolder.getContext().getResources().getString(R.string.trigger));
        deviceTypeLabels.put("34", contextHolder.getContext().getResources().getString(R.string.external_module));
        deviceTypeLabels.put("35", contextHolder.getContext().getResources().getString(R.string.wired_siren));
        // Keypad, 36, is the highest device code; any larger code returns null.
        deviceTypeLabels.put("36", contextHolder.getContext().getResources().getString(R.string.keypad));

        // Event codes form a separate, much smaller code space. The key "1" means window in
        // deviceTypeLabels but off here, so the table must match the field the code came from.
        eventLabels = new HashMap<>();

        // In this table 0 shows the on text and 1 the off text, the reverse of the switch and
        // relay tables below, so a raw code cannot move between them unchanged.
        eventLabels.put("0", contextHolder.getContext().getResources().getString(R.string.on));
        eventLabels.put("1", contextHolder.getContext().getResources().getString(R.string.off));
        eventLabels.put("2", contextHolder.getContext().getResources().getString(R.string.panic_triggered));
        eventLabels.put("3", contextHolder.getContext().getResources().getString(R.string.high_temperature));
        eventLabels.put("4", contextHolder.getContext().getResources().getString(R.string.low_temperature));
        // Only codes 0 to 5 are known event kinds.
        eventLabels.put("5", contextHolder.getContext().getResources().getString(R.string.button));

        switchStateLabels = new HashMap<>();
        // Switch states use the shared off and on strings, with 0 as off and 1 as on.
        switchStateLabels.put("0", contextHolder.getContext().getResources().getString(R.string.off));
        switchStateLabels.put("1", contextHolder.getContext().getResources().getString(R.string.on));

        // Relay states mirror the switch table exactly.
        relayStateLabels = new HashMap<>();
        relayStateLabels.put("0", contextHolder.getContext().getResources().getString(R.string.off));
        relayStateLabels.put("1", contextHolder.getContext().getResources().getString(R.string.on));

        // Zone type codes are sparse: 11, 26 and everything from 30 to 49 have no entry, and only
        // selected codes are listed above that, up to 999.
        zoneTypeLabels = new HashMap<>();

        zoneTypeLabels.put("0", contextHolder.getContext().getResources().getString(R.string.not_used));
        zoneTypeLabels.put("1", contextHolder.getContext().getResources().getString(R.string.entry_exit_1));
        zoneTypeLabels.put("2", contextHolder.getContext().getResources().getString(R.string.entry_exit_2));
        zoneTypeLabels.put("3", contextHolder.getContext().getResources().getString(R.string.perimeter));
        zoneTypeLabels.put("4", contextHolder.getContext().getResources().getString(R.string.interior_follower));
        zoneTypeLabels.put("5", contextHolder.getContext().getResources().getString(R.string.day_night));
        zoneTypeLabels.put("6", contextHolder.getContext().getResources().getString(R.string.msg_twenty_four_hour));
        zoneTypeLabels.put("7", contextHolder.getContext().getResources().getString(R.string.msg_twenty_four_hour_audible));
        zoneTypeLabels.put("8", contextHolder.getContext().getResources().getString(R.string.msg_twenty_four_hour_auxiliary));
        zoneTypeLabels.put("9", contextHolder.getContext().getResources().getString(R.string.fire_no_verification));
        zoneTypeLabels.put("10", contextHolder.getContext().getResources().getString(R.string.interior_with_delay));
        // Code 11 is absent, so zoneTypeLabels.get("11") returns null rather than any fallback.
        zoneTypeLabels.put("12", contextHolder.getContext().getResources().getString(R.string.monitor));
        zoneTypeLabels.put("13", contextHolder.getContext().getResources().getString(R.string.remote_ps));
        zoneTypeLabels.put("14", contextHolder.getContext().getResources().getString(R.string.carbon_monoxide));
        zoneTypeLabels.put("15", contextHolder.getContext().getResources().getString(R.string.msg_twenty_four_hour_medical));
        zoneTypeLabels.put("16", contextHolder.getContext().getResources().getString(R.string.fire_with_verification));
        zoneTypeLabels.put("17", contextHolder.getContext().getResources().getString(R.string.fire_water_flow));
        zoneTypeLabels.put("18", contextHolder.getContext().getResources().getString(R.string.fire_supervisory));
        zoneTypeLabels.put("19", contextHolder.getContext().getResources().getString(R.string.trouble));
        zoneTypeLabels.put("20", contextHolder.getContext().getResources().getString(R.string.arm_stay));
        zoneTypeLabels.put("21", contextHolder.getContext().getResources().getString(R.string.arm_away));
        zoneTypeLabels.put("22", contextHolder.getContext().getResources().getString(R.string.disarm));
        zoneTypeLabels.put("23", contextHolder.getContext().getResources().getString(R.string.no_response));
        zoneTypeLabels.put("24", contextHolder.getContext().getResources().getString(R.string.silent_burglary));
        zoneTypeLabels.put("25", contextHolder.getContext().getResources().getString(R.string.msg_twenty_four_hour_jiffy));
        // Code 26 is skipped the same way.
        zoneTypeLabels.put("27", contextHolder.getContext().getResources().getString(R.string.access_point));
        zoneTypeLabels.put("28", contextHolder.getContext().getResources().getString(R.string.msg_main_logic_board));
        zoneTypeLabels.put("29", contextHolder.getContext().getResources().getString(R.string.momentary_exit));
        // After 29 the next key is 50, and from here on only scattered codes such as 50 and 53 are
        // listed.
        zoneTypeLabels.put("50", contextHolder.getContext().getResources().getString(R.string.garage));
        zoneTypeLabels.put("53", contextHolder.getContext().getResources().getString(R.string.garage_monitor));
        zoneTypeLabels.put("77", contextHolder.getContext().getResources().getString(R.string.keyswitch));
        zoneTypeLabels.put("81", contextHolder.getContext().getResources().getString(R.string.aav_monitor));
        zoneTypeLabels.put("85", contextHolder.getContext().getResources().getString(R.string.resident_monitor));
        zoneTypeLabels.put("86", contextHolder.getContext().getResources().getString(R.string.resident_response));
        zoneTypeLabels.put("87", contextHolder.getContext().getResources().getString(R.string.general_monitor));
        zoneTypeLabels.put("88", contextHolder.getContext().getResources().getString(R.string.general_response));
        zoneTypeLabels.put("89", contextHolder.getContext().getResources().getString(R.string.local_alarm));
        zoneTypeLabels.put("94", contextHolder.getContext().getResources().getString(R.string.awareness));
        zoneTypeLabels.put("95", contextHolder.getContext().getResources().getString(R.string.awareness_24));
        // 205 is the only three-digit code besides 999.
        zoneTypeLabels.put("205", contextHolder.getContext().getResources().getString(R.string.tablet));
        // 999 maps to the generic other text. It is an ordinary key, not a default for unknown
        // codes.
        zoneTypeLabels.put("999", contextHolder.getContext().getResources().getString(R.string.other));

    }
}
