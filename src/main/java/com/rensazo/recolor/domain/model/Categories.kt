/*
 * Categories is a single stateless HomeCategoryType instance.
 */
package com.rensazo.recolor.domain.model

object Categories : HomeCategoryType()
