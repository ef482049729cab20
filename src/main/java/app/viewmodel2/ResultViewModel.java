/*
 * Holds one MutableLiveData with the latest SecurityCardModel, kept across configuration changes
 * as a ViewModel.
 */
package app.viewmodel2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.securitycard.model.SecurityCardModel;

public final class ResultViewModel extends ViewModel {
    public final MutableLiveData<SecurityCardModel> results = new MutableLiveData<SecurityCardModel>();
}
