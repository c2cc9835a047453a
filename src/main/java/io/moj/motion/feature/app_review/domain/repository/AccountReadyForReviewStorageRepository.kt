/*
 * Narrows the generic get/set storage contract to one Boolean value.
 */
package io.moj.motion.feature.app_review.domain.repository

interface AccountReadyForReviewStorageRepository : StorageRepository<Boolean>
