package app.ui.exposure

/** The tracker's default share (percent) of an item that must be in view to count as shown: any part. */
class IntMapper private constructor() : (Int) -> Int? {
    override fun invoke(position: Int): Int? = 0

    companion object {
        @JvmField
        val instance = IntMapper()
    }
}
