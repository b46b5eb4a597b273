/*
 * Declares a nested HackedMethod class; neither type has any members.
 */
package com.alibaba.pictures.dolores.business

class DoloresHack {
    class HackedMethod
}
