package app.ui.metrics

/**
 * A view holder that gives its list dividers: leading color and size (first, second), trailing
 * size and color (third, fourth).
 */
interface IntProvider {
    val firstValue: Int
    val secondValue: Int
    val thirdValue: Int
    val fourthValue: Int
}
