/*
 * Turns a GetEulasResponse into an EulaListResponse for the RequestCallback. Each EULA's id,
 * country and languages are copied into new Eula and Language objects, keyed by EULA id. Transport
 * failures reach onError and string messages reach onFailure, each with the request's API key.
 */
package app.auth;

import app.callback2.RequestCallback;
import app.network.RetryCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.Eula;
import com.caldeto.tc2.core.data.model.Language;
import eula.EulaFlowRequest;
import responses.misc.EulaListResponse;
import responses.misc.GetEulasResponse;
import androidx.collection.LongSparseArray;

import java.util.ArrayList;

/**
 * Copies the received EULAs with their languages into a list keyed by EULA id.
 */
public final class EulaListCallback extends RetryCallback {
    public final RequestCallback callback;
    public final EulaFlowRequest request;

    public EulaListCallback(int times, int[] errorCodes, RequestCallback callback, EulaFlowRequest request) {
        super(times, errorCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        callback.onFailure(request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        GetEulasResponse getEulasResponse = (GetEulasResponse) response;
        getEulasResponse.getResultData();

        // Created before the null check, so the caller still receives a response carrying the API
        // key when no EULA list arrived; its eulas field is then not assigned here.
        EulaListResponse eulaListResponse = new EulaListResponse(request.getApiKey());

        LongSparseArray<Eula> eulaList = new LongSparseArray<Eula>();

        ArrayList<Language> languageList = null;
        if(getEulasResponse.getEulas() !=null) {
            int lsize = getEulasResponse.getEulas().size();
            for (int i = 0; i < lsize; i++) {
                Eula eulaData = (Eula) getEulasResponse.getEulas().get(i);
                // Null entries are skipped, so the map can hold fewer items than the received
                // list.
                if (null != eulaData) {
                    Eula eula = new Eula();
                    eula.setEulaId(eulaData.getEulaId());
                    eula.setCountryId(eulaData.getCountryId());
                    eula.setCountryName(eulaData.getCountryName());

                    // A new list for each EULA keeps one entry's languages out of another's list.
                    languageList = new ArrayList();
                    ArrayList<Language> olanglList = eulaData.getLanguageList();
                    // getLanguageList() must be non-null for every non-null entry, since its
                    // size() is called; an empty list yields an EULA with no languages.
                    for (int k = 0; k < olanglList.size(); k++) {
                        Language lObj = new Language();
                        lObj.setLanguageId(olanglList.get(k).getLanguageId());
                        lObj.setLanguageDesc(olanglList.get(k).getLanguageDesc());
                        lObj.setLanguagePriority(olanglList.get(k).getLanguagePriority());
                        languageList.add(lObj);
                    }
                    eula.setLanguageList(languageList);
                    // put() replaces an earlier value under the same key: two EULAs with id 7
                    // leave only the later one.
                    eulaList.put(eula.getEulaId(), eula);
                }
            }
            eulaListResponse.eulas = eulaList;
        }

        callback.onSuccess(eulaListResponse);

    }

    @Override
    public final void onFailure(ApiFailedException e) {
        callback.onError(request.getApiKey(), e);
    }
}
