/*
 * Reuses GsonGenericConverter for Mojio, supplying only the class its values are deserialized
 * into.
 */
package io.moj.motion.libraries.vehicleAndMojio.data.database.entity

import io.moj.java.sdk.model.Mojio
import io.moj.motion.data.cache.GsonGenericConverter

class MojioTypeConverter : GsonGenericConverter<Mojio>() {
    override val deserializeClass: Class<Mojio> = Mojio::class.java
}
