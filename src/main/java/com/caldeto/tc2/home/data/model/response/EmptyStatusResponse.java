/*
 * A BaseResponse subtype that adds no fields or behavior of its own.
 */
package com.caldeto.tc2.home.data.model.response;

import app.helper.BaseResponse;

public final class EmptyStatusResponse extends BaseResponse {
}
