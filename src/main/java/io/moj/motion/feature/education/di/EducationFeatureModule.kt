/*
 * Registers the default education bootstrapper with Koin as a factory, so each injection gets a
 * new, stateless instance.
 */
package io.moj.motion.feature.education.di

import io.moj.motion.feature.education.api.DefaultEducationFeatureBootstrapper
import io.moj.motion.libraries.educationApi.EducationFeatureBootstrapper

import org.koin.core.module.Module
import org.koin.dsl.module

val educationFeatureModule: Module = module {

    factory<EducationFeatureBootstrapper> {
        DefaultEducationFeatureBootstrapper()
    }
}
