package com.zaltavia.module_findyr.data

/**
 * The withdraw page data; no screen of this build reads its fields.
 */
class WithdrawInfoData
