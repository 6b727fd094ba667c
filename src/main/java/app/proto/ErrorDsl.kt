/*
 * Wraps an Error protobuf builder so its single errorText field can be set through a Kotlin
 * property; _build reflects the last assigned text, or an empty string if none was set.
 */
package app.proto

import com.google.protobuf.kotlin.ProtoDslMarker
import gateway.v1.ErrorOuterClass.Error

@ProtoDslMarker
public class ErrorDsl private constructor(
  private val _builder: Error.Builder
) {
  public companion object {
    @PublishedApi
    internal fun _create(builder: Error.Builder): ErrorDsl = ErrorDsl(builder)
  }

  @PublishedApi
  internal fun _build(): Error = _builder.build()

  public var errorText: kotlin.String
    @JvmName("getErrorText")
    get() = throw UnsupportedOperationException(
      "The getter is only provided to support `+=` operator. Consider using " +
      "`plusAssign` instead."
    )
    @JvmName("setErrorText")
    set(value) {
      _builder.setErrorText(value)
    }
}
