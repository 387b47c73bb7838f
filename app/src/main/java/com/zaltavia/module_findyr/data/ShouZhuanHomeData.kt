package com.zaltavia.module_findyr.data

/**
 * The first-earn home data; no screen of this build reads its fields.
 */
class ShouZhuanHomeData
