/*
 * Plain mutable holder for a policy dialog's title, body and agree/disagree labels.
 */
package app.privacy

class PolicyTexts {
    @JvmField
    var title: String? = null
    @JvmField
    var content: String? = null
    @JvmField
    var agreeText: String? = null
    @JvmField
    var disagreeText: String? = null
}
