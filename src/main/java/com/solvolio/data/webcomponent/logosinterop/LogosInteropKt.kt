package com.solvolio.data.webcomponent.logosinterop
