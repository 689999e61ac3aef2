package com.solvolio.data.webcomponent.aiassistantpanel.models
