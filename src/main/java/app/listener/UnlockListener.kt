package app.listener

/**
 * What a comic-unlock dialog reports to its reader: the user chose to colour instead (the reader
 * goes to the chapter still to colour), or the chapter was unlocked and the dialog is to close.
 */
interface UnlockListener {
    /** "Colour it": the reader moves to the first chapter with pictures left to colour. */
    fun onUnlockSuccess()

    /** The chapter was unlocked, or the dialog closes: the reader stays where it is. */
    fun onUnlockDismiss()
}
