package automationrequests

import com.caldeto.tc2.core.data.model.BaseRequestModel

/**
 * Asks for the locks the user can see (api key 60), with their status and battery state.
 */
class LockListRequest(@JvmField val userId: Long) : BaseRequestModel(60)
