/*
 * Marker and loading contracts tying together the model, view and presenter of an item, typed by
 * its data.
 */
package com.youku.arch.v3.view

import com.youku.arch.v3.IItem
import com.youku.arch.v3.core.ItemValue

/**
 * @desc 约束View、Presenter、Model的交互
 */

interface IContract {
	interface Model<DATA : IItem<ItemValue>> {
		fun load()
	}
	
	interface View
	
	interface Presenter<DATA : IItem<ItemValue>, MODEL : Model<DATA>>
}
