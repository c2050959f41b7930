/*
 * Combines two-way BiMap lookup with the standard mutable map operations.
 */
package com.rensazo.recolor.domain.util.collections.map.bimap

interface MutableBiMap<K, V> : BiMap<K, V>, MutableMap<K, V>
