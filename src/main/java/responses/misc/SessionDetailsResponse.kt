package responses.misc

import app.helper.BaseResponse
import oo.c_2

class SessionDetailsResponse : BaseResponse() {
    /**
     * Callers must check for null before reading any session field.
     */
    @c_2("SessionDetailsResult")
    val sessionDetailsResult: SessionDetails? = null
}
