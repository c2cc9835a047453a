// Stand-in for a Koin name the code uses that Koin 3.1.2 spells as a function: the `defaultScope` property.
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import org.koin.core.scope.Scope

val ComponentCallbacks.defaultScope: Scope get() = getDefaultScope()
