package io.moj.motion.emergency.view.fragment
