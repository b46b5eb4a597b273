/*
 * Memberless abstract presenter typed by a BaseView and a covariant BaseModel.
 */
package com.garsavan.uikit.architecture.mvp

abstract class BasePresenter<V : BaseView, out M : BaseModel> {

}
