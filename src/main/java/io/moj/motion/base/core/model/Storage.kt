/*
 * Adapts a StorageEntry into a MojioObject whose id is the entry key. The key-value constructor
 * sets both the private Id and the key, so getId returns the key. The no-arg constructor leaves
 * the id null.
 */
package io.moj.motion.base.core.model

import io.moj.java.sdk.model.MojioObject
import io.moj.java.sdk.model.values.StorageEntry

class Storage : StorageEntry, MojioObject {


    private var Id: String? = null


    constructor() : super() {
    }

    constructor(key: String, value: String?) : this() {
        Id = key
        this.key = key
        this.value = value
    }


    /**
     * Copies key and value from another entry.
     */
    constructor(entry: StorageEntry) : this(entry.key, entry.value) {
    }

    override fun getId(): String? {
        return Id
    }

    override fun toString(): String {
        return "Storage{" +
                "Id='" + Id + '\'' +
                "} " + super.toString()
    }

}
