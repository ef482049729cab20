/*
 * Shows an error screen in the security card area, built from the title, subtitle, help text, help
 * id and service-error flag that newInstance packs into the arguments. onCreateView reads those
 * arguments back to fill the layout and to choose which of the two error layouts is visible. It
 * shares an activity-scoped EventsViewModel; once an event arrives that is neither loading nor an
 * error, the observer swaps this screen for the GlobalStatusFragment in the security_card
 * container. As a connection listener it copies the connection state into the current event and
 * posts it again, while retry and the refresh area both ask PanelStatusManager to refresh.
 */
package com.caldeto.tc2.home.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsHelper;
import app.callback3.ItemFilter;
import androidx.fragment.app.FragmentManager;
import app.cardbrand.HelpLauncher;
import app.panel2.PanelStatusManager;
import com.caldeto.tc2.partition.home.view.GlobalStatusFragment;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.BaseFragment;
import app.model.EventItem;
import app.helper.AppHelper;
import app.location.sync2.LocationStatusManager;
import app.state.StatusFlags;
import app.viewmodel3.EventsViewModel;

public class ErrorPanelFragment extends BaseFragment implements ItemFilter {
    public static final int INITIAL_VALUE = 0;
    public EventsViewModel viewModel;
    public String title;
    public String subTitle;
    public String helpButtonText;
    public String helpshiftId;
    public boolean fetchServiceError;
    /**
     * Kept in a field and attached to the refresh layout; the retry button uses its own lambda
     * with the same effect.
     */
    public final View.OnClickListener refreshClickListener = v -> refreshPanelStatus();

    /**
     * The keys written here must match those read in onCreateView. A fragment built with the
     * constructor alone has no arguments, so every field keeps its default.
     */
    public static ErrorPanelFragment newInstance(String title, String subTitle, String helpButtonText, String helpshiftId, boolean fetchServiceError) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("sub_title", subTitle);
        bundle.putString("help_button_text", helpButtonText);
        bundle.putString("helpshift_id", helpshiftId);
        bundle.putBoolean("fetch_service_error", fetchServiceError);
        ErrorPanelFragment errorPanelFragment = new ErrorPanelFragment();
        errorPanelFragment.setArguments(bundle);
        return errorPanelFragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Scoped to the activity, so every fragment that asks the same activity for
        // EventsViewModel gets this instance and its events.
        this.viewModel = new ViewModelProvider(getActivity()).get(EventsViewModel.class);
        // Registers only when a connection status exists and is active; onDestroy removes the
        // listener either way.
        if (LocationStatusManager.getInstance().getConnectionStatus() != null && LocationStatusManager.getInstance().getConnectionStatus().active) {
            LocationStatusManager.getInstance().connectionListeners.add(this);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_panel_error, viewGroup, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.title = arguments.getString("title");
            this.subTitle = arguments.getString("sub_title");
            this.helpButtonText = arguments.getString("help_button_text");
            this.helpshiftId = arguments.getString("helpshift_id");
            // fetchServiceError falls back to false when the key is absent.
            this.fetchServiceError = arguments.getBoolean("fetch_service_error", false);
        }
        ((TextView) inflate.findViewById(R.id.panel_error_title)).setText(this.title);
        ((TextView) inflate.findViewById(R.id.panel_error_subtitle)).setText(this.subTitle);
        Button button = (Button) inflate.findViewById(R.id.help_button);
        button.setText(this.helpButtonText);
        // The lambda reads helpshiftId at click time, after the arguments have been copied into
        // it.
        button.setOnClickListener(v -> HelpLauncher.launch(getActivity(), this.helpshiftId));
        // Logs the Communication Failure screen only when the title equals the
        // communication_failure string, ignoring case.
        if (this.title.equalsIgnoreCase(getContext().getString(R.string.communication_failure))) {
            AnalyticsHelper.trackScreen(getContext(), "Communication Failure");
        }
        // Observed with this fragment as the lifecycle owner, so updates stop once it is
        // destroyed.
        this.viewModel.events.observe(this, eventItem -> {
            // A status that is neither loading nor failed replaces this screen with the status
            // fragment, reused under its tag.
            if (!eventItem.isLoading && !eventItem.isError && isAdded()) {
                // Reached only while the fragment is added, because requireActivity throws an
                // IllegalStateException when it is not attached.
                FragmentManager fm = requireActivity().getSupportFragmentManager();
                GlobalStatusFragment statusFragment = (GlobalStatusFragment) fm.findFragmentByTag("universalstatusfragment");
                if (statusFragment == null) {
                    statusFragment = new GlobalStatusFragment();
                }
                fm.beginTransaction().replace(R.id.security_card, statusFragment, "universalstatusfragment").commit();
            }
        });
        View refreshLayout = inflate.findViewById(R.id.refresh_panel_layout);
        refreshLayout.setOnClickListener(this.refreshClickListener);
        // The refresh area is visible (0) only when the can_refresh_security_status feature is on;
        // otherwise it is gone (8).
        BaseFragment.setViewVisibility(refreshLayout, AppHelper.isFeatureEnabled("can_refresh_security_status") ? 0 : 8);
        // Show either the web service error or the panel error layout.
        BaseFragment.setViewVisibility(this.fetchServiceError ? inflate.findViewById(R.id.web_service_error_layout) : inflate.findViewById(R.id.panel_error_layout), 0);
        // Hides whichever of the two layouts was not shown above, so exactly one of them is
        // visible.
        BaseFragment.setViewVisibility(this.fetchServiceError ? inflate.findViewById(R.id.panel_error_layout) : inflate.findViewById(R.id.web_service_error_layout), 8);
        ((Button) inflate.findViewById(R.id.retry_button)).setOnClickListener(v -> refreshPanelStatus());
        return inflate;
    }

    /** Asks the panel for its status again. */
    public final void refreshPanelStatus() {
        // Skips the refresh when PanelStatusManager returns no instance.
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().refreshPanel(true);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removed unconditionally, even if onCreate never registered this fragment.
        LocationStatusManager.getInstance().connectionListeners.remove(this);
    }

    /**
     * Called with new connection flags. With no current event it returns false. Otherwise it sets
     * the existing event's inactive field to the opposite of flags.active, posts that same object
     * back through the view model, and returns true; for example, active false makes inactive
     * true.
     */
    @Override
    public final boolean accept(StatusFlags statusFlags) {
        EventItem eventItem = this.viewModel.events.getValue();
        if (eventItem == null) {
            return false;
        }
        eventItem.inactive = !statusFlags.active;
        this.viewModel.postEvent(eventItem);
        return true;
    }
}
