package com.jaldezo.piancl.config

object AppConfig {
    /** Whether saving is unlocked. Nothing in the app sets it. */
    var keep = false
}
