/*
 * Assembles an InitializationRequest through write-only properties that forward each value to one
 * protobuf builder; _build then produces the message. Nested parts such as clientInfo and
 * deviceInfo must be built beforehand and are set as complete messages, and deviceInfo can come
 * from InitializationDeviceInfoDsl. The remaining fields are strings, a Boolean and raw ByteString
 * values, all passed through unchanged with no validation here.
 */
package app.proto

import com.google.protobuf.kotlin.ProtoDslMarker
import gateway.v1.ClientInfoOuterClass.ClientInfo
import gateway.v1.InitializationRequestOuterClass.InitializationDeviceInfo
import gateway.v1.InitializationRequestOuterClass.InitializationRequest

@ProtoDslMarker
public class InitializationRequestDsl private constructor(
  private val _builder: InitializationRequest.Builder
) {
  public companion object {
    @PublishedApi
    internal fun _create(builder: InitializationRequest.Builder): InitializationRequestDsl = InitializationRequestDsl(builder)
  }

  /**
   * Fields not assigned build as protobuf defaults, for example an empty ByteString or false.
   */
  @PublishedApi
  internal fun _build(): InitializationRequest = _builder.build()

  public var analyticsUserId: kotlin.String
    @JvmName("getAnalyticsUserId")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setAnalyticsUserId")
    set(value) {
      _builder.setAnalyticsUserId(value)
    }

  /**
   * The field takes a ByteString, not a ByteArray, so a byte array must be wrapped first, for
   * example with ByteString.copyFrom.
   */
  public var auid: com.google.protobuf.ByteString
    @JvmName("getAuid")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setAuid")
    set(value) {
      _builder.setAuid(value)
    }

  public var cache: com.google.protobuf.ByteString
    @JvmName("getCache")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setCache")
    set(value) {
      _builder.setCache(value)
    }

  /**
   * Setting clientInfo replaces any earlier ClientInfo whole; there is no field-by-field merge
   * here.
   */
  public var clientInfo: ClientInfo
    @JvmName("getClientInfo")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setClientInfo")
    set(value) {
      _builder.setClientInfo(value)
    }

  public var deviceInfo: InitializationDeviceInfo
    @JvmName("getDeviceInfo")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setDeviceInfo")
    set(value) {
      _builder.setDeviceInfo(value)
    }

  public var idfi: kotlin.String
    @JvmName("getIdfi")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setIdfi")
    set(value) {
      _builder.setIdfi(value)
    }

  /**
   * The explicit JVM names matter here. For a property starting with "is", Kotlin would otherwise
   * name the accessors isFirstInit and setFirstInit, so Java callers instead see getIsFirstInit
   * and setIsFirstInit.
   */
  public var isFirstInit: kotlin.Boolean
    @JvmName("getIsFirstInit")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setIsFirstInit")
    set(value) {
      _builder.setIsFirstInit(value)
    }

  public var legacyFlowUserConsent: kotlin.String
    @JvmName("getLegacyFlowUserConsent")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setLegacyFlowUserConsent")
    set(value) {
      _builder.setLegacyFlowUserConsent(value)
    }

  /**
   * Like auid, cache and sessionId, privacy is opaque bytes to this class, which never inspects or
   * parses them.
   */
  public var privacy: com.google.protobuf.ByteString
    @JvmName("getPrivacy")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setPrivacy")
    set(value) {
      _builder.setPrivacy(value)
    }

  public var sessionId: com.google.protobuf.ByteString
    @JvmName("getSessionId")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setSessionId")
    set(value) {
      _builder.setSessionId(value)
    }
}
