/*
 * Shows a dealer's contact sheet: phone, central station number, e-mail, website, warranty portal
 * and a logo or sub-brand name. onCreate fills the string fields from saved state or arguments,
 * onCreateView binds them and hides rows with no value, and ContactClickListener reads the same
 * fields when a row is tapped to open the dialer, a mail app or a browser. The options menu offers
 * a save that first needs WRITE_CONTACTS. When the permission must be requested, saveContact runs
 * later from onRequestPermissionsResult. onSaveInstanceState writes the seven keys that onCreate
 * reads back.
 */
package com.caldeto.tc2.settings.view;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.PermissionUtils;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppHelper;

public class DealerInfoFragment extends BaseFragment {
    /**
     * Set in onAttach and not cleared here. It is used for preferences, Glide, intent checks and
     * dialing.
     */
    public Context attachedContext;
    /**
     * Each may be null. They are filled only in onCreate and read by onCreateView, saveContact and
     * the click listener.
     */
    public String contactNumber, email, website, logoUrl, dealerName, warrantyPortalUrl;
    public TCTextView contactText, websiteText, emailText, warrantyPortalText;
    public TCTextView subBrandName;
    public ImageView brandLogo;
    public ImageView phoneImage;
    public ImageView mailImage;
    public ImageView webImage;
    public LinearLayout callLayout,  emailLayout, websiteLayout,emailRowLayout,emailDivider;
    public RelativeLayout callusRowLayout;
    public LinearLayout centralCallLayout, websiteRowLayout, callusDivider;
    public String centralStationNumber;
    public TCTextView centralStationText;
    public static final int NO_REQUEST_CODE = 0;
    /**
     * Package-private so MenuClickListener can request the permission with the same code that
     * onRequestPermissionsResult matches.
     */
    static final int SAVE_CONTACT = 114;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over arguments. The keys are the same in both branches and in
        // onSaveInstanceState, so a rename must be made in all three places. With neither source,
        // every field stays null and each optional row is hidden later.
        if(savedInstanceState != null){
            contactNumber = savedInstanceState.getString("dealer_contact_number");
            centralStationNumber = savedInstanceState.getString("dealer_central_station_number");
            email = savedInstanceState.getString("dealer_email");
            website = savedInstanceState.getString("dealer_website");
            logoUrl = savedInstanceState.getString("dealer_logo");
            dealerName = savedInstanceState.getString("dealer_name");
            warrantyPortalUrl = savedInstanceState.getString("meritage_warranty_portal_url");
        } else {
            Bundle bundle = getArguments();
            if(bundle != null){
                contactNumber = bundle.getString("dealer_contact_number");
                centralStationNumber = bundle.getString("dealer_central_station_number");
                email = bundle.getString("dealer_email");
                website = bundle.getString("dealer_website");
                logoUrl = bundle.getString("dealer_logo");
                dealerName = bundle.getString("dealer_name");
                warrantyPortalUrl = bundle.getString("meritage_warranty_portal_url");
            }
        }
        // Without this the menu callback below is never invoked and the save item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            // The listener returns true so the click is consumed here and not passed on to the
            // activity.
            inflater.inflate(R.menu.save_dealer_info_menu, menu);
            MenuItem item = menu.findItem(R.id.save);
            item.setOnMenuItemClickListener(menuItem -> {
                // Without contacts write permission the save is deferred: onRequestPermissionsResult
                // calls saveContact when the code is SAVE_CONTACT.
                String[] permissions = {"android.permission.WRITE_CONTACTS"};
                if (!PermissionUtils.hasPermissions(getActivity(), permissions)) {
                    PermissionUtils.requestPermissions(this, permissions, SAVE_CONTACT);
                } else {
                    saveContact();
                }
                return true;
            });

    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dealer_info, container, false);

        contactText =  view.findViewById(R.id.dealer_contact);
        websiteText =  view.findViewById(R.id.dealer_website);
        emailText =  view.findViewById(R.id.dealer_email);
        TCTextView contactHeading = view.findViewById(R.id.dealer_contact_heading);
        centralStationText = view.findViewById(R.id.central_station_contact);
        phoneImage =  view.findViewById(R.id.phone_img);
        mailImage =  view.findViewById(R.id.mail_img);
        webImage =  view.findViewById(R.id.web_img);
        brandLogo = view.findViewById(R.id.brand_logo);
        subBrandName = view.findViewById(R.id.sub_brand_name);
        callLayout =  view.findViewById(R.id.call_layout);
        emailLayout =  view.findViewById(R.id.email_layout);
        websiteLayout =  view.findViewById(R.id.website_layout);
        callusRowLayout =  view.findViewById(R.id.callus_row_layout);
        emailRowLayout =  view.findViewById(R.id.email_row_layout);
        websiteRowLayout =  view.findViewById(R.id.website_row_layout);
        centralCallLayout =  view.findViewById(R.id.central_call_layout);
        warrantyPortalText = view.findViewById(R.id.meritage_warranty_portal);
        callusDivider = view.findViewById(R.id.callus_divider);
        emailDivider = view.findViewById(R.id.email_divider);

        // The call rows are only ever made visible here, so their hidden state comes from the
        // layout; the check below reads the result.
        if(contactNumber != null && !contactNumber.isEmpty()) {
            callLayout.setVisibility(View.VISIBLE);
            contactText.setText(contactNumber);
        }

        if(centralStationNumber != null && !centralStationNumber.isEmpty()) {
            centralCallLayout.setVisibility(View.VISIBLE);
            centralStationText.setText(centralStationNumber);
        }

        // The shared call-us section and its divider show if either number is shown. For example,
        // with only a central station number, callLayout keeps its layout state and the section is
        // still visible.
        if (callLayout.getVisibility() == View.VISIBLE || centralCallLayout.getVisibility() == View.VISIBLE) {
            setVisibilityAll(View.VISIBLE, callusRowLayout, callusDivider);
        } else {
            setVisibilityAll(View.GONE, callusRowLayout, callusDivider);
        }

        // An empty or missing website hides the whole row, not only its text.
        if(website != null && !website.isEmpty()){
            websiteText.setText(website);
        }else {
            websiteRowLayout.setVisibility(View.GONE);
        }

        if(email != null && !email.isEmpty()){
            emailText.setText(email);
        }else {
            setVisibilityAll(View.GONE, emailRowLayout, emailDivider);
        }


        // Only the URL's presence is checked; the URL itself is not displayed and is used only
        // when the entry is tapped.
        if(warrantyPortalUrl != null && !warrantyPortalUrl.isEmpty()){
            warrantyPortalText.setVisibility(View.VISIBLE);
        } else {
            warrantyPortalText.setVisibility(View.GONE);
        }

        // With branding on, the logo is used when the stored use-logo flag is true or no company
        // name is stored. A stored empty name is not null, so it takes the text branch and shows
        // an empty name. With branding off, the logo is always loaded.
        if(AppHelper.isFeatureEnabled("Dealer_branding")) {
            String subBrandCompanyName = PreferenceHelper.getStringPref(attachedContext, "key_sub_brand_company_name");
            boolean brandingUsesLogo = PreferenceHelper.getBooleanPref(attachedContext, "key_sub_brand_useLogo");
            if (brandingUsesLogo || subBrandCompanyName == null) {
                setViewVisibility(subBrandName, View.GONE);
                brandLogo.setVisibility(View.VISIBLE);
                loadLogo(logoUrl);
            } else {
                setViewVisibility(brandLogo, View.GONE);
                subBrandName.setVisibility(View.VISIBLE);
                subBrandName.setText(subBrandCompanyName);
            }
        } else {
            loadLogo(logoUrl);
        }

        // When either number exists, both call views and the central station view get the
        // listener.
        if((contactNumber != null && !contactNumber.isEmpty())
                || (centralStationNumber != null && !centralStationNumber.isEmpty())){
            setClickListeners(callLayout, phoneImage, centralCallLayout);
        }else{
            callusRowLayout.setVisibility(View.GONE);
        }

        // E-mail views always get the listener. Website views get it only if some app handles
        // ACTION_VIEW in general; this checks the action, not the stored URL.
        setClickListeners(emailLayout, mailImage);
        if(DeviceUtils.canHandleIntent(attachedContext, Intent.ACTION_VIEW)) {
            setClickListeners(websiteLayout, webImage);
        }
        setClickListeners(warrantyPortalText);

        return view;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The shared pending-permission flag in BaseFragment is cleared for every request code
        // before dispatch.
        BaseFragment.permissionRequestPending = false;
        if (requestCode == SAVE_CONTACT) {
            saveContact();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putString("dealer_contact_number", contactNumber);
        outState.putString("dealer_central_station_number", centralStationNumber);
        outState.putString("dealer_email", email);
        outState.putString("dealer_website", website);
        outState.putString("dealer_logo", logoUrl);
        outState.putString("dealer_name",dealerName);
        outState.putString("meritage_warranty_portal_url",warrantyPortalUrl);
    }

    /**
     * Attaches the contact click listener to the given views.
     */

    public final void setClickListeners(View... views) {
        // Null entries are skipped, so callers can pass lookups that may have failed. Every view
        // shares the one clickListener, which tells them apart by id.
        for(View v : views){
            if(v != null) {
                v.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Builds one batch of contact inserts. Operation 0 creates the raw contact, and every later
     * row links to it through a back reference to index 0, so that insert must stay first. Name
     * and phone rows are always added; the central station and e-mail rows are added only when
     * non-null. For example, with both present the batch has five operations, and with neither it
     * has three.
     */
    public final void saveContact() {
        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
        // Creating new contact
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
        // A null account type and name make this a device-local contact not tied to any sync
        // account.
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null);
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
        operationList.add(builder.build());
        //Creating Dealer name
        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        // The back reference fills RAW_CONTACT_ID from the result of operation 0 when the batch is
        // applied.
        builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);
        builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, dealerName);
        operationList.add(builder.build());

        // Creating Contact phone number
        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        builder.withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0);
        builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        builder.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contactNumber);
        builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        builder.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, "2");
        operationList.add(builder.build());

        // Only null is excluded; an empty string still produces a phone row. The e-mail check
        // below works the same way.
        if (centralStationNumber != null) {
            // Creating Contact phone number
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0);
            builder.withValue(ContactsContract.Data.MIMETYPE, 17);
            builder.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, centralStationNumber);
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            builder.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, "2");
            operationList.add(builder.build());

        }

        if (email != null) {
            // Creating Contact email
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            builder.withValue(ContactsContract.CommonDataKinds.Email.DATA, email);
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            builder.withValue(ContactsContract.CommonDataKinds.Email.TYPE, "2");
            operationList.add(builder.build());
        }

        try {
            // Apply Batch Operation
            ContentProviderResult[] results = getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationList);
            // The confirmation is shown only when the provider returned results for the batch.
            if (results.length > 0) {
                Toast.makeText(getActivity(),
                        getResources()
                                .getString(R.string.msg_contact_saved), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null or empty URL sets the branding drawable directly; otherwise Glide loads the URL with
     * the same drawable as placeholder. Requires the fragment to be attached and brandLogo to be
     * bound.
     */
    public final void loadLogo(String logoUrl) {
        if(logoUrl != null && !logoUrl.isEmpty()) {
            ((RequestBuilder) Glide.with(attachedContext)
                    .load(logoUrl)
                    .placeholder(R.drawable.branding_logo))
                    .into(brandLogo);
        } else {
            brandLogo.setImageResource(R.drawable.branding_logo);
        }
    }

    //Call Intent dialer
    public static void dial(DealerInfoFragment fragment, String number) {
        if (DeviceUtils.canHandleIntent(fragment.attachedContext, Intent.ACTION_DIAL)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(number));
            fragment.startActivity(intent);
        }else{
            fragment.showErrorDialog(fragment.attachedContext.getResources()
                            .getString(R.string.msg_unable_to_make ),
                    fragment.attachedContext.getResources()
                            .getString(R.string.unable_to_connect));
        }
    }

    /**
     * Handles clicks on the call, e-mail, website and warranty portal views.
     */
    public final ContactClickListener clickListener = new ContactClickListener();

    /**
     * As an inner class it reads the fragment's fields when a tap happens, so it always uses the
     * current values rather than those present when the listener was attached.
     */
    final class ContactClickListener implements View.OnClickListener {
        @Override
        public final void onClick(final View v) {
            if (v.getId() == R.id.phone_img ||
                    v.getId() == R.id.call_layout) {
                // trim drops surrounding whitespace before the tel: URI is built.
                dial(DealerInfoFragment.this, "tel:" + contactNumber.trim());
            } else if (v.getId() == R.id.central_call_layout) {
                dial(DealerInfoFragment.this, "tel:" + centralStationNumber.trim());
            } else if (v.getId() == R.id.mail_img ||
                    v.getId() == R.id.email_layout) {
                // Resolves mail apps before launching. From Android 13 the flags-object overload
                // of queryIntentActivities is used, and older versions use the int overload. With
                // no match, a toast is shown rather than starting the activity.
                Intent intent = new Intent (Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                List<ResolveInfo> availableApps;
                if (DeviceUtils.isAtLeastTiramisu()) {
                    availableApps = attachedContext.getPackageManager().queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0));
                } else {
                    availableApps = attachedContext.getPackageManager().queryIntentActivities(intent, 0);
                }
                if(!availableApps.isEmpty()) {
                    startActivity(intent);
                } else {
                    Context context = attachedContext;
                    Toast.makeText(context, context.getString(R.string.msg_no_apps_can), Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == R.id.web_img ||
                    v.getId() == R.id.website_layout) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The stored website is parsed exactly as it is, so any scheme must already be
                // part of the value.
                intent.setData(Uri.parse(website));
                startActivity(intent);
            }  else if (v.getId() == R.id.meritage_warranty_portal) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(warrantyPortalUrl));
                startActivity(intent);
            }
        }
    }
}
