/*
 * Pairs a Set.Variation with a mutable selection flag, unselected by default.
 */
package com.aldatra.data.entity.set

import com.aldatra.data.entity.Set

data class VariationModel(var variation: Set.Variation, var isSelected: Boolean = false)
