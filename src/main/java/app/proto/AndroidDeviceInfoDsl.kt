/*
 * Wraps a DynamicDeviceInfo.Android protobuf builder in a write-only Kotlin DSL. Each property
 * setter hands its value straight to the matching builder setter, and _build turns what was set
 * into an immutable message. The wrapper holds no state beyond the builder it was created with. A
 * caller gets an instance through _create, assigns fields in any order, and calls _build once the
 * assignments are done.
 */
package app.proto

import com.google.protobuf.kotlin.ProtoDslMarker
import gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo

/**
 * The DSL marker stops a nested builder block from silently assigning to this outer receiver's
 * properties; reaching them needs an explicit labelled receiver.
 */
@ProtoDslMarker
public class AndroidDeviceInfoDsl private constructor(
  private val _builder: DynamicDeviceInfo.Android.Builder
) {
  public companion object {
    @PublishedApi
    internal fun _create(builder: DynamicDeviceInfo.Android.Builder): AndroidDeviceInfoDsl = AndroidDeviceInfoDsl(builder)
  }

  /**
   * Builds from the shared builder, so fields set after an earlier _build call also show up in
   * later results; fields never assigned keep protobuf defaults such as false, 0 or 0.0.
   */
  @PublishedApi
  internal fun _build(): DynamicDeviceInfo.Android = _builder.build()

  /**
   * Every getter in this class throws, so properties can only be written: `volume += 1.0` compiles
   * but fails at run time because it reads volume first.
   */
  public var adbEnabled: kotlin.Boolean
    @JvmName("getAdbEnabled")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setAdbEnabled")
    set(value) {
      _builder.setAdbEnabled(value)
    }

  /**
   * Assigning a property twice keeps only the second value, since the builder setter overwrites
   * the field.
   */
  public var deviceElapsedRealtime: kotlin.Long
    @JvmName("getDeviceElapsedRealtime")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setDeviceElapsedRealtime")
    set(value) {
      _builder.setDeviceElapsedRealtime(value)
    }

  public var deviceUpTime: kotlin.Long
    @JvmName("getDeviceUpTime")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setDeviceUpTime")
    set(value) {
      _builder.setDeviceUpTime(value)
    }

  public var maxVolume: kotlin.Double
    @JvmName("getMaxVolume")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setMaxVolume")
    set(value) {
      _builder.setMaxVolume(value)
    }

  public var networkConnected: kotlin.Boolean
    @JvmName("getNetworkConnected")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setNetworkConnected")
    set(value) {
      _builder.setNetworkConnected(value)
    }

  public var networkMetered: kotlin.Boolean
    @JvmName("getNetworkMetered")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setNetworkMetered")
    set(value) {
      _builder.setNetworkMetered(value)
    }

  public var networkType: kotlin.Int
    @JvmName("getNetworkType")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setNetworkType")
    set(value) {
      _builder.setNetworkType(value)
    }

  public var telephonyManagerNetworkType: kotlin.Int
    @JvmName("getTelephonyManagerNetworkType")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setTelephonyManagerNetworkType")
    set(value) {
      _builder.setTelephonyManagerNetworkType(value)
    }

  public var usbConnected: kotlin.Boolean
    @JvmName("getUsbConnected")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setUsbConnected")
    set(value) {
      _builder.setUsbConnected(value)
    }

  public var volume: kotlin.Double
    @JvmName("getVolume")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setVolume")
    set(value) {
      _builder.setVolume(value)
    }
}
