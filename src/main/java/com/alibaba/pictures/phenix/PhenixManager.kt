/*
 * Declares an empty class with no members, constructor parameters or supertype.
 */
package com.alibaba.pictures.phenix

class PhenixManager
