package app.response2;

import app.helper.BaseResponse;

/**
 * Reply that carries only the result code and data, such as the one to a request for a new
 * one-time code.
 */
public class EmptyResponse extends BaseResponse {
}
