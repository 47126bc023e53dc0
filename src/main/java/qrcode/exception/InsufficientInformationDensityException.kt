/*
 * Defines an argument exception that carries a required message and always reports a null cause,
 * whatever the constructor receives.
 */
package qrcode.exception

// --------------------------------------------------
// InsufficientInformationDensity Exceptions
// --------------------------------------------------


public class InsufficientInformationDensityException(
    override val message: String
) : IllegalArgumentException(message, null) {
    override val cause: Throwable?
        get() = null
}
