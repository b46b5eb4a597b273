/*
 * The ints 0 to 4 are what gets stored, so renumbering them changes what stored values mean.
 */
package com.alibaba.pictures.cornerstone

/**
 * The server environment the app talks to. [getEnvMode] is the int stored for it (for example
 * under the "test_cornerstone_envMode" preference).
 */
enum class EnvMode(private val envMode: Int) {
    ONLINE(0),
    PREPARE(1),
    TEST(2),
    TEST_SANDBOX(3),
    GRAY(4);

    fun getEnvMode(): Int = envMode
}
