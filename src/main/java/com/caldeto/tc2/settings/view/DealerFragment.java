/*
 * Shows a dealer summary card whose content comes from a subscription response. When subscribed it
 * shows a loading message. When a DealerInfo arrives under API key 84, it stores the model, passes
 * it to the presenter, and chooses between a logo image and a brand-name text. Taps on the info
 * and message rows are forwarded to the listener. The presenter is built in onCreateView and
 * refreshed on every resume. The attached context is held only between onAttach and onDetach, and
 * the logo loader needs it.
 */
package com.caldeto.tc2.settings.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import apierror.ApiFailedException;
import app.cache.CommonCache;
import app.helper.AppHelper;
import dealer.DealerInfo;
import app.live.view.LiveStreamView;
import app.live.view.StreamListener;
import automation2.DeviceDetailPresenter;
import mvp.Presenter;
import app.subscription.SubscriptionCallback;

/**
 * Acts both as the view the presenter binds to and as the subscription callback that getSource
 * hands out.
 */
public class DealerFragment extends BaseFragment implements View.OnClickListener, LiveStreamView {

    /**
     * Null until a matching response arrives. onClick forwards it as-is, so a tap before then
     * sends null.
     */
    public DealerInfo dealerInfo;
    public RelativeLayout dealerInfoLayout;
    public View logoView;
    public ImageView brandLogo;
    public TCTextView brandName;
    /**
     * onClick dereferences this without a null check, so it must be assigned before the first tap.
     */
    public StreamListener listener;
    /**
     * Set in onAttach and cleared in onDetach. loadBrandLogo passes it to Glide.with, so logo
     * loading needs the fragment to be attached.
     */
    public Context attachedContext;
    public TextView messagesText;

    public DeviceDetailPresenter presenter;

    public static final int NO_REQUEST_CODE = 0;

    /**
     * Hides both the card and the logo area. refreshView restores only the card, because the logo
     * area's visibility is decided again by onResponse.
     */
    @Override
    public final void release() {
        dealerInfoLayout.setVisibility(View.GONE);
        logoView.setVisibility(View.GONE);
    }

    @Override
    public final void refreshView() {
        dealerInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final SubscriptionCallback getSource() {
        // The fragment itself is returned, so responses and failures come back to onResponse,
        // onResult and onSubscribed below.
        return this;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        attachedContext = context;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        attachedContext = null;
    }

    @Override
    public final void onResponse(BaseResponseModel responseModel) {
        // Responses that arrive while the fragment is not visible are dropped entirely, including
        // the progress dismissal.
        if (getIsVisible()) {
            // 84: dealer info request
            if(responseModel.getApiKey() == 84) {
                // A different model type under the same key is ignored, but the progress bar is
                // still dismissed below.
                if (responseModel instanceof DealerInfo) {
                    dealerInfo = (DealerInfo) responseModel;
                    presenter.bindDetails(dealerInfo);
                    // With branding on, a logo flag wins, then a non-empty brand name shown as
                    // text, otherwise the whole logo area is hidden. With branding off, the logo
                    // path is always taken.
                    if (AppHelper.isFeatureEnabled("Dealer_branding")) {
                        if (dealerInfo.useBrandLogo) {
                            loadBrandLogo();
                        } else if (dealerInfo.brandName != null && !dealerInfo.brandName.isEmpty()) {
                            setViewVisibility(brandLogo, View.GONE);
                            setVisibilityAll(View.VISIBLE, brandName, logoView);
                            brandName.setText(dealerInfo.brandName);
                        } else {
                            logoView.setVisibility(View.GONE);
                        }
                    } else {
                        loadBrandLogo();
                    }
                }
            }
            // Runs for every response while visible, whatever its key, so the loading message
            // shown in onSubscribed always ends here or in onResult.
            dismissProgressBar();
        }
    }

    @Override
    public final void onResult(int requestCode, ApiFailedException e) {
        int reasonCode = e.resultCode;
        // A failure only ends the loading state; nothing is shown to the user.
        if (getIsVisible()) {
            dismissProgressBar();
        }
    }

    @Override
    public final void onSubscribed(int reason) {
        showProgress(getString(R.string.loading_dealer_info));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealer, container, false);
        // A new presenter is made each time the view is created and receives this fragment before
        // the views are looked up.
        presenter = new DeviceDetailPresenter(1);
        presenter.onSuccess(this);
        dealerInfoLayout = (RelativeLayout) view.findViewById(R.id.dealer_info_layout);
        dealerInfoLayout.setOnClickListener(this);
        view.findViewById(R.id.dealer_message_layout).setOnClickListener(this);
        logoView = view.findViewById(R.id.logo_view);
        brandLogo = view.findViewById(R.id.brand_logo);
        brandName = view.findViewById(R.id.brand_name);
        TextView contactText =  view.findViewById(R.id.tvContact);
        contactText.setText(getString(R.string.contact));
        messagesText =  view.findViewById(R.id.tvMessages);
        // The messages entry shows only when cached user info exists and its marketing default
        // value is exactly 1. Missing user info hides it.
        if (CommonCache.getInstance().userInfo == null
                || CommonCache.getInstance().userInfo.getIsMarketingDefaultValue() != 1){
            messagesText.setVisibility(View.GONE);
        } else {
            messagesText.setText(getString(R.string.messages));
        }
        return view;
    }

    /**
     * Requires dealerInfo to be set and the fragment attached. It shows the image and hides the
     * name. A null or empty URL sets the sidebar drawable directly; otherwise Glide loads the URL
     * with that same drawable as placeholder.
     */
    public final void loadBrandLogo() {
        setVisibilityAll(View.VISIBLE, brandLogo, logoView);
        setViewVisibility(brandName, View.GONE);
        String dealerInfoLogo = dealerInfo.logoUrl;
        if (dealerInfoLogo != null && !dealerInfoLogo.isEmpty()) {
            ((RequestBuilder) Glide.with(attachedContext)
                    .load(dealerInfoLogo)
                    .placeholder(R.drawable.sidebarlogo))
                    .into(brandLogo);
        } else {
            brandLogo.setImageResource(R.drawable.sidebarlogo);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Asks the presenter to refresh on every resume, not only the first.
        presenter.refresh();
    }

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    @Override
    public final void onClick(View v) {
        // The info row sends 1023 with the current dealerInfo, the message row sends 1024, and any
        // other view is ignored.
        if (v.getId() == R.id.dealer_info_layout) {
            listener.onResult(1023, dealerInfo);
        } else if (v.getId() == R.id.dealer_message_layout) {
            listener.onError(1024);
        }
    }
}
