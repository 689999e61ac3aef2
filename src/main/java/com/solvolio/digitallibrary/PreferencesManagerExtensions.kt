package com.solvolio.digitallibrary
