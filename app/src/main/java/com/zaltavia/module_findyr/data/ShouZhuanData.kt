package com.zaltavia.module_findyr.data

/**
 * The first-earn configuration; no screen of this build reads its fields.
 */
class ShouZhuanData
