package io.moj.mobile.android.motion.ui.home.navdrawer

import org.koin.core.component.KoinComponent

// Gives the navigation item companion access to Koin, which it has no other way to reach
internal class NavigationItemKoinComponent : KoinComponent
