package app.webview.container.ui

/**
 * A host that shows the container inside another page's fragment (not a page of its own): such a
 * host skips the white-screen check and keeps the page's tracking ids to itself.
 */
interface FragmentHost : LegacyWebViewHost
