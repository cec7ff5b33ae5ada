/*
 * Strategy that rewrites the new-rating fields of an EloChanges in place.
 */
package ga.strikepractice.fights.elo

interface EloCalculator {
    fun calculateElo(eloChanges: EloChanges)
}
