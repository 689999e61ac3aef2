package com.solvolio.printlibrary.catalog.view
