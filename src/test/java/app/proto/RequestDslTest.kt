/*
 * Builds protobuf messages through the generated Kotlin DSL wrappers and checks that each
 * message's bytes parse back to the values set. Each wrapper takes a fresh builder through
 * _create, is set through its properties inside apply and is finished with _build. The Android
 * block is nested into the device info and the shared data into the request, and the two top
 * messages are serialized and parsed separately.
 */
package app.proto

import com.google.protobuf.ByteString
import gateway.v1.DynamicDeviceInfoOuterClass.ConnectionType
import gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo
import gateway.v1.UniversalRequestOuterClass.UniversalRequest
import org.junit.Assert.assertEquals
import org.junit.Test

class RequestDslTest {

    @Test
    fun requestBuiltWithTheDslParsesBackWithItsFields() {
        val android = AndroidDeviceInfoDsl._create(DynamicDeviceInfo.Android.newBuilder()).apply {
            volume = 0.5
            // Only the last assignment survives, so 0.75 is expected below.
            volume = 0.75
            networkType = 13
            usbConnected = true
        }._build()
        val device = DeviceInfoDsl.DynamicDeviceInfoDsl._create(DynamicDeviceInfo.newBuilder()).apply {
            // this. is needed because the local val android shadows the DSL property inside apply.
            this.android = android
            connectionType = ConnectionType.CONNECTION_TYPE_WIFI
            language = "ja"
        }._build()
        val shared = SharedDataDsl._create(UniversalRequest.SharedData.newBuilder()).apply {
            sessionToken = ByteString.copyFromUtf8("token")
        }._build()
        val request = RequestDsl.UniversalRequestDsl._create(UniversalRequest.newBuilder()).apply {
            sharedData = shared
        }._build()

        val parsedRequest = UniversalRequest.parseFrom(request.toByteArray())
        assertEquals("token", parsedRequest.sharedData.sessionToken.toStringUtf8())
        val parsedDevice = DynamicDeviceInfo.parseFrom(device.toByteArray())
        assertEquals(0.75, parsedDevice.android.volume, 0.0)
        assertEquals(13, parsedDevice.android.networkType)
        assertEquals(true, parsedDevice.android.usbConnected)
        assertEquals(ConnectionType.CONNECTION_TYPE_WIFI, parsedDevice.connectionType)
        assertEquals("ja", parsedDevice.language)
    }
}
