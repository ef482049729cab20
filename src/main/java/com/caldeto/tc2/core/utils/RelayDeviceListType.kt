package com.caldeto.tc2.core.utils

import com.caldeto.tc2.core.data.model.response.automation.RelayDevice

import java.util.ArrayList

import uo.a_2

// Carries the generic type ArrayList<RelayDevice>
class RelayDeviceListType : a_2<ArrayList<RelayDevice>>()
