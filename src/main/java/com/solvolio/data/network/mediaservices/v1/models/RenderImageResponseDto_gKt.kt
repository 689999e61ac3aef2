package com.solvolio.data.network.mediaservices.v1.models
