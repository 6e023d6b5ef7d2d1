/*
 * Builds the main screen's child screens and dialogs and hands each one to Navigation. A route
 * method builds a child component from this router's MainComponent, wraps it in a router and
 * attaches that router to its view or interactor. Some routes then start loading before calling
 * Navigation.show. The driver plans, money and debug routes first call Navigation.clearBackStack
 * with the home router's class name. Dialogs are built from DialogParams through DialogRibFactory
 * under a string tag. The companion functions need no router instance and use whatever context or
 * activity Navigation currently holds.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.content.Intent
import android.os.Build
import android.provider.Settings
import dialogparams.DialogParams
import dialogrib.DialogComponentFactory
import dialogrib.DialogRibFactory
import dialogview.DialogView
import driverplansrib.DriverPlansBuilder
import kz.taksiregion.driver.R
import mainrib.MainComponent
import mainrib.MainInteractor
import rib.BaseRouter
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSShiftEnd
import ru.aldera.hivetaxidriverapp.ribs.debug.DebugRouter
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DriverPlansRouter
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.inspection.InspectionRouter
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyRouter
import ru.aldera.hivetaxidriverapp.ribs.orderinfo.OrderInfoRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import ru.aldera.hivetaxidriverapp.utils.UpdateManager

class MainRouter(component: MainComponent) : BaseRouter<MainInteractor, MainComponent>(component) {

    override val routeType: Byte = 1

    /**
     * Exposes the base class component() to callers outside the router.
     */
    fun getComponent() = super.component()

    /**
     * With isClearBackStack true and an orders screen already open, the back stack is cleared to
     * that screen and the method returns without building a new one. Otherwise it clears to home,
     * then builds and shows a fresh orders screen. With false, a new orders screen is shown on top
     * of whatever is open.
     */
    fun routeToOrders(section: Int, isClearBackStack: Boolean) {
        if (isClearBackStack) {
            if (Navigation.isOpened(OrdersRouter::class.simpleName!!)) {
                Navigation.clearBackStack(OrdersRouter::class.simpleName!!)
                return
            } else
                Navigation.clearBackStack(HomeRouter::class.simpleName!!)
        }

        // The section argument goes into the component builder, so the new orders screen receives
        // it through injection.
        val ordersComponent = component()
            .ordersComponentBuilder()
            .section(section)
            .build()
        val ordersRouter = OrdersRouter(ordersComponent)
        val ordersView = ordersRouter.view()
        // The router is attached before loadOrders so the view already has its router while
        // loading.
        ordersView.attachRouter(ordersRouter)
        ordersView.loadOrders()
        Navigation.show(ordersRouter, true)
    }

    /**
     * The order id is passed through the component builder, and load() runs only after the view
     * has its router.
     */
    fun routeToOrderInfo(orderId: Long) {
        val orderInfoComponent = component()
            .orderInfoComponentBuilder()
            .orderId(orderId)
            .build()
        OrderInfoRouter(orderInfoComponent)
            .let {
                val orderInfoView = it.view()
                orderInfoView.attachRouter(it)
                orderInfoView.load()
                Navigation.show(it, true)
            }
    }

    fun routeToDriverPlans() {
        Navigation.clearBackStack(HomeRouter::class.simpleName!!)

        // The cast needs the main component to implement DriverPlansBuilder.ComponentBuilder, or
        // Kotlin throws ClassCastException here.
        val driverPlansComponent = (component() as DriverPlansBuilder.ComponentBuilder)
            .driverPlansComponentBuilder()
            .build()
        DriverPlansRouter(driverPlansComponent)
            .let {
                val driverPlansView = it.view()
                driverPlansView.attachRouter(it)
                driverPlansView.show()
                Navigation.show(it, false)
            }
    }

    fun routeToMoney() {
        Navigation.clearBackStack(HomeRouter::class.simpleName!!)

        MoneyRouter(component().moneyComponentBuilder().build())
            .let {
                // The money screen is wired through its interactor rather than its view: attach
                // the router first, then init.
                val moneyInteractor = it.interactor()
                moneyInteractor.attachRouter(it)
                moneyInteractor.init()
                Navigation.show(it, false)
            }
    }

    fun routeToDebug() {
        Navigation.clearBackStack(HomeRouter::class.simpleName!!)

        DebugRouter(component().debugComponentBuilder().build())
            .let {
                it.interactor().attachRouter(it)
                Navigation.show(it, false)
            }
    }

    /**
     * The safe call skips finish() when Navigation has no activity, but App.destroy() runs either
     * way.
     */
    fun closeApp() {
        Navigation.getActivity()?.finish()
        App.destroy()
    }

    /**
     * The positive button opens the system location settings screen through the current activity,
     * if there is one.
     */
    fun showLocationDisabledDialog() {
        val context = Navigation.getContext()
        val params = DialogParams(
            message = context.getString(R.string.dialog_enable_location_message),
            positiveButton = context.getString(R.string.dialog_enable_location_positive_button),
            positiveListener = DialogView.ButtonListener {
                Navigation.getActivity()?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        )
        DialogRibFactory.create(DialogComponentFactory.create(component(), "builder", params), "DialogLocationDisabled")
            .let {
                it.view().attachRouter(it)
                Navigation.show(it, true)
            }
    }

    /**
     * The safe cast means the OK button does nothing unless the current activity is a
     * MainActivity, because only that class provides locationPermissionLauncher.
     */
    fun showLocationPermissionInfoDialog() {
        val context = Navigation.getContext()
        val params = DialogParams(
            message = context.getString(R.string.dialog_info_about_location_permission_message),
            positiveButton = context.getString(R.string.ok),
            positiveListener = DialogView.ButtonListener {
                (Navigation.getActivity() as? MainActivity)?.locationPermissionLauncher
                    ?.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
            }
        )
        DialogRibFactory.create(DialogComponentFactory.create(component(), "builder", params), "DialogInfoAboutLocationPermission")
            .let {
                it.view().attachRouter(it)
                Navigation.show(it, true)
            }
    }

    /**
     * The negative button gets a label but no listener, while the positive one calls
     * UpdateManager.install().
     */
    fun showUpdateDownloadedDialog() {
        val context = Navigation.getContext()
        val params = DialogParams(
            message = context.getString(R.string.dialog_update_downloaded_message),
            positiveButton = context.getString(R.string.dialog_update_downloaded_positive_button),
            positiveListener = DialogView.ButtonListener { UpdateManager.install() },
            negativeButton = context.getString(R.string.dialog_update_downloaded_negative_button)
        )
        DialogRibFactory.create(DialogComponentFactory.create(component(), "builder", params), "DialogUpdateDownloaded")
            .let {
                it.view().attachRouter(it)
                Navigation.show(it, true)
            }
    }

    /**
     * typeCompletion 0 asks for an inspection, 2 reports a rejected one, 1 a cancelled one, and
     * any other value shows the success message. For example, 2 with showOkOnly false gives the
     * require title, the reject message, the cancel-inspection positive label, a negative button,
     * and an action that opens the inspection screen.
     */
    fun showInspectionDialog(typeCompletion: Byte, inspectionId: Long, showOkOnly: Boolean) {
        val context = Navigation.getContext()
        // The title stays null in the cancelled and success branches, so those dialogs have no
        // title.
        var title: String? = null
        val message: String
        val positiveButton: String
        val negativeButton: String?
        val positiveAction: (() -> Unit)?

        if (typeCompletion == 0.toByte() || typeCompletion == 2.toByte()) { //нужно пройти осмотр или осмотр отклонен
            title = context.getString(R.string.dialog_require_inspection_title)
            message = if (typeCompletion == 0.toByte())
                context.getString(R.string.dialog_require_inspection_message) else
                context.getString(R.string.dialog_reject_inspection_message)
            positiveButton = if (showOkOnly)
                context.getString(R.string.ok) else
                if (typeCompletion == 0.toByte())
                    context.getString(R.string.dialog_require_inspection_positive_button) else
                    context.getString(R.string.dialog_cancel_inspection_positive_button)
            negativeButton = if (showOkOnly)
                null else
                context.getString(R.string.dialog_require_inspection_negative_button)
            // When showOkOnly is true there is no action, so the OK button only closes the dialog.
            positiveAction = if (showOkOnly)
                null else
                fun() {
                    val inspectionComponent = component()
                        .inspectionComponentBuilder()
                        .inspectionId(inspectionId)
                        .build()
                    val inspectionRouter = InspectionRouter(inspectionComponent)
                    inspectionRouter.view().attachRouter(inspectionRouter)
                    WSShiftEnd.request()
                    Navigation.show(inspectionRouter, true)
                }
        } else { //осмотр отменен или успешно пройден
            message = if (typeCompletion == 1.toByte()) {
                context.getString(R.string.dialog_cancel_inspection_message)
            } else {
                context.getString(R.string.dialog_success_inspection_message)
            }
            positiveButton = context.getString(R.string.ok)
            negativeButton = null
            positiveAction = null
        }

        // The arguments are positional, so their order has to match the DialogParams constructor.
        // The listener is created only when an action exists.
        val params = DialogParams(
            title,
            message,
            positiveButton,
            negativeButton,
            positiveAction?.let { DialogView.ButtonListener(it) }
        )
        // Any inspection dialog already open under this tag is removed first, so at most one stays
        // shown.
        if (Navigation.isOpened("dialog_inspection"))
            Navigation.remove("dialog_inspection")

        DialogRibFactory.create(DialogComponentFactory.create(component(), "builder", params), "dialog_inspection")
            .let {
                it.view().attachRouter(it)
                Navigation.show(it, true)
            }
    }

    companion object {

        /**
         * The service is started with the taximeter window disabled and "home" as the parent id in
         * its extras.
         */
        fun startDriverService() {
            val context = Navigation.getContext()
            Intent(context, DriverService::class.java).let {
                it.putExtra("enabledWindowTaximetr", false)
                it.putExtra("appIdParent", "home")
                context.startService(it)
            }
        }

        /**
         * This returns without effect unless the current activity is a MainActivity. It requests
         * POST_NOTIFICATIONS only on Android 13 (TIRAMISU) and later, where that runtime
         * permission exists.
         */
        fun requestNotificationPermission() {
            val activity = Navigation.getActivity()
            if (activity !is MainActivity) return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                activity.notificationPermissionLauncher
                    .launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
