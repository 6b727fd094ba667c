/*
 * Wraps a UniversalResponse builder so a caller can set its error sub-message, for example one
 * built by ErrorDsl._build, and then get the response with _build. The error property is
 * write-only, and setting it again replaces the earlier error.
 */
package app.proto

import com.google.protobuf.kotlin.ProtoDslMarker
import gateway.v1.ErrorOuterClass.Error
import gateway.v1.UniversalResponseOuterClass.UniversalResponse

@ProtoDslMarker
public class UniversalResponseDsl private constructor(
  private val _builder: UniversalResponse.Builder
) {
  public companion object {
    @PublishedApi
    internal fun _create(builder: UniversalResponse.Builder): UniversalResponseDsl = UniversalResponseDsl(builder)
  }

  @PublishedApi
  internal fun _build(): UniversalResponse = _builder.build()

  public var error: Error
    @JvmName("getError")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setError")
    set(value) {
      _builder.setError(value)
    }
}
