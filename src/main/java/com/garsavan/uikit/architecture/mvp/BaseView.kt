/*
 * Empty marker interface that bounds the view type parameter of BasePresenter.
 */
package com.garsavan.uikit.architecture.mvp

interface BaseView
