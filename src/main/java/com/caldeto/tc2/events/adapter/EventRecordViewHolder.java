/*
 * Renders one event record into a reused list row: formatted local time, a type icon, an optional
 * timezone suffix, the owner label and the event name. The static isEventUnavailable check
 * combines fixed event-type codes with a region check from GeofenceSync. bind uses that check,
 * together with the media id, to dim a row and label its clip deleted. Every branch of bind sets
 * visibility and alpha both ways, so a recycled holder keeps no state from the record it showed
 * before.
 */
package com.caldeto.tc2.events.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppHelper;
import eventtype.EventTypeHelper;
import com.caldeto.tc2.core.utils.DateUtils2;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.response.events.EventRecord;
import com.caldeto.tc2.customviews.TCTextView;

import location.GeofenceSync;

public class EventRecordViewHolder extends RecyclerView.ViewHolder {
    public final TCTextView nameText;
    public final TCTextView ownerText;
    public final TCTextView timeText;
    public final TCTextView timezoneText;
    public final ImageView typeImage;
    public final TCTextView helpText;
    public final ImageView favoriteImage;

    public EventRecordViewHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.event_name);
        ownerText = itemView.findViewById(R.id.event_item_owner);
        timeText = itemView.findViewById(R.id.event_item_time);
        timezoneText = itemView.findViewById(R.id.event_item_timezone);
        typeImage = itemView.findViewById(R.id.event_type_image_view);
        helpText = itemView.findViewById(R.id.need_help_events);
        favoriteImage = itemView.findViewById(R.id.event_fav_image);
    }

    /**
     * eventType must be non-null, since each comparison unboxes it. The first group of codes
     * counts as unavailable in any region. The tms codes (only when originator equals "tms"
     * ignoring case), 60003, 11002 and 11003 count only when the region check is true. For
     * example, 11002 gives false outside that region and true inside it, whatever the originator.
     */
    public static boolean isEventUnavailable(Long eventType, String originator) {
        boolean deviceRegistrationAndDisconnection = eventType == 81004L
                || eventType == 81014L
                || eventType == 81015L
                || eventType == 81016L
                || eventType == 81017L
                || eventType == 81018L
                || eventType == 81019L
                || eventType == 81020L
                || eventType == 81021L
                || eventType == 81047L
                || eventType == 81039L;

        boolean isTMSEvent = false;
        boolean isEMEALocation = false;
        boolean hsmEvent = false;
        boolean transitionEvent = false;

        if (originator != null && originator.equalsIgnoreCase("tms")) {
            isTMSEvent = eventType == 20512L
                    || eventType == 20520L
                    || eventType == 20537L
                    || eventType == 20600L
                    || eventType == 20521L;
        }

        if (eventType == 60003L) {
            hsmEvent = true;
        }
        if (eventType == 11002L || eventType == 11003L) {
            transitionEvent = true;
        }
        // Queried on every call, even when none of the region-dependent flags was set.
        isEMEALocation = GeofenceSync.isEmeaLocation();

        boolean val = deviceRegistrationAndDisconnection;
        return (val)
                || isTMSEvent && isEMEALocation
                || hsmEvent && isEMEALocation
                || transitionEvent && isEMEALocation;
    }

    /**
     * Delegates to AppHelper; the result can be null, which bind handles by clearing the image.
     */
    public Integer getEventIcon(EventRecord eventRecord) {
        return AppHelper.getEventIcon(eventRecord.getEventType());
    }

    public void bind(EventRecord eventRecord, boolean diffTimezone, Context context) {
        String formatted = DateUtils2.formatUsDateTimeShort(eventRecord.getRecDateLocal());
        timeText.setValidText(formatted);
        Integer icon;
        // && binds tighter than ||, so unicorn codes take this branch for any originator, while
        // panel and sensor codes need originator "Tms" in any case. Inside the branch, the icon
        // depends only on whether a non-empty media id is present.
        if (EventTypeHelper.isUnicornEventCode(eventRecord.getEventType())
                || (EventTypeHelper.isPanelCode(eventRecord.getEventType())
                || EventTypeHelper.isSensorCode(eventRecord.getEventType()))
                && "Tms".equalsIgnoreCase(eventRecord.getOriginator())) {
            if (eventRecord.getMediaId() != null && !eventRecord.getMediaId().isEmpty()) {
                icon = AppHelper.getEventIcon(11003L);
            } else {
                icon = AppHelper.getEventIcon(11001L);
            }
        } else {
            icon = getEventIcon(eventRecord);
        }

        // Clearing on null keeps a recycled row from showing the previous record's icon.
        if (icon != null) {
            typeImage.setImageDrawable(ContextCompat.getDrawable(context, icon));
        } else {
            typeImage.setImageDrawable(null);
        }

        // GONE rather than INVISIBLE, so the row takes no space for the suffix when timezones
        // match.
        if (diffTimezone) {
            timezoneText.setVisibility(View.VISIBLE);
            timezoneText.setValidText(eventRecord.getRecDateSuffix());
        } else {
            timezoneText.setVisibility(View.GONE);
        }

        // For unavailable events, a null or empty mediaId means no clip.
        // Those rows with no clip are dimmed to 0.5 and labelled as deleted.
        if (isEventUnavailable(eventRecord.getEventType(), eventRecord.getOriginator())
                && (eventRecord.getMediaId() == null || eventRecord.getMediaId().isEmpty())) {
            ownerText.setVisibility(View.VISIBLE);
            ownerText.setValidText(context.getString(R.string.clip_deleted));
            ownerText.setAlpha(0.5f);
            timeText.setAlpha(0.5f);
            nameText.setAlpha(0.5f);
        } else {
            // Full opacity is restored explicitly because this holder may have been dimmed by an
            // earlier bind.
            ownerText.setAlpha(1.0f);
            timeText.setAlpha(1.0f);
            nameText.setAlpha(1.0f);

            // The owner line appears only for a non-empty originator other than Tms in any case; a
            // Tms or missing originator hides it.
            if (eventRecord.getOriginator() != null && !eventRecord.getOriginator().isEmpty() && !eventRecord.getOriginator().equalsIgnoreCase("Tms")) {
                ownerText.setVisibility(View.VISIBLE);
                ownerText.setValidText(eventRecord.getOriginator());
            } else {
                ownerText.setVisibility(View.GONE);
            }
        }
        nameText.setValidText(eventRecord.getEvent());
    }
}
