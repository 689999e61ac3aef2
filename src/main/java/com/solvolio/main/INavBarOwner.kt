package com.solvolio.main

// Marker for fragments that own their bottom nav bar.
interface INavBarOwner
