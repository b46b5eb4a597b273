/*
 * Groups empty nested event classes and the ticket and listener interfaces used for image loading.
 */
package com.garsavan.biz.uikit.ui.browseimage;

public interface IImageLoader {

    class SuccessEvent {
    }

    class FailEvent {
    }

    interface ImageTicket {
    }

    interface IImageSuccListener {
    }

    interface IImageFailListener {
    }

}
