package com.solvolio.architecture.view
