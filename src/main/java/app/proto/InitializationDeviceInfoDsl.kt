/*
 * Collects four string fields of an InitializationDeviceInfo builder through write-only properties
 * and builds the message with _build. Each setter forwards to the builder directly, so assignment
 * order does not matter, and a repeated assignment keeps the last string. The result is the type
 * that InitializationRequestDsl.deviceInfo accepts.
 */
package app.proto

import com.google.protobuf.kotlin.ProtoDslMarker
import gateway.v1.InitializationRequestOuterClass.InitializationDeviceInfo

@ProtoDslMarker
public class InitializationDeviceInfoDsl private constructor(
  private val _builder: InitializationDeviceInfo.Builder
) {
  public companion object {
    @PublishedApi
    internal fun _create(builder: InitializationDeviceInfo.Builder): InitializationDeviceInfoDsl = InitializationDeviceInfoDsl(builder)
  }

  /**
   * Unassigned fields build as empty strings.
   */
  @PublishedApi
  internal fun _build(): InitializationDeviceInfo = _builder.build()

  /**
   * Strings go in unchanged: there is no trimming or format check, and an empty string is stored
   * like any other.
   */
  public var bundleId: kotlin.String
    @JvmName("getBundleId")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setBundleId")
    set(value) {
      _builder.setBundleId(value)
    }

  public var deviceMake: kotlin.String
    @JvmName("getDeviceMake")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setDeviceMake")
    set(value) {
      _builder.setDeviceMake(value)
    }

  public var deviceModel: kotlin.String
    @JvmName("getDeviceModel")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setDeviceModel")
    set(value) {
      _builder.setDeviceModel(value)
    }

  public var osVersion: kotlin.String
    @JvmName("getOsVersion")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setOsVersion")
    set(value) {
      _builder.setOsVersion(value)
    }
}
