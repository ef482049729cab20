/*
 * Feeds a RecyclerView with event records and picks one of six row kinds for each record from its
 * event type, originator and media id. It then inflates a matching layout and binds it. The
 * refreshing and no-events placeholder rows come from type codes -3 and -2 carried in the record
 * itself. Image and video rows show either a download button or a progress layout. Their taps,
 * cancel buttons and popup menus all report back through the EventActionListener passed to the
 * constructor. The public records list is set from outside, and while it is null the list shows no
 * rows.
 */
package com.caldeto.tc2.events.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppHelper;
import eventtype.EventTypeHelper;
import com.caldeto.tc2.core.utils.DateUtils2;
import app.ui.touch.Highlightable;
import app.automation.adapters.MapBuilder;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.response.events.EventRecord;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.GenericListAdapter;

import java.util.ArrayList;

/**
 * Adapter for list of events
 */
public final class EventsAdapter extends GenericListAdapter {
    /**
     * Every popup item uses this value as group, id and order, so taps are told apart by the
     * listener attached to each item, not by id.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Usual list of events
     */
    public ArrayList<EventRecord> records;

    /** The rows shown, under the name the events tab reads them by. */
    public ArrayList<EventRecord> getEventRecords() {
        // Returns the same list object the adapter renders, not a copy, so changes made through it
        // appear only after the adapter is notified.
        return records;
    }
    public final Context context;
    public final EventActionListener listener;
    /**
     * Always true here; it is passed to every holder's bind, and in dispatch rows it shows the
     * timezone suffix.
     */
    public final boolean showDate;

    public boolean refreshing;

    /**
     * Each of these two fields is overwritten on every bind of its row kind, so it holds the most
     * recently bound holder; the menu click listeners pass it on to showPopupMenu.
     */
    public ImageEventViewHolder imageHolder;
    public DownloadEventViewHolder downloadHolder;

    public EventsAdapter(Context context, EventActionListener listener) {
        this.listener = listener;
        this.context = context;
        showDate = true;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested before records is assigned.
        return (records == null) ? 0 : records.size();
    }

    @Override
    public int getItemViewType(int position) {
        EventRecord record = records.get(position);
        // 1005: dispatch, -3: refreshing, -2: no events, 1004: video,
        // 1003: event with image, 1002: event without image
        if (record.getEventType() == 1005L) {
            return 1005;
        } else if (record.getEventType() == -3L) {
            return -3;
        } else if (record.getEventType() == -2L) {
            return -2;
        } else if (EventTypeHelper.isVideoCode(record.getEventType())) {
            // Video codes are tested before the unicorn, panel, sensor and special checks, so a
            // code that several helpers accept still becomes a video row.
            return 1004;
        } else if (EventTypeHelper.isUnicornEventCode(record.getEventType())) {
            // Unicorn events get the image row only with a media id; a null or empty id gives the
            // plain row 1002.
            if (record.getMediaId() != null && !record.getMediaId().isEmpty())
                return 1003;

            return 1002;
        } else if (EventTypeHelper.isPanelCode(record.getEventType())) {
            // Panel events from the "Tms" originator (matched case-insensitively) need a media id
            // for the image row; panel events from any other originator always get 1003.
            if ("Tms".equalsIgnoreCase(record.getOriginator())) {
                if (record.getMediaId() != null && !record.getMediaId().isEmpty()) {
                    return 1003;
                } else {
                    return 1002;
                }
            } else {
                return 1003;
            }
        } else if (EventTypeHelper.isSensorCode(record.getEventType())) {
            return 1003;
        } else if (EventTypeHelper.isSpecialEventCode(record.getEventType())) {
            return 1003;
        } else {
            return 1002;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder anHolder, int position) {
        // The row kind is recomputed from the record, not read from the holder. The 1005 and 1002
        // branches also check the holder's class, while 1003 and 1004 cast directly. Placeholder
        // rows (-3, -2) match no branch and keep their inflated content.
        EventRecord record = records.get(position);

        // Captured here for EventItemClickListener, so an item click reports the position at bind
        // time.
        int adapterPos = position;

        record.getEventRecordId();
        int viewType = getItemViewType(position);
        if (viewType == 1003) {
            imageHolder = (ImageEventViewHolder) anHolder;
            imageHolder.timeText.setValidText(DateUtils2.formatUsDateTimeShort(record.getRecDateLocal()));
            // Each button gets a TouchAreaExpander posted to its parent before the row is bound.
            relayoutParent(imageHolder.cancelButton);
            relayoutParent(imageHolder.downloadButton);
            // The viewed label shows only when the record asks for it and is also a viewed event.
            imageHolder.viewedText.setVisibility((record.isShouldDisplayViewed() && record.isIsaViewedEvent()) ? View.VISIBLE : View.GONE);
            // A download counts as running only when both the progress status and the download
            // flag are true. The button then becomes INVISIBLE rather than GONE, so it keeps its
            // space while the progress layout shows.
            boolean downloadingStatus = record.getProgressStatus() && record.isEventDownload();
            if (downloadingStatus) {
                imageHolder.downloadButton.setVisibility(View.INVISIBLE);
                imageHolder.progressLayout.setVisibility(View.VISIBLE);
            } else {
                imageHolder.downloadButton.setVisibility(View.VISIBLE);
                imageHolder.progressLayout.setVisibility(View.INVISIBLE);
            }
            // Image rows hide the favourite icon; their Favorite and Unfavorite actions are
            // reached through the popup menu on the download button.
            imageHolder.favoriteImage.setVisibility(View.GONE);
            // A new lambda is set on every bind, so a recycled holder's cancel button always acts
            // on the record bound last.
            imageHolder.cancelButton.setOnClickListener(v -> listener.onCancelDownload(record));
            imageHolder.downloadButton.setOnClickListener(new EventMenuClickListener(this, record, anHolder));
            imageHolder.eventsView.setOnClickListener(new EventItemClickListener(this, record, adapterPos));
            // The holder fills its common fields first; the host listener then gets a chance to
            // adjust the bound holder.
            imageHolder.bind(record, showDate, context);
            listener.bindEventViewHolder(imageHolder, record);

        } else if (getItemViewType(position) == 1005 && anHolder instanceof DispatchEventViewHolder) {
            // Dispatch rows get no click handlers and no bindEventViewHolder call.
            DispatchEventViewHolder dispatchViewHolder = (DispatchEventViewHolder) anHolder;
            dispatchViewHolder.eventsView.setVisibility(View.VISIBLE);
            dispatchViewHolder.bind(record, showDate, context);

        } else if (getItemViewType(position) == 1002 && anHolder instanceof EventViewHolder) {
            EventViewHolder eventViewHolder = (EventViewHolder) anHolder;
            eventViewHolder.eventsView.setVisibility(View.VISIBLE);
            ImageView favorite = eventViewHolder.favoriteImage;
            relayoutParent(favorite);
            // On plain rows the favourite icon opens the popup menu directly, using the position
            // the holder reports at tap time.
            favorite.setOnClickListener(v -> showPopupMenu(v, eventViewHolder, record, anHolder.getAdapterPosition()));
            eventViewHolder.bind(record, showDate, context);
            listener.bindEventViewHolder(eventViewHolder, record);

        } else if (getItemViewType(position) == 1004) {
            // Video rows follow the image-row steps except that there is no viewed label. The
            // button opens the menu through EventOverflowClickListener with downloadHolder.
            DownloadEventViewHolder downloadViewHolder = (DownloadEventViewHolder) anHolder;
            downloadHolder = downloadViewHolder;
            downloadHolder.timeText.setValidText(DateUtils2.formatUsDateTimeShort(record.getRecDateLocal()));
            relayoutParent(downloadHolder.cancelButton);
            relayoutParent(downloadHolder.downloadButton);
            boolean downloadingStatus = record.getProgressStatus() && record.isEventDownload();
            if (downloadingStatus) {
                downloadHolder.downloadButton.setVisibility(View.INVISIBLE);
                downloadHolder.progressLayout.setVisibility(View.VISIBLE);
            } else {
                downloadHolder.downloadButton.setVisibility(View.VISIBLE);
                downloadHolder.progressLayout.setVisibility(View.INVISIBLE);
            }
            downloadHolder.favoriteImage.setVisibility(View.GONE);
            downloadHolder.downloadButton.setOnClickListener(new EventOverflowClickListener(this, record, anHolder));
            downloadHolder.cancelButton.setOnClickListener(v -> listener.onCancelDownload(record));
            downloadHolder.eventsView.setOnClickListener(new EventItemClickListener(this, record, adapterPos));
            downloadHolder.bind(record, showDate, context);
            listener.bindEventViewHolder(downloadHolder, record);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case -3:
                view = MapBuilder.inflate(parent, R.layout.item_row_refreshing, parent, false);
                holder = new RefreshingViewHolder(view);
                break;
            case -2:
                view = MapBuilder.inflate(parent, R.layout.no_events_item_row, parent, false);
                holder = new NoEventsViewHolder(view);
                break;
            // Image rows (1003) and video rows (1004) share one layout and differ only in holder
            // class; the video holder chooses its icon differently and looks up no viewed label.
            case 1003:
                view = MapBuilder.inflate(parent, com.caldeto.tc2.R.layout.skybell_events_item_row, parent, false);
                holder = new ImageEventViewHolder(view);
                break;
            case 1004:
                view = MapBuilder.inflate(parent, com.caldeto.tc2.R.layout.skybell_events_item_row, parent, false);
                holder = new DownloadEventViewHolder(view);
                break;
            case 1005:
                view = MapBuilder.inflate(parent, R.layout.layout_dispatch_events_item_row, parent, false);
                holder = new DispatchEventViewHolder(view);
                break;
            // Any other code, including the plain row 1002, gets the general event layout.
            default:
                view = MapBuilder.inflate(parent, R.layout.events_item_row, parent, false);
                holder = new EventViewHolder(view);
                break;
        }

        return holder;
    }

    /**
     * A null view, or one not yet attached to a parent, is skipped. Otherwise a TouchAreaExpander
     * is posted to the parent's queue, so it runs on a later pass of the UI thread instead of
     * during binding.
     */
    public static void relayoutParent(ImageView view) {
        if (view == null || view.getParent() == null)
            return;
        final View parent = (View) view.getParent();

        parent.post(new TouchAreaExpander(view, parent));
    }

    public void showPopupMenu(View v, EventRecordViewHolder vh, EventRecord record, int adapterPosition) {
        // The menu is anchored to the tapped view and built fresh on each tap.
        PopupMenu menu = new PopupMenu(context, v);
        // && binds tighter than ||, so only video codes need a non-null, non-empty media id.
        // Panel, camera, medical and type codes always get Download.
        if (EventTypeHelper.isVideoCode(record.getEventType()) && record.getMediaId() != null && !record.getMediaId().isEmpty() ||
                EventTypeHelper.isPanelCode(record.getEventType()) ||
                EventTypeHelper.isCameraCode(record.getEventType()) ||
                EventTypeHelper.isMedicalCode(record.getEventType()) ||
                EventTypeHelper.isTypeCode(record.getEventType())) {
            MenuItem item = menu.getMenu().add(DEFAULT_INDEX, DEFAULT_INDEX, DEFAULT_INDEX, context.getString(R.string.download));
            item.setOnMenuItemClickListener(new DownloadMenuItemListener(this, record, adapterPosition));
        }

        // Delete needs a live session (not the test drive) and a non-empty media id. isEventUnavailable
        // must also hold for the type and originator.
        if (!DeviceUtils.isTestDriveMode() && record.getMediaId() != null && !record.getMediaId().isEmpty()
                && EventRecordViewHolder.isEventUnavailable(record.getEventType(), record.getOriginator())) {
            MenuItem item = menu.getMenu().add(DEFAULT_INDEX, DEFAULT_INDEX, DEFAULT_INDEX, context.getString(R.string.delete));
            item.setOnMenuItemClickListener(new DeleteMenuItemListener(this, record, adapterPosition));
        }

        // Exactly one of Favorite or Unfavorite is always added, chosen by the locked flag, so the
        // menu is never empty; the text reflects the state the tap will leave.
        if (record.isLocked()) {
            MenuItem item = menu.getMenu().add(DEFAULT_INDEX, DEFAULT_INDEX, DEFAULT_INDEX, context.getString(R.string.unfavorite));
            item.setOnMenuItemClickListener(new LockMenuItemListener(this, record, vh));

        } else {
            MenuItem item = menu.getMenu().add(DEFAULT_INDEX, DEFAULT_INDEX, DEFAULT_INDEX, context.getString(R.string.favorite));
            item.setOnMenuItemClickListener(new LockMenuItemListener(this, record, vh));

        }

        menu.show();
    }

    /**
     * View holder for general events
     */
    public static final class EventViewHolder extends EventRecordViewHolder implements Highlightable {
        public final ConstraintLayout eventsView;

        public EventViewHolder(View itemView) {
            super(itemView);
            eventsView = itemView.findViewById(R.id.events_view);
        }

        /**
         * Highlighting sets the row background to transparent and unhighlighting paints it light
         * grey; the other event holders do the same.
         */
        @Override
        public void highlight() {
            this.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void unhighlight() {
            this.itemView.setBackgroundColor(Color.LTGRAY);
        }
    }

    /**
     * View holder for events with images
     */
    public static final class ImageEventViewHolder extends EventRecordViewHolder implements Highlightable {
        public final ConstraintLayout eventsView;
        public final ImageButton downloadButton;
        public final ImageView cancelButton;
        public final FrameLayout progressLayout;
        public final TCTextView viewedText;

        /**
         * All these views are looked up by id in the shared event-row layout.
         */
        public ImageEventViewHolder(View itemView) {
            super(itemView);
            downloadButton = itemView.findViewById(R.id.download_image);
            eventsView = itemView.findViewById(R.id.events_view);
            cancelButton = itemView.findViewById(R.id.download_cancele);
            progressLayout = itemView.findViewById(R.id.download_progress);
            viewedText = itemView.findViewById(R.id.event_viewed_text_view);
        }

        @Override
        public void highlight() {
            this.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void unhighlight() {
            this.itemView.setBackgroundColor(Color.LTGRAY);
        }
    }

    /**
     * View holder for video events
     */
    public static final class DownloadEventViewHolder extends EventRecordViewHolder implements Highlightable {
        public final ConstraintLayout eventsView;
        public final ImageButton downloadButton;
        public final ImageView cancelButton;
        public final FrameLayout progressLayout;

        public DownloadEventViewHolder(View itemView) {
            super(itemView);
            downloadButton = itemView.findViewById(R.id.download_image);
            eventsView = itemView.findViewById(R.id.events_view);
            cancelButton = itemView.findViewById(R.id.download_cancele);
            progressLayout = itemView.findViewById(R.id.download_progress);
        }

        @Override
        public void highlight() {
            this.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void unhighlight() {
            this.itemView.setBackgroundColor(Color.LTGRAY);
        }

        /**
         * Video events without media (a null or empty media id) get the general icon instead of
         * the type's icon.
         */
        @Override
        public Integer getEventIcon(EventRecord record) {
            if (EventTypeHelper.isVideoCode(record.getEventType()) && (record.getMediaId() == null || record.getMediaId().isEmpty())) {
                return R.drawable.ic_general_events;
            }
            // Every other case uses AppHelper's icon for the event type.
            return AppHelper.getEventIcon(record.getEventType());
        }
    }

    /**
     * View holder for Dispatch Events
     */
    public static final class DispatchEventViewHolder extends EventRecordViewHolder implements Highlightable {
        public final ConstraintLayout eventsView;

        public DispatchEventViewHolder(View itemView) {
            super(itemView);
            eventsView = itemView.findViewById(R.id.events_view);
        }

        @Override
        public void highlight() {
            this.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void unhighlight() {
            this.itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void bind(EventRecord event, boolean showDate, Context context) {
            timeText.setValidText(DateUtils2.formatUsDateTimeShort(event.getRecDateLocal()));
            TCTextView timezoneText = this.timezoneText;
            if (showDate) {
                timezoneText.setVisibility(View.VISIBLE);
                timezoneText.setValidText(event.getRecDateSuffix());
            } else {
                timezoneText.setVisibility(View.GONE);
            }
            nameText.setValidText(event.getEvent());
        }
    }

    /**
     * View holder for no Events
     */
    public static final class NoEventsViewHolder extends RecyclerView.ViewHolder implements Highlightable {

        public NoEventsViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Placeholder rows ignore highlighting.
         */
        @Override
        public void highlight() {

        }

        @Override
        public void unhighlight() {

        }
    }

    /**
     * View holder for Refreshing in progress
     */
    public static final class RefreshingViewHolder extends RecyclerView.ViewHolder implements Highlightable {

        public RefreshingViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void highlight() {

        }

        @Override
        public void unhighlight() {

        }
    }

    /**
     * Callbacks implemented by the host list. onEventSelected and onCancelDownload have empty
     * defaults, so implementers may leave them out. bindEventViewHolder is called after each
     * image, video and plain row is bound.
     */
    public interface EventActionListener {
        default void onEventSelected(EventRecord record) {
        }

        void onItemClick(EventRecord event, int position);

        void onDownload(EventRecord event, int position);

        void onDelete(EventRecord event, int position);

        /**
         * Receives the record id and the new locked state after LockMenuItemListener has already
         * stored that state on the record.
         */
        void onLockChanged(long eventId, boolean toLock);

        void bindEventViewHolder(RecyclerView.ViewHolder vh, EventRecord record);

        /** The cancel button of a downloading video row; lists without downloads ignore it. */
        default void onCancelDownload(EventRecord record) {
        }
    }
}
