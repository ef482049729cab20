/*
 * Extends AppConfig with a single default code of zero.
 */
package app.partner;

import app.adapter.AppConfig;

public final class PartnerConstants extends AppConfig {

    public static final int DEFAULT_CODE = 0;
}
