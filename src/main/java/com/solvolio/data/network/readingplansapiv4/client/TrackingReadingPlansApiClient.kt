package com.solvolio.data.network.readingplansapiv4.client
