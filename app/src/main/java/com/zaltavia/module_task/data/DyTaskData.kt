/*
 * Models a response carrying a status code, a message and a list of BusData records with price,
 * service, package and member income fields, plus two smaller records of id, title, key, value and
 * income description strings. Data classes give these value equality and copy.
 */
package com.zaltavia.module_task.data

import java.util.ArrayList

data class DyTaskData (
    val status_code: Int,
    val message: String,
    val data: ArrayList<BusData>
) {
    /**
     * Here price_desc and member_income_desc are Float, while First_trial and First_payment keep
     * their desc fields as Strings.
     */
    data class BusData (
        val advert_id: Int,
        val period:String,
        val line_status: Int,
        val price: Float,/*实价*/
        val price_desc: Float,/*下划线*/
        val title: String,
        val product_icon: String,
        val product_introduction: String,
        val account_count: Int,
        val serve_start: Int,
        val serve_end: Int,
        val package_url: String,
        val attending: Int,
        val product_banner: String,
        val package_name: String,
        val isbn: String,
        val cid: Int,
        val member_income: Float,
        val member_income_desc: Float
    )
    data class First_trial (
        val id: String,
        val title: String,
        val key: String,
        val value: String,
        val member_income: Float,
        val member_income_desc_raw: String,
        val member_income_desc: String
    )
    /**
     * Matches First_trial except it has no numeric member_income field.
     */
    data class First_payment (
        val id: String,
        val title: String,
        val key: String,
        val value: String,
        val member_income_desc_raw: String,
        val member_income_desc: String
    )
}
