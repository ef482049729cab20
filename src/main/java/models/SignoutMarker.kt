package models

import com.caldeto.tc2.core.data.model.BaseResponseModel

/** The event that tells [com.caldeto.tc2.core.utils.EventsBroadcaster]'s sign-out collectors that the session ended. */
class SignoutMarker : BaseResponseModel(0)
