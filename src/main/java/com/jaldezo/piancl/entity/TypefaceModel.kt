package com.jaldezo.piancl.entity

import android.graphics.Typeface

data class TypefaceModel(val name: String, val typeface: Typeface)
