/*
 * Narrows the generic storage contract to one nullable timestamp entity.
 */
package io.moj.motion.feature.app_review.domain.repository

import io.moj.motion.feature.app_review.domain.entity.TimestampEntity

interface LastAppReviewShownDateRepository : StorageRepository<TimestampEntity?>
