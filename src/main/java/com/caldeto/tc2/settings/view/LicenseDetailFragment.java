/*
 * Shows the detail page for one license. It takes the license name from the fragment arguments and
 * scans the bundled licenses XML resource for the License element with that name. It resolves that
 * element's text resource and collects the package elements that follow it, then shows them in a
 * RecyclerView. Parsing runs entirely in onCreateView and fills the packages list and licenseText
 * before the adapter is built; the adapter reads those fields on each call. The list has a title
 * row, one row per collected package and a final row with the license text, while onCreate builds
 * the AboutPresenter and points it back at this fragment.
 */
package com.caldeto.tc2.settings.view;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.GenericListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import mvp.Presenter;
import presenters.AboutPresenter;

public class LicenseDetailFragment extends BaseFragment {
    /**
     * Filled in document order by onCreateView; adapter positions 1 to size map to index position
     * - 1.
     */
    public final ArrayList<PackageInfo2> packages = new ArrayList<>();
    /**
     * Resolved from the matching License element's licensetext attribute; stays null when nothing
     * matches or the parse fails, and then the text row is left unbound.
     */
    public String licenseText;
    public AboutPresenter presenter;

    public static final int ZERO = 0;

    public LicenseDetailFragment() {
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
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View licenseDetailView = inflater.inflate(R.layout.fragment_license_detailed, container, false);

        // requireNonNull throws when no arguments were set, but a missing "licensename" key only
        // gives null, which matches no element, so the list then shows just the title and text
        // rows.
        Bundle bundle = getArguments();
        Objects.requireNonNull(bundle);
        String liceseName = bundle.getString("licensename");

        Context context = getActivity();
        Objects.requireNonNull(context);
        XmlResourceParser xrp = context.getResources().getXml(R.xml.licenses);
        try {
            // Moves the parser off its start-of-document state so the loop begins on the first
            // real event.
            xrp.next();
            int eventType = xrp.getEventType();
            String foundLicense = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // 2 is XmlPullParser.START_TAG, so only opening tags are inspected, because
                // attributes can only be read there; the loop ends at END_DOCUMENT or at the break
                // below.
                if (eventType == 2) {
                    if (xrp.getName().equalsIgnoreCase("License")) {
                        // The requested license has been read; stop at the next one
                        if (foundLicense != null) {
                            break;
                        }
                        // Attributes are read in order, so licensetext is only resolved when the
                        // matching licensename attribute comes before it on the same element;
                        // names and values compare case-insensitively.
                        for (int i = ZERO; i < xrp.getAttributeCount(); i++) {
                            if (xrp.getAttributeName(i)
                                    .equalsIgnoreCase("licensename")) {
                                if (xrp.getAttributeValue(i).equalsIgnoreCase(liceseName)) {
                                    foundLicense = liceseName;
                                }
                            } else if (xrp.getAttributeName(i).equalsIgnoreCase("licensetext")) {
                                if (foundLicense != null) {
                                    String licenseResourceName =
                                            xrp.getAttributeValue(i);
                                    Context ctx = getContext();
                                    Objects.requireNonNull(ctx);
                                    licenseText = DeviceUtils.getStringByName(ctx,
                                            licenseResourceName);
                                }
                            }

                        }
                    } else if (xrp.getName().equalsIgnoreCase("package") && foundLicense != null) {
                        // Package elements count only after the matching License tag and before
                        // the next License tag, where the loop breaks. A package lacking either
                        // attribute, or whose description resolves to null, is skipped.
                        String packageNameS = null;
                        String packageDescriptionS = null;
                        for (int i = ZERO; i < xrp.getAttributeCount(); i++)

                        {
                            if (xrp.getAttributeName(i).equalsIgnoreCase("packagename")) {
                                xrp.getAttributeValue(i);
                                packageNameS =
                                        xrp.getAttributeValue(i);
                            } else if (xrp.getAttributeName(i).equalsIgnoreCase("packagetext")) {
                                xrp.getAttributeValue(i);
                                String packageDescriptionResourceName =
                                        xrp.getAttributeValue(i);
                                // The description is a string resource name resolved through
                                // DeviceUtils, while the package name is used exactly as written
                                // in the XML.
                                packageDescriptionS =
                                        DeviceUtils.getStringByName(getContext(), packageDescriptionResourceName);
                            }
                        }
                        if (packageNameS != null && packageDescriptionS != null) {
                            PackageInfo2 info = new PackageInfo2(packageNameS, packageDescriptionS);
                            packages.add(info);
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
            // Closed on every path; after a parse error, whatever was collected up to that point
            // is still shown.
            xrp.close();
        }

        // Built after parsing, so the adapter sees the final packages list and licenseText.
        LicenseDetailAdapter adapter = new LicenseDetailAdapter();
        RecyclerView list = licenseDetailView.findViewById(R.id.packages_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return licenseDetailView;
    }

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    /**
     * Example with three packages: getItemCount is 5, position 0 is the title row, positions 1 to
     * 3 show packages.get(0) to get(2), and position 4 is the license text row.
     */
    public final class LicenseDetailAdapter extends GenericListAdapter {
        private static final int CONTENT_TYPE_LIECENSE_HEADER = 0;
        private static final int CONTENT_TYPE_LICENSES = 1;
        private static final int CONTENT_TYPE_HEADERS = 2;

        @Override
        public final int getItemViewType(int position) {
            if (position == ZERO) {
                return CONTENT_TYPE_HEADERS;
            } else if (position <= packages.size()) {
                return CONTENT_TYPE_LICENSES;
            }
            // Only the last position, packages.size() + 1, reaches here and gets the license text
            // row.
            return CONTENT_TYPE_LIECENSE_HEADER;
        }

        // One title row, one row per package and the license text row
        @Override
        public final int getItemCount() {
            packages.size();
            return packages.size() + 2;
        }

        @Override
        public final ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
            View root;
            // The title and text rows get their own layouts; package rows and any unknown type use
            // the package row layout.
            if (viewType == CONTENT_TYPE_HEADERS) {
                root = LayoutInflater.from(recyclerView.getContext())
                        .inflate(R.layout.license_detailed_package_list_titles, recyclerView, false);
                return new TitleViewHolder(root);
            } else if (viewType == CONTENT_TYPE_LIECENSE_HEADER) {
                root = LayoutInflater.from(recyclerView.getContext())
                        .inflate(R.layout.licenses_texts_list_items, recyclerView, false);
                return new LicenseTextViewHolder(root);
            } else if (viewType == CONTENT_TYPE_LICENSES) {
                root = LayoutInflater.from(recyclerView.getContext())
                        .inflate(R.layout.packages_list_item, recyclerView, false);

                return new PackageViewHolder(root);
            } else {
                root = LayoutInflater.from(recyclerView.getContext())
                        .inflate(R.layout.packages_list_item, recyclerView, false);

                return new PackageViewHolder(root);
            }

        }

        @Override
        public final void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Package rows are offset by one because position 0 is the title row.
            if (viewHolder instanceof PackageViewHolder) {
                PackageViewHolder vh = (PackageViewHolder) viewHolder;
                vh.nameView.setValidText(packages.get(position - 1).name);
                vh.descriptionView.setValidText(packages.get(position - 1).text);
            } else if (viewHolder instanceof LicenseTextViewHolder && licenseText != null && !licenseText.isEmpty()) {
                // Reached only when licenseText is non-null and non-empty; otherwise the row keeps
                // the text its layout was inflated with.
                LicenseTextViewHolder vh = (LicenseTextViewHolder) viewHolder;
                vh.description.setValidText(licenseText);
            } else if (viewHolder instanceof TitleViewHolder) {
                TitleViewHolder vh = (TitleViewHolder) viewHolder;
                // The title is a fixed string resource and does not depend on the selected
                // license.
                vh.title.setValidText(getString(R.string.msg_packages_using_this));
            }
        }
    }

    /**
     * Immutable name and description pair for one package row, built only when both values were
     * found.
     */
    public final class PackageInfo2 {
        public final String name;
        public final String text;

        public PackageInfo2(String name, String text) {
            this.name = name;
            this.text = text;
        }
    }

    public final class TitleViewHolder extends ViewHolder {
        public final TCTextView title;


        public TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.package_license_title);

        }
    }

    public final class LicenseTextViewHolder extends ViewHolder {
        public final TCTextView description;

        public LicenseTextViewHolder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.license_text_description);

        }
    }

    /**
     * Holds both text views of a package row so binding does not repeat the view lookups.
     */
    public final class PackageViewHolder extends ViewHolder {
        public final TCTextView nameView, descriptionView;

        public PackageViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.packageName);
            descriptionView = itemView.findViewById(R.id.packageDescription);

        }
    }
}
