/*
 * Bound reference to a HomeFragment's currentPanelOffset getter; invoking it casts the receiver to
 * HomeFragment, so any other receiver throws ClassCastException.
 */
package io.moj.mobile.android.motion.ui.home

import kotlin.jvm.internal.FunctionReferenceImpl

private class CurrentPanelOffsetReference(receiver: Any) :
    FunctionReferenceImpl(
        0,
        receiver,
        HomeFragment::class.java,
        "getCurrentPanelOffset",
        "getCurrentPanelOffset()F",
        0
    ), () -> Any? {

    override fun invoke() : Float = (receiver as HomeFragment).currentPanelOffset
}
