/*
 * Shows a dialog listing the user's audit orders for one status at a time, merged from three
 * requests. show builds the dialog, gives the list a vertical layout, ties the three buttons to
 * statuses 0, 1 and 2 by their position, and loads status 0 before showing. Each load puts a fresh
 * AuditAdapter on the list and starts three requests with one signed body. append subscribes to
 * each request and adds that reply's orders to the adapter as it comes in.
 */
package com.zaltavia.module_findyr.widget

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.adapter.AuditAdapter
import com.zaltavia.module_findyr.api.FindyrApi
import com.zaltavia.module_findyr.api.SignedBody
import io.reactivex.Observable

/**
 * The user's orders by review status (0 under review, 1 passed, 2 rejected): Mogu, Yuwan and ZB
 * orders of the chosen status in one list.
 */
class AuditStatusNewDialog {

    private val api = RetrofitManager.getInstance().getRetrofit().create(FindyrApi::class.java)

    fun show(activity: Activity) {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_audit_status)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val list = dialog.findViewById<RecyclerView>(R.id.rv_audit)!!
        list.layoutManager = LinearLayoutManager(activity)
        // forEachIndexed hands each button its index as the status: btn_auditing loads 0,
        // btn_passed 1 and btn_failed 2, so reordering this list changes which status each button
        // asks for.
        listOf(R.id.btn_auditing, R.id.btn_passed, R.id.btn_failed).forEachIndexed { status, id ->
            dialog.findViewById<Button>(id)!!.setOnClickListener { load(list, status) }
        }
        load(list, 0)
        dialog.show()
    }

    private fun load(list: RecyclerView, status: Int) {
        // A new adapter per load drops the previous status's rows; replies still pending from an
        // earlier load go to the old adapter, which the list no longer shows.
        val adapter = AuditAdapter(ArrayList(), status)
        list.adapter = adapter
        // One signed body serves all three requests, so all of them ask for the same status.
        val signed = SignedBody("status" to status)
        append(api.loadMoguAuditOrders(signed.sign, signed.body).compose(RxAdapter.exceptionTransformer()).map { it.data.BusData }, adapter)
        append(api.loadYuWanAuditOrders(signed.sign, signed.body).compose(RxAdapter.exceptionTransformer()).map { it.data.BusData }, adapter)
        // This reply is checked here by code: anything but 200 becomes an error built from the
        // message and code, e.g. code 401 with msg "no" gives "no (401)", and null data becomes an
        // empty list, adding no rows.
        append(api.loadZbTaskList(signed.sign, signed.body).map {
            if (it.code != 200) throw RuntimeException("${it.msg} (${it.code})")
            it.data ?: emptyList()
        }, adapter)
    }

    /**
     * Only onNext is overridden, so a failed request goes to BaseObserver's own error handling and
     * adds nothing, while the other requests still fill in their rows.
     */
    private fun <T : List<Any>> append(orders: Observable<T>, adapter: AuditAdapter) {
        orders.compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<T>() {
                override fun onNext(t: T) {
                    adapter.addData(t)
                }
            })
    }
}
