package com.solvolio.utility.android
