package com.solvolio.data.webcomponent.biblestudysearchpanel.models
