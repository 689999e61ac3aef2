package com.solvolio.notes.view
