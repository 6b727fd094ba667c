/*
 * Fills a UniversalRequest.SharedData builder, the shared part of a UniversalRequest, from
 * already-built messages and a ByteString, then produces it with _build. Every property is
 * write-only and touches exactly one builder field, so properties can be assigned in any order and
 * a repeat assignment keeps the last value.
 */
package app.proto

import com.google.protobuf.Timestamp
import com.google.protobuf.kotlin.ProtoDslMarker
import gateway.v1.DeveloperConsentOuterClass.DeveloperConsent
import gateway.v1.PiiOuterClass.Pii
import gateway.v1.TimestampsOuterClass.Timestamps
import gateway.v1.UniversalRequestOuterClass.UniversalRequest.SharedData

@ProtoDslMarker
public class SharedDataDsl private constructor(
  private val _builder: SharedData.Builder
) {
  public companion object {
    @PublishedApi
    internal fun _create(builder: SharedData.Builder): SharedDataDsl = SharedDataDsl(builder)
  }

  @PublishedApi
  internal fun _build(): SharedData = _builder.build()

  /**
   * appStartTime and sdkStartTime both take a protobuf Timestamp, for example one made with
   * Timestamp.newBuilder().setSeconds(...).setNanos(...).build(); they are separate fields, so
   * setting one never changes the other.
   */
  public var appStartTime: Timestamp
    @JvmName("getAppStartTime")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setAppStartTime")
    set(value) {
      _builder.setAppStartTime(value)
    }

  public var developerConsent: DeveloperConsent
    @JvmName("getDeveloperConsent")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setDeveloperConsent")
    set(value) {
      _builder.setDeveloperConsent(value)
    }

  public var pii: Pii
    @JvmName("getPii")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setPii")
    set(value) {
      _builder.setPii(value)
    }

  public var sdkStartTime: Timestamp
    @JvmName("getSdkStartTime")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setSdkStartTime")
    set(value) {
      _builder.setSdkStartTime(value)
    }

  /**
   * sessionToken is raw bytes, stored without parsing or length checks.
   */
  public var sessionToken: com.google.protobuf.ByteString
    @JvmName("getSessionToken")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setSessionToken")
    set(value) {
      _builder.setSessionToken(value)
    }

  /**
   * timestamps is a gateway Timestamps message, not the protobuf Timestamp type used by
   * appStartTime and sdkStartTime.
   */
  public var timestamps: Timestamps
    @JvmName("getTimestamps")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setTimestamps")
    set(value) {
      _builder.setTimestamps(value)
    }
}
