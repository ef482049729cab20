/*
 * Supplies sticky date headers for a list of event records. Rows whose local date string has the
 * same first whitespace-separated token get the same header id, so they share one header. Each
 * header is inflated from the top header layout and given a dd MMM yyyy title. The one-argument
 * constructor parses only that token with the app's date pattern and falls back to the raw token
 * on failure. The two-argument constructor instead parses the whole timestamp as UTC. Rows without
 * a local date hide their header's title and divider.
 */
package com.caldeto.tc2.events.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.automation.adapters.MapBuilder;
import app.stickyheader.HeaderAdapter;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.response.events.EventRecord;
import com.caldeto.tc2.core.utils.DateUtils2;
import com.caldeto.tc2.customviews.TCTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

public final class DateHeaderAdapter implements HeaderAdapter {

    /**
     * Chooses the binding path in bindHeaderViewHolder; it is true only when the two-argument
     * constructor is used.
     */
    public final boolean showFullDate;
    public final ArrayList<EventRecord> dataAdapter;

    public DateHeaderAdapter(ArrayList<EventRecord> arrayList) {
        showFullDate = false;
        dataAdapter = arrayList;
    }

    /**
     * The int argument is never read; choosing this overload is what turns on full-date mode.
     */
    public DateHeaderAdapter(ArrayList<EventRecord> arrayList, int i) {
        dataAdapter = arrayList;
        showFullDate = true;
    }

    @Override
    public long getHeaderId(int position) {
        // -1 is RecyclerView's NO_POSITION, and it is also the id returned for rows without a
        // local date.
        if (position == -1) {
            return -1;
        }
        if (dataAdapter.get(position).getRecDateLocal() == null) {
            return -1;
        }
        String dateToken = null;
        if (dataAdapter.get(position).getRecDateLocal() != null) {
            String token = dataAdapter.get(position).getRecDateLocal();
            String dateTimePattern = DateUtils2.dateTimePattern;
            // Only the text before the first space, tab or newline is kept, so two timestamps on
            // the same day with different times give the same token and the same header id.
            dateToken = new StringTokenizer(token).nextToken();
        }
        return dateToken != null ? dateToken.hashCode() : -1;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(RecyclerView parent) {
        return new HeaderViewHolder(MapBuilder.inflate(parent, R.layout.top_header, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every header holder coming from createHeaderViewHolder.
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        if (this.dataAdapter.get(position).getRecDateLocal() != null) {
            // Full-date mode parses the whole timestamp as UTC in yyyy-MM-dd HH:mm:ss. It prints
            // dd MMM yyyy in the same zone, so the day shown matches the string's date. A parse
            // failure leaves the title empty.
            if (this.showFullDate) {
                String recDateLocal = this.dataAdapter.get(position).getRecDateLocal();
                String dateTimePattern = DateUtils2.dateTimePattern;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String title = "";
                try {
                    Date date = simpleDateFormat.parse(recDateLocal);
                    SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                    outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    title = outputFormat.format(date);
                } catch (ParseException e) {
                    e.getMessage();
                }

                headerViewHolder.titleView.setValidText(title);
                return;
            }
            String token = dataAdapter.get(position).getRecDateLocal();
            String dateTimePattern = DateUtils2.dateTimePattern;

            String nextToken = token != null ? new StringTokenizer(token).nextToken() : "";

            TCTextView titleView = headerViewHolder.titleView;

            String format = "";
            if (nextToken != null) {
                // The date token is parsed with the pattern from DateUtils2 and reformatted in the
                // device locale; if the token does not match, the raw token is shown unchanged.
                SimpleDateFormat tokenFormat = new SimpleDateFormat(DateUtils2.getDatePattern(), Locale.getDefault());
                try {
                    Date date = tokenFormat.parse(nextToken);
                    format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
                } catch (ParseException e) {
                    e.getMessage();
                    format = nextToken;
                }
            }
            titleView.setValidText(format);
            return;
        }
        // With no local date, the title and divider are set to 8 (View.GONE), so neither takes any
        // layout space.
        headerViewHolder.dividerLine.setVisibility(8);
        headerViewHolder.titleView.setVisibility(8);
    }

    /**
     * Holds the title and divider views, looked up once by id in the header layout.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final View dividerLine;
        public final TCTextView titleView;

        public HeaderViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.title);
            this.dividerLine = view.findViewById(R.id.line);
        }
    }
}
