/*
 * Exposes the fields of a DynamicDeviceInfo protobuf builder as write-only Kotlin properties,
 * nested in the DeviceInfoDsl object so the class is named DeviceInfoDsl.DynamicDeviceInfoDsl. A
 * caller gets an instance from _create with a builder it owns, assigns any properties in any
 * order, then calls _build to produce the immutable message. Every setter passes its value
 * straight to the builder with no checks or conversion, and every getter throws, so the builder is
 * the only place values live.
 */
package app.proto

import com.google.protobuf.kotlin.ProtoDslMarker
import gateway.v1.DynamicDeviceInfoOuterClass.ConnectionType
import gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo

/**
 * The object only serves as a namespace and holds no state of its own.
 */
public object DeviceInfoDsl {
  /**
   * Because of the DSL marker, a lambda nested inside this receiver cannot set another receiver's
   * fields by accident without an explicit label.
   */
  @ProtoDslMarker
  public class DynamicDeviceInfoDsl private constructor(
    private val _builder: DynamicDeviceInfo.Builder
  ) {
    public companion object {
      /**
       * The factory is internal but published, so public inline builder functions can call it from
       * code inlined into other modules while the constructor stays private.
       */
      @PublishedApi
      internal fun _create(builder: DynamicDeviceInfo.Builder): DynamicDeviceInfoDsl = DynamicDeviceInfoDsl(builder)
    }

    /**
     * Unset scalar fields come out as protobuf defaults: false, 0, 0.0 or an empty string.
     */
    @PublishedApi
    internal fun _build(): DynamicDeviceInfo = _builder.build()

    /**
     * The Android sub-message must already be built, for example by AndroidDeviceInfoDsl._build;
     * setting it replaces any earlier Android value as a whole rather than merging field by field.
     */
    public var android: DynamicDeviceInfo.Android
      @JvmName("getAndroid")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setAndroid")
      set(value) {
        _builder.setAndroid(value)
      }

    public var appActive: kotlin.Boolean
      @JvmName("getAppActive")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setAppActive")
      set(value) {
        _builder.setAppActive(value)
      }

    /**
     * The value reaches the builder unchanged and no range is enforced here, so 1.5 or -1.0 is
     * stored as given.
     */
    public var batteryLevel: kotlin.Double
      @JvmName("getBatteryLevel")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setBatteryLevel")
      set(value) {
        _builder.setBatteryLevel(value)
      }

    /**
     * The integer is passed through as is; this class gives it no meaning.
     */
    public var batteryStatus: kotlin.Int
      @JvmName("getBatteryStatus")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setBatteryStatus")
      set(value) {
        _builder.setBatteryStatus(value)
      }

    /**
     * Takes a ConnectionType enum constant rather than a raw number.
     */
    public var connectionType: ConnectionType
      @JvmName("getConnectionType")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setConnectionType")
      set(value) {
        _builder.setConnectionType(value)
      }

    public var freeDiskSpace: kotlin.Long
      @JvmName("getFreeDiskSpace")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setFreeDiskSpace")
      set(value) {
        _builder.setFreeDiskSpace(value)
      }

    public var freeRamMemory: kotlin.Long
      @JvmName("getFreeRamMemory")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setFreeRamMemory")
      set(value) {
        _builder.setFreeRamMemory(value)
      }

    /**
     * The parameter type is non-null, so Kotlin rejects a null String before the builder is
     * reached; an empty string is stored like any other.
     */
    public var language: kotlin.String
      @JvmName("getLanguage")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setLanguage")
      set(value) {
        _builder.setLanguage(value)
      }

    public var limitedOpenAdTracking: kotlin.Boolean
      @JvmName("getLimitedOpenAdTracking")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setLimitedOpenAdTracking")
      set(value) {
        _builder.setLimitedOpenAdTracking(value)
      }

    public var limitedTracking: kotlin.Boolean
      @JvmName("getLimitedTracking")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setLimitedTracking")
      set(value) {
        _builder.setLimitedTracking(value)
      }

    public var networkOperator: kotlin.String
      @JvmName("getNetworkOperator")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setNetworkOperator")
      set(value) {
        _builder.setNetworkOperator(value)
      }

    public var networkOperatorName: kotlin.String
      @JvmName("getNetworkOperatorName")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setNetworkOperatorName")
      set(value) {
        _builder.setNetworkOperatorName(value)
      }

    public var timeZone: kotlin.String
      @JvmName("getTimeZone")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setTimeZone")
      set(value) {
        _builder.setTimeZone(value)
      }

    public var timeZoneOffset: kotlin.Long
      @JvmName("getTimeZoneOffset")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setTimeZoneOffset")
      set(value) {
        _builder.setTimeZoneOffset(value)
      }

    public var wiredHeadset: kotlin.Boolean
      @JvmName("getWiredHeadset")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setWiredHeadset")
      set(value) {
        _builder.setWiredHeadset(value)
      }
  }
}
