package callback;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of the first-run screen upload, which nothing waits for: the outcome is only logged.
 */
public final class ViewFinder implements Callback<ResponseBody> {
    private static final String TAG = "FtueUpload";

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        android.util.Log.d(TAG, "First-run screens sent: HTTP " + response.code());
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        android.util.Log.w(TAG, "First-run screens not sent", t);
    }
}
