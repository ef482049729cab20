package app.viewmodel2;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.z0_2;

import app.securitycard.model.SecurityCardModel;

public final class ResultViewModel extends z0_2 {
    /**
     * Final, so it is created with the view model and never replaced.
     */
    public final c0_2<SecurityCardModel> results = new c0_2<SecurityCardModel>();
}
