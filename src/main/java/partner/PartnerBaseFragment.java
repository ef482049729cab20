package partner;

import app.ui.BaseDiyFragment;

/**
 * Base of the partner enrollment screens (hosted by PartnerDevicesEnrollmentActivity): each
 * tells its navigation type and goes back one step of the flow on back navigation.
 */
public abstract class PartnerBaseFragment extends BaseDiyFragment {

    /** The navigation type of the screen within the partner flow. */
    public abstract int getNavigationType();

    /** Goes back one step of the flow (onNext is the back step of the set-up screens). */
    public void onBackNavigation() {
        onNext();
    }
}
