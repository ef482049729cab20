/*
 * BaseView contract that also hands out its VeldetroLoginFragment through getScreen.
 */
package app.syravio;

import app.ui.base.BaseView;

import com.caldeto.tc2.automation.partnerdevices.veldetro.view.VeldetroLoginFragment;

public interface VeldetroLoginScreen extends BaseView {

    VeldetroLoginFragment getScreen();
}
