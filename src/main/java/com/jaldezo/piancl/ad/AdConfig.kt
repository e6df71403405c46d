package com.jaldezo.piancl.ad

object AdConfig {
    var adDisable = false
}
