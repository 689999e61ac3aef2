package com.solvolio.data.network.visualcopyapi.v1.models
