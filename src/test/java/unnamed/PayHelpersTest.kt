/*
 * Tests two helpers in isolation, after resetting the shared pay state. AppKeyProvider copies a
 * manifest meta-data value into request params. IOpenDeviceIdentifier.Stub.asInterface returns a
 * local object as itself and wraps a remote binder in a proxy.
 */
package unnamed

import android.os.Binder
import android.os.Bundle
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayHelpersTest {
    @Before
    fun setUp() = PayTestSupport.reset()

    @Test
    fun appKeyComesFromTheManifestMetaData() {
        val app = RuntimeEnvironment.getApplication()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo
        // The value of UMENG_APPKEY is copied to appkey, and fillAppKey returns true.
        info.metaData = Bundle().apply { putString("UMENG_APPKEY", "k1") }
        val params = JSONObject()
        assertTrue(AppKeyProvider(app).fillAppKey(params))
        assertEquals("k1", params.getString("appkey"))
        // With the key missing, no appkey field is added.
        info.metaData = Bundle()
        val empty = JSONObject()
        AppKeyProvider(app).fillAppKey(empty)
        assertFalse(empty.has("appkey"))
    }

    @Test
    fun deviceIdentifierWrapsARemoteBinderAndFindsALocalOne() {
        // A null binder gives null. A bare Binder has no local interface, so it is wrapped in a
        // Proxy whose asBinder returns that same binder.
        assertNull(IOpenDeviceIdentifier.Stub.asInterface(null))
        val remote = Binder()
        val proxy = IOpenDeviceIdentifier.Stub.asInterface(remote)
        assertSame(remote, proxy.asBinder())
        val local = object : IOpenDeviceIdentifier.Stub() {
            override fun asBinder() = this
        }
        // Attaching the interface under the descriptor lets queryLocalInterface find the stub, so
        // asInterface returns the object itself.
        local.attachInterface(local, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
        assertSame(local, IOpenDeviceIdentifier.Stub.asInterface(local))
        assertTrue(proxy is IOpenDeviceIdentifier.Stub.Proxy)
    }
}
