/*
 * Lists the names of all licenses in the bundled licenses XML resource and reports the one the
 * user taps. onCreateView attaches the adapter first, then parses every License start tag and
 * appends its licensename attribute to licenseNames. The adapter reads that list on each call, so
 * the names appear once the list lays out. Tapping a row stores the name in selectedLicense and
 * passes it to the listener with result code 4, while onCreate builds the AboutPresenter and
 * points it back at this fragment.
 */
package com.caldeto.tc2.settings.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.customviews.TCTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.live.view.StreamListener;
import mvp.Presenter;
import presenters.AboutPresenter;

public class LicensesFragment extends BaseFragment {
    /**
     * Names in document order; duplicates are kept, one row each.
     */
    public final ArrayList<String> licenseNames = new ArrayList<>();
    public String selectedLicense;
    public StreamListener listener;

    public AboutPresenter presenter;

    public static final int ZERO = 0;

    public LicensesFragment() {
        super();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        this.presenter = new AboutPresenter();
        this.presenter.view = this;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_licensing, container, false);
        ListView licensesList = rootView.findViewById(R.id.licenses_list);
        licensesList.setAdapter(new LicenseListAdapter());


        Context context = getActivity();
        Objects.requireNonNull(context);
        XmlResourceParser xrp = context.getResources().getXml(R.xml.licenses);

        try {
            // Moves off the start-of-document state; the 2 below is XmlPullParser.START_TAG.
            xrp.next();
            int eventType = xrp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == 2) {
                    if (xrp.getName().equalsIgnoreCase("License")) {
                        for (int i = ZERO; i < xrp.getAttributeCount(); i++) {
                            // Attribute names match case-insensitively; a License element without
                            // licensename adds nothing.
                            if (xrp.getAttributeName(i).equalsIgnoreCase("licensename")) {
                                licenseNames.add(xrp.getAttributeValue(i));
                            }
                        }
                    }
                }
                eventType = xrp.next();
            }
        } catch (XmlPullParserException e) {
            e.getMessage();
        } catch (IOException e) {
            e.getMessage();
        } finally {
            // Closed on every path; names read before a parse error stay in the list.
            xrp.close();
        }

        return rootView;
    }

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    public final class LicenseListAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return licenseNames.size();
        }

        @Override
        public final Object getItem(int position) {
            return licenseNames.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Every row reports the same id, 0.
            return 0;
        }

        /**
         * Inflating with a null parent is what the lint suppression covers; a recycled convertView
         * is reused as is and only its text is replaced.
         */
        @SuppressLint("InflateParams")
        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                Context context = getContext();
                Objects.requireNonNull(context);
                LayoutInflater inflater =
                        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                Objects.requireNonNull(inflater);
                view = inflater.inflate(R.layout.list_item_text_image, null);
            } else {
                view = convertView;
            }
            TCTextView textView = view.findViewById(R.id.text_value);
            textView.setValidText(licenseNames.get(position));
                // The click listener is replaced on every bind, so a recycled view reports its
                // current position, not the one it was first built for; listener must be assigned
                // before any row is tapped.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        selectedLicense = licenseNames.get(position);
                        listener.onResult(4, selectedLicense);
                    }
                });
            return view;
        }
    }
}
