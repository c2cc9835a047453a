package io.moj.motion.base.core.adapterDelegate

/**
 * Marker for the items of a [RecyclerDelegationAdapter]; each [AdapterDelegate] picks the items it
 * draws by type.
 */
interface ItemModel
