/*
 * Computes new ratings for a finished fight from a fixed table of point steps chosen by the rating
 * gap, not from an expected-score formula. calculateElo reads both old ratings from the passed
 * EloChanges and writes both new ratings back into it, so it returns nothing. The winner gains
 * what the loser loses, except where clamping at zero raises a result.
 */
package ga.strikepractice.fights.elo

import kotlin.math.max

/**
 * The default elo calculator.
 */
object DefaultEloCalculator : EloCalculator {
    override fun calculateElo(eloChanges: EloChanges) {
        val oldwinner = eloChanges.winnerOldElo
        val oldloser = eloChanges.loserOldElo

        var newwinner = oldwinner
        var newloser = oldloser

        // The winner was favoured, so the step shrinks as the gap grows; for example, 1300 beating
        // 1150 (gap 150) gives 1304 and 1146.
        if (oldwinner > oldloser) {
            if (oldwinner - oldloser in 101..200) {
                newwinner = oldwinner + 4
                newloser = oldloser - 4
            }
            if (oldwinner - oldloser > 200) {
                newwinner = oldwinner + 3
                newloser = oldloser - 3
            }
            if (oldwinner - oldloser in 51..100) {
                newwinner = oldwinner + 6
                newloser = oldloser - 6
            }
            if (oldwinner - oldloser <= 50) {
                newwinner = oldwinner + 7
                newloser = oldloser - 7
            }
        }
        if (oldwinner == oldloser) {
            newwinner = oldwinner + 8
            newloser = oldloser - 8
        }
        // This is an upset, so the swing grows with the gap; for example, 1000 beating 1120 (gap
        // 120) gives 1015 and 1105.
        if (oldloser > oldwinner) {
            if (oldloser - oldwinner in 101..150) {
                newloser = oldloser - 15
                newwinner = oldwinner + 15
            }
            if (oldloser - oldwinner in 151..200) {
                newloser = oldloser - 17
                newwinner = oldwinner + 17
            }
            if (oldloser - oldwinner > 200) {
                newloser = oldloser - 21
                newwinner = oldwinner + 21
            }
            if (oldloser - oldwinner in 51..100) {
                newloser = oldloser - 13
                newwinner = oldwinner + 13
            }
            if (oldloser - oldwinner <= 50) {
                newloser = oldloser - 10
                newwinner = oldwinner + 10
            }
        }


        // A loser at 5 who loses 7 ends at 0, so the two changes no longer balance.
        newloser = max(newloser, 0)
        newwinner = max(newwinner, 0)

        // e.g. number ended up being -50 instead of 0. (Won against somebody who has lower elo)
        eloChanges.winnerNewElo = newwinner
        eloChanges.loserNewElo = newloser
    }
}
