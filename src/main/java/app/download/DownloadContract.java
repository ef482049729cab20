package app.download;

import apierror.ApiFailedException;

/**
 * Download related constants and result types
 */
public final class DownloadContract {

    public static final int STATUS_PENDING = 0;

    /**
     * Result object that contains result attributes specific to download events
     */
    public static final class DownloadResult extends ApiFailedException {
        /**
         * As an `ApiFailedException` subtype it carries result code and data plus the download id
         * through error callbacks.
         */
        public long downloadRequestId;

        /**
         * Result code -1 with empty data, used when no API result exists.
         */
        public DownloadResult() {
            super(-1, "");
        }

        public DownloadResult(Integer resultCode, String resultData) {
            super(resultCode, resultData);
        }
    }
}
