/*
 * Lists the dealer messages of the current location and passes a tapped message on for navigation.
 * After re-creation the list comes from saved state. Otherwise it comes from the current
 * location's cached list, and request 85 is made only when that list is absent. A response is
 * stored both on the current location and in the dealerMessages field. The inner adapter reads
 * that field directly for its count and rows, and refreshView then chooses between the list and
 * the empty layout. A tapped row sends its message to navigationListener with code 1026.
 */
package com.caldeto.tc2.settings.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.DateUtils2;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.GenericListAdapter;
import com.caldeto.tc2.genericlist.TCDividerItemDecorationHorizontal;
import com.caldeto.tc2.settings.data.model.response.DealerMessageInfoData;
import com.bumptech.glide.Glide;

import apierror.ApiFailedException;
import app.cache.CommonCache;
import app.helper.AppHelper;
import mvp.Presenter;
import automation2.NewDeviceRequestPresenter;
import app.request5.Request85;
import app.dealer.DealerMessageList;
import app.live.view.LiveViewHost;
import app.live.view.StreamListener;
import app.home.events.RequestDispatcher;
import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;

import java.util.ArrayList;

public class DealerMessagesFragment extends BaseFragment implements View.OnClickListener,
    LiveViewHost {
  /**
   * Receives row taps; the row click handler calls it without a null check, so it must be set
   * before a row is tapped.
   */
  public StreamListener navigationListener;
  public NewDeviceRequestPresenter presenter;
  public LinearLayout noMessageLayout;
  public LinearLayout messageListLayout;
  public RecyclerView messageList;
  public DealerMessageAdapter adapter;

  /**
   * Shared by the fragment and the adapter. Null and empty both mean the no-message layout is
   * shown.
   */
  public ArrayList<DealerMessageInfoData> dealerMessages;
  public View logoView;
  public ImageView brandLogo;
  /**
   * Stored in onAttach and used for Glide loading and row text colours.
   */
  public Context attachedContext;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.attachedContext = context;
  }

  @Override
  public void onResponse(BaseResponseModel responseModel) {
    // A response that arrives while the fragment is not visible is dropped, and the progress bar
    // is left as it is.
    if (!getIsVisible()) {
      return;
    }
    if (responseModel.getApiKey() == 85) {
      // Only a DealerMessageList with key 85 replaces the list; any other visible response just
      // hides the progress bar.
      if (responseModel instanceof DealerMessageList) {
        this.dealerMessages = ((DealerMessageList) responseModel).messages;

        // Caching the list on the current location lets a later onCreateView reuse it without a
        // new request.
        if (AppHelper.getCurrentLocation() != null) {
          AppHelper.getCurrentLocation().setDealerMessagesList(dealerMessages);
        }
        refreshView();
      }
    }
    dismissProgressBar();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    presenter = new NewDeviceRequestPresenter(1);
    presenter.onSuccess(this);

    // Restores the list that onSaveInstanceState wrote under the same key; onCreateView then skips
    // both the cache lookup and the request.
    if (savedInstanceState != null) {
      if (savedInstanceState.getSerializable("dealer_message_list_obj") != null) {
        dealerMessages =
            savedInstanceState.getParcelableArrayList("dealer_message_list_obj");
      }
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_dealer_message_list, container, false);
    adapter = new DealerMessageAdapter();
    noMessageLayout = view.findViewById(R.id.no_message_layout);
    messageListLayout = view.findViewById(R.id.message_list_layout);
    messageList = view.findViewById(R.id.dealer_message_list);
    messageList.setLayoutManager(new LinearLayoutManager(getContext()));

    // Only a fresh creation reads the location cache; with saved state, the list restored in
    // onCreate is kept.
    if (savedInstanceState == null) {
      ArrayList<DealerMessageInfoData> dealerMessagesList;
      if (AppHelper.getCurrentLocation() != null) {
        dealerMessagesList = AppHelper.getCurrentLocation().getDealerMessagesList();
      } else {
        dealerMessagesList = null;
      }
      dealerMessages = dealerMessagesList;
      if (dealerMessages == null) {
        // Nothing cached for the location, so fetch the list from the server
        if (CommonCache.getInstance().userInfo.getIsMarketingDefaultValue() == 1) {
          RequestManager.INSTANCE.makeRequest(new Request85(), RequestDispatcher.getInstance(),
              ((LiveViewHost) presenter.view).getSource(), false);
        }
      }
    }
    logoView = view.findViewById(R.id.logo_view);
    brandLogo = view.findViewById(R.id.brand_logo);
    // Runs after logoView and brandLogo are found, since refreshView sets their visibility.
    refreshView();
    return view;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // A null list is saved as null, and onCreate then skips the restore.
    outState.putParcelableArrayList("dealer_message_list_obj", dealerMessages);
  }

  @Override
  public Presenter getPresenter() {
    return this.presenter;
  }

  @Override
  public SubscriptionCallback getSource() {
    return this;
  }

  @Override
  public void onSubscribed(int apiKey) {
    showProgress(getString(R.string.loading_dealer_messages));
  }

  public void refreshView() {
    // Example: a list of 3 shows the list, the logo view and the brand logo. A null or empty list
    // shows only the no-message layout.
    if (dealerMessages != null && dealerMessages.size() > 0) {
      noMessageLayout.setVisibility(View.GONE);
      messageListLayout.setVisibility(View.VISIBLE);
      messageList.addItemDecoration(
          new TCDividerItemDecorationHorizontal(messageList.getContext(), null));
      messageList.setAdapter(adapter);
      adapter.notifyDataSetChanged();
      logoView.setVisibility(View.VISIBLE);
      brandLogo.setVisibility(View.VISIBLE);
      // Without a current location, or with a null or empty URL, the bundled sidebar logo is
      // shown. The same drawable is the placeholder while Glide loads a URL.
      String brandLogoUrl = AppHelper.getCurrentLocation() != null
          ? AppHelper.getCurrentLocation().getBrandLogoUrl() : null;
      if (brandLogoUrl != null && !brandLogoUrl.isEmpty()) {
        Glide.with(attachedContext)
            .load(brandLogoUrl)
            .placeholder(R.drawable.sidebarlogo)
            .into(brandLogo);
      } else {
        brandLogo.setImageResource(R.drawable.sidebarlogo);
      }
    } else {
      messageListLayout.setVisibility(View.GONE);
      noMessageLayout.setVisibility(View.VISIBLE);
      logoView.setVisibility(View.GONE);
      brandLogo.setVisibility(View.GONE);
    }
  }

  @Override
  public void onResult(int apiKey, ApiFailedException exception) {
    int errorCode = exception.resultCode;
    // Only hides the progress bar, and only while the fragment is visible; nothing else reports
    // the failure.
    if (getIsVisible()) {

      dismissProgressBar();
    }
  }

  @Override
  public void onClick(View view) {

  }

  public final class DealerMessageAdapter extends GenericListAdapter {

    /** The screen that lists the messages. */
    public DealerMessagesFragment getFragment() {
      return DealerMessagesFragment.this;
    }

    @Override
    public int getItemCount() {
      // Returns zero rows while the list is null, so the adapter can be attached before any data
      // arrives.
      return dealerMessages != null ? dealerMessages.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
      return new DealerMessageViewHolder(
          LayoutInflater.from(root.getContext()).inflate(R.layout.dealer_message_list_item_row, root, false)
      );
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder injectedViewHolder, int pos) {
      if (injectedViewHolder instanceof DealerMessageViewHolder) {
        DealerMessageViewHolder holder = (DealerMessageViewHolder) injectedViewHolder;
        DealerMessageInfoData dealerMessageInfoData = dealerMessages.get(pos);
        // Type 1 rows get grey icons and the summary body colour; every other type gets blue icons
        // and the black_87_opacity colour. Within each type, priority 1 picks the _prior icon.
        // Example: type 2 with priority 1 gives ic_messages_blue_prior.
        int messageType = dealerMessages.get(pos).type;
        if (messageType == 1) {
          int priority = dealerMessageInfoData.priority;
          if (priority != 1) {
            holder.readIcon.setImageResource(R.drawable.ic_messages_grey);
          } else if (priority == 1) {
            holder.readIcon.setImageResource(R.drawable.ic_messages_gray_prior);
          }
          holder.titleView
              .setTextColor(ContextCompat.getColor(attachedContext, R.color.summary_body_text_color));
          holder.subTitleView
              .setTextColor(ContextCompat.getColor(attachedContext, R.color.summary_body_text_color));
        } else {
          int priority = dealerMessageInfoData.priority;
          if (priority != 1) {
            holder.readIcon.setImageResource(R.drawable.ic_messages_blue);
          } else if (priority == 1) {
            holder.readIcon.setImageResource(R.drawable.ic_messages_blue_prior);
          }
          holder.titleView
              .setTextColor(ContextCompat.getColor(getContext(), R.color.black_87_opacity));
          holder.subTitleView
              .setTextColor(ContextCompat.getColor(attachedContext, R.color.black_87_opacity));

        }
        holder.titleView.setValidText(dealerMessages.get(pos).title);
        String formattedDate = DateUtils2.formatUsDateTimeShort(dealerMessages.get(pos).date);
        // A date that cannot be read is shown unchanged.
        if (formattedDate == null || formattedDate.isEmpty()) {
          holder.subTitleView.setValidText(dealerMessages.get(pos).date);
        } else {
          holder.subTitleView.setValidText(formattedDate);
        }

        // Each bind makes a new listener carrying the bound message, so a recycled row never
        // keeps the previous item.
        holder.messageLayout.setOnClickListener(v -> navigationListener.onResult(1026, dealerMessageInfoData));
      }
    }

  }

  public final class DealerMessageViewHolder extends RecyclerView.ViewHolder {
    public final TCTextView subTitleView;
    public final TCTextView titleView;
    public final LinearLayout messageLayout;
    public final ImageView readIcon;

    /**
     * Looks up the four row views once per holder, so binding does not search the layout again.
     */
    public DealerMessageViewHolder(View view) {
      super(view);
      messageLayout = view.findViewById(R.id.message_layout);
      readIcon = view.findViewById(R.id.message_read);
      titleView = view.findViewById(R.id.messge_title);
      subTitleView = view.findViewById(R.id.messge_sub_title);

    }
  }
}
