package com.solvolio.data.network.accountsapi.models
