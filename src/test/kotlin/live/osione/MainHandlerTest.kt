package live.osione

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import app.attribution.AppConfig
import app.attribution.CampaignTracker
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.AttributionService
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class MainHandlerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val config = AppConfig("fb-app-1", "fb-token-1", "3", "sign-1", "af-key-1", "click-1")
    private val calls = mutableListOf<String>()
    private var service: AttributionService? = null

    @Before
    fun clearAttribution() {
        CampaignTracker.appsFlyerUid = null
        CampaignTracker.campaignValue = null
        AppsFlyerLib.conversionData = null
        AppLinkData.deferredTarget = null
        AdvertisingIdClient.advertisingId = null
    }

    @After
    fun stopService() {
        service?.stop()
    }

    private fun launch(link: String): MainHandler {
        service = AttributionService(config, link).also { System.setProperty("service.url", it.url) }
        return start()
    }

    private fun start() = MainHandler(app, { calls += "game" }, { calls += "web:$it" }, { calls += "connect:$it" })

    // Runs the main looper, where Volley and the SDKs answer, until done() holds.
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out with $calls" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    // Stand-in for the Play Store's install referrer service, which the real client binds to.
    private fun playStoreGives(referrer: String) {
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply { packageName = store.packageName; versionCode = 80837300 })
        packages.addResolveInfoForIntent(
            Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(store),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = store.packageName; name = store.className } }
        )
        shadowOf(app).setComponentNameAndServiceForBindService(store, object : IGetInstallReferrerService.Stub() {
            init {
                attachInterface(this, IGetInstallReferrerService::class.java.name)
            }

            override fun c(request: Bundle) = Bundle().apply { putString("install_referrer", referrer) }
        })
    }

    @Test
    fun launchWithAttributionReportsEachSourceAndOpensTheLink() {
        AppsFlyerLib.conversionData = mapOf("campaign" to "spring-sale")
        AppLinkData.deferredTarget = Uri.parse("app://deferred/1")
        AdvertisingIdClient.advertisingId = "ad-id-1"
        playStoreGives("utm_source=store")

        launch("https://link.example/1")
        idleUntil { calls.size == 2 }

        assertEquals(listOf("connect:true", "web:https://link.example/1"), calls)
        val report = service!!.report!!
        assertEquals(app.packageName, report.bundle)
        assertEquals("spring-sale", report.campaign)
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(app), report.appsFlyerUser)
        assertEquals("app://deferred/1", report.facebookDeep)
        assertEquals("utm_source=store", report.referrer)
        assertEquals("ad-id-1", report.advertisingId)
        assertEquals(Build.DEVICE, report.device)
        assertEquals(Build.MODEL, report.model)
        assertEquals("click-1", report.click)
        assertEquals("fb-app-1", FacebookSdk.getApplicationId())
        assertEquals("fb-token-1", FacebookSdk.getClientToken())
        assertEquals("af-key-1", AppsFlyerLib.getInstance().devKey)
    }

    @Test
    fun organicLaunchReportsNoAttributionAndStartsTheGame() {
        AppsFlyerLib.conversionData = mapOf("af_status" to "Organic")

        launch("")
        idleUntil { calls.size == 2 }

        assertEquals(listOf("connect:true", "game"), calls)
        val report = service!!.report!!
        assertEquals("", report.campaign)
        assertNull(report.facebookDeep)
        assertNull(report.referrer)
        assertEquals("", report.advertisingId)
    }

    @Test
    fun unreachableServiceReportsNoConnectionAndRoutesNowhere() {
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("service.url", "http://127.0.0.1:$port/")

        start()
        idleUntil { calls.isNotEmpty() }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("connect:false"), calls)
    }

    @Test
    fun resetTimeBeforeTheReportSetsItsTime() {
        val handler = launch("")
        Thread.sleep(20)
        val before = System.currentTimeMillis()
        handler.resetTime()
        val after = System.currentTimeMillis()
        idleUntil { calls.size == 2 }

        assertTrue(service!!.report!!.unixStamp!! in before..after)
    }

    @Test
    fun secondLaunchInTheProcessRoutesOnceWithTheStoredCampaign() {
        AppsFlyerLib.conversionData = mapOf("campaign" to "spring-sale")
        launch("https://link.example/1")
        idleUntil { calls.size == 2 }
        calls.clear()
        AppsFlyerLib.conversionData = mapOf("campaign" to "summer-sale")

        start()
        idleUntil { calls.size == 2 }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("connect:true", "web:https://link.example/1"), calls)
        assertEquals("spring-sale", service!!.report!!.campaign)
    }
}
