package com.caldeto.tc2.core.utils

import com.caldeto.tc2.core.data.model.response.automation.RelayDevice

import java.util.ArrayList

import com.google.gson.reflect.TypeToken

// Carries the generic type ArrayList<RelayDevice>
class RelayDeviceListType : TypeToken<ArrayList<RelayDevice>>()
