/*
 * Empty interface; DoloresDefaultEncryptor implements it without adding members.
 */
package com.alibaba.pictures.dolores.business

interface IDoloresEncryptor
