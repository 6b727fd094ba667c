package app.listener

/**
 * What a comic-unlock dialog reports to its reader: the chapter was unlocked, or the user chose
 * to colour instead and the dialog is to close.
 */
interface UnlockListener {
    fun onUnlockSuccess()

    fun onUnlockDismiss()
}
