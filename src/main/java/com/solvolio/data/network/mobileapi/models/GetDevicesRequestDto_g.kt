package com.solvolio.data.network.mobileapi.models
