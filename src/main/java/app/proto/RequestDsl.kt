/*
 * Wraps a UniversalRequest builder, nested in the RequestDsl object, with two write-only
 * properties, payload and sharedData, both complete sub-messages. A caller builds each part first,
 * for example sharedData with SharedDataDsl._build, assigns them, then calls _build.
 */
package app.proto

import com.google.protobuf.kotlin.ProtoDslMarker
import gateway.v1.UniversalRequestOuterClass.UniversalRequest

public object RequestDsl {
  @ProtoDslMarker
  public class UniversalRequestDsl private constructor(
    private val _builder: UniversalRequest.Builder
  ) {
    public companion object {
      @PublishedApi
      internal fun _create(builder: UniversalRequest.Builder): UniversalRequestDsl = UniversalRequestDsl(builder)
    }

    @PublishedApi
    internal fun _build(): UniversalRequest = _builder.build()

    public var payload: UniversalRequest.Payload
      @JvmName("getPayload")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setPayload")
      set(value) {
        _builder.setPayload(value)
      }

    /**
     * Each assignment replaces the whole SharedData; a later set does not merge with an earlier
     * one.
     */
    public var sharedData: UniversalRequest.SharedData
      @JvmName("getSharedData")
      get() = throw UnsupportedOperationException(
        "The getter is only provided to support `+=` operator. Consider using " +
        "`plusAssign` instead."
      )
      @JvmName("setSharedData")
      set(value) {
        _builder.setSharedData(value)
      }
  }
}
