/*
 * Extensions that start a coroutine on the IO or Main dispatcher, wait the given milliseconds,
 * then run the block, returning the Job so callers can cancel it.
 */
package com.alibaba.pictures.cornerstone.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

fun CoroutineScope.runOnBackgroundThread(
  delayTime: Long,
  block: suspend CoroutineScope.() -> Unit
): Job = launch(Dispatchers.IO) {
  delay(delayTime)
  // The block is skipped if the job was cancelled during the wait.
  if (isActive) {
    block()
  }
}

fun CoroutineScope.runOnMainThread(
  delayTime: Long,
  block: suspend CoroutineScope.() -> Unit
): Job = launch(Dispatchers.Main) {
  delay(delayTime)
  if (isActive) {
    block()
  }
}
