/*
 * Holds the CounterStore shared by DefaultStatReporter and its StatSession.
 */
package com.efs.sdk.base.core.sender;

final class StatCore {

    public CounterStore store;
}
