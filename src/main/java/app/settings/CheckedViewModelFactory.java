/*
 * Builds an EthernetConfigViewModel whose form is seeded with the DHCP flag, addresses and DNS
 * servers read from the details object. Requests pass when the class is EthernetConfigViewModel or
 * one of its supertypes.
 */
package app.settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class CheckedViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Must be set before create is called, because create reads every form value from it with no
     * null check.
     */
    public EthernetDetails viewModelFactory;

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(EthernetConfigViewModel.class)) {
            return (T) new EthernetConfigViewModel(new EthernetConfigForm(viewModelFactory.isDHCP(), viewModelFactory.getIpAddress(), viewModelFactory.getSubnetmask(), viewModelFactory.getGateway(), viewModelFactory.getDns1(), viewModelFactory.getDns2()));
        }
        throw new IllegalArgumentException("ViewModel not found");
    }
}
