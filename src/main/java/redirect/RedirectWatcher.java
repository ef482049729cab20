/*
 * Gives a RemoteStreamPresenter a redirect URL, or an empty URL once 45 seconds pass. The
 * constructor arms a delayed timeout message; when it fires, the handler clears its queue and
 * posts a follow-up message that calls playRemoteStream on the handler's thread.
 */
package redirect;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.camera.provider.RemoteStreamPresenter;

public final class RedirectWatcher {
    public final RemoteStreamPresenter view;
    public final String tag = RedirectWatcher.class.getSimpleName();

    @SuppressLint({"HandlerLeak"})
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1001) {
                if (msg.what == 1002) {
                    ((RemoteStreamPresenter) RedirectWatcher.this.view).playRemoteStream(msg.getData().getString("redirect_url_message"));
                    return;
                }
                return;
            }
            // Redirect timer expired: deliver an empty redirect URL.
            RedirectWatcher.this.handler.removeCallbacksAndMessages(null);
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("redirect_url_message", "");
            message.what = 1002;
            message.setData(bundle);
            RedirectWatcher.this.handler.sendMessage(message);
        }
    };

    public RedirectWatcher(RemoteStreamPresenter view) {
        this.view = view;
        this.handler.sendEmptyMessageDelayed(1001, 45000L);
    }
}
