package app.network

import app.imagepreview.luxury.WatermarkApi
import app.network.call.NetworkCallAdapterFactory
import app.network.call.NetworkClientHolder
import app.network.client.NetworkClient
import app.network.client.options.NetworkClientOptions
import app.network.init.NetworkInitConfig
import app.network.timeout.TimeoutInitializer
import app.testing.waitFor
import com.ralsavex.base.imagepreviewer.common.WatermarkVo
import com.ralsavex.luxurybusiness.module.login.UserLoginStatusApi
import com.ralsavex.module.network.retrofitzz.ZZCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StandInServer

@RunWith(RobolectricTestRunner::class)
class NetworkStackTest {

    private lateinit var server: StandInServer

    /** What a ZZCallback was told, as "success:…", "fail:code:msg" or "error:…". */
    private class Recorder<T> : ZZCallback<T>() {
        /**
         * Stays null until a callback fires; await treats null as "not yet".
         */
        var result: String? = null
        var data: T? = null
        override fun onSuccess(data: T) { this.data = data; result = "success" }
        override fun onFail(errCode: Int, errMsg: String?) { result = "fail:$errCode:$errMsg" }
        override fun onError(throwable: Throwable) { result = "error:${throwable.message}" }
    }

    private fun <T> await(r: Recorder<T>): String {
        waitFor { r.result != null }
        // If waitFor stops polling with nothing recorded, "timeout" is returned so the
        // assertEquals fails with a readable value.
        return r.result ?: "timeout"
    }

    @Before
    fun setUp() {
        server = StandInServer.start()
        // As the core network boot task does: the shared client, then the Retrofit client.
        NetworkManager.init(NetworkInitConfig.NetworkInitConfigBuilder().build())
        val options = NetworkClientOptions.NetworkClientOptionsBuilder("https://app.marketplace.example/")
            .addCallAdapterFactory(NetworkCallAdapterFactory.create())
        // Stored in the holder so that NetworkClientHolder.create builds API proxies on this
        // client.
        NetworkClientHolder.client = NetworkClient.create(options.build())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun apiCallReachesStandInServerAndReportsBodyOnMainThread() {
        // Marks child-1 as logged out, so its check answers invalid = true while child-2 stays
        // valid.
        server.markLoggedOut("child-1")
        val api = NetworkClientHolder.create(UserLoginStatusApi::class.java)
        val rec = Recorder<UserLoginStatusApi.ResponseVo>()
        api.checkMerchantLogin(UserLoginStatusApi.RequestVo().apply { childUserId = "child-1" }).enqueue(rec)
        assertEquals("success", await(rec))
        assertEquals(true, rec.data!!.invalid)
        val sent = server.lastRequest("/checkMerchantLogin")!!
        // The recorded host is the base URL's host, so the call was addressed as configured.
        assertEquals("app.marketplace.example", sent.host)
        // The plug-ins of InitManager ran: the Referer interceptor stamped the request.
        assertNotNull(sent.headers["zzreferer"])

        // Another user is still logged in.
        val rec2 = Recorder<UserLoginStatusApi.ResponseVo>()
        api.checkMerchantLogin(UserLoginStatusApi.RequestVo().apply { childUserId = "child-2" }).enqueue(rec2)
        assertEquals("success", await(rec2))
        assertEquals(false, rec2.data!!.invalid)
    }

    @Test
    fun nonZeroRespCodeGoesToFailAndHttpErrorToError() {
        val watermark = Recorder<WatermarkVo>()
        // The JSON body names infoId 42, and the answer's watermark URL ends in watermark_42.png.
        NetworkClientHolder.create(WatermarkApi::class.java).getDetailWatermark("{\"infoId\":\"42\"}").enqueue(watermark)
        assertEquals("success", await(watermark))
        assertTrue(watermark.data!!.watermarkPic!!.endsWith("/files/watermark_42.png"))

        // A missing file is an HTTP 404: the error path; an unknown endpoint answers respCode
        // -404: the fail path with the server's message.
        val missing = Recorder<WatermarkVo>()
        // A separate Retrofit on the shared OkHttp client, with the same adapter and Gson, reaches
        // base URLs other than the NetworkClient's.
        retrofit2.Retrofit.Builder().baseUrl("https://cdn.example/files/missing/")
            .client(NetworkManager.getOkHttpClient())
            .addCallAdapterFactory(NetworkCallAdapterFactory.create())
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .build().create(MissingApi::class.java).get().enqueue(missing)
        assertEquals("error:HttpCode=404", await(missing))
        val unknown = Recorder<WatermarkVo>()
        retrofit2.Retrofit.Builder().baseUrl("https://app.example/")
            .client(NetworkManager.getOkHttpClient())
            .addCallAdapterFactory(NetworkCallAdapterFactory.create())
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .build().create(MissingApi::class.java).post().enqueue(unknown)
        assertEquals("fail:-404:no such endpoint: /api/nothing", await(unknown))
    }

    /**
     * By URL resolution, "x.json" resolves under the base path to files/missing/x.json, while
     * "/api/nothing" replaces the base path.
     */
    interface MissingApi {
        @retrofit2.http.GET("x.json")
        fun get(): app.network.call.NetworkCall<WatermarkVo>

        @retrofit2.http.POST("/api/nothing")
        fun post(): app.network.call.NetworkCall<WatermarkVo>
    }

    @Test
    fun sharedClientKeepsOkHttpsDefaultHostCheck() {
        // Compared with a fresh OkHttpClient, so any custom hostname verifier would make this
        // fail.
        assertEquals(okhttp3.OkHttpClient().hostnameVerifier(), NetworkManager.getOkHttpClient().hostnameVerifier())
    }

    @Test(expected = IllegalArgumentException::class)
    fun duplicateInitializerAbortsInitWhenConfigIsInitialized() {
        val b = NetworkInitConfig.NetworkInitConfigBuilder()
        // With initialized set, adding an inner step a second time is expected to throw
        // IllegalArgumentException.
        b.initialized = true
        // TimeoutInitializer is already one of InitManager's inner steps.
        NetworkManager.init(b.addInitNetwork(TimeoutInitializer()).build())
    }
}
