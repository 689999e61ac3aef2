package com.solvolio.data.network.documentsharingapi.models
