package com.solvolio.commonlogos.onboarding
