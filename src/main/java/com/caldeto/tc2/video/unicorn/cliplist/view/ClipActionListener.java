/*
 * Turns the clip list's row actions into calls on the owning UnicornVideoClipsFragment: play,
 * download, delete, cancel download and feedback. It keeps no state of its own besides the
 * fragment and a Context. Play and download first write the fragment's pendingClipPosition,
 * currentClipIndex and currentClip, and the fragment's token and playback code reads them later.
 * Unicorn clips go through the clip-token check first, while other device types have their URL
 * requested from the server. Delete and feedback only open dialogs; DeleteConfirmListener and
 * FeedbackDialogLambda do the work once the user answers.
 */
package com.caldeto.tc2.video.unicorn.cliplist.view;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import api.ApiClient;

import clipmanager.VideoClipsManager;

import clipmodel.ClipStream;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import dialogs.PrivacyPolicyDialog;

import enrollment.EnrollmentRepository;

import requests.UpdatePrivacyAcceptanceRequest;

import java.util.Objects;

import kotlin.Unit;

@SuppressWarnings("PMD")
public final class ClipActionListener implements ClipAdapter.Listener {
    public final UnicornVideoClipsFragment fragment;
    public final Context context;

    /**
     * Without privacy acceptance, the policy dialog opens first; its onAccepted sends the acceptance
     * request and then opens the feedback dialog. onCompleted sets the flag true on a key 1076
     * response.
     */
    @Override
    public void onFeedbackClick(final ClipStream b) {
        // Both dialogs are shown through the FragmentActivity and FragmentManager found here. If
        // either lookup gives null, the tap is dropped silently.
        final FragmentActivity a6 = this.fragment.a6();
        if (a6 != null) {
            final FragmentManager a7 = a6.A0();
            if (a7 != null) {
                final UnicornVideoClipsFragment a8 = this.fragment;
                if (!EnrollmentRepository.getInstance().isPrivacyAccepted) {
                    // Built before the policy dialog so the accept callback can later show
                    // feedback for the same fragment, manager and clip.
                    FeedbackDialogLambda k2 = new FeedbackDialogLambda(a8, a7, b);

                    PrivacyPolicyDialog fVar = new PrivacyPolicyDialog();

                    fVar.onAccepted = () -> {
                        final UpdatePrivacyAcceptanceRequest request = new UpdatePrivacyAcceptanceRequest();
                        // The acceptance result returns through the fragment's onCompleted or
                        // onCompletedWithError under key 1076. The feedback dialog is opened right
                        // after sending and does not wait for that answer.
                        ApiClient.INSTANCE.submitRequest(request, VideoClipsManager.getInstance(), a8);
                        k2.invoke();
                        return Unit.INSTANCE;
                    };
                    fVar.H7(a7, a8.policyTag);
                } else {
                    a8.openFeedbackDialog(a7, b);
                }
            }
        }
    }

    /**
     * The tapped clip becomes the current one before playback starts, so getCurrentFov,
     * next/previous and a later token arrival all refer to it.
     */
    @Override
    public void onClipClick(final ClipStream currentClip, final int currentClipIndex) {
        final UnicornVideoClipsFragment a = this.fragment;
        // Clearing the parked download position makes a later Clip token arrival play
        // currentClipIndex instead of finishing an earlier download request.
        a.pendingClipPosition = -1;
        a.currentClipIndex = currentClipIndex;
        a.currentClip = currentClip;
        // Unicorn clips need a cached clip token before their stream URL can be used. Other clips
        // go straight to downloadOrPlayClip in play mode.
        if (currentClip.isUnicornClip()) {
            this.fragment.checkTokenThenPlay(currentClipIndex, false);
        } else {
            this.fragment.downloadOrPlayClip(currentClipIndex, false, null);
        }
        final BottomSheetBehavior<LinearLayout> bottomSheetBehavior = this.fragment.bottomSheetBehavior;
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.C(4);
        }
    }

    /**
     * p1 is the row position. It is parked first so that, if checkTokenThenPlay has to wait for a
     * token, onTokenReceived resumes this row as a download.
     */
    @Override
    public void onDownloadClick(final ClipStream p0, final int p1) {
        fragment.pendingClipPosition = p1;
        if (Objects.equals(p0.deviceType, "home.dt.unicorn")) {
            fragment.checkTokenThenPlay(p1, true);
        } else {
            fragment.requestClipVideoUrl(p0, true);
        }
    }

    @Override
    public void onDeleteClick(final int n) {
        // Uses the fragment's attached Context for the strings. With none attached the delete tap
        // is ignored.
        final Context o = this.fragment.context;
        if (o != null) {
            final String string = o.getString(R.string.per_delete_clip);
            final String string2 = o.getString(R.string.msg_per_delete_clip);
            final String string3 = o.getString(R.string.cancel);
            final String string4 = o.getString(R.string.delete);

            // n is the row position at tap time. DeleteConfirmListener reads the clip at that
            // position from clipList only when OK is pressed.
            final DeleteConfirmListener okCancelListener = new DeleteConfirmListener(fragment, n, o);
            final ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();

            confirmationDialogFragment.setContent(string, string2, string3, string4, okCancelListener);

            confirmationDialogFragment.p0 = false;

            // The Dialog object may not exist yet, so making it non-cancelable here only takes
            // effect when it does.
            final Dialog u0 = confirmationDialogFragment.u0;
            if (u0 != null) {
                u0.setCancelable(false);
            }

            final FragmentActivity a6 = fragment.a6();
            if (a6 != null) {
                final FragmentManager a7 = a6.A0();
                if (a7 != null) {
                    confirmationDialogFragment.H7(a7, fragment.logTag);
                }
            }
        }
    }

    @Override
    public void onCancelDownloadClick(final ClipStream currentClip, final int ico_not_synced) {
        // Uses this listener's own Context rather than the fragment's field to reach the system
        // DownloadManager.
        final Object systemService = context.getSystemService(Context.DOWNLOAD_SERVICE);
        final DownloadManager downloadManager = systemService instanceof DownloadManager ? (DownloadManager) systemService : null;
        if (downloadManager != null) {
            // downloadIds is keyed by the clip's mediaId and holds the id DownloadManager assigned
            // to that download.
            final Long downloadId = fragment.downloadIds.get(currentClip.mediaId);

            downloadManager.remove(downloadId != null ? downloadId.longValue() : 0L);
        }
    }

    public ClipActionListener(final UnicornVideoClipsFragment a, final Context b) {
        this.fragment = a;
        this.context = b;
    }
}
