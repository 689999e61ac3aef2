package com.solvolio.data.infrastructure.json
