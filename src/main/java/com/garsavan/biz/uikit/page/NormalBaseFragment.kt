/*
 * Fragment base that shares the hosting activity's GlobalViewModel instance through
 * activityViewModels.
 */
package com.garsavan.biz.uikit.page

import androidx.fragment.app.activityViewModels
import com.garsavan.biz.uikit.GlobalViewModel

abstract class NormalBaseFragment: BaseFragment<GlobalViewModel>() {

    override val viewModel: GlobalViewModel by activityViewModels()


}
