/*
 * Checks DefaultEloCalculator through the EloCalculator interface on fixed ratings.
 */
package ga.strikepractice.fights.elo

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class DefaultEloCalculatorTest {
    private val calculator: EloCalculator = DefaultEloCalculator

    private fun fight(winner: Int, loser: Int) =
        EloChanges(winner, loser).also(calculator::calculateElo).let { it.winnerNewElo to it.loserNewElo }

    @Test
    fun movesThePointsTheGapGives() {
        // The winner gains what the loser loses: 4 when 150 ahead, 8 when level, 15 when 120
        // behind.
        assertEquals(1154 to 996, fight(1150, 1000))
        assertEquals(1008 to 992, fight(1000, 1000))
        assertEquals(1015 to 1105, fight(1000, 1120))
    }

    @Test
    fun noEloEndsBelowZero() {
        // Level ratings move 8, so the loser would reach -5 but is held at 0.
        assertEquals(11 to 0, fight(3, 3))
    }
}
