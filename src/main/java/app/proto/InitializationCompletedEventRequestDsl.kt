/*
 * Fills an InitializationCompletedEventRequest builder from two already-built messages,
 * dynamicDeviceInfo and staticDeviceInfo, then produces the request with _build. Both properties
 * are write-only and forward to the builder, and each assignment replaces the whole sub-message.
 */
package app.proto

import com.google.protobuf.kotlin.ProtoDslMarker
import gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo
import gateway.v1.InitializationCompletedEventRequestOuterClass.InitializationCompletedEventRequest
import gateway.v1.StaticDeviceInfoOuterClass.StaticDeviceInfo

@ProtoDslMarker
public class InitializationCompletedEventRequestDsl private constructor(
  private val _builder: InitializationCompletedEventRequest.Builder
) {
  public companion object {
    @PublishedApi
    internal fun _create(builder: InitializationCompletedEventRequest.Builder): InitializationCompletedEventRequestDsl = InitializationCompletedEventRequestDsl(builder)
  }

  @PublishedApi
  internal fun _build(): InitializationCompletedEventRequest = _builder.build()

  /**
   * A DynamicDeviceInfo can come from DeviceInfoDsl.DynamicDeviceInfoDsl._build, so that message
   * is built first and then handed in here.
   */
  public var dynamicDeviceInfo: DynamicDeviceInfo
    @JvmName("getDynamicDeviceInfo")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setDynamicDeviceInfo")
    set(value) {
      _builder.setDynamicDeviceInfo(value)
    }

  public var staticDeviceInfo: StaticDeviceInfo
    @JvmName("getStaticDeviceInfo")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setStaticDeviceInfo")
    set(value) {
      _builder.setStaticDeviceInfo(value)
    }
}
