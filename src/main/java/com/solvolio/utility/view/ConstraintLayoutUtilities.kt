package com.solvolio.utility.view
