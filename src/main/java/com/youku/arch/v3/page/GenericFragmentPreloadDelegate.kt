/*
 * Registers itself on the attached fragment's page event bus and unregisters when that bus posts
 * the fragment-destroy event. A subclass can add subscriptions that live for the same span.
 */
package com.youku.arch.v3.page

import com.youku.kubus.Event
import com.youku.kubus.Subscribe

/**
 * 通用的Fragment预加载管理器。<br/>
 * 通常可以由业务侧自己定制一个Fragment预加载状态管理的Delegate继承自该类<br/>
 */
open class GenericFragmentPreloadDelegate : IDelegate<GenericFragment> {

    var fragment: GenericFragment? = null
    /**
     * Passing null clears fragment and registers nothing. The isRegistered check keeps repeated
     * attach calls from registering twice.
     */
    override fun attach(container: GenericFragment?) {
        fragment = container
        fragment?.let {
            fragment -> fragment.getPageContext()?.let {
                pageContext -> pageContext.getEventBus()?.let {
                    eventBus -> if (!eventBus.isRegistered(this)) {
                        eventBus.register(this)
                    }
                }
            }
            }
    }

    /**
     * fragment stays set after unregistering, so a later attach can register again.
     */
    @Subscribe(eventType = ["EventBus://fragment/notification/on_fragment_destroy"])
    fun onFragmentDestroy(event: Event?) {
        fragment?.let {
            fragment -> fragment.getPageContext()?.let {
                pageContext -> pageContext.getEventBus()?.let {
                    eventBus -> if (eventBus.isRegistered(this)) {
                        eventBus.unregister(this)
                    }
                }
            }
        }
    }


}
