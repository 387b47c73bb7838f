package com.zaltavia.module_findyr.data

/**
 * The home page data (indexV3/indexV4); no screen of this build reads its fields.
 */
class IndexV3Data
