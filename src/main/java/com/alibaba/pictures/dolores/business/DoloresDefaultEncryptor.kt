/*
 * Implements IDoloresEncryptor, which declares no members, so it adds no behaviour.
 */
package com.alibaba.pictures.dolores.business

class DoloresDefaultEncryptor : IDoloresEncryptor
