package com.solvolio.data.network.mobileservicesapi.models
