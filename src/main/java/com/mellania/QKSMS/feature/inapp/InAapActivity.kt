/*
 * Shows a full-screen subscription offer with weekly, monthly and yearly plans and sells them
 * through the Play Billing client. onCreate wires the plan cards and starts the billing
 * connection. Once setup succeeds, prices are fetched into skuDetailsList and the price views, and
 * subscriptions already owned are checked. A tapped card finds its entry in skuDetailsList and
 * launches the purchase flow. Purchases from the listener or the startup query go through
 * processPurchases, where the first matching plan logs analytics, marks the app bought through
 * SessionManager and replaces the task with MainActivity.
 */
package com.mellania.QKSMS.feature.inapp

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.firebase.analytics.FirebaseAnalytics
import com.messages.messagesapp.free.R
import com.mellania.QKSMS.feature.main.MainActivity
import com.mellania.QKSMS.util.tryOrNull
import kotlinx.android.synthetic.main.activity_in_app.*

import java.text.DecimalFormat

class InAapActivity : AppCompatActivity() {
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics
    private lateinit var mBillingClient: BillingClient
    /**
     * Stays empty until querySkuDetails gets a non-empty OK result, so card taps before then find
     * no entry and launchBilling returns without doing anything.
     */
    private var skuDetailsList: List<SkuDetails> = ArrayList()
    /**
     * These three subscription ids are the only products queried, launched and treated as a
     * completed purchase; querySkuDetails also compares against the same ids as literals, so both
     * places must change together.
     */
    private val mSkuIdWeek = "buyweek"
    private val mSkuIdMonth = "buymonth"
    private val mSkuIdYear = "buyyear"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView, since the framework throws if a
        // window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_in_app)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        imageClose.setOnClickListener {
            onBackPressed()
        }
        // The connection is asynchronous; prices and owned purchases arrive later through the
        // setup callback, not during onCreate.
        initBilling()

        relativeMonth.setOnClickListener {
            // firstOrNull gives null while the list is unloaded or lacks this id; launchBilling
            // then does nothing, but the click events below are still logged.
            val selectedSkuDetails = skuDetailsList.firstOrNull { it.sku == mSkuIdMonth }
            launchBilling(selectedSkuDetails)

            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.VALUE, "Success!")
            val bundle2 = Bundle()
            bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "click_purchase_month")
            mFirebaseAnalytics.logEvent("click_purchase_month", bundle2)
            // Every plan click logs its own event plus this shared total event, which carries the
            // VALUE bundle.
            mFirebaseAnalytics.logEvent("sum_click_week_month_year", bundle)
        }

        relativeYear.setOnClickListener {
            val selectedSkuDetails = skuDetailsList.firstOrNull { it.sku == mSkuIdYear }
            launchBilling(selectedSkuDetails)

            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.VALUE, "Success!")
            val bundle2 = Bundle()
            bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "click_purchase_year")
            mFirebaseAnalytics.logEvent("click_purchase_year", bundle2)
            mFirebaseAnalytics.logEvent("sum_click_week_month_year", bundle)
        }

        relativeWeek.setOnClickListener {
            val selectedSkuDetails = skuDetailsList.firstOrNull { it.sku == mSkuIdWeek }
            launchBilling(selectedSkuDetails)

            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.VALUE, "Success!")
            val bundle2 = Bundle()
            bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "click_purchase_week")
            mFirebaseAnalytics.logEvent("click_purchase_week", bundle2)
            mFirebaseAnalytics.logEvent("sum_click_week_month_year", bundle)
        }
        tryOrNull {
            startAnimation(0)
        }

    }

    // Wiggles the yearly card, restarting itself after each run
    private fun startAnimation(startDelay:Long) {
        // Keyframes swing rotation 0, 1, 0, -1, 0 degrees; with 20 repeats the 100 ms pass runs 21
        // times, about 2.1 s. onAnimationEnd then schedules a fresh run after 1000 ms, so each end
        // starts the next cycle.
        val animValueAnimator =
                ObjectAnimator.ofFloat(cardYear, "rotation", 0f, 1f, 0f, -1f, 0f);
        animValueAnimator.startDelay = startDelay
        animValueAnimator.repeatCount = 20
        animValueAnimator.duration = 100
        animValueAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                startAnimation(1000)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        animValueAnimator.start()
    }


    /**
     * finish removes this screen so that going back from MainActivity does not return here.
     */
    private fun startMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun initBilling() {

        // Receives the outcome of launchBillingFlow; canceled or failed flows and null purchase
        // lists are ignored.
        val purchaseUpdateListener =
                PurchasesUpdatedListener { billingResult, purchases ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                        processPurchases(purchases)
                    }
                }

        mBillingClient = BillingClient.newBuilder(this)
                .setListener(purchaseUpdateListener)
                .enablePendingPurchases()
                .build()

        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails()
                    // queryPurchases is the synchronous form, so owned subscriptions are processed
                    // at once, and an existing subscriber is sent straight on through payComplete.
                    val purchases = queryPurchases()
                    processPurchases(purchases)
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    private fun queryPurchases(): List<Purchase> {
        // Only subscriptions are queried, matching the SUBS type used for SkuDetails and purchase
        // history.
        val purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS)
        return purchasesResult.purchasesList
    }

    private fun querySkuDetails() {
        val skuDetailsParamsBuilder = SkuDetailsParams.newBuilder()

        val skuList = ArrayList<String>()

        skuList.add(mSkuIdWeek)
        skuList.add(mSkuIdMonth)
        skuList.add(mSkuIdYear)
        skuDetailsParamsBuilder.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

        if (::mBillingClient.isInitialized) {
            try {
                mBillingClient.querySkuDetailsAsync(
                        skuDetailsParamsBuilder.build()
                ) { billingResult, skuDetailsList ->

                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null&& skuDetailsList.isNotEmpty()) {
                        // The callback parameter shadows the field, so this. is needed to store
                        // the list that later card taps search.
                        this.skuDetailsList = skuDetailsList

                        for (skuDetails in skuDetailsList) {

                            if (skuDetails.sku == "buymonth") {
                                // View updates are posted through runOnUiThread so they run on the
                                // main thread whichever thread delivers the callback.
                                runOnUiThread {
                                    textPriceMonth.text = skuDetails.price + " /Month"

                                    if (skuDetails.priceAmountMicros != 0L && skuDetails.priceCurrencyCode != null) {
                                        // Micros become whole units by Long division before
                                        // dividing by 4 weeks: 19990000 micros gives 19, then 19 /
                                        // 4 = 4, shown as "4,  USD/Week" without the comma, i.e.
                                        // "4 USD/Week"; fractions are dropped before formatting.
                                        textPriceMonthPerWeek.text = "${currencyFormat((skuDetails.priceAmountMicros / 1000000 / 4).toString())} ${skuDetails.priceCurrencyCode}/Week"
                                    }
                                }
                            }

                            // The yearly plan is matched by substring rather than equality, so any
                            // sku containing the year id fills the yearly views.
                            if (skuDetails.sku.contains("buyyear")) {
                                runOnUiThread {
                                    textPriceYear.text = skuDetails.price + " /Year"
                                    if (skuDetails.priceAmountMicros != 0L && skuDetails.priceCurrencyCode != null) {
                                        // Divides by 52 weeks: 119990000 micros gives 119, then
                                        // 119 / 52 = 2, shown as "2 USD/Week".
                                        textPriceYearPerWeek.text = "${currencyFormat((skuDetails.priceAmountMicros / 1000000 / 52).toString())} ${skuDetails.priceCurrencyCode}/Week"
                                    }

                                }
                            }
                            if (skuDetails.sku == "buyweek") {
                                runOnUiThread {
                                    textPriceWeek.text = skuDetails.price + " /Week"
                                    if (skuDetails.priceAmountMicros != 0L && skuDetails.priceCurrencyCode != null) {
                                        // For the weekly plan the per-week figure is the
                                        // whole-unit price itself, e.g. 4990000 micros gives "4
                                        // USD/Week".
                                        textPriceWeekPerWeek.text = "${currencyFormat((skuDetails.priceAmountMicros / 1000000).toString())} ${skuDetails.priceCurrencyCode}/Week"
                                    }

                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Only exceptions thrown while building or starting the query land here; work done
                // later inside the callback is outside this try.
                Log.d("Main12345", "Exception: $e")
                e.printStackTrace()
            }
        }
    }

    private fun currencyFormat(amount: String): String {
        // "#,###" groups thousands and prints no fraction: "1234" becomes "1,234" and "2" stays
        // "2".
        val formatter = DecimalFormat("#,###")
        return formatter.format(amount.toDouble())
    }

    private fun launchBilling(skuDetails: SkuDetails?) {
        if (skuDetails==null) return
        // The history query runs asynchronously alongside the flow launch; any past subscription
        // marks the app bought, whatever the new flow's result.
        mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS) { billingResult, purchaseHistoryList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchaseHistoryList!!.size > 0) {
                    SessionManager.getInstance().setKeyBuyApp("buy")
                }
            }
        }

        // The flow's outcome is not read here; it arrives through the PurchasesUpdatedListener set
        // in initBilling.
        val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        mBillingClient.launchBillingFlow(this, billingFlowParams).responseCode
    }

    private fun processPurchases(purchaseList: List<Purchase>?) {
        // Null or empty lists, as from a failed or empty query, end here with nothing logged.
        if (purchaseList.isNullOrEmpty()) return
        for (purchase in purchaseList) {
            val purchaseItemIDS = purchase.skus
            for (productId in purchaseItemIDS) {
                // Products other than the three plan ids are skipped and never trigger
                // payComplete.
                if (TextUtils.equals(mSkuIdWeek, productId) || TextUtils.equals(mSkuIdMonth, productId) || TextUtils.equals(mSkuIdYear, productId)) {
                    val bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.VALUE, "Success!")
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId)

                    if (TextUtils.equals(mSkuIdWeek, productId)) {
                        val bundle2 = Bundle()
                        bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "buy week")
                        mFirebaseAnalytics.logEvent("purchase_week", bundle2)
                    } else if (TextUtils.equals(mSkuIdMonth, productId)) {
                        val bundle2 = Bundle()
                        bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "buy month")
                        mFirebaseAnalytics.logEvent("purchase_month", bundle2)
                    } else if (TextUtils.equals(mSkuIdYear, productId)) {
                        val bundle2 = Bundle()
                        bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "buy year")
                        mFirebaseAnalytics.logEvent("purchase_year", bundle2)
                    }

                    mFirebaseAnalytics.logEvent("sum_week_month_year", bundle)

                    // Returning after the first recognised product means one purchase event and
                    // one payComplete per call, even when several subscriptions are listed.
                    payComplete()
                    return
                }
            }

        }
    }

    private fun payComplete() {
        SessionManager.getInstance().setKeyBuyApp("buy")
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("requestSystemAlert", true)
        // These flags clear the existing task so MainActivity starts as its only activity, with
        // requestSystemAlert set to true.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Both back navigation and the close icon open MainActivity instead of returning to whatever
     * screen came before.
     */
    override fun onBackPressed() {
        startMain()
    }
}
