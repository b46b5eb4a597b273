/*
 * Empty marker interface that bounds the model type parameter of BasePresenter.
 */
package com.garsavan.uikit.architecture.mvp

interface BaseModel
