/*
 * Declares an empty interface implemented by SharePosterRepositoryImpl.
 */
package app.poster.repo

interface SharePosterDataSource {
}
