/*
 * Declares an empty interface that ShareManager obtains from NetworkClientHolder or a patch.
 */
package app.poster.api

interface SharePosterApi {
}
